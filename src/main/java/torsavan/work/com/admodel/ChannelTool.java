package torsavan.work.com.admodel;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's ad configuration: the ad id of each position and location, and the switch of each
 * ad position.
 */
public class ChannelTool {

    // "position|location" -> Huawei ad id.
    private static final Map<String, String> AD_IDS = new HashMap<>();
    // Ad positions that are switched on.
    private static final Map<String, String> AD_SWITCHES = new HashMap<>();

    static {
        AD_IDS.put("103|0", "x6hr4msmpa");
        AD_IDS.put("132|0", "x6hr4msmpa");
        AD_IDS.put("97|0", "o4mtz10ymy");
        AD_IDS.put("97|1", "u7m3hc4gvm");
        AD_IDS.put("98|0", "b9fb6j5p3c");
        AD_SWITCHES.put("97", "1");
        AD_SWITCHES.put("98", "1");
        AD_SWITCHES.put("132", "1");
    }

    /**
     * The ad id of a position at a location, or "" when the pair has none.
     */
    public static String getADID(String id, int location) {
        String adid = AD_IDS.get(id + "|" + location);
        return adid == null ? "" : adid;
    }

    /**
     * "1" when the ad position is switched on, else "0".
     */
    public static String hasAd(String pos) {
        String on = AD_SWITCHES.get(pos);
        return on == null ? "0" : on;
    }
}

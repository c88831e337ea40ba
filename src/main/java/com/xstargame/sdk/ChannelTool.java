package com.xstargame.sdk;

/**
 * The channel's settings. The defaults give the classic Huawei flow.
 */
public class ChannelTool {
    public static String companyName = "xstargame";
    public static String AppId = "9000";
    // Overseas builds skip the privacy dialog and use the overseas native template.
    public static boolean isOverseas = false;
    // Splash ad when the game comes back to the foreground.
    public static boolean kpSwitch = true;
    public static boolean isSuccessKP = true;
    // Ask for the runtime permissions and sign in once consent is given.
    public static boolean orInit = true;
    public static boolean isUseNewStyle = false;
    // A package that shows no privacy dialog at all.
    public static boolean isApackage = false;
    public static boolean showYS = true;
    public static boolean isCancelable = false;
}

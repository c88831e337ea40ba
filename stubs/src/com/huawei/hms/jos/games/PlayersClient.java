// Stand-in for the HMS games SDK: player info, play events and trial checks.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClient {
    // transactionId -> when its GAMEBEGIN event came
    private static final Map<String, Long> BEGUN = new HashMap<>();

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId a = HuaweiIdAuthManager.getCurrentAccount();
        return a == null ? Task.failed(new ApiException(7018))
                : Task.succeeded(new Player(a.getDisplayName(), a.getPlayerId()));
    }

    /**
     * This stub makes the transactionId from a random UUID and ignores playerId and eventId,
     * unlike the HMS SDK, which gets the id from its server.
     */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        String id = UUID.randomUUID().toString();
        if (HuaweiIdAuthManager.getCurrentAccount() != null) {
            BEGUN.put(id, System.currentTimeMillis());
        }
        return submitPlayerEvent(id, eventType);
    }

    public Task<String> submitPlayerEvent(String transactionId, String eventType) {
        if (HuaweiIdAuthManager.getCurrentAccount() == null) {
            return Task.failed(new ApiException(7018));
        }
        JSONObject answer = new JSONObject(Collections.singletonMap("transactionId", transactionId));
        return Task.succeeded(answer.toString());
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthHuaweiId a = HuaweiIdAuthManager.getCurrentAccount();
        if (a == null) {
            return Task.failed(new ApiException(7018));
        }
        Long begun = transactionId == null ? null : BEGUN.get(transactionId);
        // Play time comes from this stub's local start record, so an unknown id gives 0 minutes.
        int minutes = begun == null ? 0 : (int) ((System.currentTimeMillis() - begun) / 60000);
        return Task.succeeded(
                new PlayerExtraInfo(a.isRealName(), a.isAdult(), a.getPlayerId(), minutes));
    }

    public void setGameTrialProcess(GameTrialProcess process) {
        HuaweiIdAuthManager.whenSignedIn(a -> process.onCheckRealNameResult(a.isRealName()));
    }
}

// Stand-in for the HMS account SDK: the sign-in screen's JSON answer.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private JSONObject json = new JSONObject();
    private Status status = new Status(-1, "no result", null);
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult fromJson(String text) throws JSONException {
        JSONObject o = new JSONObject(text);
        int code = o.getInt("statusCode");
        AuthHuaweiId id = code != 0 ? null : new AuthHuaweiId(o.optString("displayName"),
                o.getString("playerId"), o.optBoolean("isRealName"), o.optBoolean("isAdult"));
        json = o;
        status = new Status(code, o.optString("statusMessage"), null);
        huaweiId = id;
        if (id != null) {
            // Unlike the Huawei SDK's parser, this stub signs the parsed account in and runs the
            // actions waiting for it.
            HuaweiIdAuthManager.setCurrentAccount(id);
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}

// Stand-in for the HMS core SDK: a failed connection.
package com.huawei.hms.api;

public class ConnectionResult {
    private final int code;
    private final String message;

    public ConnectionResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}

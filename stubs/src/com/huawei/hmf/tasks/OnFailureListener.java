// Stand-in for the Huawei HMF tasks API: failure callback.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

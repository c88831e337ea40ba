// Stand-in for the HMS account SDK: the account auth service type.
package com.huawei.hms.support.account.service;

public interface AccountAuthService {
}

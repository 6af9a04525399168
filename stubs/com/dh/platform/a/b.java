package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformLoginResult;

/** Stand-in for the DH union SDK's login-check callback. */
public interface b {
    void onResult(DHPlatformLoginResult result);

    void onFailed(int errorNo, String strMsg);
}

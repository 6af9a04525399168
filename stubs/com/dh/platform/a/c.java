package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformOrderResult;

/** Stand-in for the DH union SDK's order callback. */
public interface c {
    void onResult(DHPlatformOrderResult result);

    void onFailed(int errorNo, String strMsg);
}

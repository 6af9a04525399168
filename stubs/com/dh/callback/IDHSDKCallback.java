package com.dh.callback;

/** Stand-in for the DH union SDK's result callback: request code, 0 success or 1 failure, data. */
public interface IDHSDKCallback {
    void onDHSDKResult(int requestCode, int resultCode, String data);
}

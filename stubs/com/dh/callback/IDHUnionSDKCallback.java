package com.dh.callback;

/** Stand-in for the DH union SDK's callback of plugin calls. */
public interface IDHUnionSDKCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable failure, int code, String detailCode);
}

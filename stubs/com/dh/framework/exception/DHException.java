package com.dh.framework.exception;

import com.dh.logsdk.log.Log;

/** Stand-in for the DH union SDK's exception, which logs itself. */
public class DHException extends Exception {

    public DHException(Throwable cause) {
        super(cause);
    }

    public DHException(String message, Throwable cause) {
        super(message, cause);
    }

    public void log() {
        Log.e("DHException " + getMessage() + ": " + android.util.Log.getStackTraceString(getCause()));
    }
}

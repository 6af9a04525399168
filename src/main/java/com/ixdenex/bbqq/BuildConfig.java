package com.ixdenex.bbqq;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

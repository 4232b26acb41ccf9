package com.d3;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

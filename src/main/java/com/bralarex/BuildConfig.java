package com.bralarex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.belvalix.video;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

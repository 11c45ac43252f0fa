package com.belretor.darkslash2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

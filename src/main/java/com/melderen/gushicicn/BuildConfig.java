package com.melderen.gushicicn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

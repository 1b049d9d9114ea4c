package com.raldator.xfjdz.tjwl;

public final class BuildConfig {

    public final static boolean DEBUG = false;
}

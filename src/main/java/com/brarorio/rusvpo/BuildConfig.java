package com.brarorio.rusvpo;

public final class BuildConfig {
    public static final Boolean DEBUG = false;
}

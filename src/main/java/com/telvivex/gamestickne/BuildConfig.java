package com.telvivex.gamestickne;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

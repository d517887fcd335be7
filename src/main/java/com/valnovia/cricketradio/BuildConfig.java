package com.valnovia.cricketradio;

public final class BuildConfig {
public final static boolean DEBUG = false;
}

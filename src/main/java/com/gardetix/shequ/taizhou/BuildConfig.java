package com.gardetix.shequ.taizhou;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.gardetix.shequ.taizhou";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Market_test";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.2";
}

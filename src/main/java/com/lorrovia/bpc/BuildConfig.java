package com.lorrovia.bpc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lorrovia.bpc";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.4.1-beta12";
    public static final int VERSION_CODE = 24;
    /** 与 VERSION_NAME 一致 */
    public static final String BPC_VERSION_NAME = VERSION_NAME;
}

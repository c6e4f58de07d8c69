package com.garvatro.components.wallet;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.garvatro.components.wallet";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "standard";
    public static final String PRODUCT_VERSION = "1.8.0";
    public static final String PLATFORM_TYPE = "android";
    public static final String SERVICE_NAME = "PaygateAndroidComponents";
    public static final String API_URL_SANDBOX = "https://api.sandbox.paygate.example/";
    public static final String API_URL_PRODUCTION = "https://api.paygate.example/";
    public static final String DEVICES_API_URL_SANDBOX = "https://devices.api.sandbox.paygate.example/";
    public static final String DEVICES_API_URL_PRODUCTION = "https://devices.api.paygate.example/";
}

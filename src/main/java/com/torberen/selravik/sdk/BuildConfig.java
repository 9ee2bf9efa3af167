package com.torberen.selravik.sdk;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    public static final int GEOFENCE_EXIT_DELAY = 60;
    public static final int BEACON_EXIT_DELAY = 5;
    public static final int BEACON_EXIT_DELAY_BG = 65;
    public static final int GEOFENCE_SEARCH_RADIUS_METERS = 100000;

    public static final int MAX_NUMBER_OF_GEOFENCES = 10;

    public static final int MAX_ACCEPTABLE_ACCURACY = 100;

    public static final String GEO_POWER_EAGER_FOREGROUND = "EAGER";

    public static final long GEO_INTERVAL_EAGER_FOREGROUND = 60000L;

    public static final long BEACON_INTERVAL_EAGER_FOREGROUND = 1000L;

    public static final long BEACON_DURATION_EAGER_FOREGROUND = 1000L;

    public static final long ACTIVITY_DETECTION_INTERVAL_EAGER = 5000L;

    public static final String GEO_POWER_EAGER_BACKGROUND = "NORMAL";

    public static final long GEO_INTERVAL_EAGER_BACKGROUND = 60000L;

    public static final long BEACON_INTERVAL_EAGER_BACKGROUND = 60000L;

    public static final long BEACON_DURATION_EAGER_BACKGROUND = 2000L;

    public static final String GEO_POWER_NORMAL_FOREGROUND = "NORMAL";

    public static final long GEO_INTERVAL_NORMAL_FOREGROUND = 60000L;

    public static final long BEACON_INTERVAL_NORMAL_FOREGROUND = 2000L;

    public static final long BEACON_DURATION_NORMAL_FOREGROUND = 1000L;

    public static final long ACTIVITY_DETECTION_INTERVAL_NORMAL = 10000L;

    public static final String GEO_POWER_NORMAL_BACKGROUND = "NORMAL";

    public static final long GEO_INTERVAL_NORMAL_BACKGROUND = 60000L;

    public static final long BEACON_INTERVAL_NORMAL_BACKGROUND = 60000L;

    public static final long BEACON_DURATION_NORMAL_BACKGROUND = 2000L;

    public static final String GEO_POWER_PASSIVE_FOREGROUND = "NORMAL";

    public static final long GEO_INTERVAL_PASSIVE_FOREGROUND = 600000L;

    public static final long BEACON_INTERVAL_PASSIVE_FOREGROUND = 2000L;

    public static final long BEACON_DURATION_PASSIVE_FOREGROUND = 1000L;

    public static final long ACTIVITY_DETECTION_INTERVAL_PASSIVE = 30000L;

    public static final String GEO_POWER_PASSIVE_BACKGROUND = "NORMAL";

    public static final long GEO_INTERVAL_PASSIVE_BACKGROUND = 600000L;

    public static final long BEACON_INTERVAL_PASSIVE_BACKGROUND = 60000L;

    public static final long BEACON_DURATION_PASSIVE_BACKGROUND = 2000L;

    public static final long PROJECT_DATA_MODIFIED_CHECK_INTERVAL = 28800000L;

    public static final String SELRAVIK_API_HOST_DEV = "https://api-dev.vendor.example";

    public static final String SELRAVIK_API_HOST_PROD_3000 = "https://eu-api.vendor.example";

    public static final String SELRAVIK_API_HOST_PROD_6000 = "https://au-api.vendor.example";

    public static final String DEFAULT_SELRAVIK_API_REGION_ID = "6000";

    public static final int MIN_SCAN_INTERVAL = 100;

    public static final String LIBRARY_PACKAGE_NAME = "com.torberen.selravik.sdk";
    public static final int MANUAL_ENTER_GEOFENCE_DISTANCE = -50;
    public static final String LOCALZ_SDK_VERSION_NAME = "5.7.1";

    public static final float MONITORED_AREA_GEOFENCE_RADIUS_MULTIPLIER = 0.5f;
    public static final int MANUAL_EXIT_GEOFENCE_DISTANCE = 200;
}

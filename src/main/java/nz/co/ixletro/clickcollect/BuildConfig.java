/**
 * Automatically generated file. DO NOT MODIFY
 */
package nz.co.ixletro.clickcollect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nz.co.ixletro.android.pickup";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 341;
  public static final String VERSION_NAME = "2.65.0";
  // Field from default config.
  public static final java.util.Map<String, String> HTTP_HEADER = new java.util.HashMap<String, String>();
  // Field from default config.
  public static final String TEALIUM_ENVIRONMENT = "prod";
  // Field from default config.
  public static final com.tealium.autotracking.AutoTrackingMode TEALIUM_AUTOTRACKING_MODE = com.tealium.autotracking.AutoTrackingMode.FULL;
}

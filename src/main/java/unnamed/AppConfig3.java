/*
 * Holds compile-time build constants: the application id, a release build type, and debug switched
 * off.
 */
package unnamed;

public final class AppConfig3 {
  public static final String APPLICATION_ID = "com.pangrowth.luckycat_api";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}

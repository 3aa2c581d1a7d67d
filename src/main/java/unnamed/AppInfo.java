/*
 * Plain mutable holder for an app's id, version and name, set and read through paired setters and
 * getters with no checks; each field stays null until set.
 */
package unnamed;

public class AppInfo {

    private String appId;
    private String appVersion;
    private String appName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

}

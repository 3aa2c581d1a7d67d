/*
 * Static holder of the global ad settings. All its fields are private and nothing in the class
 * assigns them, so projectId and shareEcpm stay null and shareAdpos stays false.
 */
package unnamed;

/**
 * 广告全局配置：项目与共享广告位设置。没有下发配置时没有项目 id，也不共享广告位。
 */
public class AdConfigManager {
    /**
     * One shared Config object: every getConfig call returns this same instance.
     */
    private static final Config CONFIG = new Config();
    private static boolean shareAdpos;
    private static Double shareEcpm;

    public static Config getConfig() {
        return CONFIG;
    }

    // 是否开启共享广告位
    public static boolean isShareAdpos() {
        return shareAdpos;
    }

    // 共享广告位的 ecpm，未设置时为 null
    public static Double getShareEcpm() {
        return shareEcpm;
    }

    public static class Config {
        private String projectId;

        public String getProjectId() {
            return projectId;
        }
    }
}

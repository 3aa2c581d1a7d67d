package unnamed;

/** Holds the Kuaishou content settings (the scene/position id of the drama page); set once the config is known. */
public class KsConfigManager {
    private static final KsConfigManager INSTANCE = new KsConfigManager();

    private volatile KsConfig config = new KsConfig(0L);

    public static KsConfigManager getInstance() {
        return INSTANCE;
    }

    public KsConfig getConfig() {
        return config;
    }

    public void setConfig(KsConfig config) {
        this.config = config == null ? new KsConfig(0L) : config;
    }

    public static class KsConfig {
        private final long ksPosId;

        public KsConfig(long ksPosId) {
            this.ksPosId = ksPosId;
        }

        public long getKsPosId() {
            return ksPosId;
        }
    }
}

package unnamed;

/** The app's start state: whether start-up finished, hot-start splash settings, review mode. */
public final class This_his_are {

    private static final This_his_are INSTANCE = new This_his_are();

    private volatile boolean initialized;

    private This_his_are() {
    }

    public static This_his_are getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** No hot-start splash is configured. */
    public boolean isHotStartEnabled() {
        return false;
    }

    public long getHotStartIntervalSeconds() {
        return 0L;
    }

    public boolean isReviewMode() {
        return !ConfigSwitch.getInstance().isAdSwitchOn();
    }
}

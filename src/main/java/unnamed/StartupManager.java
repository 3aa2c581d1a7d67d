package unnamed;

/** Finishes the app's start-up once the main screen is created. */
public final class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        This_his_are.getInstance().setInitialized(true);
    }
}

package unnamed;

/**
 * Whether analytics may collect data: only once the user has accepted the agreement.
 */
public class DataCollectManager {

    private static final DataCollectManager INSTANCE = new DataCollectManager();

    public static DataCollectManager getInstance() {
        return INSTANCE;
    }

    public boolean isDataCollectAllowed() {
        return AdSwitchManager.getInstance().isAgreementAccepted();
    }
}

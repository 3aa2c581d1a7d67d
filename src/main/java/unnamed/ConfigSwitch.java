/*
 * Eager singleton that reads each switch from the runtime config on every call, with nothing
 * cached here; each method looks up one named flag.
 */
package unnamed;

/** The app's feature switches, from its runtime settings. */
public final class ConfigSwitch {

    private static final ConfigSwitch INSTANCE = new ConfigSwitch();

    private ConfigSwitch() {
    }

    public static ConfigSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAdSwitchOn() {
        return AppContextProvider.getInstance().getConfig().flag("adSwitch");
    }

    public boolean isInnerBuyEnabled() {
        return AppContextProvider.getInstance().getConfig().flag("innerBuyEnabled");
    }

    public boolean isSwitchOn() {
        return AppContextProvider.getInstance().getConfig().flag("switchOn");
    }
}

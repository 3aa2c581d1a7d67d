package unnamed;

/** Runs before the components start: loads the runtime settings that AppConstants2 reads. */
public class PreInitializer {

    public void init() {
        AppContextProvider.getInstance().getConfig();
    }
}

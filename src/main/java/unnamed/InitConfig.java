package unnamed;

/** What the SDK service is initialised with. */
public class InitConfig {

    public boolean channelEnabled;

    public boolean debug;

    public ToggleFlags toggleFlags;
}

package unnamed;

/**
 * The hot-patch config a cloud command works by: whether patching is on, and the patch's version and url.
 */
public class AdConfig {

    public boolean enabled;
    public String patchVersion;
    public String patchUrl;
}

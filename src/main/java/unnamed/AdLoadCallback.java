package unnamed;

/**
 * What a load or show is done with (container, view factory, extras; see {@link AdCallback2}). This base carries
 * nothing: an ad shown with it uses the ad's own window.
 */
public class AdLoadCallback {
}

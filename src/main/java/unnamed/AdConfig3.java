package unnamed;

/**
 * Configuration of one ad controller: the ad unit (position) id it loads.
 */
public class AdConfig3 {
    private final String adUnitId;

    public AdConfig3(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}

package unnamed;

/**
 * What an ad config request asks for (ad id, type, slot) and the key that tells equal requests apart.
 */
public class AdRequestInfo {

    public String adId;
    public int adType;
    public String adSlot;
    public String keyPrefix;
    public String keySuffix;

    @Override
    public String toString() {
        return keyPrefix + keySuffix + "{" + adId + "," + adType + "," + adSlot + "}";
    }
}

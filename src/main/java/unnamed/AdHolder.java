/*
 * Wraps an AdItem with its placement id and the wall-clock time of wrapping; create returns null
 * for a null item or an empty placement id, so every holder carries an id.
 */
package unnamed;

import android.text.TextUtils;

public class AdHolder {

    private final long createdAt;
    private final String adId;
    public final AdItem ad;

    private AdHolder(AdItem ad, long createdAt) {
        this.createdAt = createdAt;
        this.adId = ad.getPlacementId();
        this.ad = ad;
    }

    public static AdHolder create(AdItem ad) {
        if (ad == null) {
            return null;
        }
        if (TextUtils.isEmpty(ad.getPlacementId())) {
            return null;
        }
        // Creation time is epoch milliseconds, usable by callers to judge how old a cached ad is.
        return new AdHolder(ad, System.currentTimeMillis());
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getAdId() {
        return adId;
    }

}

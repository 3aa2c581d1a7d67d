package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

/**
 * What an ad position reports about the ad it last loaded: the source id and the kind of ad.
 */
public class AdReport {
    public String sourceId;
    public AdSourceType adSourceType;
}

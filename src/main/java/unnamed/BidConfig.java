/*
 * Holds one ad source's bidding settings: source, floor price, per-group bid prices, ranking
 * weight, slot id and bid type. Fields have no setters and are filled only through Builder, whose
 * chained setters stage values and whose build copies them into a new BidConfig. Unset ints stay
 * 0, so a config built without setBidType has type UNKNOWN. The bid-type constants drive
 * isRealtimeBid, the two price-map checks and the describeAlgorithm label lookup.
 */
package unnamed;

import java.util.Map;

public class BidConfig {

    /**
     * Bid-type codes run 0 to 3, and UNKNOWN is also the default a Builder leaves when setBidType
     * is never called.
     */
    public static final int UNKNOWN = 0;

    public static final int REALTIME_BID = 1;
    public static final int NON_BID = 2;
    public static final int NO_ALGORITHM = 3;
    /**
     * 广告源来自哪些渠道
     */
    private AdSource source;

    /**
     * 广告的底价
     */
    private Double floorPrice;

    /**
     * 不同的人群的Bid出价
     */
    private Map<String, Double> priceMap;

    /**
     * 参与排序的权重
     */
    private int weight;

    /**
     * 用来描述加载这个广告的广告对象
     */
    private String adName;

    /**
     * 广告位Id
     */
    private String slotId;

    /**
     * 额外的配置
     */
    private String description;

    /**
     * 竞价类型
     */
    private int bidType;






    public Double getFloorPrice() {
        return floorPrice;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * True only for real-time bidding with a non-empty price map; e.g. bidType 1 with one entry
     * gives true, while bidType 2 with the same map gives false.
     */
    public boolean hasBidPrices() {
        return isRealtimeBid() && getPriceMap() != null && getPriceMap().size() != 0;
    }

    public int getWeight() {
        return weight;
    }

    public Map<String, Double> getPriceMap() {
        return priceMap;
    }

    public AdSource getSource() {
        return source;
    }

    public int getBidType() {
        return bidType;
    }


    /**
     * Not the negation of hasBidPrices: a non-real-time config returns false from both, and only a
     * real-time config whose map is null or empty returns true here.
     */
    public boolean hasNoBidPrices() {
        return isRealtimeBid() && (getPriceMap() == null || getPriceMap().size() == 0);
    }


    public String getDescription() {
        return description;
    }

    public String getAdName() {
        return adName;
    }

    public boolean isRealtimeBid() {
        return bidType == REALTIME_BID;
    }

    /**
     * Static form of isRealtimeBid for a raw type code when no config instance is at hand.
     */
    public static boolean isRealtimeType(int bidType) {
        return bidType == REALTIME_BID;
    }

    /**
     * Maps each of the four codes to a label; any other value, such as 5, falls through to an
     * empty string rather than null.
     */
    public static String describeAlgorithm(int algorithm) {
        if (algorithm == UNKNOWN) {
            return "未知";
        } else if (algorithm == REALTIME_BID) {
            return "实时Bid算法";
        } else if (algorithm == NON_BID) {
            return "算法非Bid";
        } else if (algorithm == NO_ALGORITHM) {
            return "不走算法";
        }
        return "";
    }



    public static Builder newBuilder (){ return new Builder() ; }
    public static final class Builder {
        private AdSource source;

        private Double floorPrice;

        private Map<String, Double> priceMap;

        private int weight;

        private String adName;

        private String slotId;

        private String description;

        private int bidType;

        /**
         * Values outside the constants are stored unchanged and simply make isRealtimeBid false.
         */
        public Builder setBidType(int bidType) {
            this.bidType = bidType;
            return this;
        }

        private Builder() {
        }



        public Builder setAdName(String adName) {
            this.adName = adName;
            return this;
        }


        public Builder setFloorPrice(Double floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setPriceMap(Map<String, Double> priceMap) {
            this.priceMap = priceMap;
            return this;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Assigns references, so the built config shares the price map object with the builder and
         * with whoever passed it in.
         */
        public BidConfig build() {
            BidConfig config = new BidConfig();
            config.source = source;
            config.floorPrice = floorPrice;
            config.priceMap = priceMap;
            config.weight = weight;
            config.adName = adName;
            config.slotId = slotId;
            config.description = description;
            config.bidType = bidType;
            return config;
        }

        public Builder setSource(AdSource source) {
            this.source = source;
            return this;
        }
    }
}

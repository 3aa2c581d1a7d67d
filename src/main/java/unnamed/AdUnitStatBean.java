/*
 * A statistics record for one ad unit request: private fields read only through getters, plus one
 * helper that maps a feed count for reporting. The class writes none of its fields itself, so a
 * fresh instance reads 0, 0.0, null or false for every value.
 */
package unnamed;

/**
 * 广告位请求单元的统计信息：请求结果、耗时与填充次数，供 AdEventReporter 上报
 */
public class AdUnitStatBean {
    private double adEcpmNumber;
    private double adEcpmReal;
    private int adPosType;
    private String adPosTypeName;
    private String adScene;
    private String adposId;
    private String adposName;
    private String autoStg;
    private int autoStgType;
    private double bidEcpm;
    private String bidRange;
    private String bidSourceId;
    private int cacheType;
    private String crowdPackId;
    private int errorType;
    private int fillFeed;
    private int fillStage;
    /**
     * Boxed Boolean, so unlike success it has a third state: null when unset.
     */
    private Boolean fillState;
    /**
     * The getters return these counts raw; formatFeedCount is never applied inside them, so
     * callers must apply it themselves.
     */
    private int getFeedCount;
    private int isFill;
    private long preTake;
    private int resultCode;
    private String resultInfo;
    private String sessionId;
    private int showFeedCount;
    private int stgFeed;
    private String stgId;
    private String stgName;
    private long take;
    private long unitTake;
    private String virtualAdposId;
    private String virtualAdposName;
    private boolean success;

    /**
     * Every getter hands back its field unchanged, with no defaulting or rounding.
     */
    public double getAdEcpmNumber() { return adEcpmNumber; }
    public double getAdEcpmReal() { return adEcpmReal; }
    public int getAdPosType() { return adPosType; }
    public String getAdPosTypeName() { return adPosTypeName; }
    public String getAdScene() { return adScene; }
    public String getAdposId() { return adposId; }
    public String getAdposName() { return adposName; }
    public String getAutoStg() { return autoStg; }
    public int getAutoStgType() { return autoStgType; }
    public double getBidEcpm() { return bidEcpm; }
    public String getBidRange() { return bidRange; }
    public String getBidSourceId() { return bidSourceId; }
    public int getCacheType() { return cacheType; }
    public String getCrowdPackId() { return crowdPackId; }
    public int getErrorType() { return errorType; }
    public int getFillFeed() { return fillFeed; }
    public int getFillStage() { return fillStage; }
    /**
     * May return null; unboxing it straight into a boolean throws NullPointerException.
     */
    public Boolean getFillState() { return fillState; }
    /**
     * The doubled Get keeps the getter name derived from the field getFeedCount.
     */
    public int getGetFeedCount() { return getFeedCount; }
    /**
     * isFill is an int, separate from the Boolean fillState and the boolean success; this class
     * ties none of them together.
     */
    public int getIsFill() { return isFill; }
    public long getPreTake() { return preTake; }
    public int getResultCode() { return resultCode; }
    public String getResultInfo() { return resultInfo; }
    public String getSessionId() { return sessionId; }
    public int getShowFeedCount() { return showFeedCount; }
    public int getStgFeed() { return stgFeed; }
    public String getStgId() { return stgId; }
    public String getStgName() { return stgName; }
    public long getTake() { return take; }
    public long getUnitTake() { return unitTake; }
    public String getVirtualAdposId() { return virtualAdposId; }
    public String getVirtualAdposName() { return virtualAdposName; }
    public boolean isSuccess() { return success; }

    // 次数为 0 或负数时记为 -1
    public int formatFeedCount(int count) { return count > 0 ? count : -1; }
}

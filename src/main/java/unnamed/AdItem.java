/*
 * Flat statistics record of one ad request or impression, read field by field through its getters.
 * Every field is private, and the class assigns only the four limit fields, through the setters at
 * the end. So every other getter returns its field's initial value: -1 for bidEcpm,
 * cachePlacementEcpm, currentPlacementEcpm and impressionCacheEcpm, true for uploadAllowed, and 0,
 * false or null for the rest. Getters return the stored objects themselves, so lists and the JSON
 * object are not copied.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告统计信息：一次广告请求/展示的广告位、策略、广告源与耗时等字段，供 AdEventReporter 上报
 */
public class AdItem {
    /**
     * Primitive doubles start at 0 unless given another initial value, as a few below are.
     */
    private double adEcpmNumber;
    private double adEcpmReal;
    private String adError;
    private int adMode;
    private String adModule;
    private String adModuleName;
    private int adPosType;
    private String adPosTypeName;
    private int adSourceSdkVersionCode;
    private String adSourceSdkVersionName;
    private String adStyle;
    private int adType;
    private String adTypeName;
    private int adWorkerHashCode;
    private String aderId;
    private String adpoolAdposId;
    private String adposDbId;
    private String adposId;
    private String adposName;
    private String advertiser;
    private String appDeveloperName;
    private String appName;
    private String appPackageName;
    private String autoStg;
    private int autoStgType;
    private long bestWaiting;
    /**
     * Starts at -1 rather than 0, and getBidEcpm returns -1 because nothing in the class reassigns
     * it. The other ecpm fields initialized to -1 behave the same way.
     */
    private double bidEcpm = -1;
    private int bidNum;
    private String bidRange;
    private String bidSourceId;
    private String bidType;
    private double cachePlacementEcpm = -1;
    private String cachePlacementId;
    private String cachePlacementPriority;
    private String cachePoolStatus;
    /**
     * Boxed Double, null by default. Unboxing getCachePrice into a double throws a
     * NullPointerException while it is null.
     */
    private Double cachePrice;
    private String cacheSourceId;
    private long cacheTake;
    /**
     * These three Boolean fields can be null as well as true or false. A test such as if
     * (item.getCheckSameResource()) throws a NullPointerException while the field is null.
     */
    private Boolean checkClickSamePosition;
    private Boolean checkSameResource;
    private Boolean checkShowWithView;
    private long clickTake;
    private long closeTake;
    private int configResultCode;
    private String configResultMessage;
    private String contentId;
    private String crowdPackId;
    private String csjRequestId;
    private double currentPlacementEcpm = -1;
    private String currentPlacementId;
    private String currentPlacementPriority;
    private String currentSourceId;
    private String ecpmLimit;
    /**
     * Null by default. When set, getExtraParams returns this same JSONObject, so a caller that
     * changes it changes the record.
     */
    private JSONObject extraParams;
    private String fillAdpos;
    private int fillCount;
    private int fillType;
    private long finishRequestTime;
    private String fromId;
    private long getTake;
    private Boolean hasAutoConfig;
    private String headline;
    private double impressionCacheEcpm = -1;
    private int impressionOrder;
    private long impressionTake;
    private int impressionType;
    /**
     * These lists are filled only through setLimitAdIds and setLimitPlatforms, which store the
     * caller's list without copying it. The caller's later changes show through the getters, and
     * both stay null until set.
     */
    private List<String> limitPlacements;
    private List<String> limitSourceIds;
    private String limitStg;
    private int limitType;
    private String localReasons;
    /**
     * Separate from sessionId, reqSessionId and sourceSessionId: the four are independent fields
     * with no link between them in this class.
     */
    private String mSessionId;
    private long materialTake;
    private String mediation;
    private String mediationId;
    private int mustangLoadMode;
    private String placementId;
    private String placementRequestId;
    private String predictEcpm;
    private String predictId;
    private int preloadType;
    private long priceTake;
    private String priority;
    /**
     * Boxed and null by default, so it needs the same null check as cachePrice before unboxing.
     */
    private Double promotionPrdEcpm;
    private String reflectionAbnormalClassName;
    private String reqSessionId;
    private long rewardedCloseTake;
    private long rewardedTake;
    private String sessionId;
    private int showLimit;
    private String sourceId;
    private String sourceSessionId;
    /**
     * Kept as plain longs that start at 0, like the take fields. The class fixes no unit or clock
     * for them.
     */
    private long startRequestTime;
    private String stgId;
    private String stgName;
    private String stgType;
    private String summary;
    private long take;
    private int targetFill;
    private int todayImpTimes;
    private int totalImpTimes;
    private int unitRequestNum;
    private String unitRequestType;
    private String virtualAdposId;
    private String virtualAdposName;
    private int weight;
    private int wfCount;
    private int wfNum;
    private String wfRange;
    /**
     * These boolean flags start false. uploadAllowed below is the only boolean initialized to
     * true.
     */
    private boolean install;
    private boolean localStg;
    private boolean predict;
    private boolean share;
    private boolean singleShare;
    /**
     * Initialized true, so isUploadAllowed returns true unless the field's initializer changes.
     */
    private boolean uploadAllowed = true;

    /**
     * Each getter returns its field as stored, with no default substituted and no copy made.
     */
    public double getAdEcpmNumber() { return adEcpmNumber; }
    public double getAdEcpmReal() { return adEcpmReal; }
    public String getAdError() { return adError; }
    public int getAdMode() { return adMode; }
    public String getAdModule() { return adModule; }
    public String getAdModuleName() { return adModuleName; }
    public int getAdPosType() { return adPosType; }
    public String getAdPosTypeName() { return adPosTypeName; }
    public int getAdSourceSdkVersionCode() { return adSourceSdkVersionCode; }
    public String getAdSourceSdkVersionName() { return adSourceSdkVersionName; }
    public String getAdStyle() { return adStyle; }
    public int getAdType() { return adType; }
    public String getAdTypeName() { return adTypeName; }
    public int getAdWorkerHashCode() { return adWorkerHashCode; }
    public String getAderId() { return aderId; }
    public String getAdpoolAdposId() { return adpoolAdposId; }
    public String getAdposDbId() { return adposDbId; }
    public String getAdposId() { return adposId; }
    public String getAdposName() { return adposName; }
    public String getAdvertiser() { return advertiser; }
    public String getAppDeveloperName() { return appDeveloperName; }
    public String getAppName() { return appName; }
    public String getAppPackageName() { return appPackageName; }
    public String getAutoStg() { return autoStg; }
    public int getAutoStgType() { return autoStgType; }
    public long getBestWaiting() { return bestWaiting; }
    public double getBidEcpm() { return bidEcpm; }
    public int getBidNum() { return bidNum; }
    public String getBidRange() { return bidRange; }
    public String getBidSourceId() { return bidSourceId; }
    public String getBidType() { return bidType; }
    public double getCachePlacementEcpm() { return cachePlacementEcpm; }
    public String getCachePlacementId() { return cachePlacementId; }
    public String getCachePlacementPriority() { return cachePlacementPriority; }
    public String getCachePoolStatus() { return cachePoolStatus; }
    public Double getCachePrice() { return cachePrice; }
    public String getCacheSourceId() { return cacheSourceId; }
    public long getCacheTake() { return cacheTake; }
    public Boolean getCheckClickSamePosition() { return checkClickSamePosition; }
    public Boolean getCheckSameResource() { return checkSameResource; }
    public Boolean getCheckShowWithView() { return checkShowWithView; }
    public long getClickTake() { return clickTake; }
    public long getCloseTake() { return closeTake; }
    public int getConfigResultCode() { return configResultCode; }
    public String getConfigResultMessage() { return configResultMessage; }
    public String getContentId() { return contentId; }
    public String getCrowdPackId() { return crowdPackId; }
    public String getCsjRequestId() { return csjRequestId; }
    public double getCurrentPlacementEcpm() { return currentPlacementEcpm; }
    public String getCurrentPlacementId() { return currentPlacementId; }
    public String getCurrentPlacementPriority() { return currentPlacementPriority; }
    public String getCurrentSourceId() { return currentSourceId; }
    public String getEcpmLimit() { return ecpmLimit; }
    public JSONObject getExtraParams() { return extraParams; }
    public String getFillAdpos() { return fillAdpos; }
    public int getFillCount() { return fillCount; }
    public int getFillType() { return fillType; }
    public long getFinishRequestTime() { return finishRequestTime; }
    public String getFromId() { return fromId; }
    public long getGetTake() { return getTake; }
    public Boolean getHasAutoConfig() { return hasAutoConfig; }
    public String getHeadline() { return headline; }
    public double getImpressionCacheEcpm() { return impressionCacheEcpm; }
    public int getImpressionOrder() { return impressionOrder; }
    public long getImpressionTake() { return impressionTake; }
    public int getImpressionType() { return impressionType; }
    public List<String> getLimitPlacements() { return limitPlacements; }
    public List<String> getLimitSourceIds() { return limitSourceIds; }
    public String getLimitStg() { return limitStg; }
    public int getLimitType() { return limitType; }
    public String getLocalReasons() { return localReasons; }
    /**
     * Getter of mSessionId, formed by putting get before the field name with its first letter
     * capitalized.
     */
    public String getMSessionId() { return mSessionId; }
    public long getMaterialTake() { return materialTake; }
    public String getMediation() { return mediation; }
    public String getMediationId() { return mediationId; }
    public int getMustangLoadMode() { return mustangLoadMode; }
    public String getPlacementId() { return placementId; }
    public String getPlacementRequestId() { return placementRequestId; }
    public String getPredictEcpm() { return predictEcpm; }
    public String getPredictId() { return predictId; }
    public int getPreloadType() { return preloadType; }
    public long getPriceTake() { return priceTake; }
    public String getPriority() { return priority; }
    public Double getPromotionPrdEcpm() { return promotionPrdEcpm; }
    public String getReflectionAbnormalClassName() { return reflectionAbnormalClassName; }
    public String getReqSessionId() { return reqSessionId; }
    public long getRewardedCloseTake() { return rewardedCloseTake; }
    public long getRewardedTake() { return rewardedTake; }
    public String getSessionId() { return sessionId; }
    public int getShowLimit() { return showLimit; }
    public String getSourceId() { return sourceId; }
    public String getSourceSessionId() { return sourceSessionId; }
    public long getStartRequestTime() { return startRequestTime; }
    public String getStgId() { return stgId; }
    public String getStgName() { return stgName; }
    public String getStgType() { return stgType; }
    public String getSummary() { return summary; }
    public long getTake() { return take; }
    public int getTargetFill() { return targetFill; }
    public int getTodayImpTimes() { return todayImpTimes; }
    public int getTotalImpTimes() { return totalImpTimes; }
    public int getUnitRequestNum() { return unitRequestNum; }
    public String getUnitRequestType() { return unitRequestType; }
    public String getVirtualAdposId() { return virtualAdposId; }
    public String getVirtualAdposName() { return virtualAdposName; }
    public int getWeight() { return weight; }
    public int getWfCount() { return wfCount; }
    public int getWfNum() { return wfNum; }
    public String getWfRange() { return wfRange; }
    public boolean isInstall() { return install; }
    public boolean isLocalStg() { return localStg; }
    public boolean isPredict() { return predict; }
    public boolean isShare() { return share; }
    public boolean isSingleShare() { return singleShare; }
    public boolean isUploadAllowed() { return uploadAllowed; }

    // 限制条件：限制的策略、类型、代码位（广告 id）与广告源（平台）
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    /**
     * Stores the int as given, with no range check.
     */
    public void setLimitType(int limitType) { this.limitType = limitType; }
    /**
     * Writes limitPlacements, which is read back through getLimitPlacements; there is no
     * getLimitAdIds. For example, passing a list of "a" and "b" makes getLimitPlacements return
     * that same list object. Passing null clears it.
     */
    public void setLimitAdIds(List<String> adIds) { this.limitPlacements = adIds; }
    /**
     * Writes limitSourceIds, which is read back through getLimitSourceIds, in the same way: the
     * list is stored as given, and null clears it.
     */
    public void setLimitPlatforms(List<String> platforms) { this.limitSourceIds = platforms; }
}

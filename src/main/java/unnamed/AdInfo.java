/*
 * Mutable bean with two independent groups of fields: the loaded ad (config key, source, load
 * time, priority, type, source object, ecpm, tip text) and a reported event (name, source,
 * timestamp, value). It does no validation, so unset numbers read 0 and unset references read
 * null. Two getters are aliases: getAdSourceType returns the same field as getSourceType, and
 * getPrice returns ecpm.
 */
package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

/**
 * What is known of a loaded ad (source, type, price) and of a reported ad event (name, source, time, value).
 */
public class AdInfo {

    private String configKey;
    private String adSourceName;
    private long loadTimeMs;
    private String priority;
    private String sourceId;
    private AInfoAdSourceType sourceType;
    /**
     * Typed as Object, so it holds whatever the caller set, and a reader must cast it.
     */
    private Object adSource;
    private double ecpm;
    private String tipText;

    private String name;
    private String source;
    /**
     * Stored as a String exactly as set; the class neither parses nor formats it.
     */
    private String timestamp;
    private double value;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public long getLoadTimeMs() {
        return loadTimeMs;
    }

    public void setLoadTimeMs(long loadTimeMs) {
        this.loadTimeMs = loadTimeMs;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public AInfoAdSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(AInfoAdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Same field as getSourceType; there is no separate setter.
     */
    public AInfoAdSourceType getAdSourceType() {
        return sourceType;
    }

    public Object getAdSource() {
        return adSource;
    }

    public void setAdSource(Object adSource) {
        this.adSource = adSource;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /** The price is the ecpm. */
    public double getPrice() {
        // Setting ecpm to 12.5 makes both getEcpm and getPrice return 12.5.
        return ecpm;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

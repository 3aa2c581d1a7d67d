/*
 * Holds one snapshot of ad statistics for fastjson, whose JSONField names fix each JSON key to
 * match its field name. toString renders every field on one line.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告统计信息记录
 *
 */
public class AdStatsRecord {

    /**
     * 记录时间
     */
    @JSONField(name = "dataTime")
    public long dataTime;

    /**
     * 实时总 ARPU
     */
    @JSONField(name = "realtimeAllArpu")
    public String realtimeAllArpu;

    /**
     * 激励视频累计完成次数
     */
    @JSONField(name = "rewardVideoFinishCount")
    public long rewardVideoFinishCount;

    /**
     * 今日激励视频完成次数
     */
    @JSONField(name = "todayRewardVideoFinishCount")
    public long todayRewardVideoFinishCount;

    /**
     * 开屏广告展示次数
     */
    @JSONField(name = "splashShowCount")
    public long splashShowCount;

    /**
     * 首个激励视频 eCPM
     */
    @JSONField(name = "firstRewardVideoEcpm")
    public String firstRewardVideoEcpm;

    /**
     * Kept as a single String, like the ARPU and first eCPM fields, and mapped by fastjson to the
     * key lastRewardVideoEcpms.
     */
    @JSONField(name = "lastRewardVideoEcpms")
    public String lastRewardVideoEcpms;

    /**
     * Each StringDecoder.decode result precedes one field value; the three String fields are
     * followed by a closing quote and the whole ends with "'}". A null String field prints as the
     * text null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + dataTime +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + realtimeAllArpu + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoFinishCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + todayRewardVideoFinishCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + splashShowCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + firstRewardVideoEcpm + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + lastRewardVideoEcpms +
                "'}";
    }
}

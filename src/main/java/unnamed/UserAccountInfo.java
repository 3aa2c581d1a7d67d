/*
 * Data holder for a user's balance, experience, level and award figures, read and written as JSON
 * by fastjson through its public fields. Fields annotated with a name bind to that JSON key.
 * cachedIntValue and showBalance are excluded from both directions, so they only carry values set
 * locally.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户余额信息类
 */
public class UserAccountInfo {
    /**
     * Unannotated public fields such as this one are bound by fastjson under their own field
     * names.
     */
    public String userId;

    public boolean isVip;

    /**
     * Nested object parsed from JSON into a DramaItem2 under the field name accountProfile.
     */
    public DramaItem2 accountProfile;

    public String userName;

    /**
     * 余额
     */
    @JSONField(name = "balance")
    public double balance;

    /**
     * 用户经验
     */
    @JSONField(name = "userExp")
    public long userExp;

    /**
     * 奖励余额
     */
    @JSONField(name = "awardBalance")
    public double awardBalance;

    /**
     * Also unannotated, so it uses the key extraCount.
     */
    public int extraCount;

    /**
     * 广告观看次数
     */
    @JSONField(name = "adTimes")
    public int adTimes;

    /**
     * 新增次数
     */
    @JSONField(name = "addTimes")
    public int addTimes;

    /**
     * 奖励经验
     */
    @JSONField(name = "awardExp")
    public long awardExp;

    /**
     * 总余额
     */
    @JSONField(name = "totalBalance")
    public double totalBalance;

    /**
     * 用户等级
     */
    @JSONField(name = "userLevel")
    public int userLevel;

    /**
     * 领取前本地记录的等级，不参与序列化
     */
    @JSONField(serialize = false, deserialize = false)
    public int cachedIntValue;

    /**
     * 展示用余额，不参与序列化
     */
    @JSONField(serialize = false, deserialize = false)
    public String showBalance;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "subTitle")
    public String subTitle;

    @JSONField(name = "startTime")
    public long startTime;

    @JSONField(name = "endTime")
    public long endTime;

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "todayAward")
    public double todayAward;

    @JSONField(name = "totalAward")
    public double totalAward;

    @JSONField(name = "extra")
    public String extra;

    @JSONField(name = "awardType")
    public int awardType;
}

/*
 * Holds one activity award record as parsed from JSON by fastjson, with each field bound to the
 * key named in its JSONField annotation; the nested AchieveCondition carries the circle-based
 * completion data.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ActivityAward {

    /**
     * Achievement data for an award; circleAwards starts as an empty list, so a new instance does
     * not hold null there before parsing fills it.
     */
    public static class AchieveCondition {
        @JSONField(name = "requireCircles")
        public int requireCircles;

        @JSONField(name = "circleTime")
        public int circleTime;

        @JSONField(name = "currCircle")
        public int currCircle;

        /**
         * The JSON key is the singular circleAward while the field is plural, so renaming the
         * field is harmless but changing the annotation name breaks parsing.
         */
        @JSONField(name = "circleAward")
        public List<Double> circleAwards = new ArrayList<>();
    }

    // 活动id
    @JSONField(name = "activityId")
    public int activityId;

    // 是否双倍
    @JSONField(name = "doubleStatus")
    public int doubleStatus;

    // 活动名
    @JSONField(name = "activityName")
    public String activityName;

    // 活动状态
    @JSONField(name = "status")
    public int status;

    // 可增加的次数
    @JSONField(name = "addTimes")
    public int addTimes;

    // 每日次数
    @JSONField(name = "dayTimes")
    public int dayTimes;

    // 活动类型
    @JSONField(name = "activityType")
    public int activityType;

    // 奖励类型
    @JSONField(name = "awardType")
    public int awardType;

    // 奖励数量
    @JSONField(name = "awardNumber")
    public double awardNumber;

    // 达成条件
    @JSONField(name = "achieveCondition")
    public AchieveCondition achieveCondition;
}

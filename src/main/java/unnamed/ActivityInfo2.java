/*
 * Holds one activity record for fastjson. Each public field binds to the JSON key named in its
 * @JSONField annotation, and the nested achieveCondition object fills the AchieveCondition class
 * below.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ActivityInfo2 {
    @JSONField(name = "addTimes")
    public int addTimes;

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "dayTimes")
    public int dayTimes;

    @JSONField(name = "activityName")
    public String activityName;

    @JSONField(name = "achieveCondition")
    public AchieveCondition achieveCondition;

    @JSONField(name = "activityType")
    public int activityType;

    @JSONField(name = "activityId")
    public int activityId;

    /**
     * Static nested class for the achieveCondition key, so fastjson can create it without an
     * enclosing ActivityInfo2 instance.
     */
    public static class AchieveCondition {
        @JSONField(name = "currCircle")
        public int currCircle;

        @JSONField(name = "requireCircles")
        public int requireCircles;

        @JSONField(name = "circleTime")
        public int circleTime;
    }
}

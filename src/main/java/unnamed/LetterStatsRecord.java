/*
 * Plain holder that fastjson binds to three same-named JSON keys; Integer fields allow null.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 显示统计记录类
 */
public class LetterStatsRecord {
    @JSONField(name = "lastLetter")
    public String lastLetter;

    @JSONField(name = "firstTime")
    public Integer firstTime;

    @JSONField(name = "firstDay")
    public Integer firstDay;
}

package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Fastjson-bound holder for two red packet configurations, matched by the JSON names radarRedpack
 * and progressRedpack.
 */
public class RedpackConfigs {

    /**
     * 雷达红包
     */
    @JSONField(name = "radarRedpack")
    public ActivityInfo2 radarRedpack;

    @JSONField(name = "progressRedpack")
    public ActivityAward progressRedpack;
}

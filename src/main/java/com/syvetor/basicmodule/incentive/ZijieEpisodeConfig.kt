package com.syvetor.basicmodule.incentive

/**
 * Incentive settings for dramas from the Pangle (ByteDance) content SDK.
 */
class ZijieEpisodeConfig {

    /** [viewFinishRatio]: the share of an episode (0..1) that counts as watched to the end. */
    class Config(var viewFinishRatio: Double = 1.0)
}

/*
 * Declares an aggregator that creates named metrics and takes a callback; its companion factory
 * builds an AggregationImpl from a cache and an optional looper.
 */
package unnamed

import android.os.Looper
import com.bytedance.applog.aggregation.AggregationImpl

interface MetricsAggregator {

    fun setCallback(callback: Callback)
    fun createMetrics(metricsName: String, types: Int, dimensions: List<String>?, interval: List<Number>?): Metrics

    companion object AggregatorFactory {
        /**
         * Each type is a distinct bit, so TYPE_SUM or TYPE_COUNT gives 17.
         */
        const val TYPE_SUM = 1
        const val TYPE_AVG = 2
        const val TYPE_MIN = 4
        const val TYPE_MAX = 8
        const val TYPE_COUNT = 16

        @JvmOverloads
        fun createAggregation(cache: MetricsCache, looper: Looper? = null): MetricsAggregator {
            return AggregationImpl(cache, looper)
        }
    }
}

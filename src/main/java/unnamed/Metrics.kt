package unnamed

/** One metric created by MetricsAggregator.createMetrics; the callers use it only as a handle. */
interface Metrics

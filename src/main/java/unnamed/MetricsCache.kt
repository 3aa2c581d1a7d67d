package unnamed

/** Storage the metrics aggregation keeps its partial values in (handed to createAggregation). */
interface MetricsCache

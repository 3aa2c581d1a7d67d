package unnamed

/** The daily open statistics have the same shape as [CountRecord]. */
typealias DailyStats = CountRecord

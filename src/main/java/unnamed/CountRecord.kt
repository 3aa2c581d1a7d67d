package unnamed

/**
 * How often something was opened: today's count, the total and when it was last opened (stored as JSON).
 */
class CountRecord {
    var dailyCount: Int = 0
    var totalCount: Int = 0
    var lastOpenTime: Long = 0L
}

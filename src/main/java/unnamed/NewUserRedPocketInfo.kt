package unnamed

/** Data shown by the new-user red pocket success dialog. */
class NewUserRedPocketInfo {
    var title: String? = null
    var subTitle: String? = null
    var startTime: Long = 0L
    var endTime: Long = 0L
    var status: Int = 0
    var awardBalance: Double = 0.0
    var todayAward: Double = 0.0
    var totalAward: Double = 0.0
    var extra: String? = null
    var awardType: Int = 0
}

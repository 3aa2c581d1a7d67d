/*
 * Carries one reward outcome: a success flag, codes, an optional TaskReward and a server message.
 */
package unnamed

data class AutoRewardResult(
    val isSuccess: Boolean,
    val code: Int,
    val taskReward: TaskReward?,
    val serverCode: Int,
    val serverMsg: String?
)

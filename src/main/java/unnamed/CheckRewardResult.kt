/*
 * Immutable record of a task key, integer status, schema string and nullable JSONObject data.
 */
package unnamed

import org.json.JSONObject

data class CheckRewardResult(
    val taskKey: String,
    val taskStatus: Int,
    val schema: String,
    val data: JSONObject?
) {
    companion object {
        const val STATUS_VALUE_1 = 1
        const val STATUS_VALUE_0 = 0
    }
}

/*
 * Builds small JSON events that carry a text code, a numeric status and a flag read from
 * StateReporter, then hands each one to SensorsReporter.trackEvent. Start, failure and cancel
 * events are sent at most once per process, guarded by atomic flags. Progress, result and status
 * events are sent on every call. Every public method goes through buildEvent, so each event has
 * the same three keys.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * 事件上报器
 */
object EventReporter {

    // 部分事件每个进程仅上报一次
    private val startSent = AtomicBoolean(false)
    private val errorSent = AtomicBoolean(false)
    /**
     * Gates reportError: compareAndSet(false, true) lets only the first caller through, across all
     * threads.
     */
    private val failureSent = AtomicBoolean(false)
    private val cancelSent = AtomicBoolean(false)

    /**
     * 构建事件 JSON
     * status: 1=开始 2=失败 3=取消 4=结果 5=进度 6=状态明细
     */
    private fun buildEvent(errorCore: String, status: Int): JSONObject {
        // The key strings come from StringDecryptor each time, and the flag value is read at build
        // time, so each event shows the flag as it stood when it was reported.
        val event = JSONObject()
        try {
            event.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), errorCore)
            event.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), status)
            event.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StateReporter.isFlagEnabled())
        } catch (e: JSONException) {
            // If a put fails, the partly filled object is still returned and still tracked by the
            // caller.
            e.printStackTrace()
        }
        return event
    }

    /**
     * 上报失败事件
     * @param errorCode 错误码
     */
    fun reportError(errorCode: String) {
        // The flag is set before the event is built, so if building or tracking throws, later
        // calls will not retry.
        if (failureSent.compareAndSet(false, true)) {
            val event = buildEvent(errorCode, 2)
            SensorsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        }
    }

    /**
     * 上报取消事件
     * @param errorCode 取消原因
     */
    fun reportCancel(errorCode: String) {
        if (cancelSent.compareAndSet(false, true)) {
            val event = buildEvent(errorCode, 3)
            SensorsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        }
    }

    /**
     * 上报开始事件
     */
    fun reportStart() {
        if (startSent.compareAndSet(false, true)) {
            // Unlike failure and cancel, the start event uses a fixed text as its code instead of
            // caller input.
            val event = buildEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
            SensorsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        }
    }

    /**
     * 上报进度事件
     * @param progress 进度
     */
    fun reportProgress(progress: Int) {
        // The progress number is appended to a fixed prefix. For example, progress 40 gives that
        // prefix followed by "40". Calls are not throttled.
        val event = buildEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + progress, 5)
        SensorsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
    }

    /**
     * 上报结果事件
     * @param result 结果码
     * @param success 是否成功
     */
    fun reportResult(result: Int, success: Boolean) {
        // The result code comes first, then a separator, then one of two fixed texts chosen by
        // success.
        val event = buildEvent(
            StringBuilder().append(result)
                .append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .append(
                    if (success) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    else StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                .toString(),
            4
        )
        SensorsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
    }

    /**
     * 上报状态明细
     */
    fun reportStatus(currentStatus: Int, hasRead: Boolean, isRead: Boolean, isEnd: Boolean) {
        // For currentStatus 3, hasRead true, isRead false and isEnd true, the code is "3", a fixed
        // text, then "true_false_true".
        val event = buildEvent(
            currentStatus.toString() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + hasRead + "_" + isRead + "_" + isEnd,
            6
        )
        SensorsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
    }
}

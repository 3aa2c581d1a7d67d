/*
 * Loads one ad for a slot and reports its eCPM as a Double to one listener, through a lazily
 * created singleton. start builds the request and loader and loads with a 20000 timeout. Every
 * callback path ends in setProgress, which stores the value, marks completion and notifies the
 * listener. setProgressListener answers at once if a value already arrived, or else stores the
 * listener. Both sides take the same lock, so a listener cannot slip between the check and the
 * store.
 */
package unnamed

import android.content.Context
import com.syvetor.drama.debug.DramaDebug
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 进度跟踪器
 *
 * 加载一次广告，以其 eCPM 作为进度值并通知监听者。
 * 通过持有者对象提供单例。
 */
class ProgressTracker private constructor() {

    private var loader: AdLoader2? = null
    private var progress: Double = 0.0
    private var completed = AtomicBoolean(false)
    private val lock = Any()
    private var progressListener: ((Double) -> Unit)? = null

    private object InstanceHolder {
        /**
         * The holder is initialised on first access, which makes creation lazy and done once by
         * JVM class initialisation.
         */
        val instance = ProgressTracker()
    }

    companion object {
        private val instance = InstanceHolder.instance

        fun getInstance(): ProgressTracker = instance
    }

    fun start(context: Context, adSlotId: String) {
        val request = AdRequest()
        request.setContext(context)
        request.setAdSlotId(adSlotId)

        loader = AdLoader2(request)
        loader!!.setAdListener(object : AdEventListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()

                if (DebugFlags.isDebug()) {
                    val ecpmStr = DramaDebug.getEcpm()
                    if (ecpmStr.isNotEmpty()) {
                        setProgress(ecpmStr.toDouble())
                        // 拼接的信息未被使用
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ecpmStr.toDouble()
                        return
                    }
                }

                // A missing loader or missing ad info falls back to 0.0.
                val ecpm = loader?.getAdInfo()?.getEcpm() ?: 0.0
                setProgress(ecpm)
                // 拼接的信息未被使用
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + progress
            }

            override fun onAdFailed(errorMessage: String?) {
                super.onAdFailed(errorMessage)
                // 拼接的信息未被使用
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + errorMessage
                // A failure reports 0.0 so the listener is still released. It cannot be told apart
                // from an ad with zero eCPM.
                setProgress(0.0)
            }
        })

        // 加载广告（超时 20000）
        loader!!.loadWithTimeout(20000L)
    }

    fun setProgress(value: Double) {
        synchronized(lock) {
            // Each call overwrites the value and calls the listener again, while still holding the
            // lock.
            progress = value
            completed.set(true)
            progressListener?.invoke(progress)
        }
    }

    /**
     * Only one listener is kept, and a later call replaces an earlier one that has not fired yet.
     */
    fun setProgressListener(listener: (Double) -> Unit) {
        synchronized(lock) {
            if (completed.get()) {
                listener.invoke(progress)
            } else {
                progressListener = listener
            }
        }
    }
}

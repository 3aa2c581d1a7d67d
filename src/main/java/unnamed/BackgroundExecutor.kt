/*
 * Routes runnables either to the main thread through one lazily made Handler or to a lazily made
 * cached thread pool, with many aliases for the same few calls. execute runs at once when already
 * on the main thread, while post always queues. cancel reaches only tasks still waiting on the
 * main handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程调度：主线程任务走主线程 Handler，后台任务走单个后台线程池
 */
object BackgroundExecutor {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A cached pool makes new threads when none are idle, so background tasks may run in parallel
     * and in no set order.
     */
    private val worker: ExecutorService by lazy { Executors.newCachedThreadPool() }

    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** 在主线程执行；已在主线程时立即执行 */
    @JvmStatic
    fun execute(runnable: Runnable) {
        if (isMainThread()) {
            // Runs synchronously here, so the caller waits for it to finish, and it runs before
            // any queued main tasks.
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /** background 为 true 时在后台线程执行，否则在主线程执行 */
    @JvmStatic
    fun execute(runnable: Runnable, background: Boolean) {
        if (background) {
            runOnBackground(runnable)
        } else {
            execute(runnable)
        }
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable) = execute(runnable)

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) = execute(runnable)

    /** 投递到主线程队列 */
    @JvmStatic
    fun post(runnable: Runnable) {
        // Queues even on the main thread, so the task runs only after the current message
        // finishes.
        mainHandler.post(runnable)
    }

    /** background 为 true 时在后台线程执行，否则投递到主线程 */
    @JvmStatic
    fun post(runnable: Runnable, background: Boolean) {
        if (background) {
            runOnBackground(runnable)
        } else {
            post(runnable)
        }
    }

    /**
     * With background false this queues like post, unlike execute(runnable, false), which may run
     * inline.
     */
    @JvmStatic
    fun executeWithFlag(runnable: Runnable, background: Boolean) = post(runnable, background)

    @JvmStatic
    fun submit(runnable: Runnable, background: Boolean) = post(runnable, background)

    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        worker.execute(runnable)
    }

    /** 延时在主线程执行 */
    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun executeDelayed(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runDelayed(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)

    @JvmStatic
    fun postDelayedTask(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runOnUiThreadDelayed(runnable: Runnable, delayMillis: Long) = postDelayed(runnable, delayMillis)

    /** 取消尚未执行的主线程任务 */
    @JvmStatic
    fun cancel(runnable: Runnable?) {
        if (runnable != null) {
            // Removes every pending post of this same Runnable instance; work already handed to
            // the pool is not affected.
            mainHandler.removeCallbacks(runnable)
        }
    }

    @JvmStatic
    fun remove(runnable: Runnable?) = cancel(runnable)

    @JvmStatic
    fun removeCallbacks(runnable: Runnable?) = cancel(runnable)

    @JvmStatic
    fun removeTask(runnable: Runnable?) = cancel(runnable)

    @JvmStatic
    fun cancelTask(runnable: Runnable?) = cancel(runnable)
}

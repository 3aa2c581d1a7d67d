/*
 * Runs checkTask once per burst of calls: the first scheduleCheck posts it 500 ms later, and
 * further calls are ignored until it has run.
 */
package unnamed

class DebouncedCheckTask(@JvmField val checkTask: Runnable) : HandlerTask() {

    @Volatile
    @JvmField
    var ready = true

    override fun scheduleCheck() {
        if (ready) {
            ready = false
            handler.removeCallbacks(checkTask)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    checkTask.run()
                    ready = true
                }
            }, 500)
        }
    }
}

/*
 * LifecycleCallbacks implementation in which resume, pause and destroy all do nothing.
 */
package unnamed

class NoOpLifecycle : LifecycleCallbacks {
    override fun resume() {}

    override fun pause() {}

    override fun destroy() {}
}

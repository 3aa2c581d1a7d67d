/*
 * Singleton entry point whose every method returns immediately with no side effects and no stored
 * state, so no call order is required and all arguments are ignored.
 */
package unnamed

import android.app.Application

object SdkFacade {
    @JvmStatic
    fun initWithProductId(app: Application, productId: String) = Unit

    @JvmStatic
    fun initWithList(app: Application, listKits: List<Kit>, productId: String) = Unit

    @JvmStatic
    fun initWithKits(app: Application, mapKits: LinkedHashMap<String, List<Kit>>) = Unit

    @JvmStatic
    fun initWithMapAndProduct(
        app: Application,
        mapKits: LinkedHashMap<String, List<Kit>>,
        productId: String,
    ) = Unit

    @JvmStatic
    fun initApp(app: Application) = Unit

    @JvmStatic
    fun register(app: Application, listKits: List<Kit>) = Unit

    @JvmStatic
    fun initialize() = Unit

    /**
     * Null is accepted here and, like every other argument, discarded.
     */
    @JvmStatic
    fun setListener(callback: Listener.Callback?) = Unit

    @JvmStatic
    fun setPort(port: Int) = Unit

    @JvmStatic
    fun setDebug(debug: Boolean) = Unit

    @JvmStatic
    fun open() = Unit

    @JvmStatic
    fun flush() = Unit

    @JvmStatic
    fun start() = Unit

    @JvmStatic
    fun refresh() = Unit

    @JvmStatic
    fun clear() = Unit

    @JvmStatic
    fun setCustomParams(map: Map<String, String>) = Unit

    @JvmStatic
    fun addInterceptor(interceptor: Interceptor) = Unit

    @JvmStatic
    fun addExtInterceptor(extInterceptorProxy: ExtInterceptor.Proxy) = Unit

    @JvmStatic
    fun setAlwaysShow(alwaysShow: Boolean) = Unit

    /**
     * Always returns false, so callers that branch on this treat the facade as disabled.
     */
    @JvmStatic
    fun isEnabled(): Boolean = false

    @JvmStatic
    fun setCallback(callback: NetworkRecordListener) = Unit
}

/*
 * Gives Java callers Kotlin's default synchronized lazy through a static method.
 */
package unnamed

/**
 * 创建懒加载的值
 */
object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}

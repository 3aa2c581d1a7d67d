package unnamed

/**
 * 单参数回调，Java 与 Kotlin 两边都当作 (P) -> R 使用
 */
fun interface Callback2<in P, out R> : (P) -> R

/** 与 Callback2 相同 */
typealias Function1Callback<P, R> = Callback2<P, R>

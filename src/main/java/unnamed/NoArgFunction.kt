package unnamed

/**
 * 无参数函数，即 () -> R
 */
fun interface NoArgFunction<out R> : () -> R

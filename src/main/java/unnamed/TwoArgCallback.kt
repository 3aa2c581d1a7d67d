package unnamed

/**
 * 双参数回调，即 (P1, P2) -> R
 */
fun interface TwoArgCallback<in P1, in P2, out R> : (P1, P2) -> R

/** 与 TwoArgCallback 相同 */
typealias Function2Callback<P1, P2, R> = TwoArgCallback<P1, P2, R>

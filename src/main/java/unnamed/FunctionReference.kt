package unnamed

/** A three-argument function (Kotlin Function3) under the name the callers use. */
typealias FunctionReference<P1, P2, P3, R> = kotlin.jvm.functions.Function3<P1, P2, P3, R>

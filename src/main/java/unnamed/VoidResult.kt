package unnamed

/** 回调的空返回值，即 kotlin.Unit */
typealias VoidResult = Unit

/** 与 VoidResult 相同 */
typealias NoResult = Unit

/** 与 VoidResult 相同 */
typealias UnitValue = Unit

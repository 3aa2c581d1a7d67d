/*
 * Pauses RadarRedPacketsCenter scanning when given a non-null string that DataCenter.containsFlag
 * accepts; null does nothing, and the generic invoke casts to String? and returns UnitValue.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.UnitValue

object PauseScanRedPackedLambda : Lambda<Any?>(1), Callback2<Any?, Any?> {
    public override fun invoke(o: Any?): Any? {
        invoke(o as String?)
        return UnitValue
    }

    fun invoke(param1: String?) {
        if (param1 != null) {
            if (DataCenter.getInstance().containsFlag(param1)) {
                RadarRedPacketsCenter.getInstance().pauseScan()
            }
        }
    }
}

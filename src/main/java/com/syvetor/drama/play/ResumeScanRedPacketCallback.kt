/*
 * Resumes radar red packet scanning only when the string is non-null and DataCenter reports it as
 * a known flag; otherwise it does nothing.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

object ResumeScanRedPacketCallback : (String?) -> Unit {

    override fun invoke(arg: String?) {
        if (arg != null && DataCenter.getInstance()
                .containsFlag(arg)
        ) {
            RadarRedPacketsCenter.getInstance()
                .resumeScan()
        }
    }

}

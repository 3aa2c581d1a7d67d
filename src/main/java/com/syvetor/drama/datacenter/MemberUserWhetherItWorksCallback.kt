/*
 * Accepts a Boolean flag when invoked and does nothing with it.
 */
package com.syvetor.drama.datacenter

object MemberUserWhetherItWorksCallback: (Boolean) -> Unit {
    override fun invoke(isExpire: Boolean) {
    }
}

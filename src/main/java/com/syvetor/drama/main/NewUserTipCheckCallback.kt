/*
 * Reports through onNext whether the new-user tip applies. isShow is ignored, and the answer
 * depends only on the tab and on UserUtil.isNewUser.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

/**
 * 新用户检查回调处理
 *
 * @param onNext 完成后的下一步回调
 */
class NewUserTipCheckCallback(
    private val onNext: ((Boolean) -> Unit)?
) : (Boolean, Int) -> Unit {
    override fun invoke(isShow: Boolean, tab: Int) {
        // Tab 2 always reports false without asking UserUtil.
        when (tab) {
            2 -> {
                onNext?.invoke(false)
            }
            else -> {
                UserUtil.isNewUser {
                    if (it) {
                        onNext?.invoke(true)
                    } else {
                        onNext?.invoke(false)
                    }
                }
            }
        }
    }
}

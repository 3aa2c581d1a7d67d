/*
 * Preloads a page for new users only; for any other user, invoke does nothing and returns
 * NoResult.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.Callback2
import unnamed.NoResult
import unnamed.StringDecryptor

class NewUserGuideCallback(private val activity: Activity) : Callback2<Boolean, NoResult> {
    override fun invoke(isNewUser: Boolean): NoResult {
        if (isNewUser) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            // The page is preloaded against the activity held by this callback.
            ACompareLoadCenter.instance
                .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        }
        return NoResult
    }
}

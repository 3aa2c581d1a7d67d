// Stand-in for the account/login SDK: no sign-in SDK, no network. Nobody is signed in: authorizing is
// cancelled, log-in, account binding and the user-info request fail, and there is no account info.
package com.syvetor.basis.standin

import android.os.Handler
import android.os.Looper
import com.android.volley.VolleyError

class StandInAccountService {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun authorize(onCancelled: () -> Unit) {
        mainHandler.post(onCancelled)
    }

    fun login(onError: (VolleyError) -> Unit) {
        mainHandler.post { onError(VolleyError(NOT_SIGNED_IN)) }
    }

    fun getUserInfo(onError: (String) -> Unit) {
        mainHandler.post { onError(NOT_SIGNED_IN) }
    }

    /** The signed-in account, empty when nobody is signed in. */
    fun getAccountInfo(): String = ""

    companion object {
        const val NOT_SIGNED_IN = "not signed in"
    }
}

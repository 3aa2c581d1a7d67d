/*
 * Runs the sign-in and user-profile flow behind one lazily created shared instance.
 * refreshUserInfo checks a permission, then asks the account service to authorize. A non-null
 * authorization response is passed to login, and a successful login continues into fetchUserInfo
 * with the cache skipped. fetchUserInfo can answer from a key-value cache; otherwise it queries
 * the account service and writes each non-null result back to the cache before handing it on.
 * Failures after authorization starts show a toast and pass null to the caller's callback.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONObject
import unnamed.AdResponse
import unnamed.AppConfig2
import unnamed.AppHelper
import unnamed.ConfigCallback
import unnamed.LoadCallback
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.ToastUtils2

class UserCenter {
    companion object {
        // 30 秒
        private const val TIMEOUT_30_SECONDS = 30L * 1000
        private const val TEN_MINUTES_MS = 10L * 60 * 1000

        private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        const val STATE_LOGGED_IN = 1
        const val STATE_LOGGED_OUT = 2
        private const val MIN_DELAY = Long.MIN_VALUE
        private const val MAX_DELAY = Long.MAX_VALUE


        /**
         * Created on first access through instance; Kotlin's default lazy mode is synchronized, so
         * concurrent first calls get the same object.
         */
        private val dataCenter: UserCenter by lazy { UserCenter() }

        val instance: UserCenter
            get() = dataCenter

    }


    /**
     * 登录成功后重新获取用户信息
     */
    fun refreshUserInfo(callback: ((AppConfig2?) -> Unit)?) {
        // Without the permission the flow stops with a toast only, and the callback is not invoked
        // on this path.
        if (!AppHelper.isPermissionGrantedFor(AppHelper.getApplication())) {
            ToastUtils2.showToast(
                AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            return
        }
        ComponentManager.getInstance().getAccountService().authorize(
            AppHelper.getApplication(),
            object : LoadCallback {
                override fun onCancel() {
                    ToastUtils2.showToast(
                        AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    callback?.invoke(null)
                }

                override fun onSuccess(adResponse: AdResponse?) {
                    if (null == adResponse) {
                        ToastUtils2.showToast(
                            AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        callback?.invoke(null)
                    } else {
                        // Login success ignores its payload and fetches fresh user info with
                        // fromCache false, so the callback gets the server copy, which also
                        // refreshes the cache.
                        ComponentManager.getInstance().getAccountService().login(
                            adResponse,
                            { obj -> fetchUserInfo(false, callback) },
                            { e -> showLoadError(e); callback?.invoke(null) })
                    }
                }


                private fun showLoadError(e: VolleyError) {
                    ToastUtils2.showToast(
                        AppHelper.getApplication(),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                }

                override fun onError(errorMessage: String?) {
                    ToastUtils2.showToast(
                        AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    )
                    callback?.invoke(null)
                }

            })
    }

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(
        fromCache: Boolean,
        callback: ((AppConfig2?) -> Unit)?
    ) {

        // 优先读取本地缓存
        if (fromCache) {
            val json = JSONObject()
            json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // The JSON object carries the lookup for MmkvStorageHelper.get; a null or empty result
            // falls through to the network request below.
            val result = MmkvStorageHelper.get(json)
            if (!TextUtils.isEmpty(result)) {
                val appConfig2 = JSON.parseObject(result, AppConfig2::class.java)
                callback?.invoke(appConfig2)
                return
            }
        }
        // fromCache is also forwarded to getUserInfo, so the service sees the same flag even after
        // a cache miss.
        ComponentManager.getInstance().getAccountService()
            .getUserInfo(object : ConfigCallback {
                override fun onSuccess(result: AppConfig2?) {
                    // A null result ends here without calling the callback.
                    result ?: return

                    // 写入本地缓存
                    val json = JSONObject()
                    json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    // The profile is serialized with fastjson and rewrapped as an org.json object
                    // so it can be nested as a value in the request handed to
                    // MmkvStorageHelper.put, the write counterpart of the get above.
                    json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(result)))
                    MmkvStorageHelper.put(json)

                    callback?.invoke(result)
                }

                // Errors from this request reach the caller as null with no toast, unlike the
                // sign-in chain.
                override fun onError(errorMessage: String?) {
                    callback?.invoke(null)
                }


            }, fromCache)
    }


}

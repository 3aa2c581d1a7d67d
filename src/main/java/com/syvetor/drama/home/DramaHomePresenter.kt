/*
 * Connects a home screen to drama, balance, user-mode and user-info data and pushes every result
 * to the attached DramaHomeCallback. List, history, balance and mode requests go straight to the
 * DataCenter singleton and forward its answer. User info is read from an MMKV cache or fetched
 * through the login provider, then stored and applied as bind info. Binding first checks a
 * permission, then runs authorize and then bindAccount; a successful bind reloads user info
 * without the cache. The loading flag is the state shared between the bind-info display and the
 * bind flow.
 */
package com.syvetor.drama.home

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import org.json.JSONObject
import unnamed.DramaItem
import unnamed.AdResponse
import unnamed.AppConfig2
import unnamed.AppHelper
import unnamed.ConfigCallback
import unnamed.DramaHomeCallback
import unnamed.LifecycleCallbacks
import unnamed.LoadCallback
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.ToastUtils2

class DramaHomePresenter : LifecycleCallbacks {

    /**
     * Results are delivered through a safe call, so anything that arrives after destroy nulls this
     * is dropped.
     */
    var callback: DramaHomeCallback? = null
    /**
     * Set to true once a non-empty bind info has been reported and cleared only when bind info
     * comes back empty; while it is true, checkBindInfo returns at once and updateBindInfo reports
     * nothing for non-empty bind info.
     */
    private var loading = false
    fun requestAllDramaListByHeatType() {
        val dataCenter = DataCenter.getInstance()
        dataCenter.requestAllDramaListByHeatType {
            // Each group from the DataCenter becomes one DramaItem carrying its type, name and
            // dramas, and map keeps the groups in their original order.
            callback?.allDramaListByHeatTypeCallback(it.map { group ->
                DramaItem().apply {
                    type = group.type
                    typeName = group.name
                    items = group.dramas
                }
            })
        }
    }

    fun requestDramaListHistory() {
        val dataCenter = DataCenter.getInstance()
        dataCenter.requestDramaListHistory {
            callback?.dramaListHistoryCallback(it)
        }
    }

    fun requestBalanceInfo() {
        val dataCenter = DataCenter.getInstance()
        dataCenter.getBalanceInfo {
            callback?.balanceInfoCallback(it)
        }
    }

    fun requestUserMode() {
        val dataCenter = DataCenter.getInstance()
        dataCenter.userMode {
            callback?.userModeCallback(it)
        }
    }

    fun checkAndRefreshUserLevel() {
        val dataCenter = DataCenter.getInstance()
        dataCenter.userMode {
            val dataCenter = DataCenter.getInstance()
            // Exp and level are refreshed only when containsKeyword is true for the reported user
            // mode, and only the level is forwarded.
            val containsKeyword = dataCenter.containsKeyword(it)
            if (containsKeyword) {
                dataCenter.refreshUserExpAndLevel { exp, level ->
                    callback?.userLevelCallback(level)
                }
            }
        }
    }

    /**
     * With useCache set, a cached entry that parses into a non-null AppConfig2 is applied and no
     * fetch happens; a missing or unparseable cache falls through to the provider, which still
     * receives the useCache flag.
     */
    fun loadUserInfo(useCache: Boolean) {
        // Prefer the locally cached user info when allowed
        if (useCache) {
            val jsonObject = JSONObject()
            // The lookup key for MMKV is a JSON object built from decrypted strings.
            jsonObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            val cache = MmkvStorageHelper.get(jsonObject)
            if (!TextUtils.isEmpty(cache)) {
                var appConfig2 = JSON.parseObject(cache, AppConfig2::class.java)
                if (appConfig2 != null) {
                    updateBindInfo(appConfig2)
                    return
                }
            }
        }
        val provider = ComponentManager.getInstance().getLoginProvider()
        val configCallback = object : ConfigCallback {
            override fun onSuccess(config: AppConfig2?) {
                if (config == null) {
                    return
                }
                // Store the fetched user info before applying it
                val jsonObject = JSONObject()
                jsonObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                // The config is serialized with fastjson and re-parsed into a JSONObject so that
                // it is stored as a nested object instead of a string.
                jsonObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(config)))
                MmkvStorageHelper.put(jsonObject)
                applyBindInfo(config)
            }

            // A fetch error leaves the callback without any notification.
            override fun onError(errorMessage: String?) {

            }
        }
        provider.fetchUserInfo(configCallback, useCache)
    }

    private fun applyBindInfo(it: AppConfig2) {
        updateBindInfo(it)
    }

    private fun updateBindInfo(configA: AppConfig2) {
        var bindInfoTitle = configA.bindInfo
        // If bindInfo is null, loading is cleared and String() is reported; if bindInfo is "x" and
        // loading is false, loading becomes true and the primary value is reported, or the
        // fallback when the primary is empty; a repeat call with "x" reports nothing.
        if (bindInfoTitle.isNullOrEmpty()) {
            if (loading) {
                loading = false
            }
            callback?.userBindInfoCallback(String())
        } else if (!loading) {
            loading = true
            val isNullOrEmpty = configA.bindInfoPrimary.isNullOrEmpty()
            if (isNullOrEmpty) {
                callback?.userBindInfoCallback(configA.bindInfoFallback)
            } else {
                callback?.userBindInfoCallback(configA.bindInfoPrimary)
            }
        }
    }

    fun checkBindInfo() {
        if (loading) {
            return
        }
        // The permission is checked before authorize, so a denied permission only shows a toast.
        val isGranted = AppHelper.isPermissionGrantedFor(AppHelper.getApplication())
        if (!isGranted) {
            ToastUtils2.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        val provider = ComponentManager.getInstance().getLoginProvider()
        val loadCallback = object : LoadCallback {
            override fun onSuccess(adResponse: AdResponse?) {
                // A null auth response ends the flow with a toast; otherwise binding starts.
                if (adResponse == null) {
                    ToastUtils2.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    return
                }
                val application = AppHelper.getApplication()
                startUserInfoRequest(application, adResponse)
            }

            override fun onCancel() {
                ToastUtils2.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onError(errorMessage: String?) {
                ToastUtils2.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        provider.authorize(AppHelper.getApplication(), loadCallback)
    }

    private fun startUserInfoRequest(context: Context, adResponse: AdResponse) {
        requestUserInfo(context, adResponse)
    }

    private fun requestUserInfo(context: Context, adResponse: AdResponse) {
        val provider = ComponentManager.getInstance().getLoginProvider()
        val listener: Response.Listener<JSONObject> = Response.Listener {
            onLoginRefresh(it)
        }
        val errorListener: Response.ErrorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                showVolleyError(context, error)
            }
        }
        // A successful bind calls onLoginRefresh and a Volley error shows a toast.
        provider.bindAccount(adResponse, listener, errorListener)
    }


    private fun onLoginRefresh(jsonObject: JSONObject) {
        // The response body is not read; user info is fetched again with the cache bypassed so
        // that the fresh bind info reaches updateBindInfo.
        loadUserInfo(false)
    }


    private fun showVolleyError(context: Context, e: VolleyError) {
        ToastUtils2.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        callback = null
    }

}

/*
 * Builds and sends the app's drama-related requests, one public method per request kind, with a
 * lazily created shared instance offered through getInstance. Every request method follows the
 * same path. It makes a URL with RequestUtils.buildSignedKeyWithPrefix from the cached id, a
 * decoded path and a key, fills an object started by RequestUtils.buildJsonWithDefaults, passes it
 * through RequestUtils.wrapJsonObject, then hands it to dispatchRequest. Several methods first put
 * their own fields in a separate object and encrypt its text in signPayload with the user's access
 * token and a fresh timestamp. They then send only the ciphertext plus that timestamp. Except in
 * requestWithCode, responses reach the caller's callback and error listener.
 */
package com.syvetor.drama.model

import android.text.TextUtils
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdSwitchManager
import unnamed.AesCipher
import unnamed.AppHelper
import unnamed.BaseApi
import unnamed.DebugFlags
import unnamed.DownloadTask2
import unnamed.NetworkRequester
import unnamed.RequestCallbacks
import unnamed.RequestUtils
import unnamed.SecureRequester
import unnamed.StringDecryptor

/**
 * Constructed over the application object from AppHelper and keeps no fields of its own, so
 * nothing carries over from one request to the next.
 */
class DramaNetModel : BaseApi(AppHelper.getApplication()) {
    /**
     * Supplies BaseApi with the decoded string it asks for through this override; nothing in this
     * class calls it.
     */
    override fun getEndpoint(): String {
        return StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
    
    // Encrypts the payload with the user's key; empty when there is no key or encryption fails.
    private fun signPayload(payload: String, timestamp: Long): String {
        // Returns early for an empty payload, before the user service is touched.
        if (TextUtils.isEmpty(payload)) return ""
        val userInfo = ComponentManager.getInstance().getUserService().getUserInfo()
        // Without an access token no encryption is tried, and every caller still sends its request
        // with an empty string in the encrypted field.
        if (!TextUtils.isEmpty(userInfo.accessToken)) {
            try {
                // The timestamp goes in as decimal text, the same value the caller writes into the
                // outer object. Any exception from the cipher is swallowed and falls through to
                // the empty result.
                return AesCipher.encrypt(payload, userInfo.accessToken, timestamp.toString())
            } catch (e: Exception) { }
        }
        return ""
    }

    /**
     * Picks the sender by substring. A URL containing either of the two decoded markers goes
     * through SecureRequester.sendRequest, and any other URL goes through
     * NetworkRequester.postEncodedJson. Both marker checks lead to the same call.
     */
    private fun dispatchRequest(url: String, json: JSONObject, callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener) {
        if (url.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
            SecureRequester.sendRequest(url, json, callback, errorListener)
        } else if (url.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
            SecureRequester.sendRequest(url, json, callback, errorListener)
        } else {
            NetworkRequester.postEncodedJson(url, json, callback, errorListener)
        }
    }

    fun fetchConfig(callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener) {
        // The third argument is a decoded fixed string rather than getSignKey(), and the body
        // carries only the default fields.
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugFlags.isDebug())
        val json = RequestUtils.wrapJsonObject(RequestUtils.buildJsonWithDefaults(context), DebugFlags.isDebug())
        dispatchRequest(url, json, callback, errorListener)
    }

    fun requestStatus(callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener) {
        // The payload is a single fixed value 2, which travels only in encrypted form.
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val rawJson = JSONObject()
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 2)
        val json = RequestUtils.buildJsonWithDefaults(context)
        // One clock read serves both the encryption and the plain field beside it; reading the
        // clock twice would pair the ciphertext with a different time.
        val timestamp = System.currentTimeMillis()
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), signPayload(rawJson.toString(), timestamp))
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), timestamp)
        // Wrapping comes last so every field, including the ciphertext, is in place before the
        // object is handed over.
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    /**
     * All six event values go inside the encrypted payload and none in plain form; eventName and
     * eventExtra are put even when empty.
     */
    fun reportEvent(
        eventTime: Long, eventType: Int, eventSubtype: Int, eventName: String, 
        eventExtra: String, eventCode: Int, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val rawJson = JSONObject()
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventTime)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventType)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventSubtype)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventName)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventExtra)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventCode)
        
        val json = RequestUtils.buildJsonWithDefaults(context)
        val timestamp = System.currentTimeMillis()
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), signPayload(rawJson.toString(), timestamp))
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), timestamp)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    /**
     * value has a default but comes before the two required parameters, so callers can omit it
     * only by naming callback and errorListener. A null value leaves its key out, and the
     * encrypted text then holds only the fixed 1.
     */
    fun reportDouble(
        value: Double? = null, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val rawJson = JSONObject()
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
        if (value != null) rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), value)
        
        val json = RequestUtils.buildJsonWithDefaults(context)
        val timestamp = System.currentTimeMillis()
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), signPayload(rawJson.toString(), timestamp))
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), timestamp)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    fun reportBoolean(
        enabled: Boolean, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val json = RequestUtils.buildJsonWithDefaults(context)
        var extra = 0.0
        // Any exception while reading the ratio leaves extra at 0.0. A zero or negative ratio is
        // left out of the body, so a ratio of 0.25 adds 0.25 while a failed read adds nothing.
        try { extra = AdSwitchManager.getInstance().getRatio().toDouble() } catch (e: Exception) {}
        if (extra > 0.0) json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), extra)
        // The flag is sent as 1 or 0 in plain form; this request has no encrypted payload.
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), if(enabled) 1 else 0)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    /**
     * Sends one download record in encrypted form. The URL, status, total size and progress always
     * go in, while the file name and task id go in only as a pair.
     */
    fun submitRecord(
        record: DownloadTask2, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val json = JSONObject()
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), record.url)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), record.status)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), record.totalSize)
        // Both fields are added only when the name is non-empty and the id is non-null. If either
        // check fails, both are left out, so one is never sent without the other.
        if (!TextUtils.isEmpty(record.fileName) && record.taskId != null) {
            json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), record.fileName)
            json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), record.taskId.toInt())
        }
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), record.progress)
        
        // The encrypted record goes into a fresh defaults object rather than the record object, so
        // record fields never appear in plain form.
        val finalJson = RequestUtils.buildJsonWithDefaults(context)
        val timestamp = System.currentTimeMillis()
        finalJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), signPayload(json.toString(), timestamp))
        finalJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), timestamp)
        val sendJson = RequestUtils.wrapJsonObject(finalJson, DebugFlags.isDebug())
        dispatchRequest(url, sendJson, callback, errorListener)
    }

    /**
     * Same shape as fetchConfig, but keyed with getSignKey().
     */
    fun searchOrders(callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val json = RequestUtils.wrapJsonObject(RequestUtils.buildJsonWithDefaults(context), DebugFlags.isDebug())
        dispatchRequest(url, json, callback, errorListener)
    }

    fun submitPromo(
        recommendLockEnabled: Int, dramaId: Int, playScene: Int, payType: String?,
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        // The three integers always go into the encrypted payload.
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val rawJson = JSONObject()
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), recommendLockEnabled)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), dramaId)
        rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), playScene)
        // payType is added only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(payType)) rawJson.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), payType)

        val json = RequestUtils.buildJsonWithDefaults(context)
        val timestamp = System.currentTimeMillis()
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), signPayload(rawJson.toString(), timestamp))
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), timestamp)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    fun submitList(
        list: List<String>, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), getSignKey(), DebugFlags.isDebug())
        val json = RequestUtils.buildJsonWithDefaults(context)
        // Builds an array of the strings in list order; an empty list still sends an empty array
        // under its key.
        val arrayList = JSONArray(list)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), arrayList)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    fun reportArray(
        array: JSONArray, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        // The caller's array is put as is into the plain body, and nothing here encrypts it or
        // checks its contents.
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugFlags.isDebug())
        val json = RequestUtils.buildJsonWithDefaults(context)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    fun fetchSettings(
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugFlags.isDebug())
        val json = RequestUtils.buildJsonWithDefaults(context)
        // Sends the fixed value 7 in plain form alongside the defaults.
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 7)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    fun reportStats(
        v1: Int, v2: Int, v3: Int, event: String?, 
        callback: RequestCallbacks.JsonCallback<JSONObject>, errorListener: RequestCallbacks.ErrorListener
    ) {
        // Unlike the encrypted methods, this one puts the three numbers and the current time
        // straight into the plain body.
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugFlags.isDebug())
        val json = RequestUtils.buildJsonWithDefaults(context)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), v1)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), v2)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), v3)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        // event is dropped when it is null or empty.
        if (!TextUtils.isEmpty(event)) json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, callback, errorListener)
    }

    /**
     * The caller gets no result back, and responses are routed to the private onSuccess and
     * onError below.
     */
    fun requestWithCode(code: Int) {
        val url = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DebugFlags.isDebug())
        val json = RequestUtils.buildJsonWithDefaults(context)
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), code)
        val finalJson = RequestUtils.wrapJsonObject(json, DebugFlags.isDebug())
        dispatchRequest(url, finalJson, { onSuccess(it) }, { onError(it) })
    }

    private fun onSuccess(json: JSONObject) {
    }

    private fun onError(error: VolleyError) {
    }

    companion object {
        /**
         * lazy in its default mode synchronizes first access, so concurrent first calls to
         * getInstance still build only one instance.
         */
        private val dramaNetModelHolder = lazy { DramaNetModel() }

        @JvmStatic
        fun getInstance(): DramaNetModel = dramaNetModelHolder.value
    }
}

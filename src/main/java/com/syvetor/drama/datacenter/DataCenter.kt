package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.util.OperateModeUtil
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 数据中心，通过 getInstance() 获取懒加载的单例
 */
class DataCenter {

    companion object {
        private const val DEFAULT_TIMEOUT = 30000L
        const val REQUEST_TYPE_DEFAULT = 1
        private const val MAX_TIME = Long.MAX_VALUE
        const val REQUEST_TYPE_REFRESH = 2
        private const val MIN_TIME = Long.MIN_VALUE
        private const val CACHE_EXPIRE_TIME = 600000L
        private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter = dataCenter

        private fun notifyDramaInfoList(callback: (List<DramaInfo>) -> Unit, list: List<DramaInfo>) {
            callback.invoke(list)
        }

        private fun notifyEmptyDramaInfoList(callback: (List<DramaInfo>) -> Unit) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            callback.invoke(ArrayList())
        }

        private fun checkOperateModeAfterIndex(center: DataCenter) {
            OperateModeUtil.getInstance().checkOperateMode { mode: Int ->
                if (OperateModeUtil.getInstance().isOperateMode(mode)) {
                    center.requestStatus { }
                }
            }
        }

        private fun subscribeDramaDetail(center: DataCenter, dramaId: Long, emitter: ObservableEmitter<Boolean>) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            center.loadBalanceInfo(dramaId) { result: Boolean ->
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                emitter.onNext(result)
            }
        }

        /**
         * 处理首页数据请求的返回结果；无数据时回退页码
         */
        private fun handleIndexResponse(
            center: DataCenter,
            type: Int,
            item: DramaItem2,
            messageCallback: ((String) -> Unit)?,
            countCallback: ((Int) -> Unit)?,
            response: JSONObject?
        ) {
            val data = response?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                val count = data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
                center.updatePageInfo(
                    data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
                )
                center.updateState(data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1))
                try {
                    val memberInfo = JSON.parseObject(
                        data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                        UserInfo2.MemberInfo::class.java
                    )
                    if (type == REQUEST_TYPE_REFRESH) {
                        val current = center.detailCache
                        if (current != null) {
                            if (current.id == memberInfo.id) {
                                BackgroundExecutor.execute { notifyIndexUnchanged(messageCallback) }
                            } else {
                                BackgroundExecutor.execute { notifyIndexChanged(countCallback, count) }
                            }
                        }
                    } else {
                        BackgroundExecutor.execute { notifyIndexLoaded(countCallback, count) }
                    }
                    center.saveMemberInfo(
                        memberInfo,
                        data.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    )
                } catch (e: Exception) {
                }
                center.saveDramaList(
                    JSON.parseArray(
                        data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                        UserInfo2.ViewDramaDetail::class.java
                    ),
                    data.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                )
                center.selectDrama(item)
            } else {
                BackgroundExecutor.execute { notifyIndexFailure(messageCallback) }
                val index = center.pageIndex - 1
                center.updatePageInfo(if (index >= 0) index else 0, center.pageSize)
            }
        }

        private fun onDramaInfoListError(callback: (List<DramaInfo>) -> Unit, error: Throwable) {
            callback.invoke(ArrayList())
        }

        private fun notifyNull(callback: (String?) -> Unit) {
            callback.invoke(null)
        }

        private fun notifyIndexFailure(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    private var configVersion = 0
    private var configInfo: UserInfo2.ConfigInfo? = null
    private var adConfig: UserInfo2.UserStatisticalData? = null
    private var ready: Boolean = false
    private var detailCache: UserInfo2.MemberInfo? = null
    private var cacheStore: DramaDetail2? = null
    private var cachedIntValue = 0
    private var pageIndex = 0
    private var lastIndex: Int? = null
    private var pageSize = 0
    private var cachedItems: List<DramaInfo>? = null
    private var cachedCount: Int? = null
    private var cached: Boolean? = null
    private var currentDrama: DramaItem2? = null
    private var previousDrama: DramaItem2? = null
    private var lastUpdateTime: Long = 0L
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var actionState: UserInfo2.FastAdConfig? = null
    private var dramaList: MutableList<UserInfo2.ViewDramaDetail>? = null
    private var withdrawList: MutableList<UserInfo2.WithdrawInfo>? = null
    private var progressCount = 0
    private var idleFlag: AtomicBoolean = AtomicBoolean(false)
    private var pendingCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private val loadingFlag: AtomicBoolean = AtomicBoolean(false)
    private var pendingTag: String? = null
    private var retryCount: Int = 0
    private val callbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val loadingFlag2: AtomicBoolean = AtomicBoolean(false)
    private var lastRequestTime: Long = -1L
    private var lastLoadTime: Long = -1L
    private var cutoffTime: Long = -1L
    private val balanceCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()

    init {
        val jSONObject = JSONObject()
        jSONObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        MmkvStorageHelper.remove(jSONObject)
    }

    private fun requestBalanceInfo(dramaId: Long, callback: (Boolean) -> Unit) {
        loadBalanceInfo(dramaId, callback)
    }

    /**
     * 用新的剧集详情替换列表和本地缓存中 id 相同的条目
     */
    private fun updateViewDramaDetail(item: UserInfo2.ViewDramaDetail?, jSONObjectNew: JSONObject?) {
        var i: Int
        if (item != null) {
            i = -1
            dramaList?.let {
                for (i2 in it.indices) {
                    if (item.id == it[i2].id) {
                        i = i2
                        break
                    }
                }
            }
            if (i != -1) {
                dramaList?.set(i, item)
            }
            if (jSONObjectNew != null) {
                val jSONObject = JSONObject()
                jSONObject.put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                val jSONObject2 = MmkvStorageHelper.get(jSONObject)
                if (jSONObject2 != null) {
                    try {
                        val jSONObjectNew2 = JSONObject(jSONObject2)
                        val jSONArray = jSONObjectNew2.optJSONArray(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        if (jSONArray != null) {
                            val length = jSONArray.length()
                            i = -1
                            var i3 = 0
                            while (true) {
                                if (i3 >= length) {
                                    break
                                }
                                if (jSONObjectNew.optString(
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    ) == jSONArray.getJSONObject(i3).optString(
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    )
                                ) {
                                    i = i3
                                    break
                                }
                                i3++
                            }
                        } else {
                            i = -1
                        }
                        if (i != -1) {
                            jSONArray?.put(i, jSONObjectNew)
                            jSONObjectNew2.put(
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                jSONArray
                            )
                            saveViewDramaConfig(jSONObjectNew2)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun findDramaItem(id: String, list: List<DramaItem2>): DramaItem2? {
        for (item in list) {
            if (item.drama.id.toString() == id) {
                return DramaItem2.copy(item)
            }
        }
        return null
    }
}

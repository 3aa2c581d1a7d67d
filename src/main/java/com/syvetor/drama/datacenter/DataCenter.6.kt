package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.web.DramaCommonWebView
import io.reactivex.ObservableEmitter
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.DramaConfig
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserAccountInfo
import unnamed.UserProfile

class DataCenter {

    private var cachedCount: Int? = null
    private var cachedItems: List<DramaInfo>? = null
    private var retryCount: Int = 0
    private var lastIndex: Int? = null
    private var configInfo: DramaConfig.UserStatisticalData? = null
    private var cachedIntValue: Int = 0
    private var cacheTime: Long = 0
    private var balanceInfo: DramaConfig.BalanceInfo? = null
    private var detailCache: DramaConfig.MemberInfo? = null
    private var maxRetries: Int = 0
    private var actionState: DramaConfig.FastAdConfig? = null
    private var pageRange: Int = 0

    private val loadingFlag2: AtomicBoolean = AtomicBoolean()
    private val loadingFlag: AtomicBoolean = AtomicBoolean()

    /**  互斥组过滤 */
    private fun processLocalData(
        localList: List<String>,
        type: Int,
        typeForEach: String?,
        specialIdxInfoList: List<DramaConfig.DramaTypeConfig.TypeData.SpecialIdxConfig?>?,
        it: List<DramaItem2>
    ): List<DramaItem2> {

        val list = ArrayList<DramaItem2>()
        if (type == 0) {
            it.forEach { item ->
                item.gzType = type
                if (!localList.contains(item.gzdpDrama.id.toString())) {
                    val copy = DramaItem2.copyOf(item)
                    list.add(copy)
                }
            }
        } else {
            it.forEach { item ->
                item.gzType = type
                if (item.gzdpDrama.type == typeForEach) {
                    //根据互斥组id过滤后的本地缓存数据
                    if (!localList.contains(item.gzdpDrama.id.toString())) {
                        val copy = DramaItem2.copyOf(item)
                        list.add(copy)
                    }
                }
            }
        }

        val listSpecial = ArrayList<DramaItem2>()
        val listMap = HashMap<Int, DramaItem2>()
        //需要处理的互斥组功能直接添加所有符合条件的数据
        list.forEachIndexed { index, item ->

            specialIdxInfoList?.forEachIndexed { specialIdx, id ->
                if (id != null) {
                    if (id.id == item.gzdpDrama.id.toString()) {
                        listSpecial.add(item)

                        //存入需要处理的互斥组，下标用于排序
                        listMap[id.idx] = item
                    }
                }
            }
        }
        //互斥组前面处理的list少排除处理部分
        list.removeAll(listSpecial)

        //最终设配器要获取的列表数据，符合互斥组过滤后添加互斥组特殊剧数据
        var finallyList = list

        val keys: TreeSet<Int> = sortedSetOf()

        // 需要处理的互斥组根据下标从小到大排序
        if (listMap.keys.isNotEmpty()) {
            keys.addAll(listMap.keys)
            keys.forEach {
                listMap[it]?.apply {
                    if (finallyList.size > it) {
                        //最少为推到第一个
                        if (it > 0) {
                            finallyList.add(it - 1, this)
                        }
                    } else {
                        //超过长度直接为最后
                        finallyList.add(this)
                    }
                }
            }
        }

        return finallyList
    }

    private fun loadBalanceInfo(page: Long, callback: ((Boolean) -> Unit)) {
        ComponentManager.getInstance().getProvider().requestIndexNeedConfig { needConfig ->
            callback(needConfig)
        }
    }

    private fun findItemInList(tag: String?, list: List<DramaItem2>): DramaItem2? {
        list.forEach {
            if (it.gzdpDrama.id.toString() == tag) {
                return@findItemInList it
            }
        }
        return null
    }

    private fun applyConfig(
        statistics: DramaConfig.UserStatisticalData?,
        json: JSONObject?
    ) {
        if (statistics != null) {
            configInfo = statistics
            val params = JSONObject()
            params.put(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            MmkvStorageHelper.get(params)?.apply {
                if (json != null) {
                    try {
                        val json1 = JSONObject(this)
                        json1.put(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            json
                        )
                        postUserState(json1)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun notifyCallback(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun onRequestError2(
        callback: ((String) -> Unit)?,
        volleyError: VolleyError
    ) {
        BackgroundExecutor.post {
            notifyCompleted(callback)
        }
    }

    private fun deliverList(callback: (List<*>) -> Unit, list: List<*>) {
        callback(list)
    }

    private fun onLoadError(
        callback: ((String) -> Unit)?,
        volleyError: VolleyError
    ) {
        BackgroundExecutor.post {
            notifyCallback(callback)
        }
        val i: Int = retryCount - 1
        val new_r: Int = if (i < 0) 0 else i
        applyPageRange(new_r, pageRange)
    }

    private fun notifyInt(
        callback: ((Int) -> Unit)?,
        result: Int
    ) {
        callback?.invoke(result)
    }

    private fun deliverItem(callback: (DramaItem2) -> Unit, item2: DramaItem2) {
        callback(item2)
    }

    private fun requestAllDramaList2(
        dataCenter: DataCenter,
        page: Long,
        emitter: ObservableEmitter<Boolean>
    ) {
        dataCenter.loadBalanceInfo(page) { msg ->
            BackgroundExecutor.execute {
                emitter.onNext(msg)
            }
        }
    }

    private fun deliverResult(callback: ((UserProfile) -> Unit)?, userProfile: UserProfile) {
        callback?.invoke(userProfile)
    }

    private fun receiveAward(
        dataCenter: DataCenter,
        callback: ((UserAccountInfo) -> Unit)?,
        errorCallback: ((String) -> Unit)?,
        json: JSONObject?
    ) {
        val string = json?.optString(
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        if (string != null) {
            val accountInfo =
                JSON.parseObject(string, UserAccountInfo::class.java)
            dataCenter.applyPriceRange(
                accountInfo.balance,
                accountInfo.totalBalance,
                accountInfo.addTimes,
                accountInfo.adTimes
            )
            accountInfo.cachedIntValue = dataCenter.cachedIntValue
            dataCenter.dealShowBalance(accountInfo.awardBalance.toString()) {
                accountInfo.userId = it
                dataCenter.dealShowBalance(accountInfo.balance.toString()) {
                    callback?.invoke(accountInfo)
                }
            }
            dataCenter.requestKeyword {
                if (dataCenter.containsKeyword(it)) {
                    DramaCommonWebView.getFloatWindow().refresh()
                }
            }
        } else {
            BackgroundExecutor.post { notifyEmpty(errorCallback) }
        }
    }

    companion object {

        private const val CACHE_TTL_MS = 10 * 60 * 1000L

        const val MODE_TWO = 2

        private const val MIN_TIME: Long = Long.MIN_VALUE

        private const val MAX_TIME: Long = Long.MAX_VALUE

        private val instanceHolder: Lazy<DataCenter> = lazy { DataCenter() }

        private fun loadInstance(): DataCenter = instanceHolder.value

        fun getInstance(): DataCenter = loadInstance()
    }
}

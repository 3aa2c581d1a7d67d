package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 数据中心
 */
class DataCenter private constructor() {

    private var scenario = 0

    private var data: List<UserInfo2.WithdrawInfo>? = null

    private var version = 0

    private var state: Int? = null

    private var step: String? = null

    private var mask: Int = 0

    private var dramaDetail2: DramaDetail2? = null

    private var dramaListHistory: List<DramaInfo>? = null

    private var dramaItem2: List<DramaItem2>? = null

    private var lastListTime: Long = 0L

    private var dramaItem4: DramaItem2? = null

    private var dramaList: List<UserInfo2.ViewDramaDetail>? = null

    private var totalCount2: Int? = null

    private var currentEcpm: UserInfo2.BalanceInfo? = null

    private var retryCount = 0

    companion object {
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        private const val MAX_TIME = Long.MAX_VALUE
        private val instance by lazy {
            DataCenter()
        }

        fun getInstance(): DataCenter {
            return instance
        }

        private const val CACHE_TTL_MS: Long = 10 * 60 * 1000
    }

    fun requestDramaListHistory(callback: (List<DramaItem2>) -> Unit) {
        getDramaSourceType {
            if (it == 2) {
                BackgroundExecutor.runOnMain {
                    callback.invoke(ArrayList())
                }
            } else {
                loadItems(MAX_TIME, ListHistoryCallback(this, callback))
            }
        }
    }

    fun checkLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        getInstance().requestWithdrawType {
            if (isLotteryAndLevelType(it)) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun searchDramaList(list: List<String>, cacheTime: Long, callback: (List<DramaItem2>) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        Observable.zip(
            Observable.create { emitter ->
                requestDramaDetailsByIds(list, emitter)
            },
            Observable.create { emitter ->
                requestDramaDetail(cacheTime, emitter)
            },
            createListMapper()
        ).subscribeOn(Schedulers.io())
            .subscribe({ dramaList ->
                dispatchListOnMain(callback, dramaList)
            }, { e ->
                dispatchErrorOnMain(callback, e)
            })
    }

    fun requestUserStatisticalData(callback: (UserInfo2.UserStatisticalData) -> Unit) {
        loadItems {
            BackgroundExecutor.runOnMain {
                val userInfo2 = getUserProfile()
                userInfo2?.let {
                    callback.invoke(it)
                }
            }
        }
    }

    fun requestMinEcpm(callback: (String) -> Unit) {
        loadBalanceInfo(MAX_TIME) {
            val userInfo2 = getUserInfo()
            userInfo2?.let {
                callback.invoke(it.viewDramaDetailKey)
            }
        }
    }

    fun setConfig(config: DramaDetail2?) {
        this.dramaDetail2 = config
    }

    /**
     * 应用剧集范围
     */
    fun applyDramaRanges(item: DramaItem2, forceLatest: Boolean) {
        val viewDramaDetails = this.dramaList ?: return
        for (viewDetail in viewDramaDetails) {
            if (item.gzdpDrama.id.toString() == viewDetail.id) {
                if (forceLatest) {
                    item.gzdpDrama.current = viewDetail.lastViewNo
                }
                item.lastViewNo = viewDetail.lastViewNo
                item.lastViewTime = viewDetail.lastViewTime
                item.unlockEpisodes = viewDetail.unLockEpisodes
                item.finishedEpisodes = viewDetail.finishEpisodes
                item.viewOrder = viewDetail.viewOrder
                item.receiveFinishAwardNo = viewDetail.receiveFinishAwardNo
                val sets = sortedSetOf<DramaItem2.EpisodeItem>()
                for (i in 1..item.gzdpDrama.total) {
                    sets.add(
                        DramaItem2.EpisodeItem.create(
                            i, true
                        )
                    )
                }
                val unLockSets = sortedSetOf<DramaItem2.EpisodeItem>()
                item.unlockEpisodes?.forEach {
                    val split = it.split(*arrayOf<String>())
                    if (split.isNotEmpty()) {
                        try {
                            if (split.size > 1) {
                                var ii = split[0].toInt()
                                val endpoint = split[1].toInt()
                                while (ii <= endpoint) {
                                    unLockSets.add(
                                        DramaItem2.EpisodeItem.create(
                                            ii, false
                                        )
                                    )
                                    ii++
                                }
                            } else {
                                unLockSets.add(
                                    DramaItem2.EpisodeItem.create(
                                        split[0].toInt(), false
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                }
                for (i in 1..item.indexUnlock) {
                    unLockSets.add(
                        DramaItem2.EpisodeItem.create(
                            i, false
                        )
                    )
                }
                sets.removeAll(unLockSets)
                sets.addAll(unLockSets)
                val episodeItems = arrayListOf<DramaItem2.EpisodeItem>()
                episodeItems.addAll(sets)
                item.episodes = episodeItems
                item.finishedEpisodes?.forEach {
                    val split = it.split(*arrayOf<String>())
                    if (split.isNotEmpty()) {
                        try {
                            if (split.size > 1) {
                                val startpoint = split[0].toInt()
                                val endpoint = split[1].toInt()
                                for (i in startpoint..endpoint) {
                                    item.episodes[i - 1].finished = true
                                }
                            } else {
                                item.episodes[split[0].toInt() - 1].finished = true
                            }
                        } catch (e: java.lang.Exception) {
                            //ignore
                        }
                    }
                }
                break
            }
        }
    }

    /**
     * 请求字符串与范围
     */
    fun requestStringWithRange(type: Int, dramaId: Int, index: Int, callback: (String?) -> Unit) {
        requestDramaUnlock(type, dramaId, index, null, callback)
    }

    fun checkNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        val params = JSONObject()
        val key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val value = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        params.put(key, value)
        val get = MmkvStorageHelper.get(params)
        if (get != null) {
            try {
                val parseObject = JSON.parseObject(
                    get,
                    UserInfo2::class.java
                )
                if (parseObject != null) {
                    this.state = parseObject.firstUnlockAwardStatus
                    this.version = parseObject.withdrawGuide
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        if (this.state != null) {
            if (this.state == 1) {
                callback.invoke(true, version)
            } else {
                callback.invoke(false, version)
            }
            return
        }
        loadDetailWithDefaultTimeout {
            state?.let {
                if (state == 1) {
                    callback.invoke(true, version)
                } else {
                    callback.invoke(false, version)
                }
            }
        }
    }

    fun searchDrama(keyword: String, callback: (List<DramaItem2>) -> Unit) {
        val list: MutableList<DramaItem2> = ArrayList()
        loadCombinedItems(TimeUnit.MINUTES.toMillis(30), SearchDramaCallback(keyword, list, callback))
    }

    fun dealShowFanli(text: String, callback: (String) -> Unit) {
        fetchKeyword(DealShowFanliCallback(text, callback, this))
    }

    fun getDramaSourceType(callback: (Int?) -> Unit) {
        fetchKeyword {
            callback.invoke(it?.viewDrama)
        }
    }

    fun requestDramaItem(callback: (DramaItem2?) -> Unit) {
        loadRecentDrama {
            callback.invoke(it)
        }
    }

    private fun loadRecentDrama(callback: (DramaItem2?) -> Unit) {
        loadItems(0) {
            val createListMapper = createListMapper()
            if (it.isNotEmpty() && createListMapper?.getFlag() == -114316) {
                val dramaItem2 = it[0]
                createListMapper.getFlag()
                applyDramaRanges(dramaItem2, true)
                Observable.create<String?> {
                    val i = createListMapper.getFlag() shr 8 and 255
                    try {
                        getDramaUnlock(i, dramaItem2.gzdpDrama.id, dramaItem2.indexUnlock, it)
                    } catch (throwable: Throwable) {
                        it.onError(throwable)
                    }
                }.subscribeOn(Schedulers.io())
                    .subscribe({ result ->
                        BackgroundExecutor.runOnMain {
                            if (result == null || result.contains(StringDecryptor.decrypt(
                                    byteArrayOf(0x3e, 0x01, 0xb4.toByte(), 0xc1.toByte(), 0xae.toByte(), 0xdc.toByte(), 0xf4.toByte()),
                                    byteArrayOf(0x13, 0x20, 0xc9.toByte(), 0xd3.toByte(), 0xc6.toByte(), 0xbd.toByte(), 0x87.toByte(), 0xa6.toByte())
                                ))) {
                                callback.invoke(null)
                            } else {
                                JSONObject(result).let {
                                    dramaItem2.src = it.optString(StringDecryptor.decrypt(
                                        byteArrayOf(0xc5.toByte(), 0xe4.toByte(), 0xe9.toByte(), 0xfa.toByte()),
                                        byteArrayOf(0xab.toByte(), 0x83.toByte(), 0x87.toByte(), 0x8d.toByte(), 0xf2.toByte(), 0xc3.toByte(), 0xbd.toByte(), 0x98.toByte()),
                                    ))
                                }
                                callback.invoke(dramaItem2)
                            }
                        }
                    }, { e ->
                        callback.invoke(null)
                    })
            } else {
                callback.invoke(null)
            }
        }
    }

    /**
     * 设置宫格剧集
     */
    fun setGridEpisode(drama: DramaItem2?) {
        this.dramaItem4 = drama
    }

    /**
     * 获取宫格剧集
     */
    fun getGridEpisode(): DramaItem2? {
        return this.dramaItem4
    }

}

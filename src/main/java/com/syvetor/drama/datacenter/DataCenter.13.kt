package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.DownloadTask2
import unnamed.DramaDetail
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserAccountInfo
import unnamed.UserInfo2
import unnamed.UserProfile

class DataCenter {
    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null
    companion object {
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        private const val DEFAULT_TIMEOUT_MS = 30000L
        private const val UPPER_BOUND = Long.MAX_VALUE
        private const val LOWER_BOUND = Long.MIN_VALUE
        private const val CACHE_TTL_MS = 10 * 60 * 1000L

        private val instanceHolder = lazy { DataCenter() }

        fun getInstance(): DataCenter = instanceHolder.value
    }

    private var retryCount: Int = 0
    private var cachedIntValue: Int = 0
    private val loadingFlag = AtomicBoolean(false)
    private var pendingFlag = AtomicBoolean(false)
    private var userExp: Long = 0
    private var currentDramaItem: DramaItem2? = null

    fun loadTicket(dramaItem: DramaItem2, report: DownloadTask2, onSuccess: ((UserProfile) -> Unit)?, onError: ((String) -> Unit)?) {
        report.progress = dramaItem.dramaSourceType
        DramaNetModel.getInstance().submitRecord(report, { json ->
            addMovieTicket(this, dramaItem, onSuccess, onError, json)
        }, { error ->
            onVolleyFailure(onError, error)
        })
    }

    fun loadDramaDetail(dramaDetail: DramaDetail, callback: (DramaItem2) -> Unit) {
        val dramaItem = DramaItem2()
        dramaItem.dramaSourceType = MODE_TWO
        dramaItem.gzKsDrama = dramaDetail
        val sourceBuilder = dramaDetail.sourceBuilder
        if (sourceBuilder != null) {
            loadDetailWithDefaultTimeout privacyCallback@{ _ ->
                val checkDrama = dramaList ?: return@privacyCallback
                for ((index, drama) in checkDrama.withIndex()) {
                    val viewDramaDetail = drama
                    if (sourceBuilder.id.toString() == viewDramaDetail.id) {
                        dramaItem.lastViewNo = viewDramaDetail.lastViewNo
                        dramaItem.lastViewTime = viewDramaDetail.lastViewTime
                        dramaItem.unlockEpisodes = viewDramaDetail.unLockEpisodes
                        dramaItem.finishedEpisodes = viewDramaDetail.finishEpisodes
                        dramaItem.viewOrder = viewDramaDetail.viewOrder
                        dramaItem.receiveFinishAwardNo = viewDramaDetail.receiveFinishAwardNo
                        val all = sortedSetOf<DramaItem2.EpisodeItem>()
                        for (it in 0..<(sourceBuilder.episodeCount)) {
                            all.add(
                                DramaItem2.EpisodeItem.create(
                                    it + 1,
                                    true
                                )
                            )
                        }
                        val locked = sortedSetOf<DramaItem2.EpisodeItem>()
                        if (dramaItem.unlockEpisodes != null) {
                            for (it in dramaItem.unlockEpisodes!!) {
                                val track = it.split(*arrayOf<String>())
                                if (track.isNotEmpty()) {
                                    try {
                                        if (track.size > 1) {
                                            val first = track[0].toInt()
                                            val last = track[1].toInt()
                                            if (first <= last) {
                                                for (i in first..last) {
                                                    locked.add(
                                                        DramaItem2.EpisodeItem.create(
                                                            i,
                                                            false
                                                        )
                                                    )
                                                }
                                            }
                                        } else {
                                            locked.add(
                                                DramaItem2.EpisodeItem.create(
                                                    track[0].toInt(),
                                                    false
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Ignore
                                    }
                                }
                            }
                        }
                        for (i in 1..dramaItem.indexUnlock) {
                            locked.add(DramaItem2.EpisodeItem.create(i, false))
                        }
                        all.removeAll(locked)
                        all.addAll(locked)
                        val arrayList = ArrayList<DramaItem2.EpisodeItem>()
                        arrayList.addAll(all)
                        dramaItem.episodes = arrayList
                        if (dramaItem.finishedEpisodes != null) {
                            for (it in dramaItem.finishedEpisodes!!) {
                                val track = it.split(*arrayOf<String>())
                                if (track.isNotEmpty()) {
                                    try {
                                        if (track.size > 1) {
                                            val first = track[0].toInt()
                                            val last = track[1].toInt()
                                            if (first <= last) {
                                                for (i in first..last) {
                                                    dramaItem.episodes!![i - 1].finished = true
                                                }
                                            }
                                        } else {
                                            dramaItem.episodes!![track[0].toInt() - 1].finished =
                                                true
                                        }
                                    } catch (e: Exception) {
                                        // Ignore
                                    }
                                }
                            }
                        }
                        return@privacyCallback
                    }
                }
            }
        }
        BackgroundExecutor.post { deliverItem(callback, dramaItem) }
    }

    fun refreshUserExpAndLevel(callback: (Long, Int) -> Unit) {
        var parseObject: UserInfo2?
        val put = JSONObject().let {
            it.put(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            it
        }
        val string = MmkvStorageHelper.get(put)
        if (string != null) {
            try {
                parseObject = JSON.parseObject<UserInfo2>(
                    string,
                    UserInfo2::class.java
                )
                if (parseObject != null) {
                    userExp = parseObject.userExp.toLong()
                    cachedIntValue = parseObject.userLevel
                    callback(userExp, parseObject.userLevel)
                    return
                }
            } catch (e: Exception) {
                // Ignore parsing issues
            }
        }
        loadDetailWithDefaultTimeout { _ -> callback(userExp, cachedIntValue) }
    }

    fun requestDramaProgress(dramaItem: DramaItem2, progress: Double?, onSuccess: ((UserAccountInfo) -> Unit)?, onError: ((String) -> Unit)?) {
        DramaNetModel.getInstance().reportProgress(progress, { json ->
            receiveAward2(this, onSuccess, onError, json)
        }, { error ->
            onRequestError2(onError, error)
        })
    }

    private var userValue: Int = 0

}

package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.drama.util.OperateModeUtil
import unnamed.BackgroundExecutor
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecoder
import unnamed.UserInfo2
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 数据中心
 */
class DataCenter {

    companion object {

        const val TYPE_DEFAULT = 1

        private const val CACHE_TIME_MAX = Long.MAX_VALUE

        private const val CACHE_TIME_MIN = Long.MIN_VALUE

        // 10 minutes in milliseconds
        private const val CACHE_TIME_TEN_MINUTES = 600000L

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }
    }

    private var mConfigInfo: UserInfo2.ConfigInfo? = null

    private var mMovieTicketRecord: Int = 0

    private var mConfigVersion = 0

    private var mRetryCount = 0

    private var mTotalMovieTicket: Int = 0

    private var mIsNewUser: Boolean? = null

    private var mWithdrawInfoList: List<UserInfo2.WithdrawInfo>? = null

    private var mDramaList: List<UserInfo2.ViewDramaDetail>? = null

    private var mUserStatisticalData: UserInfo2.UserStatisticalData? = null

    private val mIsGetting: AtomicBoolean = AtomicBoolean()

    private var mDrama2: Int = 0

    private var mLastNetTime: Long = 0

    private var mUserMemberInfo: UserInfo2.MemberInfo? = null

    fun requestDramaListHistoryOnlyID(newestIDCallBack: kotlin.jvm.functions.Function1<String?, Unit>) {
        val dramaList = mDramaList
        if (!dramaList.isNullOrEmpty()) {
            dramaList.first().id?.let {
                newestIDCallBack(it)
                return
            }
        }
        load {
            val dramaList1 = mDramaList
            if (!dramaList1.isNullOrEmpty()) {
                dramaList1.first().id?.let {
                    newestIDCallBack(it)
                    return@load
                }
            }
            newestIDCallBack(null)
        }
    }


    fun requestUserMovieTicket(cb: (Int, Int) -> Unit) {
        val sp = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val userInfo = MmkvStorageHelper.get(sp)
        if (userInfo != null) {
            try {
                JSON.parseObject(userInfo, UserInfo2::class.java)?.apply {
                    mMovieTicketRecord = viewOrder
                    mTotalMovieTicket = totalMovieTicket
                }
            } catch (_: Exception) {
            }
        }
        refreshMovieTicket(1800000L) {
            cb(mMovieTicketRecord, mTotalMovieTicket)
        }
    }

    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfo2.WithdrawInfo?) -> Unit) {
        loadUserExp(-1L) {
            refreshUserExpAndLevel { _, _ ->
                withdrawInfoFun(mWithdrawInfoList?.firstOrNull())
            }
        }
    }

    fun unlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        mConfigInfo?.unlockEpisodeConfigInfo?.let { unlockConfig ->
            BackgroundExecutor.execute {
                callback(unlockConfig.activityChannel)
            }
            return
        }
        load {
            mConfigInfo?.unlockEpisodeConfigInfo?.let { unlockConfig ->
                BackgroundExecutor.execute {
                    callback(unlockConfig.activityChannel)
                }
                return@load
            }
            BackgroundExecutor.execute {
                callback(0)
            }
        }
    }

    fun queryWithdrawStatus(cb: ((Boolean) -> Unit)?) {
        memberUserWhetherItWorks(Long.MAX_VALUE, cb)
    }

    @Throws(JSONException::class)
    fun getCachedIntValue(): Int {
        if (!OperateModeUtil.getInstance().isWeakNetEarnMode()) {
            return 0
        }
        val spInfo = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val info = MmkvStorageHelper.get(spInfo)
        if (info.isNullOrEmpty()) {
            return 0
        }
        return try {
            val info1 = info.toInt()
            info1
        } catch (e: Exception) {
            0
        }
    }

    fun containsKeyword(text: String?): Boolean {
        return text?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: false
    }

    fun updateCounters(lastNetTime: Long?, count: Int?) {
        if (lastNetTime == null && count == null) {
            return
        }
        if (lastNetTime != null) {
            mLastNetTime = lastNetTime
        }
        if (count != null) {
            mDrama2 = count
        }
        val sp = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val info = MmkvStorageHelper.get(sp)
        if (info == null) {
            return
        }
        try {
            val json = JSONObject(info)
            if (lastNetTime != null) {
                json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), lastNetTime)
            }
            if (count != null) {
                json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), count)
            }
            postUserState(json)
        } catch (_: Exception) {
        }
    }

    fun isNewUser(callback: (Boolean) -> Unit) {
        val sp = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val str = MmkvStorageHelper.get(sp)
        if (str != null) {
            try {
                JSON.parseObject(str, UserInfo2::class.java)?.apply {
                    mIsNewUser = newUser
                }
            } catch (_: Exception) {
            }
        }
        mIsNewUser?.apply {
            callback(this)
            return
        }
        load {
            mIsNewUser?.apply {
                callback(this)
            }
        }
    }

    fun requestAllDramaListByFirstHeatType(callback: (List<DramaItem>) -> Unit) {
        val time = SystemClock.elapsedRealtime()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val rbName = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "$time"
        loadDramas(Long.MAX_VALUE) {
            callback(it)
        }
    }

    fun getCurrentPage(): Int {
        return mConfigVersion
    }

    fun isLotteryAndLevelWithdrawVersion(isLotteryAndLevelWithdraw: (Boolean, Int) -> Unit) {
        Companion.getInstance().fetchVersion {
            if (containsKeyword(it)) {
                isLotteryAndLevelWithdraw(true, mDrama2)
            } else {
                isLotteryAndLevelWithdraw(false, mDrama2)
            }
        }
    }

    fun getLatestWithdrawRecord(): UserInfo2.MemberInfo.UserMemberInfo? {
        return mUserMemberInfo?.userMemberInfo
    }

    fun requestDramaDetail(dramaId: String, callback: (DramaItem2?) -> Unit) {
        val dramaIds = ArrayList<String>()
        dramaIds.add(dramaId)
        requestDramaDetailList(dramaIds) {
            callback(it.firstOrNull())
        }
    }

}

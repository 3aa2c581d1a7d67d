/*
 * Drives an in-app purchase screen: it loads the goods list, builds a looping carousel of dramas,
 * starts a payment and then polls membership status until the purchase is confirmed. After a
 * payment step reports an order, startRefreshTimer polls DataCenter every 500 ms through
 * onTimerTick. The check ends on the first member answer or the third answer. It then posts
 * InnerBuyDoneEvent and reports to the view. The timer and the answer count are shared state, and
 * startRefreshTimer resets both. Every result reaches the view through a nullable reference that
 * destroy clears.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import unnamed.BooleanCallback
import unnamed.DramaItem2
import unnamed.InnerBuyDoneEvent
import unnamed.InnerBuyView
import unnamed.LifecycleCallbacks
import unnamed.StringDecryptor
import unnamed.UserInfo2
import unnamed.WeakHandler

/**
 * Each callback reaches the view through view?, so results that arrive after destroy are dropped
 * for the view but events are still posted.
 */
class DramaInnerBuyPresenter(var view: InnerBuyView?) : LifecycleCallbacks {

    val tag = StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * The current polling subscription. When it is null or disposed, no check is running, and
     * onTimerTick relies on that to ignore late answers.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Counts refresh answers in the current check only; startRefreshTimer sets it back to zero.
     */
    private var refreshCount = 0
    private val maxRefreshCount = 3

    /**
     * Ticks keep firing every 500 ms whatever the answers, so several refreshes can be in flight
     * at once. For example, with answers false, false, false the third answer brings refreshCount
     * to 3 and the check ends with InnerBuyDoneEvent(false). With answers false then true, it ends
     * on the second answer with true.
     */
    private fun onTimerTick(orderId: String?, tick: Long?) {
        DataCenter.instance.refresh { isMember ->
            // a late answer after the check has ended is not counted or posted again
            if (timerDisposable?.isDisposed != false) return@refresh
            refreshCount++
            if (isMember || refreshCount >= maxRefreshCount) {
                // Disposing before posting makes answers still in flight fail the guard above, so
                // the result is posted once.
                timerDisposable?.dispose()
                WeakHandler.execute {
                    EventBus.getDefault().post(InnerBuyDoneEvent(isMember))
                    view?.orderWithCommodityCallback(isMember, orderId)
                }
            }
        }
    }

    fun loadGoodsList() {
        InnerPay.instance.queryCommodityList(object : BooleanCallback<MutableList<UserInfo2.MemberInfo.MemberGoods>>() {
            override fun onResult(data: MutableList<UserInfo2.MemberInfo.MemberGoods>?) {
                // A null list is turned into an empty one, so the view never gets null.
                if (data == null) {
                    view?.goodsListCallback(emptyList())
                } else {
                    view?.goodsListCallback(data)
                }
            }
        })
    }

    /**
     * An empty config reports an empty list at index 0. Otherwise the non-empty ids are gathered.
     * Source type 1 with at least one id fetches drama details, and any other case builds cards
     * from the configs alone.
     */
    fun requestCarouselDramas() {
        DataCenter.instance.getCarouselDramas { carouselDramas ->
            if (carouselDramas.isNullOrEmpty()) {
                view?.carouselDramasCallback(emptyList(), 0)
                return@getCarouselDramas
            }

            val validIds = mutableListOf<String>()
            for (item in carouselDramas) {
                if (!TextUtils.isEmpty(item.id)) {
                    validIds.add(item.id)
                }
            }

            DataCenter.instance.getDramaSourceType { sourceType ->
                if (sourceType == 1 && validIds.isNotEmpty()) {
                    // Here sourceType is 1, so the fallback only matters in the else branch, where
                    // a null type becomes 0.
                    requestPushDramas(sourceType ?: 0, carouselDramas, validIds)
                } else {
                    requestLocalCarousel(sourceType ?: 0, carouselDramas)
                }
            }
        }
    }

    private fun requestPushDramas(
        sourceType: Int,
        carouselDramas: List<UserInfo2.ConfigInfo.RecommendDramaConfig>,
        validIds: List<String>
    ) {
        // Keeps config order. A config without an id becomes a local card, and a config with an id
        // is replaced by the first detail whose drama id string equals it. An id with no matching
        // detail is dropped.
        DataCenter.instance.requestDramaDetail(validIds) { pushedDramas ->
            val mergedDramas = mutableListOf<DramaItem2>()
            for (carouselItem in carouselDramas) {
                if (TextUtils.isEmpty(carouselItem.id)) {
                    mergedDramas.add(DramaUtil.buildDramaCard(sourceType, carouselItem))
                    continue
                }
                // With no details returned, configs that carry an id are skipped and only id-less
                // cards remain.
                if (pushedDramas.isNullOrEmpty()) continue
                for (details in pushedDramas) {
                    if (details != null && Objects.equals(
                            carouselItem.id,
                            details.getDramaId().toString()
                        )
                    ) {
                        mergedDramas.add(details)
                        break
                    }
                }
            }

            // Example: configs with ids 5 and 7 but details only for 5 give one merged item
            // against two ids, so DramaUtil.fetchUpDpDramaByIndex is handed both lists.
            if (validIds.size > mergedDramas.size) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaUtil.fetchUpDpDramaByIndex(validIds, mergedDramas) { data ->
                    val finalList = buildCarouselList(data)
                    val currentIndex = findCurrentIndex(carouselDramas, finalList)
                    view?.carouselDramasCallback(finalList, currentIndex)
                }
            } else {
                val finalList = buildCarouselList(mergedDramas)
                val currentIndex = findCurrentIndex(carouselDramas, finalList)
                view?.carouselDramasCallback(finalList, currentIndex)
            }
        }
    }

    private fun requestLocalCarousel(sourceType: Int, carouselDramas: List<UserInfo2.ConfigInfo.RecommendDramaConfig>) {
        // Wrap the list with the last two items in front and the first two at the end for looping
        val wrappedList = mutableListOf<UserInfo2.ConfigInfo.RecommendDramaConfig>()
        val size = carouselDramas.size
        if (size >= 2) {
            wrappedList.add(carouselDramas[size - 2])
            wrappedList.add(carouselDramas[size - 1])
            wrappedList.addAll(carouselDramas)
            wrappedList.add(carouselDramas[0])
            wrappedList.add(carouselDramas[1])
        } else {
            wrappedList.addAll(carouselDramas)
        }

        // Keeps the last center match. A config list of two or more wraps to at least 6 entries.
        // For [A,B,C] with B as center, the wrapped list is [B,C,A,B,C,A,B]. Only indexes 2 to 4
        // are checked, so the index is 3.
        var defaultIndex = 0
        val wrappedSize = wrappedList.size
        wrappedList.forEachIndexed { idx, item ->
            val isCenter = if (wrappedSize >= 6) {
                item.center == 1 && idx > 1 && idx < wrappedSize - 2
            } else {
                item.center == 1
            }
            if (isCenter) {
                defaultIndex = idx
            }
        }
        val localList = DramaUtil.toDramaCards(sourceType, wrappedList)
        view?.carouselDramasCallback(localList, defaultIndex)
    }

    /**
     * Takes the first center config's id and name. It returns the first item, outside the wrap
     * copies, whose drama id string or drama total matches either of them, or 0 if none does.
     */
    private fun findCurrentIndex(
        carouselDramas: List<UserInfo2.ConfigInfo.RecommendDramaConfig>,
        finalList: List<DramaItem2>
    ): Int {
        var centerId = ""
        var centerTotal = ""

        for (it in carouselDramas) {
            if (it.center == 1) {
                centerId = it.id ?: ""
                centerTotal = it.dramaName ?: ""
                break
            }
        }

        var index = 0
        val finalSize = finalList.size
        for ((idx, dramaItem) in finalList.withIndex()) {
            // Skip the wrap-around copies at both ends
            if (finalSize >= 6) {
                if (idx <= 1 || idx >= finalSize - 2) continue
            }

            if (Objects.equals(dramaItem.getDramaId().toString(), centerId)
                || Objects.equals(dramaItem.getDramaTotal(), centerTotal)
            ) {
                index = idx
                break
            }
        }
        return index
    }

    /**
     * Same wrapping as requestLocalCarousel. For [X,Y] it gives [X,Y,X,Y,X,Y], and a list of one
     * or none is returned unchanged.
     */
    private fun buildCarouselList(carouselDramas: List<DramaItem2>): MutableList<DramaItem2> {
        val dramaList = mutableListOf<DramaItem2>()
        val size = carouselDramas.size
        if (size >= 2) {
            dramaList.add(carouselDramas[size - 2])
            dramaList.add(carouselDramas[size - 1])
            dramaList.addAll(carouselDramas)
            dramaList.add(carouselDramas[0])
            dramaList.add(carouselDramas[1])
        } else {
            dramaList.addAll(carouselDramas)
        }
        return dramaList
    }

    /**
     * Disposing the earlier check and resetting the count keeps two orders from sharing one
     * counter. The first tick comes after 500 ms, on the io scheduler.
     */
    fun startRefreshTimer(orderId: String?) {
        timerDisposable?.dispose()
        refreshCount = 0
        timerDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { tick ->
                onTimerTick(orderId, tick)
            }
    }

    /**
     * The first callback starts polling, with its string used as the order id. The second reports
     * false at once with its string and starts no polling.
     */
    fun purchase(activity: Activity, commodityCode: String, @ISyhInnerBuyService.PayMode payMode: Int) {
        InnerPay.instance.pay(activity, commodityCode, payMode, object : BooleanCallback<String>() {
            override fun onResult(data: String?) {
                startRefreshTimer(data)
            }
        }, object : BooleanCallback<String>() {
            override fun onResult(data: String?) {
                WeakHandler.execute {
                    EventBus.getDefault().post(InnerBuyDoneEvent(false))
                    view?.orderWithCommodityCallback(false, data)
                }
            }
        })
    }

    override fun resume() {}

    override fun pause() {}

    /**
     * Only the view is released. EventBus posts from a running check still happen.
     */
    override fun destroy() {
        view = null
    }
}

/*
 * Presenter for the drama search screen that passes data to a nullable view callback. It loads and
 * saves keyword history through LocalStateStore off the main thread, fetches two recommendation
 * lists from DataCenter, and runs full searches and as-you-type tip searches. The two Disposable
 * fields hold Rx subscriptions that destroy cancels, and destroy also drops the view so later
 * results are discarded.
 */
package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import io.reactivex.disposables.Disposable
import unnamed.BackgroundExecutor
import unnamed.DramaItem2
import unnamed.LifecycleCallbacks
import unnamed.LocalStateStore
import unnamed.DramaSearchView
import unnamed.SensorsTracker
import unnamed.StringDecryptor

class DramaSearchPresenter(
    private var callback: DramaSearchView? = null,
) : LifecycleCallbacks {

    /**
     * Latest history-loading subscription, kept only so destroy can cancel it.
     */
    private var recordDisposable: Disposable? = null
    /**
     * Live tip-search subscription; searchDramaTip replaces it on every call.
     */
    private var tipDisposable: Disposable? = null

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        recordDisposable?.dispose()
        tipDisposable?.dispose()
        // DataCenter callbacks are not tied to the disposables, so results can still arrive after
        // this; the callback?. calls then do nothing.
        this.callback = null
    }

    fun loadSearchRecords() {
        // The read runs on the io scheduler and the result is delivered on the main thread.
        recordDisposable = io.reactivex.Observable.create<List<String>> { emitter ->
            val keywordList = LocalStateStore.getKeywordList()
            emitter.onNext(keywordList)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                callback?.searchRecordListCallback(it.toMutableList())
            }
    }

    /**
     * The stored list is replaced wholesale, so the caller must pass the full history in the order
     * it wants kept.
     */
    fun saveRecords(list: List<String>) {
        BackgroundExecutor.execute {
            LocalStateStore.saveKeywordList(list)
        }
    }

    /**
     * The view is not notified; it sees the empty history on the next loadSearchRecords.
     */
    fun clearRecords() {
        BackgroundExecutor.execute {
            LocalStateStore.saveKeywordList(emptyList())
        }
    }

    fun getRecommendDramaList(){
        // queryDramaList hands back two id lists through separate lambdas, and each is requested
        // on its own.
        DataCenter.instance.queryDramaList({ allSeeIdList ->
            DataCenter.instance.requestDramaList(allSeeIdList, callback = {
                if (allSeeIdList.size > it.size) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    //返回数量不够时在末尾自动补齐
                    DramaUtil.fetchUpDpDramaAtTheEnd(
                        allSeeIdList,
                        it,
                        1
                    ) { re ->
                        callback?.allSeeDramaListCallback(re.toMutableList())
                    }
                } else {
                    callback?.allSeeDramaListCallback(it.toMutableList())
                }
            })

        }, { guessYouLikeIdList ->
            DataCenter.instance.requestDramaList(guessYouLikeIdList, callback = {
                if (guessYouLikeIdList.size > it.size) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    DramaUtil.fetchUpDpDramaAtTheEnd(
                        guessYouLikeIdList,
                        it,
                        2
                    ) { re ->
                        callback?.guestYouLikeDramaListCallback(re.toMutableList())
                    }
                } else {
                    callback?.guestYouLikeDramaListCallback(it.toMutableList())
                }
            })
        })
    }

    fun searchDramaResult(
        searchKey: String,
        searchSource: String
    ) {
        when {
            // Empty or whitespace-only keys return an empty result without tracking or querying.
            searchKey.isBlank() -> callback?.searchDramaResultCallback(mutableListOf())
            else -> {
                SensorsTracker.trackSearchKeyword(searchKey,searchSource)
                // No disposable guards this call, so the result is not cancelled by a newer
                // search.
                DataCenter.instance.searchDrama(searchKey) { dramaItem2List ->
                    SensorsTracker.trackSearchResult(searchKey,searchSource,dramaItem2List.size)
                    callback?.searchDramaResultCallback(dramaItem2List.toMutableList())
                }
            }
        }
    }

    //根据关键词搜索相关短剧
    fun searchDramaTip(content: String) {
        // Disposing first means that a slower earlier query emitting later is ignored, because the
        // disposed emitter drops it.
        tipDisposable?.dispose()
        when {
            // Blank input clears the tips, and the earlier disposal keeps a pending result from
            // overwriting them.
            content.isBlank() -> callback?.searchDramaTipCallback(mutableListOf())
            else -> {
                SensorsTracker.trackSearchKeyword(content,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                // No schedulers are set, so the view callback runs on whatever thread searchDrama
                // calls back on.
                tipDisposable =
                    io.reactivex.Observable.create<List<DramaItem2>> { emitter ->
                        DataCenter.instance.searchDrama(content) {
                        emitter.onNext(it)
                    }

                }.subscribe {
                    SensorsTracker.trackSearchResult(content,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),it.size)
                    callback?.searchDramaTipCallback(it.toMutableList())
                }
            }
        }
    }

}

/*
 * Turns recommendation configs into DramaItem2 cards, holds one (DramaItem2, String) pair that
 * callers can wait for, styles tip labels and rank badges, and pads a list with items from
 * DataCenter's heat-ranked list. The pair is guarded by lock. whenPairReady either runs a callback
 * at once or queues it in pendingCallbacks. The first non-null cachePair stores the pair and
 * drains that queue, and later pairs are ignored. The styling methods only pick a branch and pass
 * the view change to BackgroundExecutor. Each fetchUp method hands the input list back unchanged
 * when dpList is not longer than it; otherwise it builds a copy and delivers it through the
 * callback after DataCenter answers.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.DramaDetail
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.UserInfo2
import unnamed.StringDecryptor

object DramaUtil {

    /**
     * Holds callbacks registered before any pair exists; only flushPendingCallbacks empties it,
     * and it does so while lock is held.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<(DramaItem2, String) -> Unit>()
    /**
     * Stays null until the first cachePair call with a non-null pair, and nothing shown here
     * resets it.
     */
    private var cachedPair: Pair<DramaItem2, String>? = null
    private val lock = Any()
    /**
     * Holds whatever setCurrentDramaId last stored; reads and writes do not take lock.
     */
    private var currentDramaId: String = ""

    /**
     * 设置当前视频剧集
     * @param id 剧集id
     */
    fun setCurrentDramaId(id: String) {
        currentDramaId = id
    }

    /**
     * 获取当前视频剧集
     * @return 视频剧集id
     */
    fun getCurrentDramaId(): String {
        return currentDramaId
    }

    /**
     * 将批量对象信息转换为推荐信息
     * */
    fun toDramaCards(addType: Int, configs: List<UserInfo2.ConfigInfo.RecommendDramaConfig>): MutableList<DramaItem2>{
        val dramaItems = mutableListOf<DramaItem2>()
        for(recommend in configs){
            // Makes one card per config and keeps the input order, so an empty configs list gives
            // an empty result.
            val dramaItem = buildDramaCard(addType = addType, recommend)
            dramaItems.add(dramaItem)
        }
        return dramaItems
    }

    /**
     * 将对象信息转换为推荐信息
     * */
    fun buildDramaCard(addType: Int, recomment: UserInfo2.ConfigInfo.RecommendDramaConfig): DramaItem2{
        var dramaItem = DramaItem2()
        // addType 1 builds a DramaInfo under gzdpDrama with dramaSourceType 1; every other value
        // builds a DramaDetail under gzKsDrama with dramaSourceType 2.
        if(addType == 1) {
            val dramaInfo = DramaInfo()
            try {
                // A null id falls back to the decrypted string; if the chosen text is not a valid
                // Long, the NumberFormatException is swallowed and dramaInfo.id keeps its default.
                dramaInfo.id = (recomment.id ?: StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())).toLong()
            } catch (e: NumberFormatException) {
            }
            dramaInfo.coverImage = recomment.coverUrl
            dramaInfo.title = recomment.dramaName
            dramaInfo.description = recomment.recommendation
            dramaItem.dramaSourceType = 1
            dramaItem.gzdpDrama = dramaInfo
            // A heatNum of 0 counts as unset and is replaced by DramaItem2.hashToId of the name's
            // hash, so the same name always yields the same value; a non-zero heatNum is kept as
            // given.
            dramaItem.heatNum = if(recomment.heatNum == 0L) DramaItem2.hashToId(recomment.dramaName.hashCode()) else recomment.heatNum
        }else{
            val sourceBuilder = DramaDetail.DramaSourceBuilder()
            try {
                sourceBuilder.id = (recomment.id ?: StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())).toLong()
            } catch (e: NumberFormatException) {
            }
            sourceBuilder.coverImage = recomment.coverUrl
            sourceBuilder.title = recomment.dramaName
            sourceBuilder.description = recomment.recommendation

            val dramaDetail = DramaDetail()
            dramaDetail.sourceBuilder = sourceBuilder
            dramaItem.dramaSourceType = 2
            dramaItem.gzKsDrama = dramaDetail
            // Same rule as the addType 1 branch, but it hashes sourceBuilder.title, which was just
            // copied from dramaName.
            dramaItem.heatNum = if(recomment.heatNum == 0L) DramaItem2.hashToId(sourceBuilder.title.hashCode()) else recomment.heatNum
        }
        return dramaItem
    }

    /**
     * Only the first non-null pair is stored; a null pair, or any call after a pair exists,
     * changes nothing.
     */
    fun cachePair(pair: Pair<DramaItem2, String>?) {
        if(cachedPair == null && pair != null){
            synchronized(lock) {
                // The pair is set and the queue flushed under lock, so whenPairReady cannot add a
                // callback between the flush and the clear, and no callback is lost.
                cachedPair = pair
                // 缓存已经准备好
                // 立即把队列中的所有回调执行掉
                flushPendingCallbacks()
            }
        }
    }


    /**
     * If a pair is cached, the callback runs right away on the caller's thread while lock is held;
     * otherwise it waits in the queue until cachePair runs.
     */
    fun whenPairReady(callback: (DramaItem2, String) -> Unit) {
        synchronized(lock) {
            val cached = cachedPair
            if (cached != null) { // 有缓存 -> 立即执行
                callback(cached.first,cached.second)
            } else {
                // 没缓存 -> 先加入队列 -> 等待 cachePair 触发
                pendingCallbacks.add(callback)
            }
        }
    }

    /**
     * It is called only from cachePair after cachedPair has been set, so the !! cannot fail there;
     * callbacks run in the order they were registered.
     */
    private fun flushPendingCallbacks(){
        if(pendingCallbacks.isNotEmpty()){
            for(pendingCallback in pendingCallbacks){
                pendingCallback(cachedPair!!.first,cachedPair!!.second)
            }
            pendingCallbacks.clear()
        }
    }

    /**
     * Returns null until cachePair has stored a pair; this read does not take lock.
     */
    fun getCachedPair(): Pair<DramaItem2,String>?{
        return cachedPair
    }

    /**
     * For tipNumber 0 the text is set, and the style is chosen by comparing tipText with four
     * decrypted strings in order: the first match wins, and no match gives the default style. Any
     * other tipNumber hides the view and leaves its old text alone.
     */
    fun bindTipText(tvTip: TextView,tipNumber: Int,tipText: String) {
        if(tipNumber == 0){
            tvTip.text = tipText
            when(tipText){
                // These branches are not constants, so each decrypt runs in turn, and only until
                // one result equals tipText.
                StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) -> BackgroundExecutor.execute({ DramaUtil.showType1Tip(tvTip)})
                StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) -> BackgroundExecutor.execute { showType2Tip(tvTip) }
                StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) -> BackgroundExecutor.execute { showType3Tip(tvTip) }
                StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) -> BackgroundExecutor.execute { showType4Tip(tvTip) }
                else -> BackgroundExecutor.execute { showDefaultTip(tvTip) }
            }
        } else {
            BackgroundExecutor.execute { hideTipView(tvTip) }
        }
    }

    private fun hideTipView(tvTip: TextView){
        tvTip.visibility = View.GONE
    }

    /**
     * Every show method sets a drawable background, parses a decrypted color string with
     * Color.parseColor (which throws IllegalArgumentException on unparseable text), and then makes
     * the view visible.
     */
    private fun showDefaultTip(tvTip: TextView){
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_type_tip_bg_default)
        tvTip.background = bg
        tvTip.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())))
        tvTip.visibility = View.VISIBLE
    }

    private fun showType1Tip(tvTip: TextView){
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_type_tip_bg_1)
        tvTip.background = bg
        tvTip.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())))
        tvTip.visibility = View.VISIBLE
    }

    private fun showType2Tip(tvTip: TextView){
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_type_tip_bg_2)
        tvTip.background = bg
        tvTip.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())))
        tvTip.visibility = View.VISIBLE
    }

    private fun showType3Tip(tvTip: TextView){
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_type_tip_bg_3)
        tvTip.background = bg
        tvTip.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())))
        tvTip.visibility = View.VISIBLE
    }

    private fun showType4Tip(tvTip: TextView){
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_type_tip_bg_4)
        tvTip.background = bg
        tvTip.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())))
        tvTip.visibility = View.VISIBLE
    }


    /**
     * The values 0, 1 and 2 select the No1, No2 and No3 badges; every other value, negatives
     * included, hides the view with GONE.
     */
    fun applyBadgeStyle(iv: View,showNo1OrNo2OrNo3: Int) {
        when(showNo1OrNo2OrNo3){
            0 -> {
                BackgroundExecutor.execute {  showNo1Badge(iv) }
            }
            1 -> {
                BackgroundExecutor.execute {  showNo2Badge(iv) }
            }
            2 -> {
                BackgroundExecutor.execute {  showNo3Badge(iv) }
            }
            else -> {
                BackgroundExecutor.execute{ hideView(iv) }
            }
        }
    }

    private fun showNo1Badge(ivNo1: View){
        ivNo1.visibility = View.VISIBLE
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_no1_bg)
        ivNo1.background = bg
    }

    private fun showNo2Badge(ivNo2: View){
        ivNo2.visibility = View.VISIBLE
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_no2_bg)
        ivNo2.background = bg
    }

    private fun showNo3Badge(ivNo3: View){
        ivNo3.visibility = View.VISIBLE
        val bg = AppCompatResources.getDrawable(AppHelper.getApplication(),R.drawable.drama_no3_bg)
        ivNo3.background = bg
    }

    private fun hideView(view: View){
        view.visibility = View.GONE
    }


    /**
     * 从大盘列表中取出[dpList]中尚未包含的剧集，追加到[list]的末尾
     * @param dpList 大盘推荐剧集id集合
     * @param list 列表集合
     * @param addType 补齐方式，1表示只取大盘奇数位，2表示只取大盘偶数位，3表示按顺序取
     * @param callback 补齐后的列表回调
     */
    fun fetchUpDpDramaAtTheEnd(dpList: List<String>,list: List<DramaItem2>, addType: Int = 3, callback: ((List<DramaItem2>) -> Unit)?){
        // The shortfall is floored at 0; for example, a dpList of 5 ids and a list of 3 items
        // gives 2 dramas to append.
        val needFetchNum = max(dpList.size - list.size,0)
        // 当前没有需要补齐的剧集
        if(needFetchNum <= 0){
            StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            // This hands back the same list instance, not a copy; with a null callback the call
            // does nothing.
            callback?.invoke(list)
            return
        }
        DataCenter.getInstance().requestAllDramaListByFirstHeatType { resultList ->
            val finalTotalList = list.toMutableList()
            // Only the items of the first group in resultList are used; an empty result or null
            // items means nothing gets appended.
            val recommendDramasList = if(resultList.isNotEmpty()) resultList[0].items ?: emptyList<DramaItem2>() else emptyList<DramaItem2>()
            // 大盘列表不为空
            if(recommendDramasList.isNotEmpty()){
                var needFetchIndex = 0
                // 取奇数位
                if(addType == 1){
                    run afterWhile@{
                        recommendDramasList.forEachIndexed { index, drama ->
                            if(index % 2 != 0){
                                if(!dpList.contains(drama.getDramaId().toString())){
                                    finalTotalList.add(drama)
                                    needFetchIndex += 1
                                    // Returning to the afterWhile label leaves the run block,
                                    // which ends forEachIndexed early.
                                    if(needFetchIndex >= needFetchNum) return@afterWhile
                                }
                            }
                        }
                    }
                }
                // 取偶数位
                else if(addType == 2){
                    run afterWhile@{
                        recommendDramasList.forEachIndexed { index, drama ->
                            if(index % 2 == 0){
                                if(!dpList.contains(drama.getDramaId().toString())){
                                    finalTotalList.add(drama)
                                    needFetchIndex += 1
                                    if(needFetchIndex >= needFetchNum) return@afterWhile
                                }
                            }
                        }
                    }
                }
                //全部压在后边
                else if(addType == 3){
                    run afterWhile@{
                        recommendDramasList.forEachIndexed { index, drama ->
                            // 有序插入
                            if(!dpList.contains(drama.getDramaId().toString())){
                                finalTotalList.add(drama)
                                needFetchIndex += 1
                                // 凑齐当前大盘内的大盘推荐剧集数量，退出循环
                                if(needFetchIndex >= needFetchNum) return@afterWhile
                            }
                        }
                    }
                }
            }
            // If there were too few eligible dramas, the copy comes back shorter than dpList.
            callback?.invoke(finalTotalList)
        }
    }

    /**
     * 找出[dpList]中在[list]里没有对应剧集的位置，用大盘列表中的剧集按这些位置插入
     * @param dpList 大盘推荐剧集id集合
     * @param list 列表集合
     * @param callback 补齐后的列表回调
     */
    fun fetchUpDpDramaByIndex(dpList: List<String>,list: List<DramaItem2>, callback: ((List<DramaItem2>) -> Unit)?){
        // This count only decides the early return; the number of insertions made later is
        // missingIndices.size.
        val needFetchNum = max(dpList.size - list.size,0)
        // 当前没有需要补齐的剧集
        if(needFetchNum <= 0){
            StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            callback?.invoke(list)
            return
        }
        // The copy is made before the request and filled inside its callback.
        val finalTotalList = list.toMutableList()
        DataCenter.getInstance().requestAllDramaListByFirstHeatType { resultList ->
            val missingIndices = mutableListOf<Int>()
            // An index counts as missing when no item in the copy has the id found at that
            // position of dpList; the copy is not changed during this scan.
            for((index,item) in dpList.withIndex()){
                if (finalTotalList.none { it.getDramaId().toString() == item }) {
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) + index + StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                    missingIndices.add(index)
                }else{
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) + index + StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
                }
            }
            val recommendDramasList = if(resultList.isNotEmpty()) resultList[0].items ?: emptyList<DramaItem2>() else emptyList<DramaItem2>()
            // 大盘列表不为空且有需要补齐的位置
            if(recommendDramasList.isNotEmpty() && missingIndices.size > 0){
                var needFetchIndex = 0
                run afterWhile@{
                    recommendDramasList.forEach { drama ->
                        // 有序插入
                        if (!dpList.contains(drama.getDramaId().toString())) {
                            // Missing indices ascend, so each insertion lands at its dpList
                            // position after the earlier ones have shifted the list. Example:
                            // dpList [a,b,c,d], list [a,c], missing [1,3]; x goes in at 1 to give
                            // [a,x,c], then y at 3 to give [a,x,c,y].
                            finalTotalList.add(missingIndices[needFetchIndex],drama)
                            needFetchIndex += 1
                            // 凑齐当前大盘内的大盘推荐剧集数量，退出循环
                            if(needFetchIndex >= missingIndices.size) return@afterWhile
                        }
                    }
                }
            }
            callback?.invoke(finalTotalList)
        }

    }

}

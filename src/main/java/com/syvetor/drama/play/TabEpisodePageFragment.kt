/*
 * Shows a list of episodes as a three-column grid and passes each tapped episode to the host
 * through onItemClickListener. The host sets episodes and currentIndex before the view is created.
 * onViewCreated asks DataCenter for a flag and only builds the adapter inside that callback,
 * passing the flag and currentIndex. The adapter picks each cell's background and text color from
 * these values and the item's locked field.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.GridSpaceItemDecoration

import unnamed.DimenUtils
import unnamed.DramaItem2.EpisodeItem
import unnamed.StringDecryptor

class TabEpisodePageFragment : LayoutBaseFragment() {
    private var tabEpisodePageAdapter: TabEpisodePageAdapter? = null

    /**
     * Read when the query callback runs, both to fill the adapter and, on each tap, to look up the
     * tapped position.
     */
    var episodes:List<EpisodeItem>?=null
    /**
     * Matched against each item's episodeIndex, not against its position in the list.
     */
    var currentIndex:Int? = null

    private var memberUserWhetherItWorks:Boolean = false

    var onItemClickListener: ((EpisodeItem?) -> Unit)? = null

    override fun layoutResID() = R.layout.gz_fragment_tab_episode_page


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout has no rv_content view.
        val rvContent:RecyclerView  = view.findViewById<RecyclerView>(R.id.rv_content)!!
        // The list is built only once the member state is known
        DataCenter.instance.queryWithdrawStatus { isMember ->
            memberUserWhetherItWorks = isMember
            tabEpisodePageAdapter = TabEpisodePageAdapter(
                currentIndex = currentIndex,
                memberUserWhetherItWorks = memberUserWhetherItWorks,
            ).apply {
                setNewData(episodes)
            }

            // Three columns with gz_dp_8 spacing on all four sides, matching the span count of
            // three set on the GridLayoutManager below.
            rvContent.addItemDecoration(
                GridSpaceItemDecoration(
                    3,
                    DimenUtils.getDimenPx(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_8)
                )
            )

            // Maps the adapter position back into episodes and passes null to the host when
            // episodes is null.
            tabEpisodePageAdapter?.setOnItemClickListener { adapter, view, position ->
                onItemClickListener?.invoke(episodes?.get(position))
            }

            rvContent.layoutManager = GridLayoutManager(context,3)
            rvContent.adapter = tabEpisodePageAdapter
        }
    }

    class TabEpisodePageAdapter(val currentIndex:Int?,val memberUserWhetherItWorks:Boolean) :
        BaseQuickAdapter<EpisodeItem, BaseViewHolder>(R.layout.gz_fragment_tab_episode_page_item) {
        /**
         * A null item leaves the holder's views as they were.
         */
        public override fun convert(holder: BaseViewHolder, item: EpisodeItem?) {
            item?.let {
                item.episodeLabel?.let {
                    holder.setText(R.id.tv_title, it)
                }

                // The current-episode check comes first, so the current cell gets the select
                // background even if it is locked. For example, with the flag false, a locked item
                // with episodeIndex 5 and currentIndex 5 takes this branch.
                if(item.episodeIndex == currentIndex){
                    // 当前选中单元格
                    holder.setBackgroundRes(R.id.fl_item,R.drawable.gz_fragment_tab_episode_page_select_item)
                    holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                }else if(memberUserWhetherItWorks){
                    // 已解锁单元格
                    holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    holder.setBackgroundRes(R.id.fl_item,R.drawable.gz_fragment_tab_episode_page_unlock_item)
                }else{
                    // The locked field only matters when the flag is false. Both branches set the
                    // same background and differ only in text color.
                    if (item.locked) {
                        // 未解锁单元格
                        holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                        holder.setBackgroundRes(R.id.fl_item,R.drawable.gz_fragment_tab_episode_page_unlock_item)
                    }else{
                        // 免费单元格
                        holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                        holder.setBackgroundRes(R.id.fl_item,R.drawable.gz_fragment_tab_episode_page_unlock_item)
                    }
                }
            }
        }
    }

}

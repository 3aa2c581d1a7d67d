/*
 * Shows drama search results in a RecyclerView, one card per DramaItem2 with cover, title,
 * description and an episode count. Results arrive through setNewData or are dropped by clearData,
 * and each bind fills a SearchHolder from the adapter's search key, highlight flag and module
 * name. The adapter keeps the holders it currently has bound so that onResume and onScrollStop can
 * be passed on to each of them. Tapping a card logs the tap and opens the play screen for that
 * drama.
 */
package com.syvetor.drama.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.play.DramaPlayActivity
import unnamed.AnimationLoader2
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.StringDecoder

class DramaSearchAdapter : RecyclerView.Adapter<DramaSearchAdapter.SearchHolder>() {
    private var mList:MutableList<DramaItem2> = mutableListOf() // item
    var mSearchKey:String = "" // 搜索关键字

    var needSpannableString = false

    var adapterModuleName = "" // 模块名称

    /**
     * Bound holders, kept so that onResume and onScrollStop reach every visible card; entries are
     * added on create and bind and removed on recycle.
     */
    private val pageItemViewHolder: MutableList<BaseViewHolder> = mutableListOf()
    var recyclerView: RecyclerView? = null
    var recyclerViewOnScrollStateChangedLastState = -1

    fun clearData(){
        if(mList.isNotEmpty()){
            mList.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun onResume() {
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    fun onScrollStop() {
        pageItemViewHolder.forEach {
            it.onScrollStop()
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to newList do not show
     * here; it refreshes the list even when both lists are empty.
     */
    fun setNewData(newList: List<DramaItem2>) {
        if (this.mList.isNotEmpty()) {
            mList.clear()
        }
        if (newList.isNotEmpty()) {
            mList.addAll(newList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item = mList[position]
        item?.let { mItem ->
            holder.onBind(mItem,position)
            // Removing before adding keeps one entry per holder when a holder is bound again.
            with(pageItemViewHolder) {
                remove(holder)
                add(holder)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val holderView =
            LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_search_holder, parent, false)
        return SearchHolder(holderView).apply {
            pageItemViewHolder.add(this)
            // The holder takes the adapter's recyclerView as it is now; assigning the adapter's
            // recyclerView later does not reach holders already created.
            recyclerView = this@DramaSearchAdapter.recyclerView
        }
    }

    override fun onViewRecycled(holder: SearchHolder) {
        super.onViewRecycled(holder)
        pageItemViewHolder.remove(holder)
    }



    /**
     * Inner so that it reads the adapter's mSearchKey, needSpannableString and adapterModuleName
     * at bind time.
     */
    inner class SearchHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: RoundImageView by lazy {
            itemView.findViewById<RoundImageView>(R.id.cover_riv)!!
        }

        val titleTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.title_tv)!!
        }

        val descTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.desc_tv)!!
        }

        val totalNoTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.total_no_tv)!!
        }

        val goToWatchTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.go_to_watch_tv)!!
        }

        override fun onBind(ldItem: DramaItem2, position: Int) {
            super.onBind(ldItem,position)
            goToWatchTv.text = StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
            moduleName = adapterModuleName
            // The module order is one-based: position 0 becomes order 1.
            moduleOrder = position+1
            AnimationLoader2.loadImageDefault(itemView.context,coverRiv,ldItem.gzdpDrama.coverImage)
            val title = ldItem.gzdpDrama.title
            if (needSpannableString){
                // Only the first match is coloured. For title "AB" and key "B", startIndex is 1
                // and the span covers 1 to 2; an empty key gives index 0 and an empty span.
                val startIndex: Int = title.indexOf(mSearchKey)
                if (startIndex == -1) {
                    titleTv.text = title
                } else {
                    val builder = SpannableString(title)
                    val span = ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt(byteArrayOf(),byteArrayOf())))
                    // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take on the
                    // colour too.
                    builder.setSpan(span, startIndex, startIndex + mSearchKey.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    titleTv.text = builder
                }
            }else {
                titleTv.text = title
            }

            // If the description contains the decoded marker, the title is shown in its place.
            descTv.text = if (ldItem.gzdpDrama.description.contains(StringDecoder.decrypt(byteArrayOf(),byteArrayOf()))) ldItem.gzdpDrama.title else ldItem.gzdpDrama.description
            // finishedNum comes first, then a decoded separator. When indexUnlock is 0 one decoded
            // string follows; otherwise another decoded string follows, then finishedNum again.
            totalNoTv.text = "${ldItem.finishedNum}${StringDecoder.decrypt(byteArrayOf(),byteArrayOf())}${if (ldItem.indexUnlock == 0) StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) else StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + "${ldItem.finishedNum}"}"
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is the one captured at bind time, sent one-based both to the
                    // tracker and to the play screen.
                    DramaTracker.trackEvent2(ldItem, adapterModuleName, position+1) // 埋点
                    v?.run {
                        DramaPlayActivity.openDramaPlay(ldItem.gzdpDrama.id.toString(), adapterModuleName, position+1, mSearchKey, this.context)
                    }
                }

            })
        }
    }

    companion object
}

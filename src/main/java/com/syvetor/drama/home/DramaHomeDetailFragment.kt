/*
 * Shows one category's dramas as a two-column grid, filled either from a list handed in before the
 * view exists or from a presenter request. onViewCreated reads the type name from the arguments,
 * builds the grid and adapter, then loads data. The data callback keeps only the group whose
 * typeName matches, copies its items into mDramaList and refreshes the adapter. pageItemViewHolder
 * holds every holder that is created or bound and not yet recycled, so that scroll-stop and resume
 * events can be passed on to them, and scrolling fades in the list background.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import unnamed.AnimationLoader2
import unnamed.ArithUtils
import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.StringDecryptor

class DramaHomeDetailFragment : BaseDramaHomeDetailFragment() {

    /**
     * When set before the view is created, requestData feeds this list straight to the callback
     * and skips the presenter request.
     */
    var dramaList: List<DramaItem>? = null

    /**
     * Looked up from the fragment view on each access, so it is null before onViewCreated and
     * after the view is destroyed; every use goes through a null check.
     */
    private val mRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)

    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null
    @JvmField
    var mTypeName = ""
    /**
     * The adapter adds a holder when it creates one and removes it when it is recycled. onBind
     * removes the holder before adding it, so a holder that was just created and then bound is
     * listed once and receives each event once.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Starts at -1, so the first change to IDLE already counts as a transition and stops all
     * holders.
     */
    var recyclerViewOnScrollStateChangedLastState = -1
    /**
     * Running sum of every dy since the listener was added, so it measures the offset from the top
     * of the list.
     */
    private var recyclerViewScrollY = 0

    /**
     * Scroll distance over which the background alpha rises from 0 to 255.
     */
    private val gradientHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_584)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mTypeName = it.getString(TYPE_NAME) ?: ""
        }
        // initRecyclerView creates mAdapter, which the data callback then notifies.
        initRecyclerView()
        requestData()
    }

    private fun initRecyclerView() {
        mRecyclerView?.run {
            // Two spans, matching the two columns given to the spacing decoration.
            layoutManager = getGridLayoutManager(2)
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    DimenUtils.getDimenPx(R.dimen.gz_dp_10),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_4),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12)
                )
            )
            // Reads mDramaList directly, so new data is shown by changing that list and calling
            // notifyDataSetChanged.
            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {
                override fun getItemCount(): Int {
                    return mDramaList.size
                }

                // The view type chosen here decides in onCreateViewHolder whether a case-number
                // holder or a DramaHolder is built.
                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                // Both branches cast the entry to DramaItem2, so an entry of any other type throws
                // ClassCastException.
                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    if (holder is DramaHolder) {
                        holder.onBind((mDramaList[position] as DramaItem2), mTypeName, position)
                    } else {
                        holder.onBind((mDramaList[position] as DramaItem2), position)
                    }
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    var baseViewHolder: BaseViewHolder? = null
                    if (isHolderTypeCaseNumber(viewType)) {
                        baseViewHolder = getDramaCaseNumberHolder(parent)

                    } else {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.gz_drama_holder_home_detail, parent, false)
                        baseViewHolder = DramaHolder(view)
                    }
                    pageItemViewHolder.add(baseViewHolder)
                    // Each holder gets a reference to the RecyclerView that hosts it.
                    baseViewHolder.recyclerView = this@run
                    return baseViewHolder
                }

                // Recycled holders are dropped from the list so they no longer receive scroll-stop
                // or resume calls.
                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Holders are notified only on the change into IDLE, not on repeated IDLE
                    // reports.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                            // 判断列表是否停止滚动
                            pageItemViewHolder.forEach {
                                it.onScrollStop()
                            }
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    // Integer math, for example with gradientHeight 1000 and recyclerViewScrollY
                    // 250 this gives 255 * 250 / 1000 = 63, and anything past 1000 stays at 255.
                    val alpha =
                        if (recyclerViewScrollY > gradientHeight) 255 else ((255 * recyclerViewScrollY) / gradientHeight)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val scrollMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                        recyclerViewScrollY + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                        gradientHeight + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + alpha

                    // The fade applies only when the list has a background drawable.
                    recyclerView.background?.alpha = alpha
                }
            })

            // 初始透明
            mRecyclerView?.background?.alpha = 0

            // The adapter is attached last, after the layout manager, decoration and scroll
            // listener are in place.
            adapter = mAdapter
        }
    }

    private fun requestData() {
        // A preset list is used at once; otherwise the presenter is asked and later answers
        // through allDramaListByHeatTypeCallback.
        dramaList?.let {
            allDramaListByHeatTypeCallback(it)
        } ?: run {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val requestMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            presenter.requestAllDramaListByHeatType()
        }
    }

    /**
     * The presenter is attached to this fragment so that its result can reach
     * allDramaListByHeatTypeCallback.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        presenter = DramaHomeDetailPresenter()
        (presenter as DramaHomeDetailPresenter).attach(this)
        return presenter as DramaHomeDetailPresenter
    }

    /**
     * Groups whose typeName does not match, or whose items are null or empty, leave the shown list
     * unchanged. If several groups match, the last non-empty one wins.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<DramaItem>) {
        dramaList.forEach {
            if (it.typeName == mTypeName) {
                it.items?.let { ite ->
                    if (ite.isNotEmpty()) {
                        mDramaList.clear()
                        mDramaList.addAll(ite)
                        // Runs after the new items are in place and before the refresh, so the
                        // count and view types the adapter reads include any added item.
                        checkCaseNumberItemAdd()
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment
    }

    companion object {
        @JvmField
        val TYPE_NAME: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val MY_TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * The type name goes into the arguments here, and onViewCreated reads it back into
         * mTypeName.
         */
        fun newInstance(typeName: String): DramaHomeDetailFragment {
            val fragment = DramaHomeDetailFragment()
            val args = Bundle()
            args.putString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), typeName)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Passes the resume on to every holder still in pageItemViewHolder.
     */
    override fun onResume() {
        super.onResume()
        val resumeMessage = mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    /**
     * Declared inner so the click handler can read the fragment's current mTypeName.
     */
    inner class DramaHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each view is looked up once per holder on first use and then cached; it is null if the
         * layout lacks that id.
         */
        val coverRiv: ImageView? by lazy {
            itemView.findViewById(
                R.id.cover_riv
            )
        }
        val hotTv: TextView? by lazy { itemView.findViewById(R.id.hot_tv) }
        val noV: View? by lazy {
            itemView.findViewById(R.id.no_v)
        }
        val tipTv: TextView? by lazy {
            itemView.findViewById(R.id.tip_tv)
        }
        val titleTv: TextView? by lazy {
            itemView.findViewById(R.id.title_tv)
        }
        val descTv: TextView? by lazy {
            itemView.findViewById(R.id.desc_tv)
        }

        @SuppressLint("")
        fun onBind(item: DramaItem2, typeName: String, position: Int) {
            super.onBind(item, position)
            moduleName = typeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Order is 1-based, so position 0 is reported as 1.
            moduleOrder = position + 1
            if (position < 3) {
                noV?.background?.let {
                }
            }
            noV?.run {
                // The badge look depends on the item's position in the list.
                DramaUtil.applyBadgeStyle(this, position)
            }
            tipTv?.run {
                // The tip text comes from both the item's gzType and the drama's type.
                DramaUtil.bindTipText(this, item.gzType, item.gzdpDrama.type)
            }
            AnimationLoader2.loadImageDefault(itemView.context, coverRiv, item.gzdpDrama.coverImage)
            hotTv?.run {
                text = ArithUtils.formatCount(item.heatNum)
            }
            titleTv?.run {
                text = item.gzdpDrama.title
            }
            descTv?.run {
                // The title is shown in place of any description that contains the given text.
                text = if (item.gzdpDrama.description.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                    item.gzdpDrama.title
                } else {
                    item.gzdpDrama.description
                }
            }
            // The listener is set again on each bind, so it always uses the item and position from
            // the latest bind. It records the click before opening the player with the drama id,
            // module name and 1-based position.
            itemView.setOnClickListener {
                DramaTracker.trackEvent2(
                    item,
                    mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    position + 1
                )
                it?.let {
                    DramaPlayActivity.openDramaPlay(
                        item.gzdpDrama.id.toString(),
                        mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        this@DramaHolder.itemView.context
                    )
                }
            }
        }

    }
}

/*
 * Shows one drama category as a two-column grid, filled either from a preset dramaList or from a
 * presenter request, and keeps only the category whose typeName equals the fragment's type-name
 * argument. The adapter records every created or bound holder in pageItemViewHolder, so that
 * resume and scroll-stop signals reach the visible cards. Scrolling fades the list background in
 * over gradientHeight pixels. In the first category (mTypeOrder 0), the first card can run a
 * new-user light animation. A DetailEvent, a click, or a negative guide check switches it off.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.view.LightAnimatorView

import kotlin.Pair

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AnimationLoader2
import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.DetailEvent
import unnamed.MaskEvent
import unnamed.StringDecryptor

class DramaHomeDetailFragmentB : BaseDramaHomeDetailFragment() {
    companion object{
        @JvmField
        val TYPE_NAME: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_ORDER: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val MY_TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * Packs the category name and order into the arguments bundle, which onViewCreated reads
         * back under the TYPE_NAME and TYPE_ORDER keys.
         */
        fun newInstance(typeName: String, typeOrder: Int):DramaHomeDetailFragmentB{
            val fragment = DramaHomeDetailFragmentB()
            val bundle = Bundle()
            bundle.putString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),typeName)
            bundle.putInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),typeOrder)
            fragment.arguments = bundle
            return fragment
        }

    }
    /**
     * Runs findViewById again on every access and returns null when no view exists, so every
     * caller uses it null-safely.
     */
    private val mRecyclerView
        get() = view?.findViewById<RecyclerView>(R.id.recycler_view)
    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? =null
    /**
     * When this is set before the view is created, requestData binds it directly and never calls
     * the presenter.
     */
    var dramaList: List<DramaItem>? = null
    private var mTypeName = ""
    private var mTypeOrder = 0
    /**
     * Holds the holders that have been created or bound and not yet recycled; onBindViewHolder
     * removes before adding, so a rebound holder appears only once.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()
    /**
     * Running total of every dy reported since setup, used as the vertical scroll offset for the
     * background fade.
     */
    private var recyclerViewScrollY = 0
    /**
     * Starts at -1, so the first transition to IDLE also counts as a scroll stop.
     */
    var recyclerViewOnScrollStateChangedLastState = -1
    /**
     * 列表背景渐变高度
     */
    private val gradientHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_584)
    /**
     * Built lazily on first use as a dialog that cannot be cancelled; it needs an attached
     * activity at that moment.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(activity!!, ContextCompat.getColor(activity!!, R.color.color_ffffff)).apply {
            setCancelable(false)
        }
    }
    private val loadingV2DialogHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment
    }

    /**
     * Creates the presenter, attaches this fragment as its view and stores it in the inherited
     * presenter field.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        presenter = DramaHomeDetailPresenter()
        (presenter as DramaHomeDetailPresenter).attach(this)
        return presenter as DramaHomeDetailPresenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and unregistered in onDetach, so DetailEvent is delivered only while the
        // fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Forwards resume to each tracked holder so the first card can recheck whether its animation
     * should keep running.
     */
    override fun onResume() {
        super.onResume()
        val tag = mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read before the list is built and data is requested, because
        // binding and result filtering both depend on mTypeName and mTypeOrder.
        arguments?.let {
            mTypeName = it.getString(TYPE_NAME) ?: ""
            mTypeOrder = it.getInt(TYPE_ORDER, 0)
        }
        initRecyclerView()
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNewUserAnimator(event: DetailEvent) {
        // Only the first category shows the animation. If row 0 is not laid out,
        // findViewHolderForAdapterPosition returns null and nothing happens.
        if(mTypeOrder==0){
            val viewHolder = mRecyclerView?.findViewHolderForAdapterPosition(0)
            (viewHolder as? DramaHolderB)?.stopNewUserAnimator()
        }
    }

    private fun initRecyclerView() {
        mRecyclerView?.let { recyclerView->
            recyclerView.layoutManager = getGridLayoutManager(2)
            // Applies grid spacing for two columns, built from dimension resources.
            recyclerView.addItemDecoration(GridSpaceItemDecoration(
                2, DimenUtils.getDimenPx(R.dimen.gz_dp_10), DimenUtils.getDimenPx(R.dimen.gz_dp_4),
                DimenUtils.getDimenPx(R.dimen.gz_dp_12),
                DimenUtils.getDimenPx(R.dimen.gz_dp_12)
        )
            )
            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {
                override fun getItemCount(): Int {
                    return mDramaList.size
                }

                // The base class decides the view type; isHolderTypeCaseNumber then picks between
                // the case-number holder and DramaHolderB.
                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // DramaHolderB also receives the category name, which it uses for tracking and
                    // for the play screen's module name.
                    if(holder is DramaHolderB){
                        holder.onBind(mDramaList[position],mTypeName,position)
                    }else{
                        holder.onBind(mDramaList[position], position)
                    }
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    var viewHolder: BaseViewHolder? = null
                    if (isHolderTypeCaseNumber(viewType)) {
                        viewHolder = getDramaCaseNumberHolder(parent)
                    } else {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.gz_drama_holder_home_detail_b, parent, false)
                        viewHolder = DramaHolderB(view)
                    }
                    // Each holder is tracked from creation and given the list reference, so it can
                    // later find the holder at position 0.
                    pageItemViewHolder.add(viewHolder)
                    viewHolder.recyclerView = recyclerView
                    return viewHolder
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // Dropping recycled holders stops onResume and onScrollStop from reaching
                    // views that are not showing an item.
                    pageItemViewHolder.remove(holder)
                }
            }
            recyclerView.addOnScrollListener(object:RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires onScrollStop once per transition into IDLE, not on repeated IDLE
                    // reports.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach {
                            it.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    // Integer math multiplies before dividing. For example, with gradientHeight
                    // 1000 and a 500 px scroll, alpha is 500*255/1000 = 127; past 1000 px it stays
                    // at 255.
                    val alpha = if (recyclerViewScrollY > gradientHeight)
                        255
                    else {
                        recyclerViewScrollY * 255 / gradientHeight
                    }
                    val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+recyclerViewScrollY+StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+gradientHeight+StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+alpha
                    recyclerView.background?.alpha = alpha
                }
            })
            // Starts fully transparent to match a scroll offset of zero.
            mRecyclerView?.background?.alpha = 0
            recyclerView.adapter = mAdapter
        }
    }

    private fun requestData() {
        // Preset data takes priority, and the early return skips the network request.
        dramaList?.let {
            allDramaListByHeatTypeCallback(it)
            return
        }
        val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
       presenter.requestAllDramaListByHeatType()
    }

    /**
     * Scans every category and copies the items of the one whose name matches. A null or empty
     * item list leaves the current contents unchanged. If several entries match, the last
     * non-empty one wins. checkCaseNumberItemAdd runs before notifyDataSetChanged so that any row
     * it adds is drawn.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<DramaItem>) {
        dramaList.forEach {
            if (it.typeName == mTypeName) {
                val list = it.items
                if (list != null && list.isNotEmpty()) {
                    mDramaList.clear()
                    mDramaList.addAll(list)
                    checkCaseNumberItemAdd()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Card holder for a single drama. Inner, so it can read the fragment's mTypeName and
     * mTypeOrder.
     */
    inner class DramaHolderB(itemView: View):BaseViewHolder(itemView){
        /**
         * Created on the first start and reused afterwards; it stays null if the animation never
         * started.
         */
        var lightAnimatorView: LightAnimatorView? = null

        val coverRiv by lazy {
            itemView.findViewById<ImageView>(R.id.cover_riv)
        }
        val noV by lazy {
            itemView.findViewById<View>(R.id.no_v)
        }
        val getMoneyDescTv by lazy {
            itemView.findViewById<TextView>(R.id.get_money_desc_tv)
        }
        val tipTv by lazy{
            itemView.findViewById<TextView>(R.id.tip_tv)
        }
        val titleTv by lazy {
            itemView.findViewById<TextView>(R.id.title_tv)
        }
        val descTv by lazy {
            itemView.findViewById<TextView>(R.id.desc_tv)
        }

        /**
         * 绑定剧集数据，模块名用于埋点和跳转
         */
        @SuppressLint("")
        fun onBind(bean: DramaItem2,moduleName: String,position: Int) {
            super.onBind(bean,position)
            // Only the first card of the first category is cached as a drama and module-name pair.
            if(mTypeOrder == 0 && position == 0){
                DramaUtil.cachePair(Pair(bean,moduleName))
            }

            this.moduleName = moduleName+ StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Tracking and the play screen use 1-based order, so the first card is 1.
            moduleOrder = position+1
            if (position < 3) {
                noV?.background
            }

            // applyBadgeStyle receives the raw 0-based position.
            noV?.let {
                DramaUtil.applyBadgeStyle(
                    it,
                    position
                )
            }
            tipTv?.let {
                DramaUtil.bindTipText(
                    it,
                    bean.gzType,
                    bean.gzdpDrama.type
                )
            }
            AnimationLoader2.loadImageDefault(itemView.context, coverRiv, bean.gzdpDrama.coverImage)
            titleTv?.text = bean.gzdpDrama.title
            // Shows the title instead of the description when the description contains the
            // decrypted marker text.
            descTv?.text = if (bean.gzdpDrama.description.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) bean.gzdpDrama.title else bean.gzdpDrama.description
            // A click records two tracking events, opens the play screen with the 1-based
            // position, and then stops the animation on the first card, whichever card was
            // clicked.
            itemView.setOnClickListener { view ->
                DramaTracker.trackEvent2(
                    bean,
                    mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    position + 1
                )
                DramaTracker2.trackDramaEvent(bean)

                view?.let {
                    DramaPlayActivity.openDramaPlay(
                        bean.gzdpDrama.id.toString(),
                        mTypeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        itemView.context
                    )
                }
                if(mTypeOrder==0){
                    val viewHolder = (recyclerView?.findViewHolderForAdapterPosition(0))
                    (viewHolder as? DramaHolderB)?.stopNewUserAnimator()
                }

            }
            // The reward text is the drama's total multiplied by the award value and truncated by
            // toInt. For example, a total of 80 and an award of 0.5 give 40.
            DataCenter.getInstance().getEpisodeBalanceAward({
                getMoneyDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (bean.gzdpDrama.total * it).toInt() + ""
            })
            checkNewUserAnimator(position)
        }

        /**
         * Outside the first category the animation is always stopped. At position 0, UserUtil
         * decides whether to start it, and model 2 also posts a MaskEvent carrying this card's
         * view and the gz_dp_8 size as an int. Every other position stops it, which also covers a
         * recycled first-card holder that is rebound to a later row.
         */
        private fun checkNewUserAnimator(position: Int) {
            if (mTypeOrder != 0){
                stopNewUserAnimator()
                return
            }

            when(position){
                0 -> {
                    UserUtil.needShowNewUserGuide { isNeed, model ->
                        if (isNeed) {
                            startNewUserAnimator()
                            if(model == 2){
                                val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val powerMask = (DimenUtils.getDimenFloat(R.dimen.gz_dp_8)).toInt()
                                EventBus.getDefault().post(MaskEvent(itemView, powerMask))
                            }
                        } else {
                            stopNewUserAnimator()
                        }
                    }
                }
                else-> {
                   stopNewUserAnimator()
                }
            }
        }

        fun startNewUserAnimator() {
            // The overlay is added only once and fills the card. The cast requires the item
            // layout's root to be a ViewGroup.
            if (lightAnimatorView == null) {
                lightAnimatorView = LightAnimatorView(itemView.context)
                (itemView as ViewGroup).addView(
                    lightAnimatorView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            lightAnimatorView?.apply {
                visibility = View.VISIBLE
                startLightAnimation()
            }
        }
        fun stopNewUserAnimator(){
            // Does nothing if the animation was never started; otherwise it stops the animation
            // and removes the overlay from layout with GONE.
            lightAnimatorView?.apply{
                stopLightAnimation()
                visibility = View.GONE
            }

        }

        override fun onResume() {
            super.onResume()
            if(mTypeOrder != 0){
                return
            }
            // Rechecks only when the animation is currently visible, so a card whose animation was
            // stopped stays stopped after resume.
            if(lightAnimatorView?.visibility == View.VISIBLE){
                UserUtil.needShowNewUserGuide { isNeed, _ ->
                    if(isNeed){
                        startNewUserAnimator()
                    }else{
                        stopNewUserAnimator()
                    }
                }
            }
        }
    }
    private fun showLoading(hint: String) {
        try {
            // Clearing pending posts means only the latest request runs. The 300 ms delay keeps
            // the dialog from appearing for operations that finish sooner.
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300)
        } catch (e: Exception) {
        }

    }

    private fun hideLoading() {
        try {
            // Also cancels a show that is still waiting on the handler, so a hide issued within
            // 300 ms prevents the dialog from appearing at all.
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}

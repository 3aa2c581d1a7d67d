/*
 * Shows a purchase page with three parts: a looping carousel of dramas over a blurred backdrop, a
 * three-column grid of member goods with per-row countdowns, and payment-way, protocol and confirm
 * controls. onViewCreated wires the click handlers and asks the presenter for carousel dramas and
 * goods. The presenter answers through carouselDramasCallback and goodsListCallback, which build
 * the adapters; the first goods row is then clicked automatically, so goodsSelectedCallback fills
 * the pay-way views, confirm label and protocol area. Confirm goes through onConfirmClick, which
 * starts the purchase under the isPaying guard. orderWithCommodityCallback ends it, clears
 * isPaying and shows either the success dialog or, on failure, a retention offer.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.model.InnerBuyCommentBean
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.UserGroupTestManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AppHelper
import unnamed.ArithUtils
import unnamed.BackgroundExecutor
import unnamed.BlurredImageLoader
import unnamed.DimenUtils
import unnamed.DramaItem2
import unnamed.EventTracker2
import unnamed.InnerBuyView
import unnamed.LocalStateStore
import unnamed.RouterNavigator
import unnamed.ScreenBitmapUtils
import unnamed.StringDecryptor
import unnamed.TextStyleHelper
import unnamed.ToastUtils2
import unnamed.UserInfo2.MemberInfo.MemberGoods

/**
 * Registered under a router path, so isNewUser and activityPageEntry below are filled by router
 * injection from the navigation extras, not set by this class.
 */
@Route(path = "/Drama/DramaInnerBuyFragmentB")
class DramaInnerBuyFragmentB : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), InnerBuyView {

    /**
     * Read only when an order fails, as one of the conditions for offering the retention dialog
     * with its ad option.
     */
    @JvmField
    @Autowired(name = "isNewUser")
    var isNewUser: Boolean = false

    /**
     * Passed unchanged to every EventTracker2 call in this page so events can be grouped by the
     * entry that opened it.
     */
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Created on the first failed member order that meets the brand and new-user checks, and
     * reused after that; a later success dismisses it without animation.
     */
    var dramaInnerPlayStayDialog: DramaInnerPlayStayDialog? = null
    /**
     * Built once by showStayDialog on the first qualifying back press; later calls only show it
     * again.
     */
    var stayDialog: DramaInnerBuyStayDialog? = null
    private var dramaPlayTipDialog: DramaPlayTipDialog? = null
    /**
     * Each view below is looked up lazily from the fragment's current view, and by lazy keeps its
     * first result, null included, so none may be read before the view is created.
     */
    private val backView by lazy { view?.findViewById<View>(R.id.back_view) }
    private val customerServiceView by lazy { view?.findViewById<View>(R.id.customer_service_view) }
    private val dramaCoverBgIv by lazy { view?.findViewById<ImageView>(R.id.drama_cover_bg_iv) }
    private val viewPager by lazy { view?.findViewById<ViewPager2>(R.id.view_pager) }
    /**
     * Taken from ViewPager2's first child in setUpViewPager; onPageSelected uses it to find the
     * holders whose cover overlay must be toggled.
     */
    private var viewPagerRecyclerView: RecyclerView? = null
    private val dramaNameTv by lazy { view?.findViewById<TextView>(R.id.drama_name_tv) }
    private val dramaDescTv by lazy { view?.findViewById<TextView>(R.id.drama_desc_tv) }
    private val userCommentRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.user_comment_rv) }
    private var commentAdapter: RecyclerView.Adapter<InnerBuyCommentHolder>? = null
    private val goodsRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.goods_recycler_view) }
    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null
    private val payWayOneAlipayCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_one_alipay_cl) }
    private val payWayOneWechatCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_one_wechat_cl) }
    private val payWayTwoLl by lazy { view?.findViewById<LinearLayout>(R.id.pay_way_two_ll) }
    private val payWayTwoAlipayCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_two_alipay_cl) }
    private val payWayTwoWechatCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_two_wechat_cl) }
    private val payWayTwoAlipaySelectV by lazy { view?.findViewById<View>(R.id.pay_way_two_alipay_select_v) }
    private val payWayTwoWechatSelectV by lazy { view?.findViewById<View>(R.id.pay_way_two_wechat_select_v) }
    private val confirmTv by lazy { view?.findViewById<TextView>(R.id.confirm_tv) }
    private val protocolTextTv by lazy { view?.findViewById<TextView>(R.id.protocol_text_tv) }
    private val productDescTv by lazy { view?.findViewById<TextView>(R.id.product_desc_tv) }
    private val productDescTv2 by lazy { view?.findViewById<TextView>(R.id.product_desc_tv_2) }
    private val vProtocolSelect by lazy { view?.findViewById<View>(R.id.v_protocol_select) }

    private val tvAlipay: TextView? by lazy { view?.findViewById(R.id.tv_alipay) }
    private val tvWechat: TextView? by lazy { view?.findViewById(R.id.tv_wechat) }
    private val tvAlipay1: TextView? by lazy { view?.findViewById(R.id.tv_alipay1) }
    private val tvWechat1: TextView? by lazy { view?.findViewById(R.id.tv_wechat1) }

    /**
     * Is a view inside the layout, not a window dialog; back handling first asks it to hide and
     * stops there if it did.
     */
    private val dramaCustomer1Dialog by lazy { view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog) }

    /**
     * Filled by carouselDramasCallback and read by both the pager adapter and onPageSelected, so
     * positions index straight into it.
     */
    private var mDramaItemList: MutableList<DramaItem2> = mutableListOf()
    /**
     * True until the first onPageSelected finishes; that first selection happens before layout, so
     * its overlay update has to be posted.
     */
    private var isInitSelected = true
    /**
     * Starting page; replaced by the presenter's center position before setUpViewPager applies it.
     */
    private var dramaDefaultSelectedPosition = 1
    private var dramaCurPosition = 0
    /**
     * Set while the user drags, and touchTimeMillis records when the drag began; startDramaLoop
     * skips ticks while dragging and for 3000 ms after a drag.
     */
    private var isDramaDragging = false
    private var touchTimeMillis = 0L
    private var dramaLooper: Disposable? = null
    private var mCommentList = mutableListOf<InnerBuyCommentBean>()
    private var mGoodsList :MutableList<MemberGoods> = mutableListOf()
    /**
     * Once true, back presses no longer offer the stay dialog.
     */
    private var isPaySuccess :Boolean = false
    /**
     * Adapter position of the highlighted goods row, or -1 before any click; used to un-highlight
     * the previous row.
     */
    private var mGoodsSelectedPosition = -1
    /**
     * Current goods choice; goodsSelectedCallback sets it, and confirm, retry and tracking read
     * it.
     */
    private var selectedGoodsConfig: MemberGoods? = null
    private var isAgreeProtocol = false
    /**
     * Lets the stay dialog be offered at most once per fragment, from either the back key or the
     * back view.
     */
    private var isHadShowStayDialog = false
    private var blurHelper: BlurredImageLoader? = null
    private var dramaA: AdLoader2? = null

    /**
     * Set by compareAndSet in onConfirmClick and reset only in orderWithCommodityCallback, so one
     * purchase runs at a time; onResume also reads it to decide whether to re-check.
     */
    private val isPaying = AtomicBoolean(false)

    /**
     * Inner class because binding reads the fragment's blurHelper; the carousel shows one of these
     * per drama.
     */
    inner class InnerBuyDramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val playCountTv: TextView? by lazy { itemView.findViewById(R.id.text_tv) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.drama_item_cover_riv) }
        private val coverBgV by lazy { itemView.findViewById<View>(R.id.drama_item_cover_bg_v) }

        // A null item, sent for positions past the list, binds nothing, so the recycled view keeps
        // whatever it showed before.
        fun onBind(mDramaItem : DramaItem2?){
            mDramaItem?.let {
                val cachedPath = it.getLastViewTime()

                // The value from getLastViewTime is used as an image path; the blurred cover loads
                // only when it is non-empty and blurHelper already exists.
                if (!TextUtils.isEmpty(cachedPath)) {
                    if (coverRiv != null && blurHelper != null) {
                        blurHelper!!.loadBlurred(itemView.context, coverRiv!!, cachedPath)
                    }
                }
                playCountTv?.text = ArithUtils.formatCount(it.heatNum)
            }
        }

        // Used by onPageSelected to mark the centered page; hideCoverBg uses INVISIBLE so the
        // overlay keeps its layout space.
        fun showCoverBg(){
            coverBgV?.visibility = View.VISIBLE
        }

        fun hideCoverBg(){
            coverBgV?.visibility = View.INVISIBLE
        }
    }

    /**
     * Binds one fixed comment entry; the image is a drawable resource, not a loaded URL.
     */
    class InnerBuyCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userHeadIv by lazy { itemView.findViewById<ImageView>(R.id.user_comment_head_iv) }
        private val userNameTv by lazy { itemView.findViewById<TextView>(R.id.user_comment_name_tv) }
        private val userCommentTv by lazy { itemView.findViewById<TextView>(R.id.user_comment_content_tv) }
        private val timeTv by lazy { itemView.findViewById<TextView>(R.id.user_comment_time_tv) }
        fun onBind(bean: InnerBuyCommentBean) {
            userHeadIv?.setImageResource(bean.headResId)
            userNameTv?.text = bean.name
            userCommentTv?.text = bean.comment
            timeTv?.text = bean.time
        }
    }

    /**
     * One goods cell. onBind fills the static fields, while the original-price line is written on
     * attach, either as a live countdown or as a struck-through price.
     */
    class InnerBuyGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val goodsTagTv by lazy { itemView.findViewById<TextView>(R.id.goods_item_tag_tv) }
        private val itemBgCl by lazy { itemView.findViewById<ConstraintLayout>(R.id.goods_item_bg_cl) }
        private val goodsNameTv by lazy { itemView.findViewById<TextView>(R.id.goods_name_tv) }
        private val goodsPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_tv) }
        private val goodsOriginPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_origin_price_tv) }
        private val goodsPriceSignTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_sign_tv) }
        /**
         * Handle of the running one-second countdown; disposed on detach and when the countdown
         * reaches zero.
         */
        private var timberDisposable: Disposable? = null
        private var mBean: MemberGoods? = null
        /**
         * Both colors are parsed once per holder when it is constructed; setSelected swaps between
         * them.
         */
        private val originPriceSelectedColor: Int =
            Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor: Int =
            Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        /**
         * Set by the adapter on every bind and called on each countdown tick, so the page can
         * mirror the time elsewhere.
         */
        private var expireTimeCallback: ((String) -> Unit)? = null

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(mBean: MemberGoods) {
            this.mBean = mBean
            // The hot drawable appears on the tag only when icon equals a fixed marker; otherwise
            // every compound drawable is cleared so a recycled cell drops it.
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == mBean.icon) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    itemView.context.getDrawable(R.drawable.drama_inner_buy_hot),
                    null,
                    null,
                    null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
            // With no tips the tag is GONE, so the cell has no tag row at all.
            if (TextUtils.isEmpty(mBean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }
            goodsPriceSignTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Display name falls back to commodityName when showCommodityName is empty. Price
            // prefers firstPrice, then unitPrice, then an empty string.
            goodsNameTv?.text = if (!TextUtils.isEmpty(mBean.showCommodityName)) mBean.showCommodityName else mBean.commodityName
            goodsPriceTv?.text = if(!TextUtils.isEmpty(mBean.firstPrice)) mBean.firstPrice else mBean.unitPrice ?: ""
            TextStyleHelper.applyGradient(goodsPriceTv, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Called from the adapter's attach hook. The test-config path counts down to a shared
         * daily reset, the other path counts down to each goods item's own expireTime.
         */
        fun onViewAttachedToWindow() {
            if(UserGroupTestManager.instance.checkTestConfig()){
                checkExpireTimber2();
            }else {
                checkExpireTimber()
            }
        }

        /**
         * Stopping here keeps off-screen or recycled cells from ticking and writing into views
         * that now show other goods.
         */
        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * A missing expireTime becomes 0, which is never in the future, so such goods go straight
         * to the fallback text. For example, expireTime = now + 90 000 ms starts a countdown
         * instead.
         */
        private fun checkExpireTimber() {
            val expireTime = this.mBean?.expireTime ?: 0L
            if (expireTime <= System.currentTimeMillis()) {
                stopTimber()

                //兜底
                if(TextUtils.isEmpty(mBean?.originalPrice)){
                    // Setting flags to 0 clears every paint flag, strike-through included, before
                    // plain text is shown.
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    // With an original price, the line becomes that price after a fixed prefix,
                    // struck through.
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }

            } else {
                startTimber(this.mBean?.expireTime ?: 0L)
            }
        }

        /**
         * Only memberType 1 goods count down here, and they all target the same LocalStateStore
         * reset time; other goods get the same fallback as checkExpireTimber.
         */
        private fun checkExpireTimber2() {
            val memberType = mBean?.memberType
            if(null != memberType && memberType == 1){
                val nextResetTime = LocalStateStore.getNextResetTime();
                // When the reset is 600 000 ms or less away, a new one is scheduled before the
                // countdown starts. For example, a reset 5 minutes out (300 000 ms) is pushed, and
                // the timer then reads the new time.
                if((nextResetTime - System.currentTimeMillis()) <= 10 * 60 * 1000){

                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                    LocalStateStore.scheduleNextReset()
                }
                startTimber( LocalStateStore.getNextResetTime())
            }else{
                stopTimber()
                //兜底
                if(TextUtils.isEmpty(mBean?.originalPrice)){
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
            }
        }

        /**
         * Ticks every second on the main thread, so the line keeps its previous text until the
         * first tick. Each tick works from the current clock, not a running counter.
         */
        @SuppressLint("CheckResult")
        private fun startTimber(expireTime: Long) {
            timberDisposable =
                io.reactivex.Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        val nowTime = System.currentTimeMillis()
                        val dValue = expireTime - nowTime
                        if (dValue > 0) {
                            // Days are split off and subtracted, so only hours within the day are
                            // shown. For dValue = 90 061 000: day 1, hour 25 - 24 = 1, min 1501 -
                            // 1440 - 60 = 1, second 90061 - 86400 - 3600 - 60 = 1, shown as
                            // "01:01:01".
                            val day = dValue / (1000 * 60 * 60 * 24)
                            val hour = dValue / (1000 * 60 * 60) - day * 24
                            val min = dValue / (1000 * 60) - day * 24 * 60 - hour * 60
                            val second = dValue / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
                            val showText: String = "${if (hour < 10) "0$hour" else hour}:${if (min < 10) "0$min" else min}:${if (second < 10) "0$second" else second}".apply {
                                goodsOriginPriceTv?.paint?.flags = 0
                                goodsOriginPriceTv?.text = this
                                // The callback receives the text only under the test config or a
                                // brand match; under other settings the countdown stays local to
                                // the cell.
                                if (UserGroupTestManager.instance.checkTestConfig()) {
                                    expireTimeCallback?.invoke(this)
                                }else if(UserGroupTestManager.instance.isBrandMatched()){
                                    expireTimeCallback?.invoke(this)
                                }
                            }
                        } else {
                            // On expiry the line switches to fixed text, the callback receives a
                            // fixed value, and the subscription disposes itself, so the countdown
                            // runs out only once.
                            goodsOriginPriceTv?.paint?.flags = 0
                            goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            if (UserGroupTestManager.instance.checkTestConfig()) {
                                expireTimeCallback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            }else if(UserGroupTestManager.instance.isBrandMatched()){
                                expireTimeCallback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            }
                            timberDisposable?.dispose()
                        }
                    }
        }

        fun getExpireTimeCallback(): ((String) -> Unit)? {
            return expireTimeCallback
        }

        /**
         * The adapter replaces the callback on each bind, so a recycled holder reports to whatever
         * its latest position chose.
         */
        fun setExpireTimeCallback(callback : ((String) -> Unit)?){
            this.expireTimeCallback = callback
        }

        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * Only the background and original-price color change; the adapter's click handler decides
         * which row gets true and which gets false.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    /**
     * Pay channel code from the last confirm: 2 for StaticTypeTwo, 1 for TYPE_ONE, -1 before any
     * confirm. onResume re-checks only when it is 1.
     */
    private var payMode = -1
    /**
     * Pending delayed pay check posted by onResume; it is cancelled by a new confirm and by the
     * order result, so it cannot fire after either one.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    /**
     * The view is also assigned on the presenter after construction, so the presenter's callbacks
     * reach this fragment.
     */
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        val presenter = DramaInnerBuyPresenter(this)
        presenter.view = this
        return presenter
    }

    /**
     * Builds the ad loader for the current activity and a fixed placement; it is called only when
     * the play stay dialog is first created, and showDramaA does nothing until then.
     */
    private fun initDramaA(){
        val adRequest = AdRequest()
        adRequest.setActivity(activity)
        adRequest.setPlacementId(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        dramaA = AdLoader2(adRequest)
    }

    /**
     *轮播剧集返回
     */
    override fun carouselDramasCallback(
        dramaItemList: List<DramaItem2>,
        centerPosition: Int
    ) {
        // An empty list leaves the carousel unbuilt and the loop not started. Otherwise the list
        // is replaced, the pager built, and the loop started in a posted task once the adapter is
        // set.
        if (dramaItemList.isNotEmpty()) {
            this.dramaDefaultSelectedPosition = centerPosition
            this.mDramaItemList.clear()
            this.mDramaItemList.addAll(dramaItemList)
            setUpViewPager()
            ComponentManager.getInstance().uiHandler.post { startDramaLoop() }
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Any previous loop is disposed first, so calling this again never runs two loops. Ticks come
     * every 3000 ms on the main thread.
     */
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        dramaLooper =
            io.reactivex.Observable.interval(3000, 3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // For example, with a drag at time t, a tick at t + 2 s is skipped and the
                    // next tick at or after t + 3 s advances. The bound check stops the loop at
                    // the last page, where the idle jump in setUpViewPager takes over.
                    if (!isDramaDragging && (touchTimeMillis <= 0 || System.currentTimeMillis() - touchTimeMillis >= 3000)) {
                        val nextPosition = dramaCurPosition + 1
                        if (nextPosition < (viewPagerAdapter?.itemCount ?: 0)) {
                            viewPager?.setCurrentItem(nextPosition, true)
                        }
                    } else {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isDramaDragging + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - touchTimeMillis)
                    }
                }
    }

    /**
     * Builds the carousel. Padding on ViewPager2's inner RecyclerView, with clipToPadding off,
     * leaves neighbouring pages visible at the sides for the page transformer to style.
     */
    private fun setUpViewPager() {
        viewPager?.apply {
            offscreenPageLimit = 1
            val recyclerView = getChildAt(0) as RecyclerView
            val padding = DimenUtils.getDimenPx(R.dimen.gz_dp_92)
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
            viewPagerRecyclerView = recyclerView
            setPageTransformer(InnerBuyViewPagerTransformerB())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    isDramaDragging = state == ViewPager2.SCROLL_STATE_DRAGGING
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        touchTimeMillis = System.currentTimeMillis()
                    }
                    // For itemCount = 10, settling on 0 jumps to 6, 1 to 7, 8 to 2 and 9 to 3, so
                    // the carousel never rests at an end. The jump is seamless only when each pair
                    // holds the same drama. Below 6 items the pairs would overlap, so no jump is
                    // made.
                    val itemCount = viewPagerAdapter?.itemCount ?: 0
                    // 滑到首尾附近时无动画跳回中间对应位置，实现循环效果
                    if (state == ViewPager2.SCROLL_STATE_IDLE && itemCount >= 6) {
                        if (dramaCurPosition == 0) {
                            setCurrentItem(itemCount - 4, false)
                        } else if (dramaCurPosition == 1) {
                            setCurrentItem(itemCount - 3, false)
                        } else if (dramaCurPosition == itemCount - 2) {
                            setCurrentItem(2, false)
                        } else if (dramaCurPosition == itemCount - 1) {
                            setCurrentItem(3, false)
                        }
                    }
                }

                // The previous page's overlay is hidden by its old position. On the very first
                // selection the current holder is not laid out yet, so showing its overlay is
                // posted to the RecyclerView.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val preDramaPosition = dramaCurPosition;
                    dramaCurPosition = position
                    viewPagerRecyclerView?.let {
                        //隐藏上个剧集封面背景
                        (it.findViewHolderForAdapterPosition(preDramaPosition) as? InnerBuyDramaHolder)?.hideCoverBg()
                        //展示当前剧集封面背景
                        if (isInitSelected) {
                            it.post {
                                (it.findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                            }
                        } else {
                            (it.findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                        }
                    }
                    //更新剧集UI
                    if (dramaCurPosition < mDramaItemList.size) {
                        // The title comes from whichever nested drama object is present, else
                        // empty; the backdrop is swapped only when a cached path exists and
                        // blurHelper is ready.
                        val mDramaItem = mDramaItemList[dramaCurPosition]
                        dramaNameTv?.text = mDramaItem.gzdpDrama?.title ?: mDramaItem.gzKsDrama?.sourceBuilder?.title ?: ""
                        dramaDescTv?.text = mDramaItem.title ?: ""
                        if(!TextUtils.isEmpty(mDramaItem.getLastViewTime())){
                            val cachedPath: String = mDramaItem.getLastViewTime();
                            if (!TextUtils.isEmpty(cachedPath)) {
                                if (dramaCoverBgIv != null && blurHelper != null) {
                                    blurHelper!!.showCached(dramaCoverBgIv!!, cachedPath)
                                }
                            }
                        }
                    }
                    if (isInitSelected) isInitSelected = false
                }
            })
            // Item count follows mDramaItemList, so positions past it only occur on a stale bind
            // and are passed as null.
            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyDramaHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false)
                    return InnerBuyDramaHolder(view);
                }

                override fun getItemCount(): Int {
                    return mDramaItemList.size
                }

                override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                    holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position] else null);
                }
            }
            adapter = viewPagerAdapter
            // Without animation, so the first onPageSelected lands straight on the presenter's
            // center position.
            setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null

    /**
     * 解锁购买项
     *
     */
    override fun goodsListCallback(goodsList: List<MemberGoods>) {
        // An empty list is ignored and the previous goods stay. Otherwise the first row is clicked
        // in a posted task once layout has produced its holder, so the default choice goes through
        // the same path as a user tap.
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)
            setUpGoodsRecyclerView()
            //初始选择
            goodsRecyclerView?.apply {
                post {
                    val holder = findViewHolderForAdapterPosition(0)
                    if (holder is InnerBuyGoodsHolder) {
                        holder.itemView.performClick()
                    }
                }
            }
        }
    }

    /**
     * Three fixed columns with 12dp gaps and no vertical scrolling, so every goods item must fit
     * in the layout's height. The layout manager and decoration are set here, not in XML.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.apply {
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollVertically(): Boolean = false
            }
            addItemDecoration(
                GridSpaceItemDecoration2(
                    3,
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12)
                )
            )
            goodsAdapter = object :RecyclerView.Adapter<InnerBuyGoodsHolder>(){
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyGoodsHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_goods_holder_b, parent, false)
                    return InnerBuyGoodsHolder(view)
                }

                override fun getItemCount(): Int {
                    return mGoodsList.size
                }

                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                    // The handler captures the bind position. It highlights this row, applies the
                    // selection, then un-highlights the old row if it is still on screen, and
                    // stores this row's current adapter position.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mGoodsSelectedPosition
                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            (findViewHolderForAdapterPosition(mGoodsSelectedPosition) as? InnerBuyGoodsHolder)?.setSelected(
                                false
                            )
                        }
                        mGoodsSelectedPosition = holder.bindingAdapterPosition
                    }
                    holder.onBind(mGoodsList[position]);

                    // Under the test config, row 0 mirrors its countdown into the promotion view
                    // and every other row into the second promotion view, so the last of those
                    // rows to tick sets its text. Under a brand match alone, these callbacks write
                    // nothing.
                    if(UserGroupTestManager.instance.checkTestConfig() && position == 0){
                        //第一项的倒计时显示
                        holder.setExpireTimeCallback { expireTime ->
                            //倒计时发生改变
                            view?.findViewById<TextView>(R.id.tv_promotion)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + expireTime
                        }
                    } else {
                        holder.setExpireTimeCallback { expireTime ->
                            if(UserGroupTestManager.instance.checkTestConfig()){
                                //倒计时发生改变
                                view?.findViewById<TextView>(R.id.tv_promotion1)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + expireTime
                            }
                        }
                    }
                }

                // Attach and detach are forwarded so each cell starts and stops its own countdown
                // with its visibility.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }
            }
            adapter = goodsAdapter
        }
    }

    /**
     * 选择项结果
     */
    fun goodsSelectedCallback(selectedGoodsConfig: MemberGoods) {
        // The field is stored first because checkPayTypeViewShow reads this.selectedGoodsConfig,
        // not its parameter. The confirm label is the same price fallback as the cell plus a fixed
        // suffix.
        this.selectedGoodsConfig = selectedGoodsConfig
        selectedGoodsConfig.let {
            checkPayTypeViewShow(it)
            confirmTv?.text = "${if(!TextUtils.isEmpty(it.firstPrice)) it.firstPrice else it.unitPrice ?: ""}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
            // Member goods show the two-link protocol. The checkbox is visible unless test mode is
            // on and the device does not match, and in that case subDesc moves to the first
            // description view.
            if (it.memberType == 1) {
                if (UserGroupTestManager.instance.isTestModeOn()) {
                    //测试模式打开
                    if (UserGroupTestManager.instance.isDeviceMatched()) {
                        //设备号匹配
                        protocolTextTv?.visibility = View.VISIBLE
                        vProtocolSelect?.visibility = View.VISIBLE
                        productDescTv?.visibility = View.GONE
                        if (!TextUtils.isEmpty(it.subDesc)) {
                            productDescTv2?.text = it.subDesc
                            productDescTv2?.visibility = View.VISIBLE
                        } else {
                            // INVISIBLE rather than GONE, so the area below keeps its place
                            // whether or not a sub-description exists.
                            productDescTv2?.visibility = View.INVISIBLE
                        }
                    } else {
                        protocolTextTv?.visibility = View.GONE
                        vProtocolSelect?.visibility = View.GONE
                        if (!TextUtils.isEmpty(it.subDesc)) {
                            productDescTv?.text = it.subDesc
                            productDescTv?.visibility = View.VISIBLE
                        } else {
                            productDescTv?.visibility = View.GONE
                        }
                        productDescTv2?.visibility = View.INVISIBLE
                    }
                } else {
                    protocolTextTv?.visibility = View.VISIBLE
                    vProtocolSelect?.visibility = View.VISIBLE
                    productDescTv?.visibility = View.GONE
                    if (!TextUtils.isEmpty(it.subDesc)) {
                        productDescTv2?.text = it.subDesc
                        productDescTv2?.visibility = View.VISIBLE
                    } else {
                        productDescTv2?.visibility = View.INVISIBLE
                    }
                }

                protocolTextTv?.apply {
                    text = DramaStringUtil.createTwoLinkSpannable()
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                }
            } else {
                // Non-member goods show the single-link protocol text with no checkbox, so confirm
                // never checks agreement for them.
                productDescTv?.visibility = View.GONE
                productDescTv2?.visibility = View.INVISIBLE

                protocolTextTv?.visibility = View.VISIBLE
                vProtocolSelect?.visibility = View.GONE
                protocolTextTv?.apply {
                    text = DramaStringUtil.createSingleLinkSpannable()
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                }
            }

            // The exposure event is posted to the UI handler and so is sent after this selection's
            // view updates.
            ComponentManager.getInstance().uiHandler.post {
                EventTracker2.trackGoodsExpose(activityPageEntry, it)
            }
        }
    }

    /**
     * 购买结果
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        // 取消待执行的支付结果检查
        val onResumesCheckPayRunnable = onResumesCheckPayRunnable
        // Cancelling the pending resume check keeps it from calling the presenter's refresh after
        // the result is already known.
        if (onResumesCheckPayRunnable != null) {
            BackgroundExecutor.cancel(onResumesCheckPayRunnable)
        }

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        hidePayLoading()

        val result: String
        // On success the retention dialogs are closed and the success dialog is shown; that
        // dialog's close reports success to the host.
        if (success) {
            isPaySuccess = true
            dramaInnerPlayStayDialog?.let {
                if(it.isShowing){
                    it.dismissNoAnimation()
                }
            }
            hideStayDialog()
            showPaySuccessDialog()
            result = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            // A failure toast shows the presenter's message when there is one, else fixed text;
            // the same text becomes the tracked result.
            if(TextUtils.isEmpty(value)){
                ToastUtils2.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                result = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }else{
                ToastUtils2.showToast(context, value)
                result = value ?: ""
            }
            // A retention offer follows a failure only for a new user with a brand match whose
            // chosen goods are member goods. The dialog and ad loader are created once and reused.
            if(UserGroupTestManager.instance.isBrandMatched()){
                if(isNewUser){
                    if(null != selectedGoodsConfig){
                        if(selectedGoodsConfig!!.memberType == 1){
                            if(dramaInnerPlayStayDialog == null){
                                activity?.let { dramaInnerPlayStayDialog = DramaInnerPlayStayDialog(it) }
                                initDramaA()
                            }
                            // The price shown is that of the first member goods item in the list,
                            // else the first item, which need not be the one that failed.
                            var element: MemberGoods? = null
                            for (goods in mGoodsList) {
                                if(goods.memberType == 1){
                                    element = goods
                                    break
                                }
                            }
                            if (element == null && mGoodsList.isNotEmpty()) {
                                element = mGoodsList[0]
                            }
                            element?.let {
                                dramaInnerPlayStayDialog!!.openNowPrice = if(!TextUtils.isEmpty(it.firstPrice)) it.firstPrice else it.unitPrice ?: ""
                            }


                            val openPriceResult = if(!TextUtils.isEmpty(selectedGoodsConfig!!.firstPrice)) selectedGoodsConfig!!.firstPrice else selectedGoodsConfig!!.unitPrice ?: ""

                            dramaInnerPlayStayDialog?.apply {
                                onCloseCallback = Runnable {
                                    EventTracker2.trackPopupButtonClick(activityPageEntry, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                }
                                // The callbacks are reassigned on every failure. Pay retries the
                                // failed goods with StaticTypeTwo whatever way was chosen, and the
                                // ad option starts the animated loading hint and then loads the
                                // ad.
                                onPayCallback = Runnable {
                                    EventTracker2.trackPopupButtonClick(activityPageEntry, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    onConfirmClick(MemberGoods.StaticTypeTwo, selectedGoodsConfig)
                                }
                                onLookGGUseCallback = Runnable {
                                    EventTracker2.trackPopupButtonClick(activityPageEntry, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    showLoadingWithAni()
                                    showDramaA()
                                }
                                onShowCallback = Runnable {
                                    EventTracker2.trackPopupClose(activityPageEntry, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                }
                                buttonDesc = "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${openPriceResult}"

                            }?.show()
                        }
                    }
                }
            }
        }
        // Reset in both branches, so a new purchase can start after any result.
        isPaying.set(false)
        EventTracker2.trackGoodsPay(activityPageEntry, selectedGoodsConfig, result)
    }

    /**
     * Does nothing until initDramaA has run. The ad listener is replaced on each call.
     */
    private fun showDramaA(){
        dramaA?.let {
            it.setAdListener(object :AdEventListener(){
                override fun onAdSuccess() {
                    super.onAdSuccess()
                    // After the ad is shown, success is reported to the host right away, not when
                    // the ad closes. hideLoading also clears the handler that keeps the dot
                    // animation going.
                    hideLoading()
                    it.show(activity)
                    onCloseCallback(true)
                }

                override fun onAdError(message: String?) {
                    super.onAdError(message)
                    hideLoading()
                    // On ad error the animated hint is replaced by a short message that hides
                    // itself after 1000 ms.
                    showLoadingAutoHide(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdClose() {
                    super.onAdClose()
                }
            })
            it.loadWithDefaultTimeout()
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment_b
    }

    /**
     * Always consumes the key. An open customer dialog is hidden first. Otherwise the stay dialog
     * is offered once under the test config before payment succeeds, and any other press closes
     * with a failed result.
     */
    override fun onBackPressed(): Boolean {
        dramaCustomer1Dialog?.apply {
            if(this.hideWithAnimation()){
                return true
            }
        }

        if(UserGroupTestManager.instance.checkTestConfig() && !isHadShowStayDialog && !isPaySuccess){
            isHadShowStayDialog = true
            showStayDialog()
        }else{
            onCloseCallback(false)
        }
        return true
    }

    /**
     * Stops the carousel loop and the button pulse, clears pay-loading tasks and drops the success
     * dialog, so nothing posts into a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()
        // removing the goods rows detaches each one, which stops its countdown
        goodsRecyclerView?.adapter = null
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.let {
            it.dismiss()
        }
        paySuccessDialog = null
    }

    /**
     * Only for the type-one channel. Returning while a purchase is still running replaces any
     * earlier check with one 2000 ms later that asks the presenter to refresh only if the purchase
     * is still running by then.
     */
    override fun onResume() {
        super.onResume()

        // 支付中回到页面时，延迟2秒检查支付结果
        if (payMode == 1) {
            val onResumesCheckPayRunnableCopy = onResumesCheckPayRunnable
            if (onResumesCheckPayRunnableCopy != null) {
                BackgroundExecutor.cancel(onResumesCheckPayRunnableCopy)
            }
            if (isPaying.get()) {
                val runnable = Runnable {
                    if (isPaying.get()) {
                        presenter.startRefreshTimer("")
                    }
                }
                onResumesCheckPayRunnable = runnable
                BackgroundExecutor.postDelayed(runnable, 2000)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Daily stats are updated at the start of view setup and the last date is saved at its
        // end.
        LocalStateStore.updateDailyStats()

        // An empty listener on the root view consumes taps, so they do not pass through to
        // whatever lies under the fragment.
        view.setOnClickListener {
            // 消费点击事件
        }
        //修改导航栏颜色
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it, R.color.color_000000))
        }

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + activityPageEntry
        ComponentManager.getInstance().uiHandler.post {
            EventTracker2.trackPageView(activityPageEntry)
        }

        // Both single-way and two-way payment rows get their labels here; which row shows depends
        // on the selected goods.
        tvAlipay?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvAlipay1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWechat?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWechat1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        //协议
        isAgreeProtocol = false
        vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_unselect)
        vProtocolSelect?.setOnClickListener {
            isAgreeProtocol = !isAgreeProtocol
            vProtocolSelect?.setBackgroundResource(
                if (isAgreeProtocol) {
                    R.drawable.drama_inner_buy_protocol_select
                } else {
                    R.drawable.drama_inner_buy_protocol_unselect
                }
            )
            if (isAgreeProtocol) {
                EventTracker2.trackEvent55(activityPageEntry)
            }
        }

        // Same once-only stay-dialog rule as onBackPressed, but without the customer-dialog step.
        backView?.setOnClickListener {
            if(UserGroupTestManager.instance.checkTestConfig() && !isHadShowStayDialog && !isPaySuccess){
                isHadShowStayDialog = true
                showStayDialog()
            }else{
                onCloseCallback(false)
            }
        }
        customerServiceView?.setOnClickListener {
            RouterNavigator.navigateWithParams(
                DramaRouterPath.withdrawPath,
                null
            )
        }
        //支付渠道
        //1
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.StaticTypeTwo
        }
        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_ONE
        }
        //2
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.StaticTypeTwo
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }
        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_ONE
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }

        //确认按钮
        confirmTv?.setOnClickListener {
            val selectGoodsConfig = selectedGoodsConfig
            EventTracker2.trackGoodsClick(activityPageEntry, selectedGoodsConfig)
            selectGoodsConfig?.let {
                if(it.memberType == 1){
                    if (UserGroupTestManager.instance.isTestModeOn()) {
                        //测试模式打开
                        if (UserGroupTestManager.instance.isDeviceMatched()) {
                            //设备号匹配
                            if (isAgreeProtocol) {
                                //已勾选
                                onConfirmClick(selectedPayType, selectedGoodsConfig)
                            } else {
                                //未勾选,提示
                                if(dramaPlayTipDialog == null){
                                    activity?.let {
                                        dramaPlayTipDialog = DramaPlayTipDialog(it)
                                    }
                                }
                                dramaPlayTipDialog?.apply {
                                    this.cancelRunnable = Runnable {
                                       EventTracker2.trackPopupButtonClick(activityPageEntry,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    }
                                    this.agreeRunnable = Runnable {
                                        EventTracker2.trackPopupButtonClick(activityPageEntry,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                        //已勾选
                                        isAgreeProtocol = true
                                        vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_select)

                                        onConfirmClick(selectedPayType, selectedGoodsConfig)
                                    }
                                }
                                EventTracker2.trackPopupClose(activityPageEntry,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                dramaPlayTipDialog?.show()
                            }
                        } else {
                            // With test mode on and no device match, the customer dialog is shown
                            // for these goods instead of buying.
                            dramaCustomer1Dialog?.showWithSource(selectedGoodsConfig, activityPageEntry)
                        }
                    } else {
                        //测试模式关闭
                        onConfirmClick(selectedPayType, selectedGoodsConfig)
                    }
                }else{
                    onConfirmClick(selectedPayType, it)
                }
            }
        }

        // 覆盖上面客服按钮的点击事件
        view?.findViewById<View>(R.id.customer_service_view)
            ?.setOnClickListener {
                DramaRouterPath.openDetailPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }

        // Created before the presenter requests so that holder binding and onPageSelected can use
        // it for the blurred images.
        blurHelper = BlurredImageLoader(8f, 0.8f)
        presenter.requestCarouselDramas()
        presenter.loadGoodsList()
        startConfirmBtnAnimator()

        // The runnable reads selectedPayType and selectedGoodsConfig when it runs, so it buys
        // whatever is selected at that moment.
        activity?.let {
            dramaCustomer1Dialog?.showDialog(it, Runnable {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            })
        }

        // Built after the presenter requests start; the comments do not depend on any presenter
        // data.
        setUpUserCommentRecyclerView()

        LocalStateStore.saveLastDate()
    }

    /**
     * The dialog appears only after 300 ms. Each call cancels pending shows, and hideLoading
     * within that time cancels this one. Failures are ignored.
     */
    private fun showLoading(hint: String) {
        // 延迟300毫秒显示
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300)
        } catch (_: Exception) {
        }
    }


    /**
     * Because the show is delayed 300 ms, the hint is visible for about 700 ms before the 1000 ms
     * hide.
     */
    private fun showLoadingAutoHide(hint: String) {
        showLoading(hint)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)
    }

    private fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Current text of the animated loading hint; each 300 ms step either appends a dot or resets
     * it.
     */
    private var loadingV2DialogTitleNew = ""

    private val loadingV2DialogHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Reposts itself every 300 ms, appending a dot until the text contains a fixed marker, then
     * restarting. It runs until hideLoading removes this handler's callbacks.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({
            loadingV2DialogTitleNew = if (loadingV2DialogTitleNew.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                "$loadingV2DialogTitleNew."
            }
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300L)
    }

    /**
     * Sets the starting text; the first show happens 300 ms later on the animation's first step.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (_: Exception) {
        }
    }

    /**
     * A separate handler, so hideLoading clearing the main loading handler does not cancel a
     * pending auto-hide.
     */
    private val loadingV2DialogNoADHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Created on first use with context!!, so it throws if first used while detached; it cannot be
     * cancelled by the user.
     */
    private val loadingV2Dialog: LoadingV2Dialog by lazy {
        LoadingV2Dialog(
            context!!,
            ContextCompat.getColor(context!!, R.color.color_000000)
        ).apply {
            setCancelable(false)
        }
    }

    /**
     * When both ways are offered, the goods item's default way applies if defaultPayType is
     * non-zero, and type one drops to type two when permission is missing and type two exists.
     * Otherwise the previous choice stays, with type one as the final fallback.
     */
    private fun checkPayTypeViewShow(selectedGoodsConfig: MemberGoods) {
        if (selectedGoodsConfig.hasTypeTwo() && selectedGoodsConfig.hasTypeOne()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            if(null != this.selectedGoodsConfig){
                if (0 != this.selectedGoodsConfig!!.defaultPayType) {
                        this.selectedPayType = this.selectedGoodsConfig!!.selectPayType()
                        // 如果没有权限，type1切换为type2
                        if (MemberGoods.TYPE_ONE === this.selectedPayType && !AppHelper.isPermissionGrantedFor(
                                context
                            )
                        ) {
                            if (this.selectedGoodsConfig!!.payTypes.contains(MemberGoods.StaticTypeTwo)) {
                                this.selectedPayType = MemberGoods.StaticTypeTwo
                            }
                        }
                }
            }

            //既不是type1也不是type2时，默认type1
            if (this.selectedPayType != MemberGoods.StaticTypeTwo && this.selectedPayType != MemberGoods.TYPE_ONE) {
                this.selectedPayType =
                    MemberGoods.TYPE_ONE
            }

            // The click handler updates both the type and the two indicators, so the views match
            // the chosen way.
            if (MemberGoods.TYPE_ONE == this.selectedPayType) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (selectedGoodsConfig.hasTypeTwo()) {
            // Only one way offered: its single row is shown and clicked to set the type. If the
            // goods item offers neither way, the views and type are left as they were.
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (selectedGoodsConfig.hasTypeOne()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            payWayTwoLl?.visibility = View.GONE
        }
    }

    /**
     * Written by the pay-way click handlers and read by confirm and the dialog runnables.
     */
    private var selectedPayType: Int = 0

    /**
     * The parameter shadows the field. The open event is tracked, then the host is told whether
     * payment succeeded.
     */
    private fun onCloseCallback(isPaySuccess : Boolean){
        EventTracker2.trackPageOpen(activityPageEntry)
        mInnerBuyCallback?.onInnerBuyResult(this,isPaySuccess);
    }

    /**
     * Pulses the confirm button between 1.0 and 1.05 scale around its center, 300 ms each way,
     * reversing forever. The animation is created once and restarted on later calls.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.apply {
            if (animation == null) {
                animation = ScaleAnimation(
                    1.0f, 1.05f, 1.0f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation.duration = 300
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = Animation.INFINITE
            }
            if (animation.hasStarted()) {
                animation.cancel()
            }
            animation.start()
        }
    }

    /**
     * Any pending resume check is cancelled first. Type one is refused with a toast when
     * permission is missing. A type matching neither constant leaves payMode at its last value.
     */
    private fun onConfirmClick(payType: Int, selectGoodsConfig: MemberGoods?) {
        // 取消待执行的支付结果检查
        val onResumesCheckPayRunnableCopy = onResumesCheckPayRunnable
        if (onResumesCheckPayRunnableCopy != null) {
            BackgroundExecutor.cancel(onResumesCheckPayRunnableCopy)
        }

        //没有权限时不能使用type1支付
        if (payType == MemberGoods.TYPE_ONE && !AppHelper.isPermissionGrantedFor(context)) {
            ToastUtils2.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }

        activity?.let {
            selectGoodsConfig?.let { config ->
                if (payType == MemberGoods.StaticTypeTwo) {
                    payMode = 2
                } else if (payType == MemberGoods.TYPE_ONE) {
                    payMode = 1
                }

                // compareAndSet lets only the first of two quick taps through; the second does
                // nothing until the order result resets isPaying.
                if(payMode != -1 && isPaying.compareAndSet(false, true)){
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    presenter.purchase(it, config.commodityId, payMode)
                    showPayLoading()
                }
            }
        }

    }

    private var loadingV2PayDialogTitleNew = ""

    /**
     * Same dot animation as loadingV2DialogTitle but for the pay dialog; hidePayLoading ends it by
     * clearing this handler.
     */
    private fun loadingPayV2DialogTitle() {
        loadingPayV2DialogHandler.postDelayed({
            loadingV2PayDialogTitleNew = if (loadingV2PayDialogTitleNew.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                "$loadingV2PayDialogTitleNew."
            }
            loadingPayV2Dialog.showDesc(loadingV2PayDialogTitleNew)
            loadingPayV2Dialog.show()
            loadingPayV2DialogTitle()
        }, 300L)
    }

    private fun showPayLoading(){
        showLoadingPayWithAni()
    }

    /**
     * Called on every order result, so the pay animation stops whatever the outcome.
     */
    private fun hidePayLoading() {
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        loadingPayV2Dialog.dismiss()
    }

    /**
     * Created on first use with a fixed description and both flags false; context!! must be
     * available by then.
     */
    private val loadingPayV2Dialog: CoverPageLoadingDialog by lazy {
        CoverPageLoadingDialog(
            context!!,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            false,
            false
        )
    }

    private val loadingPayV2DialogHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Sets the starting description; the self-reposting update then shows the dialog after 300 ms.
     */
    private fun showLoadingPayWithAni() {
        try {
            loadingV2PayDialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            loadingPayV2Dialog.showDesc(loadingV2PayDialogTitleNew)
            loadingPayV2DialogTitle()
        } catch (_: Exception) {
        }
    }

    /**
     * Created once with the activity; its close runnable reports success. onDestroy dismisses it
     * and clears the reference.
     */
    private var paySuccessDialog: DramaPaySuccessDialog? = null
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            activity?.let {
                paySuccessDialog = DramaPaySuccessDialog(it).apply {
                    closeRunnable = Runnable {
                        onCloseCallback(true)
                    }
                }
            }
        }
        paySuccessDialog?.show()
    }

    /**
     * Three fixed comments dated yesterday with a fixed pattern; the list is cleared first so
     * rebuilding the view does not duplicate them. The list has a 1dp divider inset 16dp on each
     * side and does not scroll.
     */
    private fun setUpUserCommentRecyclerView() {
        val dateFormat = SimpleDateFormat(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), Locale.getDefault())
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }
        val yesterdayDateString = dateFormat.format(yesterday.time)
        mCommentList.clear()
        mCommentList.add(InnerBuyCommentBean(R.drawable.drama_inner_buy_user_head_1,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),"${yesterdayDateString}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"))
        mCommentList.add(InnerBuyCommentBean(R.drawable.drama_inner_buy_user_head_2,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),"${yesterdayDateString}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"))
        mCommentList.add(InnerBuyCommentBean(R.drawable.drama_inner_buy_user_head_3,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),"${yesterdayDateString}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"))

        userCommentRecyclerView?.apply {
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            addItemDecoration(
                RecycleViewDivider(
                    userCommentRecyclerView!!.context, LinearLayoutManager.VERTICAL, ScreenBitmapUtils.dpToPxRounded(
                        1f), ScreenBitmapUtils.dpToPxRounded(16f), ScreenBitmapUtils.dpToPxRounded(
                        16f), Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            )
            commentAdapter = object : RecyclerView.Adapter<InnerBuyCommentHolder>() {
                override fun getItemCount(): Int {
                    return mCommentList.size
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyCommentHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_user_comment_holder, parent, false)
                    return InnerBuyCommentHolder(view)
                }

                override fun onBindViewHolder(holder: InnerBuyCommentHolder, position: Int) {
                    holder.onBind(mCommentList[position])
                }
            }
            adapter = commentAdapter
        }
    }

    /**
     * The goods item offered is chosen only when the dialog is first built: the first member goods
     * item, else the first item. The pay runnable keeps that choice and buys it with
     * StaticTypeTwo; leaving reports a failed close.
     */
    private fun showStayDialog() {
        if(stayDialog == null){
            activity?.let { stayDialog = DramaInnerBuyStayDialog(it) }
            var element :MemberGoods? = null
            for (goods in mGoodsList) {
                if(goods.memberType == 1){
                    element = goods
                    break
                }
            }
            if (element == null && mGoodsList.isNotEmpty()) {
                element = mGoodsList[0]
            }
            element?.let {
                stayDialog?.openNowPrice = if(!TextUtils.isEmpty(it.firstPrice)) it.firstPrice else it.unitPrice ?: ""
            }
            stayDialog?.onCloseCallback = Runnable {
                EventTracker2.trackPopupButtonClick(activityPageEntry,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
            stayDialog?.onLeaveCallback = Runnable {
                EventTracker2.trackPopupButtonClick(activityPageEntry,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                onCloseCallback(false)
            }
            stayDialog?.onPayCallback = Runnable {
                EventTracker2.trackPopupButtonClick(activityPageEntry,StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                element?.let {
                    onConfirmClick(MemberGoods.StaticTypeTwo, it)
                }
            }
            stayDialog?.onShowCallback = Runnable {
                EventTracker2.trackPopupClose(activityPageEntry, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        stayDialog?.show()
    }

    /**
     * Used when payment succeeds, so no stay dialog is left open over the success dialog.
     */
    private fun hideStayDialog(){
        stayDialog?.dismiss()
    }
}

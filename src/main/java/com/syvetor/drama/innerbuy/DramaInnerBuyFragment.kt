/*
 * Runs a purchase page that shows a looping carousel of dramas over a blurred backdrop, a
 * three-column grid of membership goods with optional countdowns, a pay-method choice and a
 * pulsing confirm button. onViewCreated wires the listeners and asks the presenter for carousel
 * and goods data. The presenter replies through carouselDramasCallback and goodsListCallback, and
 * the goods callback auto-clicks the first item to seed selectedGoodsConfig and selectedPayType.
 * Confirming runs onConfirmClick, which maps the pay type to payMode, claims the isPaying flag and
 * starts the purchase. orderWithCommodityCallback hides the loading dialog, clears isPaying and
 * reports the result, while onResume can ask the presenter to re-check a payMode 1 payment that
 * has not called back yet.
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.UserGroupTestManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.BlurredImageLoader
import unnamed.DimenUtils
import unnamed.DramaItem2
import unnamed.EventTracker2
import unnamed.ArithUtils
import unnamed.InnerBuyView
import unnamed.LocalStateStore
import unnamed.UserInfo2.MemberInfo
import unnamed.RouterNavigator
import unnamed.StringDecryptor
import unnamed.ToastUtils2

/**
 * Registers the fragment with ARouter under this path so hosts can build it by route instead of by
 * class.
 */
@Route(path = "/Drama/DramaInnerBuyFragment")
class DramaInnerBuyFragment : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), InnerBuyView {

    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Each lazy lookup runs once and caches its result, so the first read must come after the view
     * exists; a read while view is null caches null for good.
     */
    private val backView by lazy { view?.findViewById<View>(R.id.back_view) }
    private val customerServiceView by lazy { view?.findViewById<View>(R.id.customer_service_view) }
    private val dramaCoverBgIv by lazy { view?.findViewById<ImageView>(R.id.drama_cover_bg_iv) }
    private val viewPager by lazy { view?.findViewById<ViewPager2>(R.id.view_pager) }
    private val dramaNameTv by lazy { view?.findViewById<TextView>(R.id.drama_name_tv) }
    private val dramaDescTv by lazy { view?.findViewById<TextView>(R.id.drama_desc_tv) }
    private val goodsRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.goods_recycler_view) }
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

    /**
     * Labels of the pay-method rows, filled once in onViewCreated.
     */
    private val tvZfb1 by lazy { view?.findViewById<TextView>(R.id.tv_zfb1) }
    private val tvZfb2 by lazy { view?.findViewById<TextView>(R.id.tv_zfb2) }
    private val tvWx1 by lazy { view?.findViewById<TextView>(R.id.tv_wx1) }
    private val tvWx2 by lazy { view?.findViewById<TextView>(R.id.tv_wx2) }
    
    // 弹窗1
    private val dramaCustomer1Dialog by lazy { view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog) }

    /**
     * Backing list for the carousel adapter, replaced in full on each carouselDramasCallback.
     */
    private val mDramaItemList: MutableList<DramaItem2> = ArrayList()
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    private var viewPagerRecyclerView: RecyclerView? = null
    /**
     * True until the first onPageSelected, which has to defer the cover highlight because holders
     * may not be laid out yet.
     */
    private var isInitSelected = true
    /**
     * Adapter position of the carousel page currently shown; the auto-advance tick and the
     * wraparound jumps both read it.
     */
    private var dramaCurPosition = 0
    /**
     * Start page for the carousel, replaced by the centerPosition the presenter sends.
     */
    private var dramaDefaultSelectedPosition = 1

    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null
    private val mGoodsList: MutableList<MemberInfo.MemberGoods> = ArrayList()
    /**
     * Adapter position of the highlighted goods item, or -1 before any click.
     */
    private var mGoodsSelectedPosition = -1

    /**
     * Created in onViewCreated; holders reach it with ?. so a bind before that loads no cover.
     */
    private var blurHelper: BlurredImageLoader? = null

    /**
     * Goods the confirm button will buy; null until the first goods click.
     */
    private var selectedGoodsConfig: MemberInfo.MemberGoods? = null
    /**
     * Starts at 0 and is set by the pay-row click listeners, which checkPayTypeViewShow fires
     * through performClick.
     */
    private var selectedPayType = 0

    /**
     * -1 until onConfirmClick maps a pay type (1 for TYPE_ONE, 2 for StaticTypeTwo); onResume
     * reads it after the purchase flow returns.
     */
    private var payMode = -1
    /**
     * Set while the ViewPager2 reports dragging, so the auto-advance tick stays out of the user's
     * way.
     */
    private var isDramaDragging = false
    /**
     * Time of the latest drag start; 0 means the user has never dragged.
     */
    private var touchTimeMillis = 0L
    private var dramaLooper: Disposable? = null

    /**
     * Makes sure the stay dialog opens at most once per fragment instance, from either back path.
     */
    private var isHadShowStayDialog = false
    /**
     * Set on a successful order, after which back presses close the page without offering the stay
     * dialog.
     */
    private var isPaySuccess = false

    /**
     * Guards against a second purchase: onConfirmClick claims it with compareAndSet, and only
     * orderWithCommodityCallback releases it.
     */
    private val isPaying = AtomicBoolean(false)

    /**
     * Pending delayed payment check from onResume, cancelled whenever a new purchase starts or a
     * result arrives.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    /**
     * Text currently shown in the loading dialog, which grows by one dot per tick.
     */
    private var loadingV2DialogTitleNew = ""

    /**
     * Built on first use; context!! throws if the fragment is detached then, and
     * showLoadingWithAni swallows that exception.
     */
    private val loadingV2Dialog by lazy {
        CoverPageLoadingDialog(context!!, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false, false)
    }
    /**
     * Main-thread handler that drives the loading-text ticks; hideLoading and onDestroy clear
     * every callback on it.
     */
    private val loadingV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Declared inner so binding can use the fragment's blurHelper.
     */
    inner class InnerBuyDramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv) }
        private val coverBgV by lazy { itemView.findViewById<View>(R.id.cover_bg_v) }
        private val playCountTv by lazy { itemView.findViewById<TextView>(R.id.play_count_tv) }

        /**
         * A null item leaves whatever the recycled view showed before.
         */
        fun onBind(item: DramaItem2?) {
            item?.let {
                if (!TextUtils.isEmpty(it.coverUrl))
                    // The !! holds because the branch runs only for a non-empty coverUrl.
                    coverRiv?.let { riv -> blurHelper?.loadBlurred(itemView.context, riv, it.coverUrl!!) }
                playCountTv?.text = ArithUtils.formatCount(it.heatNum)
            }
        }

        /**
         * INVISIBLE rather than GONE in hideCoverBg keeps the item's layout unchanged when the
         * overlay toggles.
         */
        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }
    }

    /**
     * Not inner, so it cannot reach the fragment; the adapter's click listener and
     * expireTimeCallback are its only links back.
     */
    class InnerBuyGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val goodsPriceSignTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_sign_tv) }
        private val goodsTagTv by lazy { itemView.findViewById<TextView>(R.id.goods_tag_tv) }
        private val itemBgCl by lazy { itemView.findViewById<ConstraintLayout>(R.id.item_bg_cl) }
        private val goodsNameTv by lazy { itemView.findViewById<TextView>(R.id.goods_name_tv) }
        private val goodsPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_tv) }
        private val goodsOriginPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_origin_price_tv) }

        /**
         * Both colors are parsed once per holder, when it is constructed, and applied in
         * setSelected.
         */
        private val originPriceSelectedColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        /**
         * Goods last bound to this holder, read by the countdown checks when the view attaches.
         */
        private var mBean: MemberInfo.MemberGoods? = null
        /**
         * Subscription of the running countdown, disposed on detach, on expiry and when a goods
         * item has no countdown.
         */
        private var timberDisposable: Disposable? = null

        /**
         * Receives each countdown text, and the final text on expiry, but only while
         * checkTestConfig is true.
         */
        var expireTimeCallback: ((String) -> Unit)? = null

        /**
         * A missing expireTime counts as 0, so the goods are treated as expired: the countdown
         * stops and the origin-price view shows a fixed text with no flags, or the original price
         * with strike-through when one exists; otherwise a countdown to expireTime starts.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime ?: 0) <= System.currentTimeMillis()) {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice)
                }
            } else {
                startTimber(mBean?.expireTime ?: 0)
            }
        }

        /**
         * Only memberType 1 goods count down, toward LocalStateStore's next reset time; the others
         * show the original price like an expired item in checkExpireTimber.
         */
        private fun checkExpireTimber2() {
            if (mBean != null && mBean?.memberType == 1) {
                var time = LocalStateStore.getNextResetTime()
                val now = System.currentTimeMillis()

                // 小于10分钟也重置
                if (time - now <= 600000) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    LocalStateStore.scheduleNextReset()
                    time = LocalStateStore.getNextResetTime()
                }
                startTimber(time)
            } else {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice)
                }
            }
        }

        /**
         * The remaining time is recomputed from the clock on each tick instead of being
         * decremented, so the text stays right even when ticks arrive late; the first tick comes
         * one second after subscribing.
         */
        @SuppressLint("")
        private fun startTimber(expireTime: Long) {
            timberDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val intervalTime = expireTime - System.currentTimeMillis()
                    if (intervalTime > 0) {
                        // Example: 90061000 ms left gives day 1, hour 1, min 1, s 1; the day is
                        // dropped from the text, which reads "01:01:01".
                        val day: Long = intervalTime / (1000 * 60 * 60 * 24)
                        val hour: Long = intervalTime / (1000 * 60 * 60) - day * 24
                        val min: Long = intervalTime / (1000 * 60) - day * 24 * 60 - hour * 60
                        val s: Long =
                            intervalTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60

                        // Each part is padded to two digits; hour stays below 24 because whole
                        // days have been subtracted.
                        val timber = (if (hour < 10) "0$hour" else "" + hour) + ":" +
                                (if (min < 10) "0$min" else "" + min) + ":" +
                                (if (s < 10) "0$s" else "" + s)

                        // Clearing the flags removes the strike-through an earlier expired state
                        // may have set.
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = timber

                        if (UserGroupTestManager.instance.checkTestConfig()) {
                            expireTimeCallback?.invoke(timber)
                        }
                    } else {
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        if (UserGroupTestManager.instance.checkTestConfig()) {
                            expireTimeCallback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        }

                        // The subscription ends itself once the deadline passes, leaving the final
                        // expired text in place.
                        timberDisposable?.dispose()
                    }
                }
        }

        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(mBean: MemberInfo.MemberGoods) {
            goodsPriceSignTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            this.mBean = mBean
            // The hot drawable appears at the tag's start only when icon equals this fixed string.
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == mBean.icon) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(itemView.context.getDrawable(R.drawable.drama_inner_buy_hot), null, null, null)
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            if (TextUtils.isEmpty(mBean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }
            // Prefers showCommodityName and falls back to commodityName.
            goodsNameTv?.text = if (!TextUtils.isEmpty(mBean.showCommodityName)) mBean.showCommodityName else mBean.commodityName
            // Prefers firstPrice, then unitPrice, and shows an empty string when both are missing.
            goodsPriceTv?.text = (if (!TextUtils.isEmpty(mBean.firstPrice)) mBean.firstPrice else mBean.unitPrice) ?: ""
        }

        /**
         * Picks the countdown mode on every attach, so a holder scrolled back into view restarts
         * its timer.
         */
        fun onViewAttachedToWindow() {
            if (UserGroupTestManager.instance.checkTestConfig()) {
                checkExpireTimber2()
            } else {
                checkExpireTimber()
            }
        }

        /**
         * Stops ticking while off-screen; the next attach starts a fresh countdown.
         */
        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * Changes only how the item looks; the fragment's mGoodsSelectedPosition records which
         * item is chosen.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LocalStateStore.updateDailyStats here and LocalStateStore.saveLastDate at the end run
        // once per view creation, bracketing the setup.
        LocalStateStore.updateDailyStats()

        // Giving the root a click listener makes it clickable, so taps on empty areas are absorbed
        // and do not reach views beneath the fragment.
        view.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        activity?.let { activity -> BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, R.color.color_000000)) }

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + activityPageEntry
        // Page-view tracking is posted to ComponentManager's thread handler rather than run
        // inline.
        ComponentManager.instance.threadHandler().post { EventTracker2.trackPageView(activityPageEntry) }


        tvZfb1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvZfb2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWx1?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvWx2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Under the test config the first back tap of an unpaid session opens the stay dialog
        // instead of closing; every later tap closes through onCloseCallback(false), the same rule
        // onBackPressed applies.
        backView?.setOnClickListener {
            if (UserGroupTestManager.instance.checkTestConfig() && !isHadShowStayDialog &&
                !isPaySuccess
            ) {
                isHadShowStayDialog = true
                showStayDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            onCloseCallback(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        customerServiceView?.setOnClickListener {
            RouterNavigator.navigateByUri(DramaRouterPath.withdrawPath, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Single-option rows only record the type, since just one row is visible and no indicator
        // needs switching.
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = MemberInfo.MemberGoods.StaticTypeTwo
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Two-option rows also swap the indicators; checkPayTypeViewShow calls performClick on
        // them so a choice made in code looks the same as a tap.
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberInfo.MemberGoods.StaticTypeTwo
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = MemberInfo.MemberGoods.TYPE_ONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberInfo.MemberGoods.TYPE_ONE
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        confirmTv?.setOnClickListener {
            // Tracks the tap even when nothing is selected yet; with no selection the click does
            // nothing more.
            EventTracker2.trackGoodsExpose(activityPageEntry, selectedGoodsConfig)

            selectedGoodsConfig?.let { goods ->
                if (goods.memberType == 1 && UserGroupTestManager.instance.isTestAvailable()) {
                    // 弹窗1 流程：点击按钮 -> 弹出弹窗
                    dramaCustomer1Dialog?.showWithSource(selectedGoodsConfig, activityPageEntry)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view?.findViewById<View>(R.id.customer_service_view)?.setOnClickListener {
            DramaRouterPath.openDetailPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Created before the presenter requests so holders bound from those callbacks find it
        // non-null.
        blurHelper = BlurredImageLoader(8f, 0.8f)

        // Both requests answer asynchronously through carouselDramasCallback and
        // goodsListCallback.
        presenter.requestCarouselDramas()
        presenter.loadGoodsList()

        startConfirmBtnAnimator()

        activity?.let { act ->
            dramaCustomer1Dialog?.showDialog(act) {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        LocalStateStore.saveLastDate()
    }

    private fun showLoading() {
        showLoadingWithAni()
    }

    /**
     * Shows the starting text, then schedules the first tick; the dialog's show() is first called
     * from that tick, 300 ms later.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)

            loadingV2DialogTitle()
        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Schedules a single tick; each tick schedules the next, so ticking continues until
     * hideLoading clears the handler.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({ tickLoadingTitle() }, 300)
    }

    private fun tickLoadingTitle() {
        // Adds one dot per tick until the text contains the fixed marker, then resets it to the
        // base text, so the dots cycle.
        loadingV2DialogTitleNew = if (loadingV2DialogTitleNew.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            "$loadingV2DialogTitleNew."
        }

        loadingV2Dialog.showDesc(loadingV2DialogTitleNew)
        loadingV2Dialog.show()

        loadingV2DialogTitle()
    }

    private fun hideLoading() {
        // Callbacks are removed before dismissing so a pending tick cannot call show() again
        // afterwards.
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.dismiss()
    }

    /**
     * Built once on the first showStayDialog and reused for the rest of the fragment's life.
     */
    var stayDialog: DramaInnerBuyStayDialog? = null

    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }

    private var paySuccessDialog: DramaPaySuccessDialog? = null

    /**
     * Built once while an activity exists; closing it reports a successful purchase through
     * onCloseCallback(true). With no activity nothing is shown.
     */
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            activity?.let {
                paySuccessDialog = DramaPaySuccessDialog(it)
                paySuccessDialog!!.closeRunnable = Runnable { onCloseCallback(true) }
            }
        }

        paySuccessDialog?.show()
    }

    /**
     * The offered goods are fixed when the dialog is first built: the first memberType 1 item,
     * otherwise the first item, otherwise none, in which case paying from the dialog does nothing.
     */
    private fun showStayDialog() {
        if (stayDialog == null) {
            activity?.let { act ->
                stayDialog = DramaInnerBuyStayDialog(act)

                var firstMontyGoods = mGoodsList.find { it.memberType == 1 }
                if (firstMontyGoods == null && mGoodsList.isNotEmpty()) {
                    firstMontyGoods = mGoodsList[0]
                }

                firstMontyGoods?.let {
                    // Shows the same price rule as the goods grid: firstPrice, else unitPrice,
                    // else an empty string.
                    stayDialog!!.openNowPrice = (if (!TextUtils.isEmpty(it.firstPrice)) it.firstPrice else it.unitPrice) ?: ""
                }

                stayDialog!!.onPayCallback = Runnable {
                    EventTracker2.trackPopupButtonClick(activityPageEntry,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

                    firstMontyGoods?.let {
                        // Buys with StaticTypeTwo whatever pay row is currently chosen.
                        onConfirmClick(MemberInfo.MemberGoods.StaticTypeTwo, it)
                    }
                }
                // Leaving closes the page as unpaid, closing only records the tap, and showing
                // only records the popup.
                stayDialog!!.onLeaveCallback = Runnable { onLeaveFromStay() }
                stayDialog!!.onCloseCallback = Runnable { onCloseStay() }
                stayDialog!!.onShowCallback = Runnable { onShowStay() }
            }
        }

        stayDialog?.show()
    }

    /**
     * Contract for a host that should learn the page closed and whether payment went through.
     */
    interface InnerBuyCallback {
        fun onBuyClosed(fragment: Fragment, isPaySuccess: Boolean)
    }

    /**
     * Closing is reported through mInnerBuyCallback.onInnerBuyResult; nothing happens to the host
     * when that callback is null.
     */
    private fun onCloseCallback(isPaySuccess: Boolean) {
        EventTracker2.trackPageOpen(activityPageEntry)
        mInnerBuyCallback?.onInnerBuyResult(this@DramaInnerBuyFragment, isPaySuccess)
    }

    /**
     * Pulses the button from 1.0 to 1.05 scale around its centre, 300 ms each way, reversing
     * forever; a running animation is cancelled and restarted rather than stacked.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.let {
            if (it.animation == null) {
                it.animation = ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                it.animation.duration = 300
                it.animation.repeatMode = Animation.REVERSE
                it.animation.repeatCount = Animation.INFINITE
            }
            if (it.animation.hasStarted()) {
                it.animation.cancel()
            }
            it.animation.start()
        }
    }

    /**
     * Releases what outlives the view: the blur cache, the pulse, the carousel ticker, pending
     * loading ticks and the success dialog; goods countdowns stop on detach.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()

        confirmTv?.clearAnimation()
        dramaLooper?.dispose()

        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    private fun onConfirmClick(payType: Int, commodityInfo: MemberInfo.MemberGoods?) {
        // Any delayed payment check from onResume is dropped first so it cannot overlap the new
        // purchase.
        onResumesCheckPayRunnable?.let { BackgroundExecutor.cancel(it) }

        // TYPE_ONE needs AppHelper's permission check to pass; otherwise a toast is shown and
        // nothing is bought.
        if (payType == MemberInfo.MemberGoods.TYPE_ONE && !AppHelper.isPermissionGrantedFor(context)) {
            ToastUtils2.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }

        val act = activity ?: return
        commodityInfo ?: return

        // Maps the goods pay-type constants to the presenter's mode numbers: StaticTypeTwo gives 2
        // and TYPE_ONE gives 1.
        when (payType) {
            MemberInfo.MemberGoods.StaticTypeTwo -> {
                payMode = 2
            }
            MemberInfo.MemberGoods.TYPE_ONE -> {
                payMode = 1
            }
        }

        // -1 means no known pay type has been mapped yet.
        if (payMode == -1) return

        // A second tap while a purchase is running is ignored until orderWithCommodityCallback
        // releases the flag.
        if (!isPaying.compareAndSet(false, true)) {
            return
        }

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        presenter.purchase(act, commodityInfo.commodityId, payMode)

        // Loading starts after the purchase call, and hideLoading in the result callback ends it.
        showLoading()
    }

    /**
     * Success disables the stay dialog by setting isPaySuccess and swaps it for the success
     * dialog; failure shows the server message, or a fixed text when that is empty. isPaying is
     * released in both cases before the result is tracked.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        onResumesCheckPayRunnable?.let { BackgroundExecutor.cancel(it) }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        hideLoading()
        var payResult = ""
        if (success) {
            isPaySuccess = true
            hideStayDialog()
            showPaySuccessDialog()

            payResult = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        } else {
            if (TextUtils.isEmpty(value)) {
                ToastUtils2.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                payResult = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                ToastUtils2.showToast(context, value)
                payResult = value ?: ""
            }
        }

        isPaying.set(false)
        EventTracker2.trackGoodsPay(activityPageEntry, selectedGoodsConfig, payResult)
    }

    override fun newBasePresenter(): DramaInnerBuyPresenter {
        // Attaches the fragment as the presenter's view before the presenter is handed back.
        return DramaInnerBuyPresenter(this).also { it.view = this }
    }

    /**
     * An empty list keeps the current carousel. Otherwise centerPosition becomes the start page,
     * and the auto-advance loop is posted after the adapter is in place.
     */
    override fun carouselDramasCallback(dramaItemList: List<DramaItem2>, centerPosition: Int) {
        if (dramaItemList.isNotEmpty()) {
            dramaDefaultSelectedPosition = centerPosition
            mDramaItemList.clear()
            mDramaItemList.addAll(dramaItemList)
            setUpViewPager()

            ComponentManager.instance.threadHandler().post { startDramaLoop() }
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * The first item is clicked after a post so its holder is laid out; that click runs the
     * adapter listener, which selects it and sets up the pay rows. An empty list changes nothing.
     */
    override fun goodsListCallback(goodsList: List<MemberInfo.MemberGoods>) {
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)
            setUpGoodsRecyclerView()

            goodsRecyclerView?.let { rv ->
                rv.post {
                    val firstHolder = rv.findViewHolderForAdapterPosition(0)
                    if (firstHolder is InnerBuyGoodsHolder) {
                        firstHolder.itemView.performClick()
                    }
                }
            }
        }
    }

    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = object : GridLayoutManager(recyclerView.context, 3) {
                override fun canScrollVertically() = false
            }
            recyclerView.addItemDecoration(GridSpaceItemDecoration2(3, DimenUtils.getDimenPx(R.dimen.gz_dp_12), DimenUtils.getDimenPx(R.dimen.gz_dp_12)))

            goodsAdapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun getItemCount() = mGoodsList.size
                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                    // The listener keeps the bind-time position for the list lookup and stores
                    // bindingAdapterPosition as the new selection.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        // 选择该商品
                        goodsSelectedCallback(mGoodsList[position])

                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mGoodsSelectedPosition

                        // The old item is unhighlighted only if its holder is on screen;
                        // findViewHolderForAdapterPosition returns null otherwise.
                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            val oldHolder = recyclerView.findViewHolderForAdapterPosition(mGoodsSelectedPosition)
                            if (oldHolder is InnerBuyGoodsHolder) {
                                oldHolder.setSelected(false)
                            }
                        }

                        mGoodsSelectedPosition = holder.bindingAdapterPosition
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    holder.onBind(mGoodsList[position])

                    // Under the test config only the first item gets a callback, and it ignores
                    // the countdown text it receives.
                    if (UserGroupTestManager.instance.checkTestConfig() && position == 0) {
                        holder.expireTimeCallback = { }
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyGoodsHolder {
                    return InnerBuyGoodsHolder(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_goods_holder, parent, false))
                }

                // Attach and detach are forwarded so each holder starts and stops its own
                // countdown.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }
            }
            recyclerView.adapter = goodsAdapter
        }
    }

    fun goodsSelectedCallback(selectedGoodsConfig: MemberInfo.MemberGoods) {
        // Must be stored before checkPayTypeViewShow, which reads the field to pick the default
        // pay type.
        this.selectedGoodsConfig = selectedGoodsConfig

        checkPayTypeViewShow(selectedGoodsConfig)

        var price = if (!TextUtils.isEmpty(selectedGoodsConfig.firstPrice))
            selectedGoodsConfig.firstPrice else selectedGoodsConfig.unitPrice

        if (price == null) {
            price = ""
        }

        // 按钮显示的内容
        confirmTv?.text = "$price${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"


        // memberType 1 goods use the two-link agreement text and hide it for the test group; other
        // goods always show the single-link text.
        if (selectedGoodsConfig.memberType == 1) {
            if (UserGroupTestManager.instance.isTestAvailable()) {
                // 测试组：隐藏协议文字
                protocolTextTv?.visibility = View.GONE
            } else {
                protocolTextTv?.visibility = View.VISIBLE
            }
            
            protocolTextTv?.let {
                it.text = DramaStringUtil.createDualLinkSpannable()
                // LinkMovementMethod makes the spans clickable, and the transparent highlight
                // avoids a coloured flash on tap.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
            }
        } else {
            protocolTextTv?.visibility = View.VISIBLE
            protocolTextTv?.let {
                it.text = DramaStringUtil.createSingleLinkSpannable()
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
            }
        }

        if (!TextUtils.isEmpty(selectedGoodsConfig.subDesc)) {
            productDescTv?.text = selectedGoodsConfig.subDesc
            productDescTv?.visibility = View.VISIBLE
        } else {
            productDescTv?.visibility = View.GONE
        }

        ComponentManager.instance.threadHandler().post {
            EventTracker2.trackGoodsClick(activityPageEntry, selectedGoodsConfig)
        }
    }

    /**
     * With both types available, the default comes from the goods' selectPayType when
     * defaultPayType is non-zero. TYPE_ONE falls back to StaticTypeTwo when the permission check
     * fails and the goods allow it; otherwise the previous goods' choice carries over, and any
     * value outside the two constants becomes TYPE_ONE. Example: selectPayType gives TYPE_ONE,
     * permission is false and payTypes contains StaticTypeTwo, so the alipay-named row is clicked.
     * With one type, only that row shows and is clicked. With neither, nothing changes.
     */
    private fun checkPayTypeViewShow(commodityInfo: MemberInfo.MemberGoods) {
        if (commodityInfo.hasTypeTwo() && commodityInfo.hasTypeOne()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            if (selectedGoodsConfig != null && selectedGoodsConfig!!.defaultPayType != 0) {
                selectedPayType = selectedGoodsConfig!!.selectPayType()
                if (selectedPayType == MemberInfo.MemberGoods.TYPE_ONE
                    && !AppHelper.isPermissionGrantedFor(context)
                    && selectedGoodsConfig!!.payTypes.contains(MemberInfo.MemberGoods.StaticTypeTwo)) {
                    selectedPayType = MemberInfo.MemberGoods.StaticTypeTwo
                }
            }

            if (selectedPayType != MemberInfo.MemberGoods.StaticTypeTwo &&
                selectedPayType != MemberInfo.MemberGoods.TYPE_ONE) {
                selectedPayType = MemberInfo.MemberGoods.TYPE_ONE
            }

            if (selectedPayType == MemberInfo.MemberGoods.TYPE_ONE) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (commodityInfo.hasTypeTwo()) {
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (commodityInfo.hasTypeOne()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            payWayTwoLl?.visibility = View.GONE
        }
    }

    /**
     * Padding the pager's inner RecyclerView by 85dp on each side, with clipToPadding off, lets
     * neighbouring pages peek in around the current one.
     */
    private fun setUpViewPager() {
        viewPager?.let {
            it.offscreenPageLimit = 1
            val innerRv = it.getChildAt(0) as RecyclerView
            val padding = DimenUtils.getDimenPx(R.dimen.gz_dp_85)
            innerRv.setPadding(padding, 0, padding, 0)
            innerRv.clipToPadding = false
            viewPagerRecyclerView = innerRv

            it.setPageTransformer(InnerBuyViewPagerTransformer())
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // The old position is captured before it is overwritten so its cover overlay
                    // can be hidden.
                    val curPosition = dramaCurPosition
                    dramaCurPosition = position

                    viewPagerRecyclerView?.let { rv ->
                        val curHolder = rv.findViewHolderForAdapterPosition(curPosition)
                        if (curHolder is InnerBuyDramaHolder) {
                            curHolder.hideCoverBg()
                        }
                        // 下一个显示封面
                        if (isInitSelected) {
                            // On the first selection holders may not exist yet, so the highlight
                            // waits for the next layout pass.
                            rv.post { showFirstCoverBg(rv) }
                        } else {
                            val showHolder = rv.findViewHolderForAdapterPosition(dramaCurPosition)
                            if (showHolder is InnerBuyDramaHolder) {
                                showHolder.showCoverBg()
                            }
                        }
                    }

                    if (dramaCurPosition < mDramaItemList.size) {
                        val item = mDramaItemList[dramaCurPosition]
                        // Title falls back from gzdpDrama to gzKsDrama to an empty string.
                        dramaNameTv?.text = item.gzdpDrama?.title ?: item.gzKsDrama?.sourceBuilder?.title ?: ""
                        dramaDescTv?.text = item.title ?: ""
                        dramaCoverBgIv?.let { ivBg ->
                            if (!TextUtils.isEmpty(item.coverUrl))
                                blurHelper?.showCached(ivBg, item.coverUrl!!)
                        }
                    }

                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }

                    // Once the pager settles near either end of a list of six or more, it jumps
                    // without animation to the mirror position; with 10 items, 0 goes to 6, 1 to
                    // 7, 8 to 2 and 9 to 3. Shorter lists never jump, and the auto-advance stops
                    // at the last page.
                    var max = viewPagerAdapter?.itemCount ?: 0
                    if (state == ViewPager2.SCROLL_STATE_IDLE && max >= 6) {
                        if (dramaCurPosition == 0) {
                            it.setCurrentItem(max - 4, false)
                        } else if (dramaCurPosition == 1) {
                            it.setCurrentItem(max - 3, false)
                        } else if (dramaCurPosition == max - 2) {
                            it.setCurrentItem(2, false)
                        } else if (dramaCurPosition == max - 1) {
                            it.setCurrentItem(3, false)
                        }
                    }
                }
            })

            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                override fun getItemCount() = mDramaItemList.size
                override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                    holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position] else null)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyDramaHolder {
                    return InnerBuyDramaHolder(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false))
                }
            }
            it.adapter = viewPagerAdapter

            // Setting the start page without animation fires onPageSelected while isInitSelected
            // is still true.
            it.setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only payMode 1 gets the check: if a purchase is still open when the page resumes, the
        // presenter is asked to refresh after 2 s, provided no result has arrived in between.
        if (payMode == 1) {
            onResumesCheckPayRunnable?.let { BackgroundExecutor.cancel(it) }
            if (isPaying.get()) {
                onResumesCheckPayRunnable = Runnable {
                    if (isPaying.get()) {
                        presenter.startRefreshTimer("")
                    }
                }
                BackgroundExecutor.postDelayed(onResumesCheckPayRunnable!!, 2000)
            }
        }
    }

    private fun onLeaveFromStay() {
        EventTracker2.trackPopupButtonClick(activityPageEntry,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        onCloseCallback(false)
    }

    private fun onCloseStay() {
        EventTracker2.trackPopupButtonClick(activityPageEntry,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun onShowStay() {
        EventTracker2.trackPopupClose(activityPageEntry, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    // 检测轮播
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        dramaLooper = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onDramaLoopTick() }
    }

    private fun onDramaLoopTick() {
        // Skips the tick while dragging or within 3 s of the last drag start; a drag starting at t
        // blocks ticks until t+3000 ms.
        if (isDramaDragging || (touchTimeMillis > 0 && System.currentTimeMillis() - touchTimeMillis < 3000)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isDramaDragging + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - touchTimeMillis)
            return
        }

        val nextItem = dramaCurPosition + 1
        // Moves one page with animation; reaching the far end is handled by the wraparound in
        // onPageScrollStateChanged.
        if (nextItem < (viewPagerAdapter?.itemCount ?: 0)) {
            viewPager?.setCurrentItem(nextItem, true)
        }
    }

    private fun showFirstCoverBg(rv: RecyclerView) {
        val holder = rv.findViewHolderForAdapterPosition(dramaCurPosition)
        if (holder is InnerBuyDramaHolder) {
            holder.showCoverBg()
        }
    }

    /**
     * Always returns true so the host never handles back itself: an open dramaCustomer1Dialog is
     * hidden first, then the one-time stay dialog is offered, and otherwise the page closes as
     * unpaid.
     */
    override fun onBackPressed(): Boolean {
        // 检查弹窗1是否打开（最高优先级）
        if (dramaCustomer1Dialog?.hideWithAnimation() == true) {
            return true
        }

        if (UserGroupTestManager.instance.checkTestConfig() && !isHadShowStayDialog &&
            !isPaySuccess
        ) {
            isHadShowStayDialog = true
            showStayDialog()
            return true
        }
        
        onCloseCallback(false)
        return true
    }

}

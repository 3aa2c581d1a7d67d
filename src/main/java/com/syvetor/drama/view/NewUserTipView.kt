/*
 * Shows a pop-up that pages through recommended dramas in a ViewPager2 carousel. A tap, the main
 * button or the end of a countdown then either loads and shows an ad through AdLoader2 before
 * playing, or opens the selected drama directly. Assigning listener starts the flow: requestData
 * fetches the recommendation configs and then the drama items for their ids, and onDataLoaded
 * builds the pager, sets the button margin, calls onAttached and posts tracking plus the optional
 * countdown. currentPosition is the shared selection that every click, tracking and playback path
 * reads; the page callback and item clicks keep it current. Playback paths end in goToWatch, which
 * reports through notifyResult, and onDetachedFromWindow stops the timers and the loading dialog.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AnimationLoader2
import unnamed.DimenUtils
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.UserInfo2
import unnamed.StringDecoder

/**
 * A FrameLayout that inflates its own layout in init, so it can be added from code or XML without
 * further setup beyond assigning listener.
 */
class NewUserTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    /**
     * Set in init only when getWithdrawGuideTest answers 1004, and read by checkBtnTimeOut to
     * decide whether the countdown may start.
     */
    var timeOutEnabled: Boolean = false
    /**
     * Countdown subscription created by start2; cancelTimer disposes it on any click, when it
     * reaches zero and on detach.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Countdown length in seconds from fastAdConfig.autoPlayDramaSec; it stays 0.0 when no config
     * arrives, which keeps the countdown hidden.
     */
    private var timeOutNumber: Double = 0.0
    /**
     * The setter has side effects: the first assignment with no data loads it, and any assignment
     * once dataList is filled reports onResult(false) at once.
     */
    var listener: Callback2? = null
        set(value) {
            field = value
            if (dataList.isEmpty()) {
                requestData()
            } else {
                notifyResult(false)
            }
        }

    /**
     * Delayed subscription from showLoading; disposing it in dismissAll means the dialog never
     * appears when the ad finishes within 500 ms.
     */
    private var timeDisposable: Disposable? = null
    /**
     * Created on the first delayed show and reused by later shows.
     */
    private var loadingDialog: CoverPageLoadingDialog? = null

    private var adLoader: AdLoader2? = null
    /**
     * Index of the selected page, shared by dataList and itemList; tracking reports it as
     * currentPosition + 1, a 1-based rank.
     */
    private var currentPosition: Int = 0
    private var pagerAdapter: RecyclerView.Adapter<NewUserTipHolder>? = null
    /**
     * The ViewPager2's inner RecyclerView, kept so the page callback can look up holders by
     * adapter position.
     */
    private var rv: RecyclerView? = null

    /**
     * Must be assigned before any lazy view below is read, which init does as its first statement.
     */
    private lateinit var rootView: View
    private val tipRootCl: ViewGroup? by lazy { rootView.findViewById(R.id.tip_root_cl) }
    private val viewPager: ViewPager2? by lazy { rootView.findViewById(R.id.view_pager) }
    private val freeGetBtnCl: View? by lazy { rootView.findViewById(R.id.free_get_btn_cl) }
    internal val freeGetTv: TextView? by lazy { rootView.findViewById(R.id.free_get_tv) }
    private val dramaNewUserTipTitleCl1: TextView? by lazy { rootView.findViewById(R.id.drama_new_user_tip_title_cl1) }
    private val videoIconIv: ImageView? by lazy { rootView.findViewById(R.id.video_icon_iv) }
    private val titleCl: ViewGroup? by lazy { rootView.findViewById(R.id.drama_new_user_tip_title_cl) }
    private val timeOutTv: TextView? by lazy { rootView.findViewById(R.id.free_get_btn_time_out_tv) }

    /**
     * Drives the page count; itemList is filled separately and can be shorter, so every itemList
     * read is guarded by its size.
     */
    internal val dataList: MutableList<UserInfo2.ConfigInfo.RecommendDramaConfig> =
        mutableListOf()
    internal val itemList: MutableList<DramaItem2> = mutableListOf()
    /**
     * Page shown first; it stays 1 unless a config has center == 1.
     */
    private var initialPosition = 1

    /**
     * Gate so only one ad load runs at a time; showDramaA opens it with compareAndSet and
     * resetState clears it after the ad closes or fails.
     */
    private val adStartLoadSuc = AtomicBoolean(false)
    /**
     * True until the first onPageSelected after setup, so that first selection is not reported as
     * a user swipe.
     */
    private var resetStart = true

    companion object {
        @JvmField
        val LOG_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 供拆出的广告与分页回调调用的私有成员入口
        @JvmStatic
        fun getActivityOf(view: NewUserTipView): Activity? = view.getActivity()

        @JvmStatic
        fun callResetState(view: NewUserTipView) = view.resetState()

        @JvmStatic
        fun callCheckShowToast(view: NewUserTipView) = view.checkShowToast()

        @JvmStatic
        fun callShowDramaA(view: NewUserTipView) = view.showDramaA()
    }

    init {
        // With attachToRoot true, inflate returns this FrameLayout, so the lazy lookups on
        // rootView search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip, this, true)
        freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        dramaNewUserTipTitleCl1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Consumes clicks on the root area
        tipRootCl?.setOnClickListener { }
        // For source type 1 the title background and timeOutEnabled follow the withdraw guide
        // code; any other type only changes the button text.
        DataCenter.getInstance()
            .getDramaSourceType {
                if (it == 1) {
                    //gzdp
                    DataCenter.getInstance().getWithdrawGuideTest { code ->
                        if (code == 1004) {
                            timeOutEnabled = true
                            titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg2)
                        } else {
                            timeOutEnabled = false
                            titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg)
                        }
                    }
                } else {
                    //ks
                    freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
        // Runs for every source type and sets the same flag and background from the code, so both
        // end up set whatever the source type is.
        DataCenter.getInstance().getWithdrawGuideTest {
            if (it == 1004) {
                timeOutEnabled = true
                titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg2)
            } else {
                timeOutEnabled = false
                titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg)
            }
        }

        // The video icon is visible only when an ad will be shown, that is when the code is
        // neither 1002 nor 1004.
        needAd {
            if (it) {
                videoIconIv?.visibility = View.VISIBLE
            } else {
                videoIconIv?.visibility = View.GONE
            }
        }

        // Main button: stops the countdown first so it cannot also fire autoBtnClick, notifies the
        // listener, tracks the click, then goes to the ad or straight to playback.
        freeGetBtnCl?.setOnClickListener {
            cancelTimer()
            listener?.onItemClick()
            var item: DramaItem2? = null
            // itemList may be shorter than the pager, so item stays null when the current page has
            // no loaded drama.
            if (currentPosition < itemList.size) {
                item = itemList[currentPosition]
            }
            DramaTracker.trackPopupClick(
                item,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                currentPosition + 1,
                "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            DramaTracker2.trackPopClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                item
            )

            needAd { needAd ->
                if (needAd) {
                    showDramaA()
                } else {
                    goToWatch()
                }
            }
        }
        // The navigation bar is darkened while the pop-up shows; goToWatch sets it back to white.
        if (context is Activity) {
            BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    /**
     * Removes the button's top margin when no page will show a description. Example: two configs
     * with empty recommendation and source type 1, where one item has a gzdp description, gives
     * isAll = false and a 20dp margin.
     */
    private fun updateTopMargin(
        dramaSourceType: Int,
        dataList: List<UserInfo2.ConfigInfo.RecommendDramaConfig>
    ) {
        var isAll = dataList.all {
            TextUtils.isEmpty(it.recommendation)
        }
        if (dramaSourceType == 1 && isAll) {
            // Checks the same description fallback that NewUserTipHolder.onBind uses, so the
            // margin matches what the pages display.
            for (item in itemList) {
                if (!TextUtils.isEmpty(item.gzdpDrama?.description)) {
                    isAll = false
                    break
                }
            }
        }
        freeGetBtnCl?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            if (isAll) {
                lp.topMargin = 0
            } else {
                lp.topMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_20)
            }
            // Reassigning layoutParams is what makes the view apply the changed margin.
            it.layoutParams = lp
        }
    }

    /**
     * An empty recommendation list ends the flow with onResult(false) and never builds the pager.
     */
    private fun requestData() {
        DataCenter.getInstance().getNewUserRecommend {
            if (it.isEmpty()) {
                listener?.onResult(this, false)
                return@getNewUserRecommend
            }
            dataList.clear()
            dataList.addAll(it)
            val ids: MutableList<String> = mutableListOf()
            // Collects ids in config order so itemList lines up by index with dataList. Example:
            // configs [a, b(center=1), c] give ids [a, b, c] and initialPosition 1; if several
            // have center == 1, the last one wins.
            it.forEachIndexed { index, recommendDramaConfig ->
                ids.add(recommendDramaConfig.id)
                if (recommendDramaConfig.center == 1) {
                    initialPosition = index
                }
            }
            // A null source type is passed on as 0, which takes the non-gzdp branches.
            DataCenter.getInstance().getDramaSourceType { dramaSourceType ->
                DataCenter.getInstance().requestDramaList(ids) { items ->
                    itemList.clear()
                    itemList.addAll(items)
                    onDataLoaded(dramaSourceType ?: 0, dataList)
                }
            }
        }
    }

    /**
     * Order matters: the pager must exist before the margin update, before onAttached and before
     * the posted tracking reads currentPosition.
     */
    internal fun onDataLoaded(
        dramaSourceType: Int,
        dataList: List<UserInfo2.ConfigInfo.RecommendDramaConfig>
    ) {
        setUpViewPager()
        updateTopMargin(dramaSourceType, dataList)
        listener?.onAttached(this)
        var item: DramaItem2? = null
        if (currentPosition < itemList.size) {
            item = itemList[currentPosition]
        }
        // item is captured before the post; the show tracking and checkBtnTimeOut run in a later
        // main-thread pass.
        ComponentManager.getInstance().getMainService().post {
            DramaTracker.trackPopup(
                item,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                currentPosition + 1,
                "",
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            DramaTracker2.trackPopShow(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                item
            )

            checkBtnTimeOut()
        }
    }

    /**
     * Side padding of 70dp with clipToPadding off lets the neighbouring pages peek in at both
     * edges, and the transformer shrinks them.
     */
    private fun setUpViewPager() {
        viewPager?.let { pager ->
            pager.offscreenPageLimit = 1
            // ViewPager2's first child is its internal RecyclerView, which is where the padding
            // has to go.
            val recyclerView = pager.getChildAt(0) as RecyclerView
            val padding = DimenUtils.getDimenPx(R.dimen.gz_dp_70)
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
            rv = recyclerView
            pager.setPageTransformer(ViewPagerTransformer())
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The previous position is kept so the old page's cover mask can be hidden
                    // before currentPosition moves on.
                    val lastPosition = currentPosition
                    currentPosition = position
                    rv?.let { view ->
                        val lastHolder = view.findViewHolderForAdapterPosition(lastPosition)
                        if (lastHolder is NewUserTipHolder) {
                            lastHolder.hideCoverBg()
                        }
                        // Posted so the newly selected page has been laid out and
                        // findViewHolderForAdapterPosition can find its holder.
                        view.post {
                            val holder = view.findViewHolderForAdapterPosition(currentPosition)
                            if (holder is NewUserTipHolder) {
                                holder.showCoverBg()
                            }
                        }
                    }
                    var item: DramaItem2? = null
                    if (currentPosition < itemList.size) {
                        item = itemList[currentPosition]
                    }
                    // The first selection after setup is not reported as a click
                    if (!resetStart) {
                        DramaTracker.trackPopupClick(
                            item,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            currentPosition + 1,
                            "",
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        DramaTracker2.trackPopClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            item
                        )
                    } else {
                        resetStart = false
                    }
                    // The show event for the new page is posted to the main service and reports
                    // the page selected at that moment.
                    ComponentManager.getInstance().getMainService().post {
                        DramaTracker.trackEvent1(
                            item,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            currentPosition + 1
                        )
                    }
                }
            })
            // Page count comes from dataList; a page with no matching itemList entry binds with a
            // null drama.
            pagerAdapter = object : RecyclerView.Adapter<NewUserTipHolder>() {
                override fun getItemCount(): Int {
                    return dataList.size
                }

                override fun onBindViewHolder(holder: NewUserTipHolder, position: Int) {
                    val item = if (position < itemList.size) itemList[position] else null
                    // Tapping any visible page, including a side page, selects it and runs the
                    // same ad-or-play flow as the button, tracked through trackEvent2.
                    holder.itemView.setOnClickListener {
                        currentPosition = position
                        cancelTimer()
                        listener?.onItemClick()
                        var clickItem: DramaItem2? = null
                        if (position < itemList.size) {
                            clickItem = itemList[position]
                        }
                        DramaTracker.trackEvent2(
                            clickItem,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            currentPosition + 1
                        )
                        DramaTracker2.trackPopClick(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            clickItem
                        )
                        needAd { needAd ->
                            if (needAd) {
                                showDramaA()
                            } else {
                                goToWatch()
                            }
                        }
                    }
                    // Texts come from the config and the cover comes from the drama item.
                    holder.onBind(dataList[position], item)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserTipHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_new_user_tip_holder, parent, false)
                    return NewUserTipHolder(view)
                }
            }
            pager.adapter = pagerAdapter
            // Jumps without animation so the carousel opens already centred on initialPosition.
            pager.setCurrentItem(initialPosition, false)
        }
    }

    /**
     * Reopens the ad gate and removes the pending or visible loading dialog.
     */
    private fun resetState() {
        adStartLoadSuc.set(false)
        dismissAll()
    }

    /**
     * Answers asynchronously: true unless the guide code is 1002 or 1004.
     */
    private fun needAd(callback: (needAd: Boolean) -> Unit) {
        DataCenter.getInstance().getWithdrawGuideTest {
            callback(it != 1002 && it != 1004)
        }
    }

    /**
     * Falls back to ActivityUtils when the view's context is a wrapper and not an Activity itself.
     */
    private fun getActivity(): Activity? {
        return context as? Activity ?: ActivityUtils.getActivityByContext(context)
    }

    /**
     * Leaves the countdown running; cancelTimer stops that separately.
     */
    private fun dismissAll() {
        timeDisposable?.dispose()
        loadingDialog?.dismiss()
    }

    private fun cancelTimer() {
        timerDisposable?.dispose()
    }

    /**
     * Waits 500 ms before showing the dialog, so a fast ad result skips it; the previous delay
     * subscription is replaced, not disposed.
     */
    private fun showLoading() {
        timeDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (loadingDialog == null) {
                    val activity = getActivity()
                    loadingDialog = CoverPageLoadingDialog(
                        activity!!,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        true,
                        false
                    )
                }
                loadingDialog?.show()
            }
    }

    /**
     * interval emits 0, 1, 2… one second apart. Example: timeOutNumber 5 shows 5 from
     * checkBtnTimeOut, then 4, 3, 2, 1, 0, and tick 4 fires autoBtnClick after five seconds; 3.5
     * shows 3, then 2, 1, 0 and fires after three seconds.
     */
    private fun start2() {
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + timeOutNumber + ""
        timerDisposable =
            Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val tickMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
                    // 计算任务完成前剩余的时间
                    val remainingTime = (timeOutNumber - 1 - it).toInt()
                    timeOutTv?.text = remainingTime.toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    // Using <= 0 also catches fractional values truncated to zero.
                    if (remainingTime <= 0) {
                        cancelTimer()
                        //自动点击推广组件跳转
                        autoBtnClick()
                    }
                }
    }

    /**
     * Same path as the main button, except the listener hears onAutoFinish instead of onItemClick
     * and the timer is already cancelled.
     */
    private fun autoBtnClick() {
        listener?.onAutoFinish()
        var item: DramaItem2? = null
        if (currentPosition < itemList.size) {
            item = itemList[currentPosition]
        }
        DramaTracker.trackPopupClick(
            item,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            currentPosition + 1,
            "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        DramaTracker2.trackPopClick(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            item
        )
        needAd { needAd ->
            if (needAd) {
                showDramaA()
            } else {
                goToWatch()
            }
        }
    }

    /**
     * A null config keeps the previous timeOutNumber, so the countdown starts only when a positive
     * value has arrived.
     */
    private fun checkBtnTimeOut() {
        if (timeOutEnabled) {
            DataCenter.getInstance().fastAdConfig {
                if (it != null) {
                    timeOutNumber = it.autoPlayDramaSec
                }
                if (timeOutNumber > 0) {
                    // Without the countdown TextView the timer is not started at all.
                    timeOutTv?.let {
                        it.visibility = View.VISIBLE
                        it.text = timeOutNumber.toInt().toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        start2()
                    }
                } else {
                    timeOutTv?.visibility = View.GONE
                }
            }
        } else {
            timeOutTv?.visibility = View.GONE
        }
    }


    /**
     * Shows secondAdToast only when it is present and not empty.
     */
    private fun checkShowToast() {
        DataCenter.getInstance().fastAdConfig {
            val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it?.secondAdToast
            it?.secondAdToast?.let { desc ->
                if (desc.isNotEmpty()) {
                    DramaToastDialogView(context)
                        .showToast(desc, 1000, 1000)
                }
            }
        }
    }

    /**
     * Stores the selected drama with DataCenter before any branch, so it is recorded whether or
     * not an ad follows.
     */
    private fun showDramaA() {
        if (itemList.size > currentPosition) {
            DataCenter.getInstance().setPendingUser(itemList[currentPosition])
        }
        // The code is read again here; 1002 and 1004 skip the ad and go to playback, with a toast
        // only for 1004.
        DataCenter.getInstance().getWithdrawGuideTest { code ->
            if (code != 1002 && code != 1004) {
                val request = AdRequest()
                request.setActivity(getActivity())
                request.setAdPosition(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                adLoader = AdLoader2(request)
                // A second tap while an ad is loading fails compareAndSet and starts nothing.
                if (adStartLoadSuc.compareAndSet(false, true)) {
                    showLoading()
                    val loader = adLoader!!
                    loader.setAdListener(object : AdEventListener() {
                        // The ad is shown as soon as it loads, in the current activity.
                        override fun onAdLoaded() {
                            loader.show(getActivity())
                        }

                        // After a closed ad the gate reopens, the optional toast appears and
                        // playback starts.
                        override fun onAdClosed() {
                            resetState()
                            checkShowToast()
                            goToWatch()
                        }

                        // A failed ad still leads to playback, without the toast.
                        override fun onAdFailed(msg: String?) {
                            resetState()
                            goToWatch()
                        }
                    })
                    loader.loadWithDefaultTimeout()
                }
            } else {
                DataCenter.getInstance().fastAdConfig {
                    if (code == 1004) {
                        checkShowToast()
                    }
                    goToWatch()
                }
            }
        }
    }


    /**
     * Source type 1 opens DramaPlayActivity for the selected drama, using id 0 when gzdpDrama is
     * missing, and counts as success. Any other type calls onPlayCancel and counts as failure, and
     * so does type 1 with no loaded item.
     */
    fun goToWatch() {
        DataCenter.getInstance().getDramaSourceType {
            var success = true
            if (it == 1) {
                //gzdp
                if (currentPosition < itemList.size) {
                    val item = itemList[currentPosition]
                    DramaPlayActivity.openDramaPlay(
                        (item.gzdpDrama?.id ?: 0L).toString(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        currentPosition + 1,
                        "",
                        this.context
                    )
                } else {
                    success = false
                }
            } else {
                //ks
                listener?.onPlayCancel()
                success = false
            }
            // The navigation bar goes back to white before the result is reported, whichever
            // branch ran.
            val currentContext = context
            if (currentContext is Activity) {
                BarUtils.setNavBarColor(currentContext, ContextCompat.getColor(context, R.color.color_ffffff))
            }
            notifyResult(success)
        }
    }

    /**
     * Reports with this view so the listener can remove or hide it.
     */
    fun notifyResult(success: Boolean) {
        listener?.onResult(this, success)
    }

    /**
     * onItemClick follows manual taps, onAutoFinish the countdown, onAttached the end of setup,
     * and onResult every finished or failed flow.
     */
    interface Callback2 {
        fun onAutoFinish()
        fun onPlayCancel()
        fun onAttached(view: View)
        fun onResult(view: View, success: Boolean)
        fun onItemClick()
    }

    /**
     * Stops the countdown and the loading dialog so neither fires on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
        dismissAll()
    }

    /**
     * Scales pages linearly from 0.7 one page away to 1.0 at the centre, pivoting toward the
     * centre. Example: position -0.5 gives 0.7 + 0.3 × 0.5 = 0.85 with the pivot on the right
     * edge; 0.25 gives 0.925 with the pivot on the left.
     */
    class ViewPagerTransformer : ViewPager2.PageTransformer {
        //固定最小比例
        private val mMinScale = 0.7f
        private val mDefaultScale = 1.0f
        override fun transformPage(page: View, position: Float) {
            val pageWidth = page.width
            // Pivots are reset on every call because recycled pages keep earlier values.
            page.pivotY = (page.height / 2).toFloat()
            page.pivotX = (pageWidth / 2).toFloat()
            when {
                position < -1 -> { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.scaleX = mMinScale
                    page.scaleY = mMinScale
                    // Pivoting on the right edge keeps a left-side page leaning toward the centre
                    // page.
                    page.pivotX = pageWidth.toFloat()
                }

                position <= 1 -> { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    if (position < 0) { //[0,-1]
                        //缩放比例特效generator 直线渐变
                        //从0.7 -> 1
                        val scaleFactor = mMinScale + (mDefaultScale - mMinScale)
                            .times(position + 1)
                        //设置缩放
                        page.scaleX = scaleFactor
                        page.scaleY = scaleFactor
                        // Right-edge pivot for pages left of centre, left-edge pivot for pages to
                        // the right.
                        page.pivotX = pageWidth.toFloat()
                    } else {//[1,0]
                        //缩放比例特效generator 直线渐变
                        //从1 -> 0.7
                        val scaleFactor = mMinScale + (mDefaultScale - mMinScale)
                            .times(1 - position)
                        page.scaleX = scaleFactor
                        page.scaleY = scaleFactor
                        page.pivotX = 0f
                    }
                }

                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.pivotX = 0f
                    page.scaleX = mMinScale
                    page.scaleY = mMinScale
                }
            }
        }
    }

    /**
     * One carousel page: cover image, optional description and a cover mask that the page callback
     * toggles.
     */
    class NewUserTipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descTv: TextView? by lazy { itemView.findViewById(R.id.tv_desc) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.riv_cover) }
        private val coverBgV: View? by lazy { itemView.findViewById(R.id.bg_cover_mask_fl) }

        /**
         * INVISIBLE keeps the mask's space in the layout while hiding it.
         */
        fun hideCoverBg(){
            coverBgV?.let {
                it.visibility = View.INVISIBLE
            }
        }

        fun showCoverBg(){
            coverBgV?.let {
                it.visibility = View.VISIBLE
            }
        }

        /**
         * The cover uses the gzdp image for source type 1 and the other drama source otherwise;
         * with no drama item the cover is not touched.
         */
        fun onBind(item: UserInfo2.ConfigInfo.RecommendDramaConfig, item2: DramaItem2?) {
            if (item2 != null) {
                if (item2.dramaSourceType == 1) {
                    AnimationLoader2.loadImageDefault(
                        itemView.context,
                        coverRiv,
                        item2.gzdpDrama?.coverImage ?: ""
                    )
                } else {
                    AnimationLoader2.loadImageDefault(
                        itemView.context,
                        coverRiv,
                        item2.gzKsDrama?.sourceBuilder?.coverImage ?: ""
                    )
                }
            }
            // The config's recommendation wins; a gzdp description is used only when it is empty,
            // and otherwise the description view is hidden.
            var desc = ""
            if (!TextUtils.isEmpty(item.recommendation)) {
                desc = item.recommendation
            } else if (item2 != null) {
                if (item2.dramaSourceType == 1) {
                    if (!TextUtils.isEmpty(item2.gzdpDrama?.description)) {
                        desc = item2.gzdpDrama?.description!!
                    }
                }
            }
            // GONE removes the empty description from the layout so the page does not keep a blank
            // gap.
            descTv?.let {
                if (!TextUtils.isEmpty(desc)) {
                    it.text = desc
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }


}

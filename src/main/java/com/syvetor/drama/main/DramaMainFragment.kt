/*
 * Hosts the app's main screen: a single-row tab strip paired with a ViewPager2 that the user
 * cannot swipe, whose pages come from MainTabItem fragments, with onboarding, reward and purchase
 * overlays stacked on top. The presenter drives it: onViewCreated asks it for tabs and starts the
 * main flow, and it answers through the DramaMainView callbacks to build tabs, show tips, red
 * pocket dialogs, loading views, award dialogs or the purchase page. EventBus events switch tabs,
 * fade a mask over the tab strip and open the guide overlay. selectedPosition is shared state, set
 * on page selection and read by back handling, float window placement and mask filtering. The
 * nullable overlay fields mark which overlay is attached, and onBackPressed checks them from the
 * topmost down before handing the press to the current tab page.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.guide.GuideViewFragment
import com.syvetor.drama.innerbuy.AbDramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragmentB
import com.syvetor.drama.play.DoubleItRedEnvelopeView
import com.syvetor.drama.play.DoubleItSuccessRedEnvelopeViewDialog
import com.syvetor.drama.play.UnlockDramaDialog
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.TabSwitchUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.view.DramaAdLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView2
import com.syvetor.drama.view.NewUserTipUnlockSuccessView
import com.syvetor.drama.view.NewUserTipView
import com.syvetor.drama.web.DramaCommonWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityAward
import unnamed.BackgroundExecutor
import unnamed.BooleanCallback
import unnamed.CacheMarker
import unnamed.DialogShowEvent
import unnamed.DramaDataProvider
import unnamed.DramaMainView
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.EventMessage
import unnamed.FragmentUtils
import unnamed.MainParams
import unnamed.MainTabItem
import unnamed.MaskEvent
import unnamed.NewUserRedPocketInfo
import unnamed.RedPocketSuccessDialog
import unnamed.StringDecryptor
import unnamed.SystemBarUtils
import unnamed.TabClickTracker
import unnamed.UserAccountInfo

/**
 * ARouter registers the fragment under this path, so it can be built from the route string rather
 * than by naming the class.
 */
@Route(path = "/Drama/DramaMainFragment")
class DramaMainFragment : BasePresenterFragment<DramaMainPresenter>(), DramaMainView {

    /**
     * Each view lookup runs once, on first access, and its result is kept for all later reads,
     * including a null result when the first read comes before the fragment has a view.
     */
    private val viewPagerDelegate = lazy { view?.findViewById<ViewPager2>(R.id.view_pager) }
    private val weatherTabContainerDelegate =
        lazy { view?.findViewById<RecyclerView>(R.id.weather_tab_container) }
    private val tabContainerMaskDelegate = lazy { view?.findViewById<View>(R.id.tab_container_mask) }
    /**
     * Built on first access; requireActivity throws if the fragment is not attached at that
     * moment.
     */
    private val newUserRedPocketSuccessDialogDelegate =
        lazy { RedPocketSuccessDialog(requireActivity()) }
    private val viewPager: ViewPager2?
        get() = viewPagerDelegate.value
    private val weatherTabContainer: RecyclerView?
        get() = weatherTabContainerDelegate.value
    private val tabContainerMask: View?
        get() = tabContainerMaskDelegate.value
    internal val newUserRedPocketSuccessDialog: RedPocketSuccessDialog
        get() = newUserRedPocketSuccessDialogDelegate.value

    /**
     * Set only after the guide fragment is added; from then on newUserRedPocketMaskEvent ignores
     * further events.
     */
    private var hasShowGuideViewFragment = false
    private var guideViewFragment: GuideViewFragment? = null
    /**
     * Set at the end of every showNewUserTip call; onResume re-checks the float window only once
     * this is true.
     */
    private var checkTipShowFinish = false
    /**
     * Created once by the private showNewUserRedPocketDialog helper and reused; the timer methods
     * are no-ops while it is null.
     */
    private var newUserRedPocketDialog: UnlockDramaDialog? = null
    private var newUserRedPocketLoadingView: NewUserRedPocketLoadingView? = null
    private var newUserRedPocketLoadingView2: NewUserRedPocketLoadingView2? = null

    private var doubleItSuccessRedEnvelopeViewDialog: DoubleItSuccessRedEnvelopeViewDialog? = null

    // 新手引导
    private var newUserTipView: NewUserTipView? = null

    /**
     * Non-null exactly while the unlock-success overlay is attached, which makes the next back
     * press dismiss it.
     */
    private var newUserTipUnlockSuccessView: NewUserTipUnlockSuccessView? = null
    /**
     * Index of the page last reported by onPageSelected; stays 0 until the ViewPager2 reports one.
     */
    private var selectedPosition = 0
    /**
     * Three states: null until the first switch-ad query answers, then the cached answer is reused
     * for every later tab switch.
     */
    private var needShowSwitchAd: Boolean? = null
    var doubleItRedEnvelopeView: DoubleItRedEnvelopeView? = null

    private var tabAdapter: MainTabAdapter? = null

    /**
     * Non-null from goToInnerBuyPage until the purchase page reports its result; back presses go
     * to it while it is added.
     */
    private var innerBuyFragment: AbDramaInnerBuyFragment<*>? = null

    private var dramaAdLoadingView: DramaAdLoadingView? = null

    /**
     * The layout must hold view_pager, weather_tab_container, tab_container_mask and
     * double_it_red_envelope_view, since the lookups above and in onViewCreated use those ids.
     */
    override fun layoutResID(): Int {
        return R.layout.gz_drama_main_fragment
    }

    /**
     * The presenter gets this fragment as its view, which is how the DramaMainView overrides below
     * get called.
     */
    override fun newBasePresenter(): DramaMainPresenter {
        return DramaMainPresenter().apply {
            view = this@DramaMainFragment
        }
    }

    /**
     * Returns true when some layer consumes the press; layers are tried in order: guide, float
     * window, purchase page, new-user tip, unlock-success tip, current tab page, and finally the
     * base class.
     */
    override fun onBackPressed(): Boolean {
        // A guide that is being removed is skipped so the press falls through to the next layer.
        if (guideViewFragment != null && guideViewFragment!!.isAdded && !guideViewFragment!!.isRemoving) {
            guideViewFragment!!.onBackPressed()
            return true
        }
        if (DramaCommonWebView.floatWindow.handleBackPressed()) {
            return true
        }

        if (innerBuyFragment != null) {
            if (innerBuyFragment!!.isAdded && !innerBuyFragment!!.isRemoving) {
                innerBuyFragment!!.onBackPressed()
                return true
            }
        }

        // While the tip is attached the press always counts as handled: the award request only
        // happens once the async step query answers 1004, while the click tracking and the
        // notifyResult(false) call happen right away.
        if (newUserTipView != null) {
            DataCenter.getInstance().getWithdrawGuideTest {
                if (it == 1004) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    presenter.receiveAward(true)
                }
            }
            DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
            newUserTipView!!.notifyResult(false)
            return true
        }
        if (newUserTipUnlockSuccessView != null) {
            newUserTipUnlockSuccessView!!.notifyDismiss()
            return true
        }
        // Only the current page of the tab adapter is asked, and only when it is a
        // LayoutBaseFragment; any other adapter type or page class falls through to super.
        val currentFragment = viewPager?.adapter?.let {
            if (it is TabNewsFragmentFragmentStateAdapter) {
                it.getFragment(selectedPosition)
            } else {
                null
            }
        }
        if (currentFragment is LayoutBaseFragment) {
            if (currentFragment.onBackPressed()) {
                return true
            }
        }

        return super.onBackPressed()
    }

    /**
     * After the tip flow has run and no tip is on screen, returning to the fragment re-evaluates
     * whether the float window should appear.
     */
    override fun onResume() {
        super.onResume()
        if (checkTipShowFinish && newUserTipView == null) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            pageChangeForFloatWindow()
        }
    }

    /**
     * Order matters: the base setup and the EventBus registration come first, and the tab request
     * is sent before the activity-bound calls; the red envelope view is looked up last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        SystemBarUtils.setLightStatusBar(activity)
        // Swiping is disabled, so pages change only through tab clicks and setCurrentItem calls
        // from events.
        viewPager?.isUserInputEnabled = false
        // swallow clicks so they don't reach the tabs under the mask
        tabContainerMask?.setOnClickListener {
        }
        presenter.requestTab()
        // All four calls need a live activity; when it is null none of them runs and no main flow
        // is started.
        activity?.let {
            DramaCommonWebView.floatWindow.attach(it)
            presenter.checkPreLoadDramaA(it)
            presenter.checkShowFloatWindow()
            presenter.startMainFlow(it)
        }
        doubleItRedEnvelopeView = view.findViewById<DoubleItRedEnvelopeView>(R.id.double_it_red_envelope_view)
    }

    /**
     * Unregisters from EventBus and hides the float window before the presenter is released and
     * the base class tears down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        DramaCommonWebView.floatWindow.hide()
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Span count equals the tab count so every tab gets an equal cell in one row, e.g. 4 tabs give
     * span 4; an empty list makes GridLayoutManager throw because the span count must be at least
     * 1.
     */
    override fun showTabPage(mainTabs: List<MainTabItem>) {
        weatherTabContainer?.let {
            it.layoutManager = GridLayoutManager(it.context, mainTabs.size)
            tabAdapter = MainTabAdapter().apply {
                // Jumps without smooth scroll; selecting a different page then runs the page
                // callback below, and the tracker records the clicked index.
                setOnItemClickListener { _, _, position ->
                    viewPager?.setCurrentItem(position, false)
                    TabClickTracker.onTabClick(position)
                }
            }
            it.adapter = tabAdapter
            tabAdapter?.setNewData(mainTabs)
        }

        viewPager?.apply {
            // Keeping as many offscreen pages as there are tabs keeps every tab page alive, so
            // switching never recreates a page.
            offscreenPageLimit = mainTabs.size
            adapter = TabNewsFragmentFragmentStateAdapter(this@DramaMainFragment, mainTabs)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The first onPageSelected comes from the initial page when the adapter is set;
                // that call only updates the tab UI and selectedPosition and skips float window,
                // switch-ad and tracking work, which then runs on every later selection.
                private var viewpageInitFinish = false
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    refreshTabUI(mainTabs, position)
                    selectedPosition = position
                    if (viewpageInitFinish) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        pageChangeForFloatWindow()
                        checkShowSwitchAd(position)

                        checkSensorsTrack(position)
                    }
                    if (!viewpageInitFinish) {
                        viewpageInitFinish = true
                    }
                }
            })
        }
    }

    /**
     * Matches by simple class name; when the page is missing, an empty name is compared and never
     * matches, so the route is opened only for a DramaFuliFragment page.
     */
    private fun checkSensorsTrack(position: Int) {
        val fragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(position)
        if (fragment?.javaClass?.simpleName ?: "" == DramaFuliFragment::class.simpleName) {
            DramaRouterPath.openFuLiPage(CheckSensorsTrackCallback)
        }
    }

    /**
     * Rebinds only the items whose selected flag flips: moving from tab 0 to tab 2 of four
     * notifies indices 0 and 2 and leaves 1 and 3 alone.
     */
    private fun refreshTabUI(tabList: List<MainTabItem>, selectedPosition: Int) {
        tabList.forEachIndexed { index, mainTabItem ->
            val oldIsSelected = mainTabItem.isSelected()
            val newSelected = index == selectedPosition
            mainTabItem.setSelected(newSelected)
            if (oldIsSelected != newSelected) {
                tabAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Tab 0 turns preload skipping on; any later tab turns it off and then may show a switch ad;
     * negative positions do nothing.
     */
    private fun checkShowSwitchAd(position: Int) {
        if (position > 0) {
            TabSwitchUtil.getInstance().setSkipPreload(false)
            // The first switch asks TabSwitchUtil and caches the answer; if it is false, no switch
            // ad is shown for the rest of this fragment's life, and if true, every later switch
            // shows one without asking again.
            if (needShowSwitchAd == null) {
                TabSwitchUtil.getInstance().isNeedShowSwitchAd { needShow ->
                    needShowSwitchAd = needShow
                    if (needShow) {
                        val fragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(position)
                        activity?.let {
                            TabSwitchUtil.getInstance().checkShowSwitchAd(it, fragment?.javaClass?.simpleName ?: "")
                        }
                    }
                }
            } else if (needShowSwitchAd == true) {
                val fragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(position)
                activity?.let {
                    TabSwitchUtil.getInstance().checkShowSwitchAd(it, fragment?.javaClass?.simpleName ?: "")
                }
            }
        } else if (position == 0) {
            TabSwitchUtil.getInstance().setSkipPreload(true)
        }
    }

    /**
     * Sticky, so a MainParams posted before registration is still delivered when the fragment
     * registers; it is handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun mainTransitEvent(mainParams: MainParams) {
        val params = mainParams.params
        // The first key found in params wins and maps to tab 0, 1 or 2; params holding none of
        // them leave the page unchanged, and ViewPager2 clamps an index beyond the tab count.
        when {
            params.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) -> {
                viewPager?.setCurrentItem(0, false)
            }

            params.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) -> {
                viewPager?.setCurrentItem(1, false)
            }

            params.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) -> {
                viewPager?.setCurrentItem(2, false)
            }
        }
    }

    /**
     * Pages come from MainTabItem.getFragment, so lookups through getFragment return the page on
     * screen only if that method hands back the same instance each time; an index outside the tab
     * list throws.
     */
    class TabNewsFragmentFragmentStateAdapter(fragment: Fragment, private val tabs: List<MainTabItem>) :
        FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            return tabs[position].getFragment()
        }

        fun getFragment(position: Int): Fragment {
            return tabs[position].getFragment()
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        fun getTabs(): List<MainTabItem> {
            return tabs
        }
    }

    /**
     * A null or empty colour keeps the current background, while a non-empty one must be a string
     * Color.parseColor accepts or it throws.
     */
    private fun showTabMask(colorStr: String?, animatorDuration: Long) {
        tabContainerMask?.let {
            if (!colorStr.isNullOrEmpty()) {
                it.setBackgroundColor(Color.parseColor(colorStr))
            }
            it.visibility = View.VISIBLE
            activity?.let { activity ->
                BarUtils.setNavBarColor(activity, ContextCompat.getColor(it.context, R.color.color_000000))
            }
            // Cancels any running fade so the alpha animates from its current value; clearing the
            // listener stops a listener left by an earlier hide from setting the mask to GONE when
            // this fade-in ends.
            it.animate()?.apply {
                cancel()
                alpha(1f)
                setListener(null)
                setDuration(animatorDuration)
                setInterpolator(LinearInterpolator())
                start()
            }
        }
    }

    /**
     * Builds one AnimEndCallback from the first onEnd passed in and returns that same listener on
     * every later call.
     */
    private fun getShowTabMaskAnimationListener(onEnd: () -> Unit): Animator.AnimatorListener {
        if (showTabMaskAnimationListener == null) {
            showTabMaskAnimationListener = AnimEndCallback(onEnd)
        }
        return showTabMaskAnimationListener!!
    }

    private var showTabMaskAnimationListener: Animator.AnimatorListener? = null

    /**
     * Only animation end runs the callback; a cancelled fade, such as a hide cut short by a new
     * show, leaves the mask as it is.
     */
    private class AnimEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Same shape as AnimEndListener: just the end of the animation runs onEnd.
     */
    private class AnimEndCallback(private val onEnd: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Fades the mask out with a deceleration curve, turns the navigation bar white, and once the
     * fade finishes sets the mask to GONE so it stops catching clicks.
     */
    private fun hideTabMask(colorStr: String?, animatorDuration: Long) {
        tabContainerMask?.let { itView ->
            if (!colorStr.isNullOrEmpty()) {
                itView.setBackgroundColor(Color.parseColor(colorStr))
            }
            activity?.let { activity ->
                BarUtils.setNavBarColor(activity, ContextCompat.getColor(itView.context, R.color.color_ffffff))
            }
            itView.animate()?.apply {
                cancel()
                alpha(0f)
                setListener(getHideTabMaskAnimationListener {
                    hideTabMaskCallback(itView)
                })
                setDuration(animatorDuration)
                setInterpolator(DecelerateInterpolator(1f))
                start()
            }
        }
    }

    private fun hideTabMaskCallback(maskView: View) {
        maskView.visibility = View.GONE
    }

    /**
     * The listener is built from the first onEnd and reused, so later closures are ignored; each
     * of them would hide the same mask view.
     */
    private fun getHideTabMaskAnimationListener(onEnd: () -> Unit): Animator.AnimatorListener {
        if (hideTabMaskAnimationListener == null) {
            hideTabMaskAnimationListener = AnimEndListener(onEnd)
        }
        return hideTabMaskAnimationListener!!
    }

    private var hideTabMaskAnimationListener: Animator.AnimatorListener? = null

    /**
     * Hide requests are never filtered; a show request whose source page is the vip or settings
     * route is dropped unless the current page's lowercased class name contains the matching
     * decrypted token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabMaskEvent(event: EventMessage) {
        if (event.isShow) {
            val fragment = (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition)
            val clsName = (fragment?.javaClass?.simpleName ?: "").lowercase()
            // A missing source page is replaced by a decrypted default before the comparisons.
            val sourcePageName = event.sourcePage ?: StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            if (DramaRouterPath.vipPath == sourcePageName) {
                if (clsName.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) == false) {
                    return
                }
            }
            if (DramaRouterPath.settingsPath == sourcePageName) {
                if (clsName.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) == false) {
                    return
                }
            }
            showTabMask(event.color, event.duration)
        } else {
            hideTabMask(event.color, event.duration)
        }
    }

    /**
     * The presenter answers asynchronously; only a true answer shows the window, placed by the
     * current page's simple class name, and a false answer leaves the window unchanged.
     */
    internal fun pageChangeForFloatWindow() {
        presenter.needShowFloatWindow {
            if (it) {
                activity?.let { activity ->
                    val fragment =
                        (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(selectedPosition)
                    fragment?.let {
                        DramaCommonWebView.floatWindow.showWithPlacement(
                            activity,
                            it.javaClass.simpleName
                        )
                    }
                }
            }
        }
    }

    /**
     * Ignores a null event, an invalid fragment, and any event after the guide has been shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newUserRedPocketMaskEvent(maskEvent: MaskEvent?) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (maskEvent == null) {
            return
        }
        if (FragmentUtils.isFragmentInvalid(this)) {
            return
        }
        // 防止重复显示
        if (hasShowGuideViewFragment) {
            return
        }
        if (guideViewFragment == null) {
            // In big cashback try-out mode only a false result posts CacheMarker and shows the
            // float window; in any other mode both happen for every result.
            guideViewFragment = GuideViewFragment.newInstance(object : BooleanCallback<Boolean>() {
                override fun onResult(result: Boolean) {
                    if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
                        if (!result) {
                            EventBus.getDefault().post(CacheMarker())
                            showFloatWindow()
                        }
                    } else {
                        EventBus.getDefault().post(CacheMarker())
                        showFloatWindow()
                    }
                }
            })

            // In that mode the guide cannot be closed by back press or by tapping its mask.
            if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
                guideViewFragment!!.setEnableBackPressed(false)
                guideViewFragment!!.setEnableDismissByClickTheMask(false)
            }
        }
        // The guide is added only after the drama provider has finished initialising.
        ComponentManager.getInstance().getDramaProvider().runAfterInit {
            showGuideViewFragment(maskEvent)
        }
    }

    /**
     * Runs later than the event, so the fragment's validity is checked again before the guide is
     * added on top of fra_container in the parent fragment manager.
     */
    private fun showGuideViewFragment(maskEvent: MaskEvent) {
        val tempDramaGuideViewFragment = guideViewFragment ?: return
        if (FragmentUtils.isFragmentInvalid(this)) return
        tempDramaGuideViewFragment.setDramaHolderBUIDone(maskEvent)
        // Capping the lifecycle at RESUMED lets the guide reach resumed; commitAllowingStateLoss
        // avoids an exception if state was already saved, at the risk of the add being lost on
        // restore.
        parentFragmentManager.beginTransaction().add(R.id.fra_container, tempDramaGuideViewFragment)
            .setMaxLifecycle(tempDramaGuideViewFragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        hasShowGuideViewFragment = true
    }

    /**
     * With show true a tip view is built on the UI runner but added to the root only when the tip
     * calls onAttached; with show false the float window is re-checked after 1000 ms.
     * checkTipShowFinish is set right away in both cases.
     */
    override fun showNewUserTip(show: Boolean) {
        if (show) {
            if (view is ViewGroup) {
                context?.let {
                    BackgroundExecutor.runOnUiThread {
                        newUserTipView = NewUserTipView(it)
                        newUserTipView!!.listener = object : NewUserTipView.Callback2 {
                            // An auto-finished tip requests the award whatever step the query
                            // reports, unlike a back press or item click, which need step 1004.
                            override fun onAutoFinish() {
                                DataCenter.getInstance().getWithdrawGuideTest {
                                    presenter.receiveAward(true)
                                }
                            }

                            override fun onAttached(view: View) {
                                val params = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                val finalView = view
                                (this@DramaMainFragment.view as? ViewGroup)?.addView(finalView, params)
                            }

                            // Removing the tip clears newUserTipView, which ends its hold on back
                            // presses; the float window is re-checked only when the animation did
                            // not auto-play.
                            override fun onResult(view: View, animAutoPlay: Boolean) {
                                view.visibility = View.GONE
                                if (!animAutoPlay) {
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    pageChangeForFloatWindow()
                                }
                                (this@DramaMainFragment.view as? ViewGroup)?.removeView(view)
                                newUserTipView = null
                            }

                            // Cancelling playback swaps this tip for the unlock-success overlay.
                            override fun onPlayCancel() {
                                showNewUserUnLockSuccessTip()
                            }

                            override fun onItemClick() {
                                DataCenter.getInstance().getWithdrawGuideTest { step ->
                                    if (step == 1004) {
                                        presenter.receiveAward(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            BackgroundExecutor.runOnUiThreadDelayed({
                showNewUserTipDelayed()
            }, 1000L)
        }
        checkTipShowFinish = true
    }

    private fun showNewUserTipDelayed() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        pageChangeForFloatWindow()
    }

    /**
     * Needs the tab adapter set by showTabPage; a null adapter makes the cast throw.
     */
    override fun showNewUserUnLockSuccessTip() {
        if (view is ViewGroup) {
            context?.let {
                BackgroundExecutor.runOnUiThread {
                    newUserTipUnlockSuccessView = NewUserTipUnlockSuccessView(it)
                    viewPager?.let { pager ->
                        // 对齐首页剧集列表的顶部位置
                        val fragment = (pager.adapter as TabNewsFragmentFragmentStateAdapter).getFragment(0)
                        // Lines the animation up with page 0's drama list only when that page is a
                        // DramaDataProvider reporting a top above 0, e.g. 0 keeps the view's own
                        // margin.
                        if (fragment is DramaDataProvider) {
                            val dramaDataTop = fragment.dramaDataTop
                            if (dramaDataTop > 0) {
                                newUserTipUnlockSuccessView!!.setAnimatorTopMargin(dramaDataTop)
                            }
                        }
                    }
                    // On dismiss the overlay removes itself and clears the field so back presses
                    // stop going to it.
                    newUserTipUnlockSuccessView!!.dismissListener = object :
                            NewUserTipUnlockSuccessView.OnDismissListener {
                            override fun onDismiss(view: View) {
                                view.visibility = View.GONE
                                (this@DramaMainFragment.view as? ViewGroup)?.removeView(view)
                                newUserTipUnlockSuccessView = null
                            }
                        }
                    // The overlay covers the fragment's whole root view.
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    (this@DramaMainFragment.view as? ViewGroup)?.addView(newUserTipUnlockSuccessView, params)
                }
            }
        }
    }

    /**
     * Hands off to the private helper on the UI runner, passing this fragment explicitly.
     */
    override fun showNewUserRedPocketDialog(enableStartOpenTimber: Boolean) {
        BackgroundExecutor.runOnUiThread {
            showNewUserRedPocketDialog(this, enableStartOpenTimber)
        }
    }

    /**
     * Enables the open timer first, then lets the dialog decide whether to start it; nothing
     * happens if the dialog was never created.
     */
    override fun startNewUserRedPocketDialogOpenTimber() {
        BackgroundExecutor.runOnUiThread {
            newUserRedPocketDialog?.enableStartOpenTimber(true)
            newUserRedPocketDialog?.checkStartOpenTimber()
        }
    }

    override fun pauseNewUserRedPocketDialogOpenTimber() {
        BackgroundExecutor.runOnUiThread {
            newUserRedPocketDialog?.pauseOpenTimber()
        }
    }

    override fun resumeNewUserRedPocketDialogOpenTimber() {
        BackgroundExecutor.runOnUiThread {
            newUserRedPocketDialog?.resumeOpenTimber()
        }
    }

    /**
     * True both when the dialog was never created and when it exists but is not showing.
     */
    override fun newUserRedPocketDialogIsDismiss(): Boolean {
        return newUserRedPocketDialog == null || newUserRedPocketDialog!!.isShowing == false
    }

    override fun showNewUserRedPocketLoadingView() {
        BackgroundExecutor.runOnUiThread {
            showNewUserRedPocketLoadingView(this)
        }
    }

    /**
     * Removes the view from the root and clears the field; a no-op when no loading view is
     * attached.
     */
    override fun dismissNewUserRedPocketLoadingView() {
        BackgroundExecutor.runOnUiThread {
            newUserRedPocketLoadingView?.let { hbLoadingView ->
                (view as? ViewGroup)?.removeView(hbLoadingView)
                newUserRedPocketLoadingView = null
            }
        }
    }

    override fun showNewUserRedPocketLoadingView2() {
        BackgroundExecutor.runOnUiThread {
            showNewUserRedPocketLoadingView2(this)
        }
    }

    override fun dismissNewUserRedPocketLoadingView2() {
        BackgroundExecutor.runOnUiThread {
            newUserRedPocketLoadingView2?.let { hbLoadingView ->
                (view as? ViewGroup)?.removeView(hbLoadingView)
                newUserRedPocketLoadingView2 = null
            }
        }
    }

    /**
     * Step 1004 picks the double-it dialog; any other step picks the success dialog, with
     * showActivityAward deciding whether it opens in direct mode.
     */
    override fun receiveAward(showActivityAward: Boolean, userAccountInfo: UserAccountInfo?) {
        DataCenter.getInstance().getWithdrawGuideTest { step ->
            if (step == 1004) {
                showDoubleItSuccessRedEnvelopeViewDialog(userAccountInfo)
            } else {
                showStrongNetEarnNewUserRedPocketSuccessDialog(userAccountInfo, showActivityAward)
            }
        }
    }

    /**
     * The dialog and its three runnables are set up only on the first call; every call then
     * updates the timer flag, shows the dialog and records a show event.
     */
    private fun showNewUserRedPocketDialog(fragment: DramaMainFragment, enableStartOpenTimber: Boolean) {
        if (fragment.newUserRedPocketDialog == null) {
            fragment.newUserRedPocketDialog = UnlockDramaDialog(fragment.requireActivity())
            fragment.newUserRedPocketDialog!!.enableBackPressedCancel = true
            // A user open and an open timeout both end the same way, with a click event and the ad
            // loading overlay.
            fragment.newUserRedPocketDialog!!.openRunnable = Runnable {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
                fragment.showAdLoadingAnimatorView()
            }

            fragment.newUserRedPocketDialog!!.openTimeOutRunnable = Runnable {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                       StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                )
                fragment.showAdLoadingAnimatorView()
            }

            // Backing out of the dialog still requests the award and then shows the new-user tip.
            fragment.newUserRedPocketDialog!!.backPressedRunnable = Runnable {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
                fragment.presenter.receiveAward(true)
                fragment.showNewUserTip(true)
            }
        }
        fragment.newUserRedPocketDialog?.enableStartOpenTimber(enableStartOpenTimber)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        fragment.newUserRedPocketDialog?.show(null, null, 4)
        DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
    }

    /**
     * Adds a full-screen loading view over the root, starts its Lottie animation and records a
     * show event; nothing happens without a ViewGroup root or context.
     */
    private fun showNewUserRedPocketLoadingView(fragment: DramaMainFragment) {
        if (fragment.view is ViewGroup) {
            fragment.context?.let {
                fragment.newUserRedPocketLoadingView = NewUserRedPocketLoadingView(it)
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (fragment.view as ViewGroup).addView(fragment.newUserRedPocketLoadingView, params)
                fragment.newUserRedPocketLoadingView?.playLottieAnimation()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
            }
        }
    }

    /**
     * Same sequence as the first loading view, using the second view type and its playAnimation.
     */
    private fun showNewUserRedPocketLoadingView2(fragment: DramaMainFragment) {
        if (fragment.view is ViewGroup) {
            fragment.context?.let {
                fragment.newUserRedPocketLoadingView2 = NewUserRedPocketLoadingView2(it)
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (fragment.view as ViewGroup).addView(fragment.newUserRedPocketLoadingView2, params)
                fragment.newUserRedPocketLoadingView2?.playAnimation()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
            }
        }
    }

    /**
     * A no-op when the fragment has no activity.
     */
    override fun showFloatWindow() {
        activity?.let {
            DramaCommonWebView.floatWindow.show(it)
        }
    }

    /**
     * Reuses an existing purchase fragment if one is held, attaches a fresh result listener, and
     * adds it on top of fra_container in the parent fragment manager.
     */
    override fun goToInnerBuyPage(isNewUser: Boolean) {
        val manager = parentFragmentManager
        if (isNewUser) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        val buyFragment = innerBuyFragment(isNewUser)
        innerBuyFragment = buyFragment
        buyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.OnInnerBuyListener {
            // A result without goLogin tells the presenter the page closed; in every case the
            // fragment is removed with the manager captured at open time and the field is cleared.
            override fun onInnerBuyResult(fragment: Fragment, goLogin: Boolean) {
                if (!goLogin) {
                    presenter.onInnerBuyClosed()
                }
                manager.beginTransaction().remove(buyFragment).commitAllowingStateLoss()
                innerBuyFragment = null
            }
        }
        manager.beginTransaction().add(R.id.fra_container, buyFragment)
            .setMaxLifecycle(buyFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    /**
     * Builds the page only when none is held, so isNewUser matters only on that first build; the B
     * variant is used when any user group test matches, and the navigation result must be the
     * expected class or the cast throws.
     */
    private fun innerBuyFragment(isNewUser: Boolean): AbDramaInnerBuyFragment<*> {
        if (innerBuyFragment == null) {
            // The source string passed to the page depends on isNewUser.
            val kvFrom = if (isNewUser) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            if (UserGroupTestManager.instance.isAnyMatched()) {
                innerBuyFragment = ARouter.getInstance()
                    .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), kvFrom)
                    .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragmentB
            } else {
                innerBuyFragment = ARouter.getInstance()
                    .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), kvFrom)
                    .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragment
            }
        }
        return innerBuyFragment!!
    }

    /**
     * The dialog is built once, with the award from the first call's account info (0.00 when
     * missing); later calls show the same dialog again without updating that amount.
     */
    internal fun showDoubleItSuccessRedEnvelopeViewDialog(userAccountInfo: UserAccountInfo?) {
        if (doubleItSuccessRedEnvelopeViewDialog == null) {
            context?.let {
                doubleItSuccessRedEnvelopeViewDialog = DoubleItSuccessRedEnvelopeViewDialog(it)
                doubleItSuccessRedEnvelopeViewDialog!!.goTvText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val progressRedpackBean = ActivityAward()
                progressRedpackBean.awardNumber = userAccountInfo?.awardBalance ?: 0.00
                doubleItSuccessRedEnvelopeViewDialog!!.progressRedpackBean = progressRedpackBean
                // Close and go both record a click and, after the step query answers, report the
                // same award bean to the presenter.
                doubleItSuccessRedEnvelopeViewDialog!!.closeRunnable = { _ ->
                    DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
                    DataCenter.getInstance().getWithdrawGuideTest {
                        presenter.notifyActivityAdSucceeded(true, progressRedpackBean)
                    }
                }
                doubleItSuccessRedEnvelopeViewDialog!!.goRunnable = { _ ->
                    DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
                    DataCenter.getInstance().getWithdrawGuideTest {
                        presenter.notifyActivityAdSucceeded(true, progressRedpackBean)
                    }
                }
            }
        }
        // The show event, the show call and the DialogShowEvent 300 ms later run on every call; if
        // no context was available to build the dialog, show does nothing.
        DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
        doubleItSuccessRedEnvelopeViewDialog?.show()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        BackgroundExecutor.runDelayed({
            EventBus.getDefault().post(DialogShowEvent())
        }, 300L)
    }

    /**
     * Copies the account fields into a new NewUserRedPocketInfo, using 0 or 0.0 for missing
     * numbers, so a null account gives an all-zero award.
     */
    internal fun showStrongNetEarnNewUserRedPocketSuccessDialog(userAccountInfo: UserAccountInfo?, showImmediately: Boolean) {
        val redPocketInfo = NewUserRedPocketInfo()
        redPocketInfo.title = userAccountInfo?.title
        redPocketInfo.subTitle = userAccountInfo?.subTitle
        redPocketInfo.startTime = userAccountInfo?.startTime ?: 0L
        redPocketInfo.endTime = userAccountInfo?.endTime ?: 0L
        redPocketInfo.status = userAccountInfo?.status ?: 0
        redPocketInfo.awardBalance = userAccountInfo?.awardBalance ?: 0.0
        redPocketInfo.todayAward = userAccountInfo?.todayAward ?: 0.0
        redPocketInfo.totalAward = userAccountInfo?.totalAward ?: 0.0
        redPocketInfo.extra = userAccountInfo?.extra
        redPocketInfo.awardType = userAccountInfo?.awardType ?: 0
        newUserRedPocketSuccessDialog.setRedPocketInfo(redPocketInfo)
        // Direct mode sets fixed title and button texts, wires close and confirm to record a click
        // and show the new-user tip, then shows the dialog and posts DialogShowEvent after 300 ms.
        if (showImmediately) {
            newUserRedPocketSuccessDialog.setDirectMode(true)
            newUserRedPocketSuccessDialog.setTitleText(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            newUserRedPocketSuccessDialog.buttonText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            newUserRedPocketSuccessDialog.setCloseCallback { _, _ ->
                DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
                showNewUserTip(true)
            }
            newUserRedPocketSuccessDialog.setConfirmCallback { _, _ ->
                DramaTracker2.trackPopClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
                showNewUserTip(true)
            }
            DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null)
            newUserRedPocketSuccessDialog.show()
            BackgroundExecutor.runDelayed({
                EventBus.getDefault().post(DialogShowEvent())
            }, 300L)
        } else {
            // The other mode sets only the button text, chosen by the async new-user check, and
            // shows the dialog on the UI runner; callbacks left by an earlier direct call stay on
            // the reused dialog.
            newUserRedPocketSuccessDialog.setDirectMode(false)
            DataCenter.getInstance().isNewUser { enable ->
                if (enable) {
                    newUserRedPocketSuccessDialog.buttonText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    newUserRedPocketSuccessDialog.buttonText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
                BackgroundExecutor.runOnUiThread {
                    newUserRedPocketSuccessDialog.show()
                }
            }
        }
    }

    /**
     * Adds a full-screen ad loading view; when it reports a result the presenter opens the red
     * pocket and the view removes itself.
     */
    private fun showAdLoadingAnimatorView() {
        if (view is ViewGroup) {
            context?.let {
                dramaAdLoadingView = DramaAdLoadingView(it)
                dramaAdLoadingView!!.resultCallback = { _ ->
                    presenter.openNewUserRedPocket()
                    dismissAdLoadingAnimatorView()
                }
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (view as ViewGroup).addView(dramaAdLoadingView, params)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
    }

    /**
     * Removes the loading view and clears the field; a no-op when none is attached.
     */
    private fun dismissAdLoadingAnimatorView() {
        dramaAdLoadingView?.let { loadingView ->
            (view as? ViewGroup)?.removeView(loadingView)
            dramaAdLoadingView = null
        }
    }

}

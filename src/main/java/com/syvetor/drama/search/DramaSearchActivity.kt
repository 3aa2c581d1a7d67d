/*
 * Runs a drama search screen with three panels, only one shown at a time: a recommendation panel
 * (search history tags and two drama lists), a live suggestion list while typing, and a results
 * panel. Text typed into the input box asks the presenter for suggestions. The confirm button, a
 * history tag tap, or confirming an empty box that has a hint asks the presenter for full results.
 * The presenter answers through the DramaSearchView callbacks, which fill the matching adapter and
 * then call switchShow. curShowType records the visible panel, and isIgnoreInputChange marks text
 * set by code so it updates the key without asking for suggestions.
 */
package com.syvetor.drama.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.view.ScrollStateScrollView
import com.syvetor.drama.view.SearchFlowLayout
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DimenUtils
import unnamed.BackgroundExecutor
import unnamed.DramaItem2
import unnamed.SensorsTracker
import unnamed.StringDecryptor
import unnamed.TitleBarOptions
import unnamed.DramaSearchView

class DramaSearchActivity: BasePresenterActivity2<DramaSearchPresenter>(), DramaSearchView {

    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * 当前显示类型
     */
    private var curShowType = 0

    /**
     * Each view is looked up the first time it is used. The !! turns a missing id into a
     * NullPointerException at that point, so the first use must come after the content view
     * holding these ids is in place.
     */
    private val backV: View by lazy { findViewById<View>(R.id.back_v)!! }
    private val inputEt: EditText by lazy { findViewById<EditText>(R.id.input_et)!! }
    private val clearSearchKeyV: View by lazy { findViewById<View>(R.id.clear_search_key_v)!! }
    private val searchConfirmTv: TextView by lazy { findViewById<TextView>(R.id.search_confirm_tv)!! }
    private val searchRecordTextTv: TextView by lazy { findViewById<TextView>(R.id.search_record_text_tv)!! }
    private val recommendScrollView: ScrollStateScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.recommend_scroll_view)!! }
    private val deleteRecordV: View by lazy { findViewById<View>(R.id.delete_record_v)!! }
    private val searchRecordEmptyTextTv: TextView by lazy { findViewById<TextView>(R.id.search_record_empty_text_tv)!! }
    private val guestYouLikeTextTv: TextView by lazy { findViewById<TextView>(R.id.guest_you_like_text_tv)!! }
    private val searchResultTextTv: TextView by lazy { findViewById<TextView>(R.id.search_result_text_tv)!! }
    private val searchRecordCfl: SearchFlowLayout by lazy { findViewById<SearchFlowLayout>(R.id.search_record_cfl)!! }
    private val guestYouLikeRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.guest_you_like_recycler_view)!! }
    private val inputtingRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.inputting_recycler_view)!! }
    private val searchResultScrollView: ScrollStateScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.search_result_scrollView)!! }
    private val searchResultNumberTv: TextView by lazy { findViewById<TextView>(R.id.search_result_number_tv)!! }
    private val searchResultRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.search_result_recycler_view)!! }
    private val allSeeRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.all_see_recycler_view)!! }
    private val noResultTv: TextView by lazy { findViewById<TextView>(R.id.no_result_tv)!! }
    private val allSeeTextTv: TextView by lazy { findViewById<TextView>(R.id.all_see_text_tv)!! }

    /**
     * Last non-blank text of the input box, kept in step by setSearchKey and copied into the two
     * highlighting adapters. Result searches pass this value, so the input's onTextChanged must
     * run before searchDramaResult is called.
     */
    private var mSearchKey = ""

    /**
     * setText时忽略输入框文字变化
     */
    private var isIgnoreInputChange = AtomicBoolean(false)

    /**
     * Built on the first showLoading call. It is not cancelable, so it stays up until
     * searchDramaResultCallback calls hideLoading.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(this, ContextCompat.getColor(this, R.color.color_000000)).apply {
            setCancelable(false)
        }
    }

    companion object{
        /**
         * Starting an activity from a context that is not an Activity, such as an application
         * context, needs FLAG_ACTIVITY_NEW_TASK on Android; otherwise startActivity throws.
         */
        fun startActivity(context: Context) {
            val starter = Intent(context, DramaSearchActivity::class.java)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }

        /**
         * 显示推荐
         */
        const val SHOW_TYPE_RECOMMEND = 1
        /**
         * 显示输入中
         */
        const val SHOW_TYPE_INPUTTING = 2
        /**
         * 显示搜索结果
         */
        const val SHOW_TYPE_SEARCH_RESULT = 3
    }

    /**
     * Errors from dismiss are swallowed, so a dialog whose window is already gone does not crash
     * the result callback.
     */
    override fun hideLoading() {
        try {
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {

        }
    }

    /**
     * 初始化搜索框
     */
    private fun initInputEditText() {
        // If the user confirms with an empty or blank box, the search uses this hint instead.
        inputEt.hint = DramaUtil.getCurrentDramaId()
        inputEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // With typed text "ab", the clear button is shown, mSearchKey becomes "ab", the flag
            // is false, and a tracking event plus searchDramaTip("ab") are sent. Deleting to ""
            // hides the button and switches to the recommendation panel.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    clearSearchKeyV.visibility = View.GONE
                } else {
                    clearSearchKeyV.visibility = View.VISIBLE
                }

                //空白输入，显示推荐
                if (s.isBlank()) {
                    switchShow(SHOW_TYPE_RECOMMEND)
                    return
                }

                setSearchKey(s.toString())
                // During a setText made by code, the key above is still updated, but no suggestion
                // request is sent.
                if (isIgnoreInputChange.get()) {
                    return
                }

                if (TextUtils.isEmpty(s)) {
                    //清空列表
                    val searchAdapter = inputtingRecyclerView.adapter as? DramaSearchAdapter
                    searchAdapter?.clearData()
                    inputEt.post {
                        switchShow(SHOW_TYPE_RECOMMEND)
                    }
                } else {
                    //发送搜索埋点
                    SensorsTracker.trackSearchStart()
                    // The presenter answers in searchDramaTipCallback, which fills this list and
                    // switches to the inputting panel.
                    presenter.searchDramaTip(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * 初始化输入提示的recyclerView
     */
    private fun initInputTipRecyclerView() {
        // This list scrolls on its own, unlike the others that sit inside scroll views. So it
        // keeps the normal vertical scrolling and gets its own scroll listener below.
        inputtingRecyclerView.layoutManager = LinearLayoutManager(this)
        val dramaSearchAdapter = DramaSearchAdapter()
        dramaSearchAdapter.recyclerView = inputtingRecyclerView
        dramaSearchAdapter.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Only this adapter and the results adapter get needSpannableString, and only these two
        // receive mSearchKey in setSearchKey.
        dramaSearchAdapter.needSpannableString = true
        inputtingRecyclerView.adapter = dramaSearchAdapter
        inputtingRecyclerView.setHasFixedSize(true)
        inputtingRecyclerView.addItemDecoration(
            RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DimenUtils.getDimenPx(
                R.dimen.gz_dp_0_5), Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        )

        //监听滚动状态
        inputtingRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Calls onScrollStop only when the state moves into IDLE from another state. The
            // previous state is stored on the adapter, so DRAGGING→SETTLING→IDLE fires once, and a
            // repeated IDLE does not fire again.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.adapter !is DramaSearchAdapter) {
                    return
                }

                val recyclerViewOnScrollStateChangedLastState =
                    (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState

                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }

                (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState =
                    newState
            }
        })
    }

    /**
     * 初始化推荐列表
     */
    private fun initRecommendRecyclerView() {
        // Vertical scrolling is off because the outer recommendScrollView does the scrolling. Its
        // listener in initScrollView passes scroll-stop events on to this adapter.
        guestYouLikeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val dramaSearchAdapter1 = DramaSearchAdapter()
        dramaSearchAdapter1.recyclerView = guestYouLikeRecyclerView
        dramaSearchAdapter1.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        guestYouLikeRecyclerView.adapter  = dramaSearchAdapter1
        guestYouLikeRecyclerView.setHasFixedSize(true)
        // The same divider height is used for both lists set up here.
        val dividerHeightRes = R.dimen.gz_dp_0_5
        guestYouLikeRecyclerView.addItemDecoration(
            RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DimenUtils.getDimenPx(dividerHeightRes), Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        )

        allSeeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val dramaSearchAdapter2 = DramaSearchAdapter()
        dramaSearchAdapter2.recyclerView = allSeeRecyclerView
        dramaSearchAdapter2.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        allSeeRecyclerView.adapter  = dramaSearchAdapter2
        allSeeRecyclerView.setHasFixedSize(true)
        allSeeRecyclerView.addItemDecoration(
            RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DimenUtils.getDimenPx(dividerHeightRes), Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        )
    }

    /**
     * 初始化滚动视图
     */
    private fun initScrollView() {
        recommendScrollView.setOnScrollStateListener(object : ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStart() {

            }

            // Of the lists set up here, only the guess-you-like adapter is told when the
            // recommendation scroll view stops. The all-see list is handled together with the
            // results panel below.
            override fun onScrollStop() {
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }
        })

        searchResultScrollView.setOnScrollStateListener(object : ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStart() {

            }

            override fun onScrollStop() {
                // Both lists inside the results scroll view get the stop event, matching what
                // onResume does for SHOW_TYPE_SEARCH_RESULT.
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }
        })
    }

    /**
     * 初始化搜索结果列表
     */
    private fun initSearchResultRecyclerView() {
        // Scrolling is off here too. Because this list cannot size itself by scrolling,
        // searchDramaResultCallback sets its height by hand.
        searchResultRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val dramaSearchAdapter = DramaSearchAdapter()
        dramaSearchAdapter.recyclerView = searchResultRecyclerView
        dramaSearchAdapter.adapterModuleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        dramaSearchAdapter.needSpannableString = true
        searchResultRecyclerView.adapter  = dramaSearchAdapter
        searchResultRecyclerView.setHasFixedSize(true)
        searchResultRecyclerView.addItemDecoration(
            RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DimenUtils.getDimenPx(R.dimen.gz_dp_0_5), Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        )
    }

    /**
     * Errors from show are swallowed. It is called only on paths that start a result search.
     */
    private fun showLoading() {
        try {
            loadingV2Dialog.show()
        } catch (e: Exception){

        }
    }

    /**
     * 显示纪录空页面
     */
    private fun showSearchRecordNoDataView(show: Boolean) {
        // true hides the tag layout and the delete button and shows the empty text; false does the
        // reverse.
        if (show) {
            searchRecordCfl.visibility = View.GONE
            searchRecordEmptyTextTv.visibility = View.VISIBLE
            deleteRecordV.visibility = View.GONE
        } else {
            searchRecordCfl.visibility = View.VISIBLE
            searchRecordEmptyTextTv.visibility = View.GONE
            deleteRecordV.visibility = View.VISIBLE
        }
    }

    private fun setSearchKey(searchKey: String) {
        // Adapters are updated only when the key really changes, so their mSearchKey always
        // matches the activity's.
        if (mSearchKey != searchKey)  {
            mSearchKey = searchKey
            val searchAdapter = inputtingRecyclerView.adapter as? DramaSearchAdapter
            searchAdapter?.mSearchKey = mSearchKey

            val searchResultAdapter = searchResultRecyclerView.adapter as? DramaSearchAdapter
            searchResultAdapter?.mSearchKey = mSearchKey
        }
    }

    /**
     * 切换显示类型
     */
    private fun switchShow(showType: Int) {
        // Asking for the panel that is already shown returns without touching any view. So the
        // history check at the recommend branch runs only when entering that panel. A value
        // matching no constant changes nothing.
        if (curShowType == showType) {
            return
        }

        when (showType) {
            SHOW_TYPE_RECOMMEND -> {
                recommendScrollView.visibility = View.VISIBLE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.GONE
                // Whether the empty-history text shows is decided from the tag count at the moment
                // the panel is switched.
                if (searchRecordCfl.getTags().size > 0) {
                    showSearchRecordNoDataView(false)
                } else {
                    showSearchRecordNoDataView(true)
                }
                curShowType = SHOW_TYPE_RECOMMEND
            }
            SHOW_TYPE_INPUTTING -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.VISIBLE
                searchResultScrollView.visibility = View.GONE
                curShowType = SHOW_TYPE_INPUTTING
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.VISIBLE
                curShowType = SHOW_TYPE_SEARCH_RESULT
            }
        }
    }

    /**
     * If the adapter is missing or of another type, the safe cast gives null and the list is
     * dropped.
     */
    override fun allSeeDramaListCallback(dramaList: MutableList<out DramaItem2>) {
        val adapter = allSeeRecyclerView.adapter as? DramaSearchAdapter
        adapter?.setNewData(dramaList)
    }

    /**
     * Same rule as allSeeDramaListCallback: no DramaSearchAdapter means the data is ignored.
     */
    override fun guestYouLikeDramaListCallback(dramaList: MutableList<out DramaItem2>) {
        val adapter = guestYouLikeRecyclerView.adapter as? DramaSearchAdapter
        adapter?.setNewData(dramaList)
    }

    override fun initView() {
        BarUtils.setNavBarColor(this, Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        findViewById<ViewGroup>(R.id.root_rl)!!.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))

        backV.setOnClickListener {
            finish()
        }

        //搜索框
        initInputEditText()

        clearSearchKeyV.setOnClickListener {
            // setText("") runs onTextChanged, which already switches to the recommendation panel.
            // The next call then hits the curShowType check and returns.
            inputEt.setText("")
            switchShow(SHOW_TYPE_RECOMMEND)
        }

        searchConfirmTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        searchRecordTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        searchRecordEmptyTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        guestYouLikeTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        searchResultTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        noResultTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        allSeeTextTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        //搜索按钮
        searchConfirmTv.setOnClickListener {
            // Blank-box path: if a hint exists, it is written into the box under the ignore flag.
            // onTextChanged then stores it as mSearchKey without asking for suggestions, and that
            // key is searched. This path does not add to history. With no hint, nothing happens.
            if (inputEt.text.isNullOrEmpty() || inputEt.text.isBlank()) {
                if (!TextUtils.isEmpty(inputEt.hint)) {
                    KeyboardUtils.hideSoftInput(this)
                    isIgnoreInputChange.set(true)
                    // setText runs onTextChanged before returning, so by the next line mSearchKey
                    // already holds the hint.
                    inputEt.setText(inputEt.hint)
                    presenter.searchDramaResult(mSearchKey, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    isIgnoreInputChange.set(false)
                    showLoading()
                }
                return@setOnClickListener
            }

            //隐藏输入法
            KeyboardUtils.hideSoftInput(this)
            showLoading()
            // Here mSearchKey already equals the typed text, set by onTextChanged as the user
            // typed.
            presenter.searchDramaResult(mSearchKey, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            run {
                // History is saved off the main thread. The whole tag list is passed to
                // saveRecords only when addTag returns true.
                BackgroundExecutor.execute {
                    if (searchRecordCfl.addTag(mSearchKey)) {
                        val tags = searchRecordCfl.getTags()
                        presenter.saveRecords(tags)
                    }
                }
            }
        }

        //搜索记录
        deleteRecordV.setOnClickListener {
            // Clears all three places history lives: the panel's empty state, the stored records
            // through the presenter, and the tag layout.
            showSearchRecordNoDataView(true)
            presenter.clearRecords()
            searchRecordCfl.setTags(listOf())
        }

        //Tag点击
        searchRecordCfl.setOnTagClickListener { tag ->
            //隐藏输入法
            KeyboardUtils.hideSoftInput(this)
            // Same pattern as the hint path: the tag text becomes mSearchKey without a suggestion
            // request. It is not saved to history again.
            isIgnoreInputChange.set(true)
            inputEt.setText(tag)
            presenter.searchDramaResult(mSearchKey, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            isIgnoreInputChange.set(false)
            showLoading()
        }

        // Adapters must be attached before the presenter loads data below. The callbacks use safe
        // casts, so data arriving before an adapter exists would be lost.
        initRecommendRecyclerView()
        initInputTipRecyclerView()
        initSearchResultRecyclerView()
        initScrollView()

        // This always runs on first call because curShowType starts at 0, and it sets up the
        // history area before any records arrive.
        switchShow(SHOW_TYPE_RECOMMEND)
        presenter.loadSearchRecords()

        presenter.getRecommendDramaList()
    }

    override fun layoutResID() = R.layout.gz_drama_search_activity

    /**
     * onResume is passed only to the adapters of the panel that is showing.
     */
    override fun onResume() {
        super.onResume()
        when(curShowType){
            SHOW_TYPE_RECOMMEND -> {
                //猜你喜欢列表
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
            SHOW_TYPE_INPUTTING -> {
                //输入列表
                if (inputtingRecyclerView.adapter is DramaSearchAdapter) {
                    (inputtingRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                //搜索结果列表
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onResume()
                }

                //全部剧目列表
                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
        }
    }

    @SuppressLint("")
    override fun searchDramaResultCallback(resultList: MutableList<out DramaItem2>) {
        hideLoading()
        // The count text is built from a prefix string, the number of results, and a suffix
        // string.
        searchResultNumberTv.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+resultList.size+StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // An empty result shows the no-result text and hides the list. The list's height and old
        // data are left as they were.
        if (resultList.isEmpty()) {
            noResultTv.visibility = View.VISIBLE
            searchResultRecyclerView.visibility = View.GONE
        } else {
            noResultTv.visibility = View.GONE
            searchResultRecyclerView.visibility = View.VISIBLE
            val adapter = searchResultRecyclerView.adapter as? DramaSearchAdapter
            adapter?.setNewData(resultList)

            //修正高度
            val lp = searchResultRecyclerView.layoutParams
            val dividerHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_0_5)
            // Gaps between items: one fewer than the number of items, never below 0. One result
            // gives no divider.
            val dividerCount = (resultList.size - 1).coerceAtLeast(0)
            // The list cannot scroll, so its height is the item height times the count plus the
            // dividers. If gz_dp_101 were 303 px and gz_dp_0_5 were 2 px, 3 results give 3*303 +
            // 2*2 = 913 px.
            lp.height = resultList.size * DimenUtils.getDimenPx(R.dimen.gz_dp_101) + dividerHeight * dividerCount
            searchResultRecyclerView.requestLayout()
        }
        // The panel switch is posted so it runs after the visibility and layout changes above have
        // been queued.
        searchResultRecyclerView.post {
            switchShow(SHOW_TYPE_SEARCH_RESULT)
        }
    }

    /**
     * A suggestion reply shows the inputting panel even if the list is empty.
     */
    override fun searchDramaTipCallback(dramaList: MutableList<out DramaItem2>) {
        val adapter = inputtingRecyclerView.adapter as? DramaSearchAdapter
        adapter?.setNewData(dramaList)
        // Posted like the result switch. If a result reply and a tip reply both arrive, the one
        // posted last decides the panel.
        inputtingRecyclerView.post {
            switchShow(SHOW_TYPE_INPUTTING)
        }
    }

    /**
     * An empty list only shows the empty state and leaves any existing tags in the layout. A
     * non-empty list replaces the tags.
     */
    override fun searchRecordListCallback(recordList: MutableList<String>) {
        if (recordList.isEmpty()) {
            //空页面
            showSearchRecordNoDataView(true)
        } else {
            showSearchRecordNoDataView(false)
            searchRecordCfl.setTags(recordList)
        }
    }

    /**
     * The presenter gets this activity as its view, and its callbacks come back to the override
     * methods above.
     */
    override fun newBasePresenter(): DramaSearchPresenter {
        return DramaSearchPresenter(this)
    }

    /**
     * Returns null, so no title bar options are given. The layout's own back view handles leaving
     * the screen.
     */
    override fun titleBarOptions(): TitleBarOptions? {
        return null
    }
}

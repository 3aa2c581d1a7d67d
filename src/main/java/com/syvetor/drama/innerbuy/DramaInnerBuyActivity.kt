/*
 * Hosts one in-app purchase fragment and sends back presses to it until the fragment reports a
 * result. onCreate picks one of two ARouter fragment routes by
 * UserGroupTestManager.isAnyMatched(), passes activityPageEntry to it, hooks its result callback,
 * and places it in fragment_container_fl. The callback removes the fragment, sets
 * isRemovedFragment and calls onBackPressed again, which then falls through to the default back
 * handling.
 */
package com.syvetor.drama.innerbuy

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.activity.BaseLoadingActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import org.greenrobot.eventbus.EventBus
import unnamed.InnerBuyActivityDestroyEvent
import unnamed.StringDecryptor

@Route(path = "/Drama/DramaInnerBuyActivity")
class DramaInnerBuyActivity : BaseLoadingActivity() {
    lateinit var innerBuyFragment: AbDramaInnerBuyFragment<*>
    /**
     * Set once the fragment has been removed, so onBackPressed stops delegating to a fragment that
     * still reports isAdded while its removal is pending.
     */
    var isRemovedFragment = false

    @Autowired(name = "activity_page_entry")
    @JvmField
    var activityPageEntry: String = ""

    override fun onBackPressed() {
        if (innerBuyFragment.isAdded && !isRemovedFragment) {
            innerBuyFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_include_fragment_activity)

        innerBuyFragment = if (UserGroupTestManager.instance.isAnyMatched()) {
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activityPageEntry)
                .navigation() as DramaInnerBuyFragmentB
        } else {
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activityPageEntry)
                .navigation() as DramaInnerBuyFragment
        }

        innerBuyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.OnInnerBuyListener {
            override fun onInnerBuyResult(mInnerBuyFragment: Fragment, result: Boolean) {
                supportFragmentManager.beginTransaction()
                    .remove(innerBuyFragment)
                    .commitAllowingStateLoss()
                // Must be set before the onBackPressed call below: the removal commit runs later,
                // so isAdded is still true and the fragment's handler would be called again.
                isRemovedFragment = true
                onBackPressed()
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_fl, innerBuyFragment)
            .setMaxLifecycle(innerBuyFragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Posted before super.onDestroy, each time this activity is destroyed.
        EventBus.getDefault().post(InnerBuyActivityDestroyEvent())
        super.onDestroy()
    }
}

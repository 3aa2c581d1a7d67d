/*
 * Hosts a router-built child fragment and keeps a process-wide gate that defers callbacks until
 * that child's web page reports it has loaded. onViewCreated closes the gate, builds the child
 * through ARouter and hands it to addFragment. addFragment watches for the child to start and, if
 * it is a CommonWebViewFragment, attaches a LoadFinishObserver whose result calls
 * notifyLoadFinished to run the queued callbacks and open the gate.
 */
package com.syvetor.drama.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.web.CommonWebViewFragment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.NoArgFunction
import unnamed.StringDecryptor

class DramaMineFragment : LayoutBaseFragment() {
    private var mineFragment: LayoutBaseFragment? = null

    private fun addFragment(fragment: Fragment) {
        // recursive=false limits this to direct children; it is never unregistered, so each start
        // of the matched fragment attaches a fresh observer.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                if (fragment == f) {
                    if (f is CommonWebViewFragment) {
                        f.mQuanWebView.setLoadFinishCallback(LoadFinishObserver())
                    }
                }
            }

        }, false)
        // commitAllowingStateLoss avoids an exception when state is already saved, but the
        // replacement is then lost if the state is restored.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_mine_fragment
    }

    override fun onBackPressed(): Boolean {
        return mineFragment?.onBackPressed() ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing the gate here makes callbacks registered from now on wait for this new child's
        // load, even if an earlier instance had opened it.
        isFragmentLoadFinish.set(false)
        mineFragment = ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DramaRouterPath.settingsPath).withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation() as LayoutBaseFragment
        mineFragment?.let { addFragment(it) }
    }

    companion object {
        private val fragmentLoadFinishCallbacks = CopyOnWriteArrayList<NoArgFunction<Unit>>()
        private val isFragmentLoadFinish = java.util.concurrent.atomic.AtomicBoolean(false)
        fun notifyLoadFinished() {
            // Holding the same lock as whenFragmentLoaded makes draining the queue and opening the
            // gate one step, so no callback is queued after the drain and left unrun.
            synchronized(this) {
                if (fragmentLoadFinishCallbacks.isNotEmpty()) {
                    fragmentLoadFinishCallbacks.forEach {
                        it.invoke()
                    }
                }
                fragmentLoadFinishCallbacks.clear()
                isFragmentLoadFinish.set(true)
            }
        }

        fun getIsFragmentLoadFinish(): AtomicBoolean {
            return isFragmentLoadFinish
        }

        /**
         * If the gate is open, the callback runs at once on the caller's thread; otherwise it
         * waits for the next notifyLoadFinished.
         */
        fun whenFragmentLoaded(callback: NoArgFunction<Unit>) {
            synchronized(this) {
                if (getIsFragmentLoadFinish().get()) {
                    callback.invoke()
                } else {
                    fragmentLoadFinishCallbacks.add(callback)
                }
            }
        }
    }
}

/*
 * Hosts a child page obtained through ARouter and exposes a one-shot readiness signal for it.
 * onViewCreated resets the flag, waits for DramaRouterPath.openFuLiPage to hand over a value,
 * builds the child with it, and commits it into R.id.container with a lifecycle watcher attached.
 * Other code queues work with whenFragmentLoaded; notifyFragmentLoadFinish runs the queue once,
 * clears it and sets the flag so later requests run at once. The queue and flag live in the
 * companion, so every instance of this fragment shares them.
 */
package com.syvetor.drama.fuli

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.FragmentChecker
import unnamed.StringDecryptor

class DramaFuliFragment : LayoutBaseFragment() {


    companion object {
        private val fragmentLoadFinishCallbacks = CopyOnWriteArrayList<() -> Unit>()
        val isFragmentLoadFinish = AtomicBoolean(false)

        fun notifyFragmentLoadFinish() {
            // Locking on the companion makes draining, clearing and setting the flag one step
            // relative to whenFragmentLoaded, so no callback can be added between the clear and
            // the set and then be dropped.
            synchronized(DramaFuliFragment) {


                if (fragmentLoadFinishCallbacks.isNotEmpty()) {
                    fragmentLoadFinishCallbacks.forEach { it() }
                }
                fragmentLoadFinishCallbacks.clear()
                isFragmentLoadFinish.set(true)
            }
        }

        fun whenFragmentLoaded(callback: () -> Unit) {
            synchronized(DramaFuliFragment) {
                // Already loaded means the callback runs synchronously on the caller's thread;
                // otherwise it waits for the next notifyFragmentLoadFinish.
                if (isFragmentLoadFinish.get()) {
                    callback.invoke()
                } else {
                    fragmentLoadFinishCallbacks.add(callback)
                }
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_fuli_fragment
    }

    override fun onBackPressed(): Boolean {
        // Back presses go to the child; false when no child has been created yet.
        return fuliFragment?.onBackPressed() ?: false
    }

    private var fuliFragment: LayoutBaseFragment? = null

    private fun addFragment(fragment: LayoutBaseFragment) {
        if (FragmentChecker.isInvalid(this, parentFragment)) {
            return
        }
        // Registered non-recursively, so only direct children of childFragmentManager are
        // reported; each call adds another watcher.
        childFragmentManager.registerFragmentLifecycleCallbacks(
            FuliFragmentLifecycleCallbacks(fragment),
            false,
        )
        // replace drops any earlier child in the container, and commitAllowingStateLoss lets the
        // commit proceed even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset because the shared flag may still be true from an earlier view, so callbacks
        // registered from now on queue until the new child reports in.
        isFragmentLoadFinish.set(false)

        DramaRouterPath.openFuLiPage {
            fuliFragment =
                ARouter.getInstance()
                    .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it)
                    .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                    .navigation() as LayoutBaseFragment?
            fuliFragment?.let {
                addFragment(it)
            }
        }


    }

}

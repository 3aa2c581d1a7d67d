package com.syvetor.basis.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager adapter over a list of tab items. Each item is a fragment itself, or a tab holder that
 * offers its fragment through `getFragment()`/`fragment()` and its title through `title()`/`getTitle()`.
 */
class CommonFragmentAdapter<T>(fm: FragmentManager, private val data: List<T>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Fragment {
        val item = data[position]
        if (item is Fragment) return item
        return call(item, "getFragment", "fragment") as Fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val item = data[position]
        if (item is Fragment) return null
        return call(item, "title", "getTitle") as CharSequence?
    }

    private fun call(item: Any?, vararg names: String): Any? {
        if (item == null) return null
        for (name in names) {
            val method = item.javaClass.methods.firstOrNull { it.name == name && it.parameterTypes.isEmpty() }
            if (method != null) return method.invoke(item)
        }
        throw IllegalArgumentException("tab item " + item.javaClass.name + " offers none of " + names.joinToString())
    }
}

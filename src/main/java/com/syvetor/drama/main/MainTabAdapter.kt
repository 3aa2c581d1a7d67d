/*
 * Binds each MainTabItem to a tab row, using isSelected to pick between the item's selected and
 * unselected text colour and icon, so a tab's look is driven entirely by its item's fields.
 */
package com.syvetor.drama.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.drama.R
import unnamed.MainTabItem

class MainTabAdapter : BaseQuickAdapter<MainTabItem, BaseViewHolder>(R.layout.gz_drama_main_tab_item) {
    override fun convert(holder: BaseViewHolder, item: MainTabItem) {
        holder.setText(R.id.drama_tab_text, item.title)
        holder.setTextColor(R.id.drama_tab_text, if (item.isSelected) item.selectedTextColor else item.unselectedTextColor)
        holder.setImageResource(
            R.id.drama_tab_icon,
            if (item.isSelected) item.selectedIcon else item.unselectedIcon
        )
    }
}

/*
 * Builds the grid layout and view types for a drama list whose last entry can be a full-width case
 * number footer. When the app config turns case numbers on, checkCaseNumberItemAdd appends a blank
 * placeholder to mDramaList. The span lookup and getRecyclerViewItemViewType then both treat the
 * final position as that footer. The footer is found only by being last, so the placeholder must
 * be added after the real items.
 */
package com.syvetor.drama.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder

import unnamed.CaseNumberManager
import unnamed.DramaItem2
import unnamed.DramaListCallback
import unnamed.StringDecryptor

abstract class BaseDramaHomeDetailFragment : BasePresenterFragment<DramaHomeDetailPresenter>(), unnamed.DramaListCallback {

    /**
     * Backing list for the span lookup and the view-type checks; with case numbers on, its last
     * element stands for the footer, not a drama.
     */
    val mDramaList: MutableList<unnamed.DramaItem2> = ArrayList()

    fun getDramaCaseNumberHolder(parent: ViewGroup): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_home_detail_case_number, parent, false)
        return DramaCaseNumberHolder(itemView)
    }

    /**
     * Each call appends another placeholder, and only the last one is treated as the footer.
     */
    fun checkCaseNumberItemAdd() {
        if (ComponentManager.getInstance().getAppConfig().isShowCaseNumber()) {
            mDramaList.add(unnamed.DramaItem2())
        }
    }

    val holderTypeDefault = 1

    val holderTypeCaseNumber = 2

    fun getGridLayoutManager(spanCount: Int): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        if (ComponentManager.getInstance().getAppConfig().isShowCaseNumber()) {
            // The last item is the case number footer and fills the whole row
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: spanCount 3 and 7 items gives position 6 a span of 3 and every
                    // other position a span of 1; an empty list gives every position 1.
                    if (mDramaList.size > 0 && mDramaList.size - 1 == position) {
                        return gridLayoutManager.spanCount
                    } else {
                        return 1
                    }
                }
            }
        }
        return gridLayoutManager
    }

    fun getRecyclerViewItemViewType(position: Int): Int {
        // With case numbers off, every position is the default type, even if a placeholder is
        // still in the list.
        return if (ComponentManager.getInstance().getAppConfig().isShowCaseNumber()) {
            if (mDramaList.size > 0 && mDramaList.size - 1 == position) {
                holderTypeCaseNumber
            } else {
                holderTypeDefault
            }
        } else {
            holderTypeDefault
        }
    }

    fun isHolderTypeCaseNumber(viewType: Int): Boolean {
        return viewType == holderTypeCaseNumber
    }

    inner class DramaCaseNumberHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Looked up once on first use; if the view is missing, the safe calls below do nothing.
         */
        val caseNumberTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.case_number_tv)
        }

        override fun onBind(item: unnamed.DramaItem2, position: Int) {
            super.onBind(item, position)
            // The text and click listener are only set once a case number is delivered; the bound
            // item is not used.
            CaseNumberManager.getInstance().requestCaseNumber { caseNumber: String ->
                caseNumberTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + caseNumber +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                caseNumberTv?.setOnClickListener { view ->
                    CaseNumberManager.getInstance().onCaseNumberClick()
                }
            }
        }
    }

}

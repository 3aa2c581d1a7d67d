/*
 * Shows a dialog that the user cannot cancel, with a title, a body text carrying two clickable
 * link ranges, and cancel and agree buttons. init fills the views and builds the body through
 * getVipAndSubscribeProtocolSpanB. Each button dismisses the dialog and stores cancelRunnable or
 * agreeRunnable in runnable. callDismiss runs the stored action after the base class's dismiss
 * work. Callers set cancelRunnable and agreeRunnable before a button is tapped, so that the
 * matching action gets picked.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil

import unnamed.StringDecryptor

class DramaPlayTipDialog(context: Context) : AnimationDialog(context) {

    /**
     * Pending action chosen by the last button tap; while it is null, callDismiss runs nothing.
     */
    private var runnable: Runnable? = null
    /**
     * Supplied by the caller; copied into runnable when the cancel button is tapped, just as
     * agreeRunnable is for the agree button.
     */
    var cancelRunnable: Runnable? = null
    var agreeRunnable: Runnable? = null

    /**
     * Each of the two link ranges gets a click span, a no-underline span and a colour span over
     * the same indices. setSpan throws IndexOutOfBoundsException if an end index passes the body
     * length or a start index exceeds its end.
     */
    private fun getVipAndSubscribeProtocolSpanB(): SpannableString {

        val vipAndSubscribeProtocol =
            SpannableString(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )

        //设置vip服务协议
        val startIndex1 =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ).length
        // The start and end indices are string lengths. For a 10-character prefix followed by a
        // 6-character link, the start is 10, the end is 16 and the range is [10,16).
        val endIndex1 =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ).length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        vipAndSubscribeProtocol.setSpan(
            VipProtocolSpan(), startIndex1, endIndex1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        vipAndSubscribeProtocol.setSpan(
            DramaStringUtil.NoUnderlineSpan(), startIndex1, endIndex1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Color.parseColor throws IllegalArgumentException unless the string is a valid colour
        // such as #RRGGBB or #AARRGGBB.
        vipAndSubscribeProtocol.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            ), startIndex1, endIndex1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //设置连续包月协议
        val startIndex2 =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ).length
        val endIndex2 =
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ).length
        // The second range repeats the same three spans. The two ranges are set independently, so
        // their order does not matter.
        vipAndSubscribeProtocol.setSpan(
            SubscribeProtocolSpan(),
            startIndex2,
            endIndex2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        vipAndSubscribeProtocol.setSpan(
            DramaStringUtil.NoUnderlineSpan(),
            startIndex2,
            endIndex2,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        vipAndSubscribeProtocol.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            ),
            startIndex2,
            endIndex2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return vipAndSubscribeProtocol
    }


    /**
     * A tap inside the first range calls DramaRouterPath.openHomePage.
     */
    class VipProtocolSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openHomePage()
        }
    }

    /**
     * A tap inside the second range calls DramaRouterPath.openLoginPage.
     */
    class SubscribeProtocolSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openLoginPage()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.hh_drama_play_tip_dialog
    }

    /**
     * Runs the pending action only after the base dismiss work; a null runnable is skipped.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }

    /**
     * Every view lookup is nullable, so a layout without one of these ids just skips that view.
     */
    override fun init() {
        setCancelable(false)
        val mTvContent = findViewById<TextView?>(R.id.tv_content)
        val mTvCancel = findViewById<TextView?>(R.id.tv_cancel)
        val mTvAgree = findViewById<TextView?>(R.id.tv_agree)
        val mTvTitle = findViewById<TextView?>(R.id.tv_title)
        mTvTitle?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        mTvContent?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        mTvCancel?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        mTvAgree?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        mTvContent?.let {
            it.text = getVipAndSubscribeProtocolSpanB()
            // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers. The
            // transparent highlight hides the tint shown while a link is pressed.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }
        // Dismisses the dialog, then stores the caller's action in runnable, where callDismiss
        // reads it.
        mTvCancel?.setOnClickListener {
            dismiss()
            runnable = cancelRunnable
        }
        mTvAgree?.setOnClickListener {
            dismiss()
            runnable = agreeRunnable
        }
    }
}

/*
 * Builds styled link text for a TextView. Each factory wraps a StringDecryptor result in a
 * SpannableString and lays three spans over each linked range: a click span that routes through
 * DramaRouterPath, a span that removes the underline, and a ForegroundColorSpan with a parsed
 * colour. The First, Second and Third spans open the home page, and the Fourth and Fifth open the
 * login page. Clicks only reach these spans when the hosting TextView uses a movement method such
 * as LinkMovementMethod.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.syvetor.drama.constant.DramaRouterPath
import unnamed.StringDecryptor

object DramaStringUtil {
    /**
     * The link covers characters 2 through 9 because the end offset 10 is exclusive, so the text
     * needs at least 10 characters or setSpan throws IndexOutOfBoundsException. Color.parseColor
     * throws IllegalArgumentException for an unrecognised colour string.
     */
    fun createSingleLinkSpannable(): SpannableString {
        val sp: SpannableString =
            SpannableString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        sp.setSpan(FirstRouteLinkSpan(), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    fun createTwoLinkSpannable(): SpannableString {
        val sp: SpannableString =
            SpannableString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        // Offsets come from the lengths of other StringDecryptor results. For example, a length of
        // 4 followed by a length of 9 links characters 4 to 8. The start must not exceed the end,
        // and the end must not exceed the text length.
        val eStart: Int = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        val eEnd: Int = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        sp.setSpan(SecondRouteLinkSpan(), eStart, eEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), eStart, eEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),), eStart, eEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val eStart2: Int = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        val eEnd2: Int = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        sp.setSpan(FifthRouteLinkSpan(), eStart2, eEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), eStart2, eEnd2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),), eStart2, eEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    /**
     * The two fixed ranges, 2 to 9 and 11 to 18, leave character 10 unlinked between them, so the
     * text needs at least 19 characters.
     */
    fun createDualLinkSpannable(): SpannableString {
        val sp: SpannableString =
            SpannableString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        sp.setSpan(ThirdRouteLinkSpan(), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(FourthRouteLinkSpan(), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), 11, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    // Draws the text in the link colour without an underline.
    class NoUnderlineSpan : UnderlineSpan() {
        /**
         * Each factory adds this span after the click span on the same range, so it clears the
         * underline that ClickableSpan draws by default while keeping the paint's link colour.
         */
        override  fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    class FirstRouteLinkSpan() : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openHomePage()
        }
    }

    class SecondRouteLinkSpan() : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openHomePage()
        }
    }

    class ThirdRouteLinkSpan() : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openHomePage()
        }
    }

    class FourthRouteLinkSpan() : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openLoginPage()
        }
    }

    class FifthRouteLinkSpan() : ClickableSpan() {
        override fun onClick(widget: View) {
            DramaRouterPath.openLoginPage()
        }
    }
}

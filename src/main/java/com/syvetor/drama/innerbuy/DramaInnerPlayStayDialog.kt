/*
 * Builds a cancelable dialog that shows an expiry time, a price and fixed decrypted labels, and
 * passes the user's choice back through Runnable callbacks. Callers may set openNowPrice and
 * expireTime before or after the dialog is built. The setters update views that init has already
 * bound, and init copies values that were stored earlier. Close and cancel dismiss the dialog
 * before running their callbacks, and every click is reported to the analytics helper.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.StringDecryptor

class DramaInnerPlayStayDialog(var activity: Activity) :
    NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {

    var openNowPrice: String = ""
        set(value) {
            field = value
            // Before init binds the view this call does nothing; init later copies the stored
            // field into the view.
            openNowPriceTv?.text = value
        }
    var expireTime: String = ""
        set(value) {
            field = value
            // A value equal to the decrypted constant clears the subtitle, and any other value
            // shows a second decrypted text; init repeats the same check for values set before it
            // runs.
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == value) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            expireTimeTv?.text = value
        }
    /**
     * onStart writes this to sureTv, replacing the label that init gives the same view, so it must
     * be set before the dialog starts to take effect.
     */
    var buttonDesc: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    var onCloseCallback: Runnable? = null
    var onLookGGUseCallback: Runnable? = null
    var onPayCallback: Runnable? = null
    var onShowCallback: Runnable? = null

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun getLayoutResource(): Int = R.layout.gz_drama_inner_play_stay_dialog

    override fun init() {
        super.init()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        expireTimeTv = findViewById(R.id.expire_time_tv)
        // This default text stays only if expireTime was still empty when init ran.
        expireTimeTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        titleDescTv = findViewById(R.id.title_desc_tv)
        openNowPriceTv = findViewById(R.id.open_now_price_tv)
        sureTv = findViewById(R.id.sure_tv)
        // An empty expireTime leaves the default expiry text and the subtitle untouched.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
        openNowPriceTv?.text = openNowPrice

        findViewById<TextView>(R.id.title_tv)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.free_drama_num_tv)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.free_drama_num_tv_desc)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.open_now_text_tv)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.open_now_price_tv_unit)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.sure_tv)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<TextView>(R.id.cancel_tv)?.apply {
            text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }

        findViewById<View>(R.id.close_iv)?.setOnClickListener {
            dismiss()
            onCloseCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Unlike close and cancel, paying does not dismiss the dialog, so closing it after payment
        // is up to onPayCallback.
        findViewById<View>(R.id.sure_tv)?.setOnClickListener {
            onPayCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Cancel dismisses first and then runs onLookGGUseCallback, so the callback runs after the
        // dialog is already closing.
        findViewById<View>(R.id.cancel_tv)?.setOnClickListener {
            dismiss()
            onLookGGUseCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private var titleDescTv: TextView? = null
    private var openNowPriceTv: TextView? = null
    private var expireTimeTv: TextView? = null

    override fun onStart() {
        super.onStart()
        window?.also {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_000000))
        }

        sureTv?.text = buttonDesc
    }

    private var sureTv: TextView? = null

    /**
     * onShowCallback runs after the base show, on every call to show.
     */
    override fun show() {
        super.show()
        onShowCallback?.run()
    }
}

/*
 * Shows a cancelable animated dialog with expiry, price and free-count fields and three actions
 * (close, confirm and cancel), each of which calls back to a caller-supplied Runnable. Callers can
 * set expireTime and openNowPrice before or after init: the setters update the views only when
 * they are already bound, and init reapplies the stored values.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.StringDecryptor

class DramaInnerBuyStayDialog (context: Activity) : AnimationDialog(context, R.style.drama_common_animation_dialog2){
    var activity: Activity
    private var titleDescTv: TextView? = null
    private var openNowPriceTv: TextView? = null
    private var expireTimeTv: TextView? = null
    private var freeDramaNumTv: TextView? = null

    /**
     * These hooks are optional and are skipped when null.
     */
    var onPayCallback: Runnable? = null
    var onLeaveCallback: Runnable? = null
    var onCloseCallback: Runnable? = null
    var onShowCallback: Runnable? = null

    init {
        this.activity = context
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_inner_buy_stay_dialog
    }

    /**
     * Looks up the views, then copies expireTime and openNowPrice into them, because values set
     * before the views were found only reached the backing fields.
     */
    override fun init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById<TextView>(R.id.title_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.sure_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_text_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.free_drama_num_desc)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_price_tv_unit)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expireTimeTv = findViewById<TextView>(R.id.expire_time_tv)
        expireTimeTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        freeDramaNumTv = findViewById<TextView>(R.id.free_drama_num_tv)
        freeDramaNumTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        titleDescTv = findViewById<TextView>(R.id.title_desc_tv)
        openNowPriceTv = findViewById<TextView>(R.id.open_now_price_tv)
        // An empty expireTime leaves the expiry view with the decrypted default text and the
        // description view with its layout text.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            // This follows the same rule as the expireTime setter: a value equal to the decrypted
            // comparison string clears the description, and any other value gets the decrypted
            // description text.
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
        // Unlike expireTime, the price is applied even when it is empty.
        openNowPriceTv?.text = openNowPrice
        // The dialog dismisses before onCloseCallback runs, and click tracking runs last.
        findViewById<View>(R.id.close_iv)?.setOnClickListener { view ->
            dismiss()
            onCloseCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Confirming does not dismiss; the dialog stays open unless onPayCallback closes it.
        findViewById<View>(R.id.sure_tv)?.setOnClickListener { view ->
            onPayCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.cancel_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.cancel_tv)?.setOnClickListener { view ->
            dismiss()
            onLeaveCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun show() {
        super.show()
        // The hook runs only after the base show call returns.
        onShowCallback?.run()
    }

    override fun callDismiss() {
        super.callDismiss()
    }

    /**
     * While titleDescTv and expireTimeTv are still null, the safe calls do nothing and only the
     * field keeps the value.
     */
    var expireTime = ""
        set(value) {
            field = value
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == value) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            expireTimeTv?.text = value
        }

    var openNowPrice = ""
        set(value) {
            field = value
            // The view is null until init binds it, so earlier values appear only when init copies
            // them.
            openNowPriceTv?.text = value
        }
}

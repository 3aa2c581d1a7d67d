/*
 * Shows a dialog that cannot be cancelled, with a balance amount and optional exp amount, and
 * reports where the red pocket and exp images sit on screen when it closes. initViews binds the
 * views and wires the go and close buttons; each button stores its matching callback in
 * resultCallback and then dismisses. onStart fills in amounts and texts from userProfile,
 * redPocketInfo, description, titleText and buttonText. startAnimation measures the images and
 * passes their rects to the balance view's award animation. onDismissed measures them again and
 * runs whichever callback was stored.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.play.DramaBalanceView

class RedPocketSuccessDialog(activity: Activity) : BaseDialog(activity) {
    private var container: ViewGroup? = null
    private var titleImage: ImageView? = null
    private var redPocketImage: ImageView? = null
    private var expImage: ImageView? = null
    /**
     * Controls whether onStart shows the exp views and whether expRect is ever measured, so set it
     * before the dialog starts.
     */
    var expEnabled = false
    private var balanceNumText: TextView? = null
    private var balanceUnitText: TextView? = null
    private var expNumText: TextView? = null
    private var expUnitText: TextView? = null
    /**
     * Used only when direct mode with a non-empty titleText does not apply; if empty, the default
     * text is shown.
     */
    var description = ""
    private var descText: TextView? = null
    private var goButton: TextView? = null
    /**
     * If empty, onStart applies the default go button text.
     */
    var buttonText = ""
    /**
     * Set by the button that was clicked; stays null if the dialog is dismissed any other way, so
     * onDismissed then calls nothing.
     */
    private var resultCallback: ((IntArray?, IntArray?) -> Unit)? = null
    private var confirmCallback: ((IntArray?, IntArray?) -> Unit)? = null
    private var closeCallback: ((IntArray?, IntArray?) -> Unit)? = null
    private var animContainer: ViewGroup? = null
    private var balanceView: DramaBalanceView? = null
    /**
     * Holds [x, y, width, height] of the red pocket image, or null until measured or when the view
     * had no size.
     */
    private var redPocketRect: IntArray? = null
    /**
     * Measured only when expEnabled is true, so otherwise it stays null and the callbacks receive
     * null.
     */
    private var expRect: IntArray? = null
    /** Run with the red pocket / exp positions when the dialog closes through its go button. */
    fun setConfirmCallback(callback: (IntArray?, IntArray?) -> Unit) {
        confirmCallback = callback
    }

    /** Run with the red pocket / exp positions when the dialog closes through its close button. */
    fun setCloseCallback(callback: (IntArray?, IntArray?) -> Unit) {
        closeCallback = callback
    }

    private var redPocketInfo: NewUserRedPocketInfo? = null
    /**
     * In this class it only decides whether titleText replaces the description in onStart.
     */
    private var directMode = false
    private var titleText = ""

    /** Amounts shown in the balance text when the dialog starts. */
    fun setRedPocketInfo(info: NewUserRedPocketInfo?) {
        redPocketInfo = info
    }

    /** Direct mode: the dialog is shown at once, its go button and close button both close it. */
    fun setDirectMode(direct: Boolean) {
        directMode = direct
    }

    /** Text shown in the description view in place of the default one. */
    fun setTitleText(text: String) {
        titleText = text
    }

    /**
     * Reads confirmCallback at click time, so a callback set after initViews still takes effect.
     */
    private fun createGoResult(): ((IntArray?, IntArray?) -> Unit)? = confirmCallback

    private fun createCloseResult(): ((IntArray?, IntArray?) -> Unit)? = closeCallback

    override fun getLayoutId(): Int = R.layout.gz_drama_new_user_red_pocket_success_dialog

    override fun initViews() {
        super.initViews()
        // Back presses and outside touches cannot close the dialog, so within the dialog only the
        // two buttons close it and set a result.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        container = findViewById(R.id.container)
        titleImage = findViewById(R.id.iv_title)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        balanceNumText = findViewById(R.id.tv_balance_num)
        balanceUnitText = findViewById(R.id.tv_balance_unit)
        expImage = findViewById(R.id.iv_exp)
        expNumText = findViewById(R.id.tv_exp_num)
        expUnitText = findViewById(R.id.tv_exp_unit)
        descText = findViewById(R.id.tv_balance_desc)
        goButton = findViewById(R.id.iv_go)

        // onStart always overwrites the go button and description texts set here, and overwrites
        // the balance unit text whenever userProfile is non-null.
        goButton?.text=StringDecoder.decrypt(byteArrayOf(
          66, 67, 47, 69, 65, 66, 92, -7, 57, -111, -6, 115, -28, 76, -68, 9, -32, 73, 6, 7, -105, 70, -100, 73, 39, 87, -18, 29, 29, 92, 5, 54, -94, -124, -65, -28, 59, -72, 87, -28, -36, 108, 98, 46, -56, -91, 97, -79, -113, 97, 9, 62, -35, 75, -31, 91, -20, 85, -95, -84, -51, -117, -26, 83, 115, -108, 57, -117, 108, -95, 62, -71, 86, -29, -103, -38, 122, -119, -118, 61, 83, -126, -73, 71, -118, 112, 126, -60, 120, 72, 26, -2, 104, 76, -92, -6, -85, -25, 109, 77, -52, -12, -1, 33, -22, 66, 68, 78, -90, 63, 126, -74, 106, 85, 97, 111, 115),
          byteArrayOf(51, -128, 90, 115, -16, 91, -86, -67, 78, -38, -72, 120, -27, 10, -52, 72))
        balanceUnitText?.text=StringDecoder.decrypt(byteArrayOf(
        44, -28, 54, 30, 43, 86, 29, 1),
        byteArrayOf(-80, 89, 114, -61, 109, 59, 44, 49, 77, 42, -113, 83, -79, 82, -75, -122))
        descText?.text=StringDecoder.decrypt(byteArrayOf(
          125, 87, -84, 41, 17, 3, 0, 104, -122, -27, -26, -3, 96, 117, -107, -22, 1, -15, 61, 113, -73, -124, 34, -58, -64, 45, 2, 101, -11, -55, 53, 99, 44, -18, 43, -96, 58, 114, 29, -126, 30, 0),
          byteArrayOf(119, -46, 45, -114, -17, -105, 115, -12, 119, -56, 105, -52, -4, 0, 2, 107))
        // resultCallback is assigned before dismiss() because onDismissed reads it.
        goButton?.setOnClickListener { v: View? ->
            resultCallback = this.createGoResult()
            dismiss()
        }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener { v: View? ->
            resultCallback = this.createCloseResult()
            dismiss()
        }
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.updateHeadImage(false)
        animContainer = findViewById(R.id.fl_ani)
    }

    override fun startAnimation() {
        super.startAnimation()
        // These rects are the animation's start points; a view that has not been laid out yet
        // yields null.
        if (expEnabled) {
            expImage?.let { expRect = computeRect(it) }
        }
        redPocketImage?.let { redPocketRect = computeRect(it) }
        val profile = userProfile
        // The award animation runs only when both a profile and the animation container are
        // present; either rect may still be null.
        if (profile != null) {
            animContainer?.let {
                balanceView?.onAward(it, expRect, redPocketRect, profile)
            }
        }
    }

    override fun onDismissed() {
        // Measured again so the callback gets positions at closing time; a view that now has zero
        // size resets the rect to null.
        redPocketImage?.let { redPocketRect = computeRect(it) }
        if (expEnabled) {
            expImage?.let { expRect = computeRect(it) }
        }
        resultCallback?.invoke(redPocketRect, expRect)
        super.onDismissed()
    }

    // Returns [x, y, width, height] in window coordinates, or null if the view has no size yet
    private fun computeRect(view: View): IntArray? {
        val xyArr=IntArray(2)
        if (view.width <= 0 || view.height <= 0) return null
        // For example, a 120x80 view at window point (30, 400) gives [30, 400, 120, 80].
        view.getLocationInWindow(xyArr)
        return intArrayOf(xyArr[0], xyArr[1], view.width, view.height)
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        val profile = userProfile
        if (profile != null) {
            // If redPocketInfo is set, the value below replaces this one.
            balanceNumText?.text = "+" + profile.sessionToken
            balanceUnitText?.text=StringDecoder.decrypt(byteArrayOf(
              -72, -89, -78, -44, 10, -128),
              byteArrayOf(-54, -13, -42, -71, 104, -18, -95, -71))
            // The exp views are toggled only when userProfile is non-null; otherwise they keep the
            // visibility set in the layout.
            if (this.expEnabled) {
                expImage?.visibility = View.VISIBLE
                expNumText?.visibility = View.VISIBLE
                expUnitText?.visibility = View.VISIBLE
                expNumText?.text = "+" + profile.awardExp
                expUnitText?.text=StringDecoder.decrypt(byteArrayOf(
                  106, 109, 104, -8, -12, -42),
                  byteArrayOf(-43, 9, 7, -116, -117, -68, -10, 36))
            } else {
                expImage?.visibility = View.GONE
                expNumText?.visibility = View.GONE
                expUnitText?.visibility = View.GONE
            }
        }
        // Applied after the profile value, so redPocketInfo takes precedence: with both present,
        // info.awardBalance is shown.
        val info = redPocketInfo
        if (info != null) {
            balanceNumText?.text = "+" + info.awardBalance
        }
        // The order is titleText in direct mode, then description, then the default; for example,
        // titleText set with directMode false falls through to description.
        if (directMode && titleText.isNotEmpty()) {
            descText?.text = titleText
        } else if (description.isNotEmpty()) {
            descText?.text = description
        } else {
            descText?.text=StringDecoder.decrypt(byteArrayOf(
              62, -120, 46, 85, 96, -4, 15, -38, 51, -24, 94, -74, -79, 119, -78, 71, -58, -40, -90, -100, 122, -33, 5),
              byteArrayOf(93, -31, 71, 59, 5, -101, 104, -74))
        }
        if (buttonText.isNotEmpty()) {
            goButton?.text = buttonText
        } else {
            goButton?.text=StringDecoder.decrypt(byteArrayOf(
              116, -110, -10, -59),
              byteArrayOf(29, -111, -4, -53, -28, 48, 125, 56))
        }
    }
}

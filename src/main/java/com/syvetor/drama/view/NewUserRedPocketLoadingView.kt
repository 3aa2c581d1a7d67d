/*
 * Provides a full-size overlay that inflates its loading layout into itself at construction, sets
 * the description text, and swallows clicks. Callers start the Lottie animation explicitly through
 * playLottieAnimation. The lazy child lookups rely on init assigning contentView before either one
 * is first touched.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmOverloads
import unnamed.Callback2
import unnamed.StringDecryptor

class NewUserRedPocketLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object{
        @JvmField
        val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    var resultCallback: Callback2<Boolean, Unit>? = null
        set(value) {
            field = value
        }


    /**
     * Lazy, so the lookup runs on first use after init has set contentView; any earlier access
     * would throw, because contentView is lateinit.
     */
    private val lottieView by lazy {
        contentView.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
    }

    private val tvDesc by lazy {
        contentView.findViewById<TextView>(R.id.tv_desc)
    }

    private lateinit var contentView: View

    init {
        // With attachToRoot set to true, inflate returns the root, so contentView is this
        // FrameLayout itself and findViewById searches the inflated children.
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.gz_drama_new_user_red_pocket_loading, this, true)
        // The safe call skips the text setup if the layout has no tv_desc.
        tvDesc?.run {
            this.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        // Consumes clicks on the whole view; only the click is tracked
        contentView.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    fun playLottieAnimation() {
        lottieView?.run {
            this.playAnimation()
        }
    }



    private fun getActivity(): Activity? {
        // A direct cast works when the view was built with an Activity. Otherwise ActivityUtils
        // resolves one from the context, and the result may still be null.
        val activity = if (context is Activity) {
            context as Activity
        } else null
        return activity ?: ActivityUtils.getActivityByContext(context)
    }

}

package com.syvetor.basis.base.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Activity drawn over the previous one: its window takes [activityBackgroundColor], and the layer
 * [baseContentMain] that holds [layoutResID] takes [backgroundColor].
 */
abstract class BaseTransparentActivity : AppCompatActivity() {

    lateinit var baseContentMain: FrameLayout
        private set

    @LayoutRes
    abstract fun layoutResID(): Int

    /** Color resource of the window behind the content. */
    @ColorRes
    open fun activityBackgroundColor(): Int = android.R.color.transparent

    /** Color resource of the layer that holds the content. */
    @ColorRes
    open fun backgroundColor(): Int = android.R.color.transparent

    /** Runs before the content view is set (window flags, status bar). */
    open fun initBeforeContentView() {
    }

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBeforeContentView()
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, activityBackgroundColor())))
        baseContentMain = FrameLayout(this)
        setContentView(baseContentMain)
        baseContentMain.setBackgroundColor(ContextCompat.getColor(this, backgroundColor()))
        LayoutInflater.from(this).inflate(layoutResID(), baseContentMain, true)
        initView()
    }
}

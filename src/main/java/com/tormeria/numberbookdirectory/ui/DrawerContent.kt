/*
 * A MotionLayout that plays its transition in step with a drawer: once attached under a
 * DrawerLayout, it registers as that drawer's listener and turns each slide offset into transition
 * progress.
 */
package com.tormeria.numberbookdirectory.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.drawerlayout.widget.DrawerLayout

class DrawerContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr), DrawerLayout.DrawerListener {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Drawer offset runs from 0 when closed to 1 when open, which fits MotionLayout's progress
        // range.
        progress = slideOffset
    }

    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}

    /**
     * The parent is only known once attached; under any other parent, no updates arrive.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? DrawerLayout)?.addDrawerListener(this)
    }
}

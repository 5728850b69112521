package be.misafen.sudinfo.androidApp.ui.article.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that suppresses an IllegalArgumentException that can potentially be thrown
 * when onInterceptTouchEvent is called.
 */
class SlideshowViewPager : ViewPager {

    /**
     * A null context fails here with a NullPointerException instead of reaching ViewPager.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * On IllegalArgumentException the touch is not intercepted, so the gesture goes to the child
     * view instead of crashing.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}

// Stand-in for the ViewPagerIndicator library's CirclePageIndicator: one dot per page, the current page filled.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The attrs reach only View here: no indicator styling (radius, colors, stroke width, orientation,
 * centering, snap) is read from them, unlike the library, whose styleable attributes set these.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val radius = 3f * density
    private val gap = 6f * density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = 0xFFFFFFFF.toInt() }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = 0xFFFFFFFF.toInt()
    }

    private var viewPager: ViewPager? = null
    private var currentPage = 0

    /**
     * The filled dot jumps only on onPageSelected, whereas the library's unsnapped indicator also
     * slides it with the onPageScrolled offsets.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            invalidate()
        }
    }

    /** Follows the pager's pages; its adapter must be set first. */
    fun setViewPager(pager: ViewPager) {
        if (viewPager === pager) return
        checkNotNull(pager.adapter) { "ViewPager does not have adapter instance." }
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    /** Moves the pager (and the filled dot) to the page. */
    fun setCurrentItem(item: Int) {
        val pager = checkNotNull(viewPager) { "ViewPager has not been bound." }
        pager.currentItem = item
        currentPage = item
        invalidate()
    }

    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        val width = paddingLeft + paddingRight + (count * 2 * radius + (count - 1).coerceAtLeast(0) * gap).toInt() + 1
        val height = paddingTop + paddingBottom + (2 * radius + 2 * density).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) return
        val total = count * 2 * radius + (count - 1) * gap
        var cx = (width - total) / 2f + radius
        val cy = height / 2f
        for (page in 0 until count) {
            canvas.drawCircle(cx, cy, radius, if (page == currentPage) fill else stroke)
            cx += 2 * radius + gap
        }
    }
}

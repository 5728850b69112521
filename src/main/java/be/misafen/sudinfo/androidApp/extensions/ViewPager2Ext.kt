/*
 * Uses reflection to multiply the touch slop of the RecyclerView inside a ViewPager2 by five, so a
 * drag must travel further before paging; each call multiplies again.
 */
package be.misafen.sudinfo.androidApp.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.reduceDragSensitivity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView: RecyclerView = recyclerViewField.get(this) as RecyclerView
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    touchSlopField.set(
        recyclerView,
        touchSlop * 5
    )
}

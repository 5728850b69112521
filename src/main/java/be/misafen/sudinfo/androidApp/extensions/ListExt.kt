/*
 * Sorts sliding menu items by order in place and marks the other-menu item as ordered when the
 * lowest order is 0; for example, orders 2, 0, 5 give true.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.sudinfo.androidApp.data.SlidingMenuOtherMenuItem
import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem

fun MutableList<SlidingMenuItem>.orderedSlidingMenuItems(slidingMenuOtherMenuItem: SlidingMenuOtherMenuItem) {
    if (this.size > 1) {
        this.sortBy { it.order }
    }
    slidingMenuOtherMenuItem.ordered = (this[0].order == 0)
}

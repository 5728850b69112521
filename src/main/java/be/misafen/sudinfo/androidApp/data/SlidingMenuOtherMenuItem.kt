/*
 * Wraps mutable sliding menu items with an ordered flag defaulting to false.
 */
package be.misafen.sudinfo.androidApp.data

import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem

class SlidingMenuOtherMenuItem(
    val slidingMenuItems: MutableList<SlidingMenuItem>,
    var ordered: Boolean = false
)

/*
 * Defines the single user action the sliding menu reacts to: choosing a menu item.
 */
package be.misafen.sudinfo.androidApp.ui.slidingmenu

import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem

sealed class SlidingMenuIntent {
    class MenuItemIntent(val slidingMenuItem: SlidingMenuItem) : SlidingMenuIntent()
}

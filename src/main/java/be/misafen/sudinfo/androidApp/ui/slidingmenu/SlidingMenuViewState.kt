/*
 * Holds the sliding menu's screen state: loading flag, error text and the item being shown.
 */
package be.misafen.sudinfo.androidApp.ui.slidingmenu

import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem

data class SlidingMenuViewState(
    val loading: Boolean = false,
    val error: String? = null,
    val slidingMenuItem: SlidingMenuItem? = null
)

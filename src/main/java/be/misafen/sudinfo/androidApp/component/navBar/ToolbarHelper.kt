package be.misafen.sudinfo.androidApp.component.navBar

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.drawable.FacetLogoDrawable
import be.misafen.sudinfo.androidApp.extensions.getStatusBarHeight
import be.misafen.sudinfo.androidApp.logic.FacetTags
import be.misafen.sudinfo.androidApp.logic.TabTags
import be.misafen.sudinfo.androidApp.utils.RegionUtils

import com.google.android.material.appbar.AppBarLayout

class ToolbarHelper(
    private val context: Context,
    private val parentAppBarLayout: AppBarLayout,
    private val parentToolbar: Toolbar,
    private val toolbarButtonMenu: ImageButton,
    private val toolbarButtonEditions: Button,
    private val toolbarButtonMenuOnClick: () -> Unit,
    private val toolbarButtonEditionsOnClick: () -> Unit
) {

    /**
     * Avoid the status bar overlay the toolbar.
     */
    private var statusBarHeight = 0

    /**
     * Initialize the toolbar.
     */
    fun initToolbar(activity: Activity) {
        // Must run before configureFacetToolbar. Otherwise the logo drawable gets a top padding of
        // 0 and the toolbar is not moved below the status bar.
        statusBarHeight = activity.getStatusBarHeight()
        (parentToolbar.layoutParams as AppBarLayout.LayoutParams).topMargin = statusBarHeight
    }

    /**
     * Set a white toolbar with the menu button and hide the editions button.
     */
    fun configureEmptyToolbar() {
        parentAppBarLayout.setBackgroundColor(
            ResourcesCompat.getColor(context.resources, R.color.white, context.theme)
        )
        // Nothing happens while the callback is null, so set updateStatusBarCallback before
        // configuring.
        updateStatusBarCallback?.invoke(false)
        configureButtonMenu(true)
        toolbarButtonEditions.visibility = View.GONE
    }

    /**
     * Set the secondary status background color, the separator line, the logo, the primary toolbar background color and the drawer button toolbar.
     *
     * @param facet The current selected facet.
     * @param regionImageHeaderName Optional region header image name, used instead of the facet's one.
     */
    fun configureFacetToolbar(facet: Facet, tab: Facet.Tab, regionsCount: Int, regionImageHeaderName: String?) {
        // The facet toolbar has a colored background, so the menu icon is tinted white.
        configureButtonMenu(false)
        configureButtonEditions(facet, tab, regionsCount)

        // For FRONT, LIVE and TOWN, the REGIONS facet uses the region header image when a name is
        // given. Every other case uses the facet's own image.
        when(tab.id) {
            TabTags.FRONT.tag -> {
                if (facet.id == FacetTags.REGIONS.tag) {
                    if (regionImageHeaderName == null) {
                        createFacetLogoDrawable(facet, null)
                    } else {
                        createFacetLogoDrawable(facet, RegionUtils.suffixRegionHeaderName(regionImageHeaderName))
                    }
                } else {
                    createFacetLogoDrawable(facet, null)
                }
            }
            TabTags.LIVE.tag -> {
                if (facet.id == FacetTags.REGIONS.tag) {
                    if (regionImageHeaderName == null) {
                        createFacetLogoDrawable(facet, null)
                    } else {
                        createFacetLogoDrawable(facet, RegionUtils.suffixRegionHeaderName(regionImageHeaderName))
                    }
                } else {
                    createFacetLogoDrawable(facet, null)
                }
            }
            TabTags.TOWN.tag -> {
                if (facet.id == FacetTags.REGIONS.tag) {
                    if (regionImageHeaderName == null) {
                        createFacetLogoDrawable(facet, null)
                    } else {
                        createFacetLogoDrawable(facet, RegionUtils.suffixRegionHeaderName(regionImageHeaderName))
                    }
                } else {
                    createFacetLogoDrawable(facet, null)
                }
            }
            TabTags.FACETS.tag -> {
                // Overrides what was just set above: a white background, a dark menu icon and a
                // hidden editions button.
                configureEmptyToolbar()
            }
            else -> {
                createFacetLogoDrawable(facet, null)
            }
        }
    }

    /**
     * Instantiate the [FacetLogoDrawable] with domain, secondary color and primary color.
     */
    private fun createFacetLogoDrawable(facet: Facet, regionImageHeaderName: String?) {
        //set light status bar
        updateStatusBarCallback?.invoke(true)
        // A new drawable is built on each call. It measures the screen width at that moment.
        parentAppBarLayout.background = FacetLogoDrawable(
            context,
            facet.separatorPosition,
            statusBarHeight,
            facet.primaryColor,
            facet.secondaryColor,
            regionImageHeaderName ?: facet.imageHeaderName
        )
    }

    /**
     * Receives true for the colored facet toolbar and false for the white one.
     */
    var updateStatusBarCallback: ((isLightStatusBar: Boolean) -> Unit)? = null

    /**
     * Lazy create color state list for the drawer button.
     */
    private val colorStateListLightToolbar: ColorStateList by lazy {
        // An empty state set matches every state, so the icon has one color whatever its state.
        ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(ResourcesCompat.getColor(context.resources, R.color.grey_36, context.theme))
        )
    }

    /**
     * Lazy create color state list for the drawer button.
     */
    private val colorStateListDarkToolbar: ColorStateList by lazy {
        ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(ResourcesCompat.getColor(context.resources, R.color.white, context.theme))
        )
    }

    /**
     * Configure the menu button tint according to the toolbar background.
     *
     * White background needs dark icon.
     * Colored background (custom drawable) needs white icon.
     */
    private fun configureButtonMenu(isLightStatusBar: Boolean) {
        toolbarButtonMenu.imageTintList = if (isLightStatusBar) {
            colorStateListLightToolbar
        } else {
            colorStateListDarkToolbar
        }

        toolbarButtonMenu.setOnClickListener { toolbarButtonMenuOnClick() }
    }

    private fun configureButtonEditions(facet: Facet, tab: Facet.Tab, regionsCount: Int) {
        // Show the editions button only on the kiosk tab of the newspapers facet when more than 1 region is available
        toolbarButtonEditions.visibility = if (
            regionsCount > 1 && facet.id == FacetTags.NEWSPAPERS.tag
        ) {
            // Shown only on the KIOSK tab, and only for NEWSPAPERS with more than one region.
            if (tab.id == TabTags.KIOSK.tag) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
        toolbarButtonEditions.setOnClickListener { toolbarButtonEditionsOnClick() }
    }
}

/*
 * Shows one advertisement inside a section list row, either a GAM banner it builds itself or a
 * ready-made Smart banner. display() reserves a placeholder height, subscribes to the view model's
 * error and ad state, then either asks for a new ad or re-attaches a saved GAM view. State updates
 * go to onAdStateUpdated, which sends each loaded state to its own display routine; both routines
 * replace whatever the container held. Recycling the row swaps in a fresh AdViewModel, so the next
 * display() starts from new state.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.ad

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.dpToPx
import be.misafen.sudinfo.androidApp.extensions.isOrientationPortrait
import be.misafen.sudinfo.androidApp.extensions.isTablet
import be.misafen.sudinfo.androidApp.extensions.isTabletLarge
import be.misafen.sudinfo.androidApp.extensions.isTabletSmall
import be.misafen.sudinfo.androidApp.logic.ad.AdState
import be.misafen.sudinfo.androidApp.logic.ad.AdType
import be.misafen.sudinfo.androidApp.ui.compose.theme.Dimensions
import be.misafen.sudinfo.androidApp.ui.section.adapter.DefaultSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.AdViewModel
import be.misafen.sudinfo.databinding.AdItemBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.smartadserver.android.library.ui.SASBannerView

/*
-> This class is the viewholder that display an advertisement
-> It can display the different type of advertisement, handling all different case
 */
class AdViewHolder(
    private val binding: AdItemBinding,
    private val context: Context,
    private val adType: AdType,
    faceTName: String,
    private val adapter: DefaultSectionAdapter? = null,
) : AbstractSectionItemViewHolder(binding.root, faceTName) {

    /**
     * Holds the last GAM state passed to displayGAMAd.
     */
    private var adStateGAM : AdState.GAMLoaded? = null

    /**
     * Reset to false by refresh() each time the row is recycled.
     */
    private var hasLoadedAd = false

    override fun viewIsRecycled() {
        refresh()
    }

    private fun refresh() {
        hasLoadedAd = false
        // A new view model per recycle keeps the previous item's ad state and saved view from
        // reaching the next bind.
        adViewModel = AdViewModel(context)
    }

    private fun giveMeMinimumAdHeight(type: AdType): Int {
        // BANNER rows reserve Dimensions.dimen_320_D9Ej5fM and every other type reserves
        // Dimensions.dimen_700_D9Ej5fM, converted to Int.
        return (if(type == AdType.BANNER) Dimensions.dimen_320_D9Ej5fM else Dimensions.dimen_700_D9Ej5fM).toInt()
    }

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // With no adapter, or an adapter with no facet, this step is skipped.
        adapter?.facet?.let { setFragments(context, it) }
        // Reserves the minimum height before any ad arrives, so the row keeps its size while
        // loading.
        managePlaceHolder(binding.containerAdvertising, giveMeMinimumAdHeight(adType))
        adViewModel?.let { adViewModel ->
            val adSection = (sectionItem as SectionAd)
            // If the fragment's context is not a LifecycleOwner, nothing is observed or loaded and
            // the placeholder stays.
            val owner = fragment.context as? LifecycleOwner ?: return
            // Clears earlier listeners for this owner before observing again, so repeated
            // display() calls on one holder do not add duplicate observers.
            adViewModel.removeAllListeners(owner)
            adViewModel.error.observe(owner, ::handleError)
            adViewModel.adState.observe(owner, ::onAdStateUpdated)
            if (canLoadAd()) {
                adViewModel.loadAd(adSection)
            } else {
                // When canLoadAd() is false and no GAM view was saved, the container keeps only
                // its placeholder.
                adViewModel.saveGAMAdView?.let {
                    reuseAdView(it)
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleError(throwable: Throwable) {
        Logger.e("Ad error", throwable)
        // On error the container stays visible, so the reserved space is not collapsed.
        binding.containerAdvertising.visibility = View.VISIBLE
    }

    @VisibleForTesting
    internal fun onAdStateUpdated(adState: AdState) {
        // Loading leaves the container unchanged; the two loaded states each replace its contents.
        when (adState) {
            // while loading do nothing
            is AdState.Loading -> {
            }
            is AdState.GAMLoaded -> displayGAMAd(adState)
            is AdState.SmartAdLoaded -> displaySmartAd(adState)
        }
    }

    private fun reuseAdView(adView: View) {
        if (adView is AdManagerAdView) {
            binding.containerAdvertising.removeAllViews()
            // A View can have only one parent and addView throws if it already has one, so the
            // saved view's old parent is emptied first.
            adView.parent.let {
                if(it is ViewGroup) it.removeAllViews()
            }
            binding.containerAdvertising.addView(adView)
            // Sets the same fixed height as giveMeMinimumAdHeight for this adType.
            binding.containerAdvertising.layoutParams = binding.containerAdvertising.layoutParams.apply {
                height =
                    (if (adType == AdType.BANNER) Dimensions.dimen_320_D9Ej5fM else Dimensions.dimen_700_D9Ej5fM).toInt()
            }
        }
    }

    private fun displayGAMAd(adState: AdState.GAMLoaded) {
        adStateGAM = adState
        // IMU gives MEDIUM_RECTANGLE; other types depend on the device size and orientation.
        val adSizes = getSizesFromSpec(adState.adType)
        val adView = AdView(context).apply {
            setAdSize(adSizes)
            // When the build enables ad testing, a fixed unit id replaces adState.unitId.
            adUnitId  =
                if (BuildConfig.ENABLE_AD_TEST) {
                    "ca-app-pub-3940256099942544/9214589741"
                } else {
                    adState.unitId
                }
            layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
        binding.containerAdvertising.apply {
            removeAllViews()
            addView(adView)
            // The request is sent only after the view is in the container, which was emptied of
            // any earlier ad.
            adView.loadAd(adState.adRequest)
        }

        // The listener only logs results and is attached only in ad-test builds.
        if (BuildConfig.ENABLE_AD_TEST) {
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d("SUDINFO", "onAdLoaded")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d("SUDINFO", "onAdFailedToLoad -> ${adError.message}")
                }
            }
        }
    }

    private fun displaySmartAd(adState: AdState.SmartAdLoaded) {
        adState.adBanner?.let { bannerView ->
            bannerView.apply {
                visibility = View.VISIBLE
                val isBanner = adState.adType == AdType.BANNER
                applyLayoutParamsOnBanner(this, isBanner)
                setBackgroundColor(this.context.getColor(R.color.transparent))
            }
            binding.containerAdvertising.apply {
                visibility = View.VISIBLE
                removeAllViews()
                addView(bannerView)
            }
        }
    }

    // picks the GAM ad size from the ad type, the device size and the orientation
    private fun getSizesFromSpec(adType: AdType): AdSize {
        if (adType == AdType.IMU) {
            return AdSize.MEDIUM_RECTANGLE
        }
        // Orientation is read only on tablets; on other devices portrait is assumed.
        val isPortrait =
            if (context.resources.isTablet()) {
                context.resources.isOrientationPortrait()
            } else {
                true
            }
        return when {
            // Example: a small tablet gets FULL_BANNER in either orientation, a large tablet in
            // landscape gets LEADERBOARD, and a phone gets LARGE_BANNER.
            binding.root.context.resources.isTabletSmall() -> AdSize.FULL_BANNER
            binding.root.context.resources.isTabletLarge() -> if (isPortrait) AdSize.FULL_BANNER else AdSize.LEADERBOARD
            else -> AdSize.LARGE_BANNER
        }
    }

    /** determine the layout params for the smartAd banner based on the ad type. */
    private fun applyLayoutParamsOnBanner(bannerView: SASBannerView, isBanner: Boolean) {
        bannerView.apply {
            // Only the standard dp sizes are taken: LARGE_BANNER is 320x100 dp and
            // MEDIUM_RECTANGLE is 300x250 dp, for example 320x100 becoming 640x200 px at density
            // 2.
            val adSize = if(isBanner) AdSize.LARGE_BANNER else AdSize.MEDIUM_RECTANGLE
            layoutParams.let { params ->
                params.height = context.resources.dpToPx(adSize.height)
                params.width = context.resources.dpToPx(adSize.width)
                // Setting the params back makes the view take the new size on the next layout
                // pass.
                layoutParams = params
            }
        }
    }
}

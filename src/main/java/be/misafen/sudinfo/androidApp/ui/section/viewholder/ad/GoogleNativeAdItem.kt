/*
 * Shows a Google native ad as one row of a section list. `display` hides the ad containers and
 * resets the Compose display flag. It then observes the view model's error and ad-state LiveData
 * and starts a load only when the view model reports nothing loaded. On a state update, a NativeAd
 * already cached in the view model is bound directly; otherwise a `GAMLoaded` state starts an
 * AdLoader request whose ad is cached and then bound. Recycling swaps in a new AdViewModel, so the
 * next bind does not reuse the previous view model.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.ad

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.ad.AdState
import be.misafen.sudinfo.androidApp.ui.compose.composables.TextInlineWithStyleComposable
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.section.adapter.DefaultSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.AdViewModel
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.ManageAdViewModel
import be.misafen.sudinfo.databinding.AdNativeItemBinding

import coil.compose.AsyncImage

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * `adViewModel` is inherited and nullable; while it is null, `display` and state updates do
 * nothing.
 */
class GoogleNativeAdItem(
    private val context: Context,
    private val binding: AdNativeItemBinding,
    private val parentAdapter: DefaultSectionAdapter,
    facetName: String
) : AbstractSectionItemViewHolder(binding.root, facetName) {
    private var hasLoadedAd = false
    /**
     * Its flag gates the Compose content in `myNativeAd`: it is set false on each `display` and
     * true once a state brings an ad.
     */
    private val manageAdViewModel = ManageAdViewModel()
    private var savePosition = ""
    override fun viewIsRecycled() {
        refreshAd()
    }

    private fun refreshAd() {
        hasLoadedAd = false
        // The next `display` gets a view model distinct from the one holding the previous item's
        // cached ad.
        adViewModel = AdViewModel(context)
    }

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // GONE takes no layout space, so the row stays collapsed until an ad is ready.
        manageVisibility(View.GONE)
        manageAdViewModel.updateTest(false)
        adViewModel?.let { viewModel ->
            val context = fragment.context
            // Any item that is not a SectionAd throws ClassCastException here.
            val sectionAd = sectionItem as SectionAd
            // Observing needs a LifecycleOwner; if the fragment's context is not one, nothing is
            // observed or loaded.
            if (context is LifecycleOwner) {
                // Listeners are cleared before new observers are added, because `display` runs
                // again on each bind.
                viewModel.removeAllListeners(context)
                viewModel.error.observe(context, ::handleError)
                viewModel.adState.observe(context, ::onAdStateUpdated)
                // Comparing with false means a null value also skips the load; only an explicit
                // false triggers one.
                if (viewModel.isAlreadyLoaded.value == false) {
                    viewModel.loadAd(sectionAd)
                }
            }
        }
    }

    private fun manageVisibility(visibility: Int) {
        binding.containerAd.visibility = visibility
        binding.containerMain.visibility = visibility
    }

    private fun onAdStateUpdated(adState: AdState) {
        adViewModel?.let { viewModel ->
            if (viewModel.saveNativeAd != null) {
                viewModel.saveNativeAd?.let {
                    manageAdViewModel.updateTest(true)
                    manageVisibility(View.VISIBLE)
                    myNativeAd(it)
                }
            } else if (adState is AdState.GAMLoaded) {
                manageAdViewModel.updateTest(true)
                // `savePosition` is only assigned here.
                savePosition = adState.ad.position
                displayAd(adState)
                manageVisibility(View.VISIBLE)
            }
        }
    }

    private fun handleError(throwable: Throwable) {
        Logger.e("Ad error", throwable)
    }

    private fun myNativeAd(nativeAd: NativeAd) {
        // These views are registered as the headline and image assets of the NativeAdView before
        // the ad is set, so clicks and impressions on them are tracked.
        binding.containerAd.headlineView = binding.textViewHeadline
        binding.containerAd.imageView = binding.imageViewPicture
        binding.containerAd.setNativeAd(nativeAd)
        // Only the NativeAdView is forced visible here; `containerMain` follows
        // `manageVisibility`.
        binding.containerAd.visibility = View.VISIBLE
        binding.composeView.apply {
            setContent {
                // Recomposes whenever `updateTest` changes the flag, so the layout is drawn only
                // while it is true.
                val canDisplayNativeAd: Boolean by manageAdViewModel.canDisplayNativeLiveData.collectAsState()
                SudInfoTheme {
                    if (canDisplayNativeAd) {
                        ConstraintLayout(
                            modifier = Modifier
                                .padding(start = dim.dimen_16, end = dim.dimen_16)
                                .fillMaxWidth(),
                        ) {
                            // These references let the headline be constrained against the image.
                            val ( img, textAdHeadline) = createRefs()

                            //Display picture
                            AsyncImage(
                                modifier = Modifier
                                    .height(dim.dimen_80)
                                    .width(dim.dimen_133)
                                    .constrainAs(img) {
                                        // The image is pinned to the top-end corner at a fixed 133
                                        // by 80 size.
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                    },
                                model = nativeAd.images.let { if (it.isNotEmpty()) it[0].uri else "" },
                                contentDescription = stringResource(R.string.native_ad_img_desc),
                                contentScale = ContentScale.FillBounds
                            )
                            //Display title
                            TextInlineWithStyleComposable(
                                modifier = Modifier
                                    .constrainAs(textAdHeadline) {
                                        top.linkTo(parent.top)
                                        // The headline spans from the parent start to 17 short of
                                        // the image, so a long headline wraps rather than
                                        // overlapping the image.
                                        end.linkTo(img.start, margin = dimensions.dimen_17)
                                        start.linkTo(parent.start)
                                        bottom.linkTo(parent.bottom)
                                        // fillToConstraints makes the width exactly that
                                        // start-to-image span instead of the text's own width.
                                        width = Dimension.fillToConstraints
                                    },
                                textToStyle = nativeAd.advertiser?.let { " $it " } ?: "",
                                restText = nativeAd.headline ?: "",
                                spanStyle = appTypo.nativeAdSpan,
                                textStyle = appTypo.nativeAd,
                                maxLines = 4,
                                restPrefix = " ",
                            )
                        }
                    }
                }
            }
        }
    }

    private fun displayAd(adState: AdState.GAMLoaded) {
        // The request uses the unit id carried by the `GAMLoaded` state; the listener only toggles
        // visibility, and the ad itself arrives through `forNativeAd`.
        val adLoader = AdLoader.Builder(binding.root.context, adState.unitId)
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    manageVisibility(View.VISIBLE)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    // A failed load collapses the row again.
                    manageVisibility(View.GONE)
                }
            })
            .forNativeAd { nativeAd ->
                adViewModel?.let {
                    // Caching the ad lets a later state update on this view model rebind it
                    // through the `saveNativeAd` branch without reloading.
                    it.saveNativeAd = nativeAd
                }
                myNativeAd(nativeAd)
            }.build()
        // The load is asynchronous; the listener and `forNativeAd` callbacks run later, after
        // `onAdStateUpdated` has already made the row visible.
        adLoader.loadAd(adState.adRequest)
    }
}

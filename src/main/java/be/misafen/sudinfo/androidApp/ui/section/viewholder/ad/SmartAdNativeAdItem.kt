/*
 * Shows a native ad inside a section list row. display connects this holder to the ad view model's
 * error and state streams and asks for a load only once. When a loaded state arrives, the ad is
 * shown in one of two ways: through the native media view if it has a media element, or otherwise
 * as a Compose row with a cover image and a sponsored title that opens the ad's click URL. Each
 * path toggles the ad-choices view and resets or fills the compose view, so a reused holder does
 * not keep the other layout.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.ad

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.remember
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
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.getAppTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDimensions
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.AdViewModel
import be.misafen.sudinfo.androidApp.utils.IntentUtils
import be.misafen.sudinfo.databinding.SmartAdNativeItemBinding
import coil.compose.AsyncImage

class SmartAdNativeAdItem(private val context: Context, private val binding: SmartAdNativeItemBinding, facetName: String) : AbstractSectionItemViewHolder(binding.root, facetName) {

    /**
     * Nothing happens when adViewModel is null or the fragment's context is not a LifecycleOwner.
     * An item that is not a SectionAd makes the cast throw.
     */
    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        adViewModel?.let { model ->
            val ad = sectionItem as SectionAd
            (fragment.context as? LifecycleOwner)?.let { lifecycleOwner ->

                model.removeAllListeners(lifecycleOwner)

                model.error.observe(lifecycleOwner, ::handleError)
                model.adState.observe(lifecycleOwner, ::onAdStateUpdated)

                // Skips the request when the model says it already loaded, so rebinding shows the
                // existing ad through the adState observer instead of fetching another one.
                if (!model.isAlreadyLoaded.value) {
                    model.loadAd(ad)
                }
            }
        }
    }

    @VisibleForTesting
    internal fun onAdStateUpdated(adState: AdState) {
        // Only SmartAdLoaded changes the views; every other state leaves them as they were.
        when (adState) {
            is AdState.SmartAdLoaded -> onNativeAdLoaded(adState)
            else -> Unit
        }
    }

    @VisibleForTesting
    internal fun handleError(throwable: Throwable) {
        // Errors are only logged, so the row keeps whatever it last showed.
        Logger.e("Ad error", throwable)
    }

    private fun onNativeAdLoaded(adState: AdState.SmartAdLoaded) {
        // A loaded state without a native ad leaves the row untouched.
        adState.adNative?.let { adNative ->
            if (adNative.mediaElement != null) {
                // The media path hides the ad-choices view and sets empty Compose content, which
                // clears any text row drawn for an earlier ad.
                binding.adChoicesView.visibility = View.GONE
                binding.composeView.setContent {}
                binding.adNativeMedia.setNativeAdElement(adNative)
                adNative.registerView(binding.adNativeMedia)
            } else {
                binding.adChoicesView.visibility = View.VISIBLE
                binding.adChoicesView.setNativeAdElement(adNative)
                binding.composeView.setContent {
                    SudInfoTheme {
                        // Keyed on the ad and this scope, so the click lambda is rebuilt only when
                        // those change, not on every recomposition.
                        val onClick: () -> Unit = remember(adNative, this) {
                            {
                                // When the ad has no click URL, tapping the row does nothing.
                                adNative.clickUrl?.let {
                                    IntentUtils.openWebUrl(binding.root.context, it)
                                }
                            }
                        }
                        ConstraintLayout(modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onClick)) {
                            val image = createRef()
                            val title = createRef()
                            adNative.icon?.url
                            // A missing cover image passes an empty string as the image model.
                            AsyncImage(
                                model = adNative.coverImage?.url ?: "",
                                contentDescription = stringResource(R.string.native_ad_img_desc),
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .height(getDim().dimen_80)
                                    .width(getDim().dimen_133)
                                    .constrainAs(image) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                    })
                            // A sponsored label such as "Ad" becomes " Ad " in the highlighted
                            // span, followed by the title after restPrefix. A null label gives an
                            // empty span.
                            TextInlineWithStyleComposable(textToStyle = adNative.sponsored?.let { " $it " } ?: "",
                                restText = adNative.title ?: "",
                                spanStyle = getAppTypo().nativeAdSpan,
                                textStyle = getAppTypo().nativeAd,
                                modifier = Modifier.constrainAs(title) {
                                    top.linkTo(parent.top)
                                    // The title is stretched between the parent's start and a gap
                                    // before the image, and centered vertically by linking to both
                                    // parent edges.
                                    end.linkTo(image.start, margin = getDimensions().dimen_17)
                                    start.linkTo(parent.start)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                }, maxLines = 4, restPrefix = " ")
                        }
                    }
                }
            }
        }
    }
}

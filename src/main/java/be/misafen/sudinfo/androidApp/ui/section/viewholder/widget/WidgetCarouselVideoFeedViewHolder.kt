/*
 * Renders a section widget as a Compose video carousel beneath a clickable title, and both lead to
 * VerticalVideoFeedActivity. display hands the item to the base class first. Then, only when
 * itemView is a ComposeView, it sets Compose content inside SudInfoTheme on a dark purple column.
 * Tapping the title opens the feed with DEFAULT_MDTK and no video id, while tapping a carousel
 * video opens it with the clicked feed identifier and video id. Both paths pass the same AD_UNIT.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.ui.compose.composables.WidgetTitle
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.darkPurple
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey84
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_.AbstractWidgetViewHolder
import be.misafen.sudinfo.androidApp.ui.video.activity.VerticalVideoFeedActivity

import com.digiteka.videofeed.ui.carousel.VideoFeedCarousel

import org.kodein.di.DIAware

// Video feed identifier used when opening the feed without a selected video
private const val DEFAULT_MDTK = "YOUR_DIGITEKA_MDTK"

// Ad unit path passed to the video feed
private const val AD_UNIT = "/YOUR_AD_MANAGER_NETWORK_CODE/SUDINFO/app/homepage/all-natv-a"

/**
 * Nothing is shown unless itemView is a ComposeView, because display leaves any other view
 * untouched.
 */
class WidgetCarouselVideoFeedViewHolder(itemView: View) : AbstractWidgetViewHolder(itemView), DIAware {

    /**
     * Each call replaces the whole Compose content of itemView, so rebinding the holder to another
     * item redraws it from the current widget.
     */
    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        super.display(fragment, sectionItem)
        (itemView as? ComposeView)?.let {
            it.setContent {
                // The context is taken from the composition so the click lambdas can start
                // activities. It is also the remember key, so those lambdas are rebuilt only when
                // the context changes.
                val context = LocalContext.current
                SudInfoTheme {
                    Column(
                        modifier = Modifier.fillMaxWidth().background(darkPurple),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Title text and color come from the widget, and a null option color falls
                        // back to grey84.
                        WidgetTitle(
                            title = widget.name,
                            color = widget.options.color?.toComposeColor() ?: grey84,
                            style = appTypo.widgetVideoFeedTitle,
                            modifier = Modifier.padding(vertical = dim.dimen_8),
                            onClick = remember(context) { {
                                // The title passes null in the slot that the carousel click fills
                                // with clickedVideoId, so this path supplies no chosen video.
                                context.startActivity(
                                    VerticalVideoFeedActivity.newIntent(
                                        context,
                                        DEFAULT_MDTK,
                                        null,
                                        AD_UNIT
                                    )
                                )
                            } },
                        )
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            // The carousel has a fixed height of dimensions.dimen_380 and takes
                            // its own null argument. Its click callback receives the feed
                            // identifier and video id of the tapped item and forwards both, with
                            // the shared AD_UNIT, into the same activity intent that the title
                            // uses.
                            VideoFeedCarousel(
                                Modifier.fillMaxWidth().height(dimensions.dimen_380),
                                DEFAULT_MDTK,
                                AD_UNIT,
                                null,
                                remember(context) { { clickedMdtk: String, clickedVideoId: String ->
                                    context.startActivity(
                                        VerticalVideoFeedActivity.newIntent(
                                            context,
                                            clickedMdtk,
                                            clickedVideoId,
                                            AD_UNIT
                                        )
                                    )
                                } },
                            )
                        }
                    }
                }
            }
        }
    }
}

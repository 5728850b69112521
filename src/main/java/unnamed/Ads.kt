/*
 * Shows a top banner ad inside a Compose layout by reusing the ad cell of the view-based section
 * adapter. The AndroidView factory builds a RelativeLayout host, asks DefaultSectionAdapter for a
 * view holder of the AD_BANNER cell type, fills it with a SectionAd for the article page and
 * attaches the holder's view to the host.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.adapter.DefaultSectionAdapter

/**
 * PAGE and POSITION, together with articleContext, make up the SectionAd passed to the banner
 * cell.
 */
private const val PAGE = "detail_article"

private const val POSITION = "banner_top"

@Composable
fun DisplayAdBannerComposable(
    fragment: BaseFragment,
    articleContext: String
) {

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dim.dimen_20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Compose runs the factory only when the view is first created, so the ad is built for the
        // articleContext of that first composition.
        AndroidView(
            factory = {
                val relativeLayout = RelativeLayout(context).apply {
                    // Full width with wrapped height lets the banner content set the host's
                    // height.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.CENTER_HORIZONTAL
                }

                DefaultSectionAdapter(fragment, null, null)
                    .onCreateViewHolder(relativeLayout, CellType.AD_BANNER.ordinal).apply {
                        display(
                            fragment,
                            SectionAd(PAGE, POSITION, articleContext = articleContext)
                        )

                        // The holder's itemView becomes the host's child, and the host, not the
                        // itemView, is what Compose gets back.
                        relativeLayout.addView(itemView)
                    }

                relativeLayout
            }
        )
    }
}

/*
 * Renders one Service as a tappable elevated card: a fixed-height box tinted with the service's
 * background color, holding its icon, a one-line white title and an optional subtitle. A tap hands
 * the same Service back through onClick, so the caller decides what happens next.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

@Composable
fun ServiceCard(
    modifier: Modifier = Modifier,
    service: Service,
    onClick: (Service) -> Unit,
) {
    // The caller's modifier is kept and the fixed card height is chained onto it.
    ElevatedCenteredBox(
        modifier = modifier.height(dim.dimen162),
        backgroundColor = colorResource(id = service.backgroundColorResId),
        elevation = dim.dimen4,
        onClick = {
            onClick(service)
        }
    ) {
        // The icon's description is empty, so the title below carries the card's meaning.
        Image(
            painter = painterResource(id = service.iconResId),
            contentDescription = "",
            modifier = Modifier.size(dim.dimen40)
        )
        // Long names are cut to a single line and end in an ellipsis.
        Text(
            text = service.name,
            modifier = Modifier.padding(horizontal = dim.dimen8, vertical = dim.dimen6),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypo.servicesFacetTitleTextStyle,
        )
        // The subtitle is added only when the description is neither null nor empty; otherwise the
        // card shows just the icon and title.
        if (!service.description.isNullOrEmpty()) {
            Text(
                text = service.description,
                modifier = Modifier.padding(horizontal = dim.dimen8),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = appTypo.servicesFacetSubtitleTextStyle,
            )
        }
    }
}

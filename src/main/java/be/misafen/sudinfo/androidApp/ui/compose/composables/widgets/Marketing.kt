/*
 * Renders a grey, full-width marketing banner with a star icon, a priced title, a description and
 * a subscribe button. A ConstraintLayout positions these children using the constraint set that
 * getConstraintSet returns for CellType.WIDGET_MARKETING. It matches the icon, title and
 * description through their layoutId strings. The onSubscribe callback is not used here and only
 * travels through to SubscribeButton.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.SubscribeButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.getConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI
import be.misafen.sudinfo.androidApp.ui.compose.utils.isLargeScreen
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType

@Composable
fun MarketingWidget(onSubscribe: () -> Unit) {

    // On large screens the icon gets the fixed width dim.dimen_26 and wraps its height; on other
    // screens no size modifier is added.
    val iconModifier = if (isLargeScreen()) {
        Modifier
            .width(dim.dimen_26)
            .wrapContentHeight()
    } else {
        Modifier
    }

    // Children are placed by matching their layoutId to entries in this constraint set, so the ids
    // used below must stay in step with it.
    ConstraintLayout(
        constraintSet = getConstraintSet(CellType.WIDGET_MARKETING),
        modifier = Modifier
            .fillMaxWidth()
            .background(greyF1)
            .padding(
                horizontal = dim.marketingHPadding,
                vertical = dim.marketingVPadding
            )
    ) {

        Icon(
            painter = painterResource(id = R.drawable.ic_star),
            contentDescription = stringResource(id = R.string.star_icon_desc),
            modifier = iconModifier.layoutId("icon"),
            tint = yellowSI
        )

        // The price is passed as a fixed string and becomes the title's format argument.
        MarketingTitle(price = "1€")

        Text(
            text = stringResource(id = R.string.sectionWidgetMarketing_text),
            modifier = Modifier.layoutId("description"),
            style = appTypo.marketingDescription
        )

        // The click callback is forwarded unchanged.
        SubscribeButton(onSubscribe)
    }
}

@Composable
fun MarketingTitle(price: String) {
    // The price fills the title resource's format argument, so "1€" is substituted into it; the
    // explicit black color is passed alongside appTypo.marketing.
    Text(
        text = stringResource(R.string.sectionWidgetMarketing_title, price),
        modifier = Modifier.layoutId("title"),
        color = Color.Black,
        style = appTypo.marketing
    )
}

/*
 * Builds small reusable Compose controls for sharing, bookmarking, and the yellow and blue action
 * buttons. Each one only draws itself and passes taps to the callbacks or helpers it is given,
 * without keeping any state of its own. The saved state of the bookmark is read from a Compose
 * State, so the icon updates when that value changes. Several controls set a layout id so that a
 * parent layout can find them by that tag.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.helper.sharingSocialLinks
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI
import be.misafen.sudinfo.androidApp.ui.compose.utils.isLargeScreen
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType

/**
 * Social share button; sharing only happens when both url and title are set.
 */
@Composable
fun SocialShareButton(
    activity: Activity,
    @DrawableRes iconRes: Int,
    contentDescription: String = "",
    onShare: (() -> Unit)? = null,
    url: String? = null,
    title: String? = null,
) {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = contentDescription,
        modifier = Modifier
            .size(dim.dimen_36)
            .clickable {
                if (url != null && title != null) {
                    // The onShare callback is passed through untouched, so the helper decides
                    // whether and when to call it.
                    sharingSocialLinks(activity, onShare, url, title)
                }
            }
    )
}

/**
 * Draws a toggleable bookmark icon whose image follows isArticleSaved and whose taps go only to
 * onClick; the icon never changes the saved state itself.
 */
@Composable
fun BookmarkButton(
    modifier: Modifier = Modifier,
    isArticleSaved: State<Boolean>,
    cellType: CellType,
    color: Color? = null,
    onClick: () -> Unit
) {
    // For WIDGET_PLAYLIST cells nothing is emitted, so a parent looking up the "bookmark" id finds
    // no child there.
    if (cellType != CellType.WIDGET_PLAYLIST) {
        // Reading isArticleSaved.value during composition subscribes this call to the State, so
        // toggling it redraws the on/off icon. A null color gives no filter, so the drawable keeps
        // its own colors.
        Image(
            painter = painterResource(
                id = if (isArticleSaved.value) R.drawable.ic_favorite_small_light_on
                else R.drawable.ic_favorite_small_light_off
            ),
            contentDescription = stringResource(id = R.string.bookmark_icon_desc),
            modifier = modifier
                .layoutId("bookmark")
                .clickable { onClick() },
            colorFilter = color?.let { ColorFilter.tint(it) }
        )
    }
}

/**
 * Newspaper button, with a fixed height on large screens.
 */
@Composable
fun NewspaperButton(onClick: () -> Unit) {
    // Height is fixed only on large screens. Elsewhere the Button keeps its default height, while
    // the width is always newspaperBtnWidth.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .run { if (isLargeScreen()) height(dim.dimen_45) else this }
            .layoutId("button")
            .width(dim.newspaperBtnWidth),
        colors = ButtonDefaults.buttonColors(
            containerColor = yellowSI,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(horizontal = dim.dimen_6),
    ) {
        // One line only, so a long translation cannot wrap and grow the button beyond its fixed
        // width.
        Text(
            text = stringResource(R.string.btn_newspaper),
            style = appTypo.subscribeStore.copy(
                color = Color.White
            ),
            maxLines = 1
        )
    }
}

/**
 * Subscribe button.
 */
@Composable
fun SubscribeButton(onSubscribe: () -> Unit) {
    // Shares the "button" layout id with NewspaperButton, so a parent layout treats either one as
    // the same slot.
    Button(
        onClick = { onSubscribe() },
        colors = ButtonDefaults.buttonColors(
            containerColor = yellowSI,
            contentColor = Color.Black
        ),
        modifier = Modifier
            .layoutId("button")
            .height(dim.dimen_40),
        contentPadding = PaddingValues(horizontal = dim.dimen_15),
    ) {
        // Overrides the base style to 12sp bold black, matching the black content color.
        Text(
            text = stringResource(R.string.btn_subscribe),
            style = appTypo.textStyle
                .copy(
                    fontSize = 12.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )
        )
    }
}

/**
 * Blue button with no fixed size or layout id; the caller's modifier alone sets its placement.
 */
@Composable
fun BlueButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
){
    Button(
        onClick = { onClick() },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Blue,
            contentColor = Color.White
        )
    ) {
        Text(
            text = text,
            style = appTypo.blueButton
        )
    }
}

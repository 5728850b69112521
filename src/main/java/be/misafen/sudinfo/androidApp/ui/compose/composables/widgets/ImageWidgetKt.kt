package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.utils.isLargeScreen

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

/**
 * A composable function that displays an image widget which is optionally clickable and fills
 * the available width.
 *
 * @param imageUrl The URL of the image to be displayed.
 * @param cookie An optional cookie to be sent with the image request.
 * @param onClick An optional callback function to be invoked when the image is clicked.
 */
@Composable
fun ImageWidget(
    imageUrl: String,
    cookie: String? = null,
    onClick: (() -> Unit)? = null
) {
    val activity = LocalActivity.current
    // A null or non-BaseActivity host falls back to the plain user-agent prefix from resources.
    val userAgent = if (activity is BaseActivity) {
        activity.giveMeUserAgent()
    } else {
        stringResource(R.string.app_user_agent_prefix)
    }

    val context = LocalContext.current
    val imageLoadRequest: ImageRequest.Builder = ImageRequest.Builder(context)
        .data(imageUrl)
        .setHeader("User-Agent", userAgent)
        .decoderFactory(SvgDecoder.Factory())

    // The cookie header is added only when a cookie is given.
    if (cookie != null) {
        imageLoadRequest.addHeader("cookie", cookie)
    }

    // Clickable comes first, so taps on the padding count too; the background follows the padding,
    // so it covers only the inner area.
    val imageWidgetModifier = (if (onClick != null) Modifier.clickable { onClick.invoke() } else Modifier)
        .run { if (isLargeScreen()) this.height(dim.dimen_300) else this }
        .padding(dim.dimen_16)
        .fillMaxWidth()
        .background(if (isLargeScreen()) greyF1 else Color.White)

    // On large screens the image is scaled to the fixed 300 height; elsewhere Inside never
    // enlarges it.
    AsyncImage(
        imageLoadRequest.build(),
        contentDescription = stringResource(
            R.string.widget_image_desc
        ),
        modifier = imageWidgetModifier,
        contentScale = if (isLargeScreen()) ContentScale.FillHeight else ContentScale.Inside
    )
}

/*
 * Loads a remote image into an ImageView, sending URLs ending in ".svg" to Coil with an SVG
 * decoder and all others to Picasso, with an optional placeholder drawable.
 */
package be.misafen.sudinfo.androidApp.extensions

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import be.misafen.library.core.logger.Logger
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.squareup.picasso.Picasso

fun ImageView.loadAndSetImageFromUrl(
    url: String,
    @DrawableRes drawableId: Int?,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
) {
    // A blank URL starts no load: it logs and shows the drawable, or leaves the view unchanged
    // when drawableId is null.
    if (url.isBlank()) Logger.d("Null image url provided, uses default drawableId (if provided): $drawableId")
        .also { drawableId?.let(::setImageResource) }
    else drawableId?.let {
        Picasso.get()
            .load(url)
            .placeholder(it)
            .into(this)
    } ?: when (scaleType) {
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP -> Picasso.get().load(url).fit().centerCrop()
            .into(this)

        ImageView.ScaleType.CENTER_INSIDE -> Picasso.get().load(url).fit()
            .centerInside().into(this)

        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.FIT_CENTER -> Picasso.get().load(url).into(this)
    }
}

fun ImageView.loadAndSetSvgFromUrl(context: Context, url: String) {
    // Builds a new ImageLoader on each call and URL-decodes the address before requesting it.
    ImageLoader.Builder(context)
        .components { add(SvgDecoder.Factory()) }.build().enqueue(
            ImageRequest.Builder(context)
                .data(Uri.decode(url))
                .target(this)
                .build()
        )
}

fun ImageView.loadAndSetImage(
    context: Context,
    url: String,
    drawableId: Int? = null
) {
    // The suffix check is case-sensitive.
    if (url.endsWith(".svg")) {
        loadAndSetSvgFromUrl(context, url)
    } else {
        loadAndSetImageFromUrl(url, drawableId)
    }
}

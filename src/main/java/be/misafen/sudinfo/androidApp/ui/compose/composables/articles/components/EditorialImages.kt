/*
 * Compose building blocks that show editorial images and their surrounding icons in article
 * screens. EditorialImage loads a URL through Coil with a User-Agent header and an optional
 * cookie. It keeps loading and error flags, remembered per url, so a placeholder drawable shows
 * until the load succeeds and stays alone if it fails. ArticlePictures shows either an embedded
 * main-media video or a swipeable pager of images, and tapping an image opens a slideshow activity
 * with parallel lists of URLs and titles. The smaller helpers draw a play pictogram, an edition
 * badge, a row of enrichment icons, a newspaper thumbnail and inline text images, and pick an
 * image URL by cell type.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Image
import be.misafen.library.editorial.entity.MediaEnrichment
import be.misafen.library.editorial.rest.dpi.dto.Pictogram
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.helper.LayoutHelper
import be.misafen.sudinfo.androidApp.helper.WebViewHelper
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.article.activity.SlideshowActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.PicturesCaption
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.utils.TextUnitSize
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.utils.getEnrichmentIcon
import be.misafen.sudinfo.androidApp.utils.hasVideoPictogram
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.web.AccompanistWebViewClient
import io.didomi.sdk.Didomi

@Composable
fun EditorialImage(
    url: String?,
    title: String,
    modifier: Modifier = Modifier,
    cookie: String? = null,
    scale: ContentScale = ContentScale.FillBounds
) {
    val activity = LocalActivity.current
    // A BaseActivity supplies its own user agent; any other host, or no activity at all, falls
    // back to the prefix string resource.
    val userAgent = when (activity) {
        is BaseActivity -> activity.giveMeUserAgent()
        else -> stringResource(R.string.app_user_agent_prefix)
    }
    // Both flags are keyed on url, so a new url resets them to loading and retries. Without the
    // key, an earlier failure would keep the new image hidden.
    var loading by remember(url) { mutableStateOf(true) }
    var error by remember(url) { mutableStateOf(false) }
    val context = LocalContext.current
    // The builder is only built inside AsyncImage further down, so the cookie header added after
    // this chain still reaches the request. It is rebuilt on every recomposition.
    val request = ImageRequest.Builder(context)
        .data(url)
        .setHeader("User-Agent", userAgent)
        .decoderFactory(SvgDecoder.Factory())
        .listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
            }

            override fun onCancel(request: ImageRequest) {
            }

            // Setting error removes the AsyncImage below, so for this url only the placeholder
            // remains and no further load is attempted.
            override fun onError(request: ImageRequest, result: ErrorResult) {
                loading = false
                error = true
            }

            // Clearing loading hides the placeholder and switches the background from the
            // placeholder colour to translucent black.
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                loading = false
            }
        })
        .crossfade(true)

    // The cookie header is added only when a cookie is given; otherwise the request carries just
    // the User-Agent header.
    cookie?.let { request.addHeader("cookie", it) }

    Box(
        modifier = modifier
            .layoutId("image")
            .background(if (loading || error) colorResource(id = R.color.articleDetail_placeholder_background) else Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        // While loading, the placeholder and the AsyncImage are both composed. The AsyncImage
        // comes later in the Box, so it draws on top once its image arrives.
        if (loading || error) {
            val drawable = painterResource(id = R.drawable.ic_placeholder)
            val size = drawable.intrinsicSize
            // Keeps the placeholder's own proportions; for example, an intrinsic size of 48 by 24
            // gives 2f. A missing or zero dimension (NaN fails the > 0 test) falls back to a
            // square.
            val aspectRatio =
                if (size.width > 0 && size.height > 0) size.width / size.height else 1f

            Image(
                painter = drawable,
                contentDescription = stringResource(id = R.string.article_image_desc, title),
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.9f)
                    .aspectRatio(aspectRatio),
                contentScale = ContentScale.Fit
            )
        }

        if (!error) {
            AsyncImage(
                model = request.build(),
                contentScale = scale,
                contentDescription = stringResource(R.string.article_image_desc, title),
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}

@Composable
fun VideoPictogram(
    colorPlayPictogram: Color,
    modifier: Modifier = Modifier,
    articleLayout: Article.Layout? = null,
    pictogram: Pictogram? = null,
    slidesLabel: String? = null
) {
    // When hasVideoPictogram is false nothing is emitted, so the pictogram takes no space in the
    // parent layout.
    if (hasVideoPictogram(pictogram, slidesLabel, articleLayout)) {
        Image(
            painter = painterResource(id = R.drawable.video_play_svg),
            contentDescription = stringResource(R.string.play_pictogram_desc),
            modifier = modifier
                .layoutId("pictogram")
                .background(color = colorPlayPictogram, shape = CircleShape)
        )
    }
}

@Composable
fun ArticleEditionImage(
    article: Article,
    modifier: Modifier = Modifier
) {
    // A null id means the article has no edition label, and no image is composed.
    val drawableId = LayoutHelper.getEditionImageLabel(article)
    drawableId?.let {
        Image(
            painter = painterResource(id = it),
            contentDescription = "image edition drawable",
            modifier = modifier
        )
    }
}

@Composable
fun ArticleMediaEnrichment(
    modifier: Modifier = Modifier,
    max: Int,
    iconsColor: Color,
    enrichmentList: List<MediaEnrichment>?
) {
    // A null or empty list composes nothing, not even the empty Row.
    if (!enrichmentList.isNullOrEmpty()) {
        Row(
            modifier = modifier.layoutId("mediaEnrichment"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Caps the number of icons; with five enrichments and max 3, only the first three are
            // drawn. A negative max makes take throw IllegalArgumentException.
            enrichmentList.take(max).forEach { enrichment ->
                Image(
                    painter = painterResource(id = getEnrichmentIcon(enrichment)),
                    contentDescription = stringResource(id = R.string.media_enrichment_icon_desc),
                    modifier = Modifier
                        .padding(start = dim.dimen_2),
                    colorFilter = ColorFilter.tint(iconsColor)
                )
            }
        }
    }
}

/**
 * Lowercases both sides so the match ignores case, but the accented é must still match exactly.
 */
private fun isMainMedia(packageType: String): Boolean {
    return packageType.lowercase() == "multimédia".lowercase()
}

@Composable
fun ArticlePictures(
    modifier: Modifier = Modifier,
    captionModifier: Modifier = Modifier,
    article: Article,
    activity: AppCompatActivity,
    webViewClient: AccompanistWebViewClient,
    consentString: String,
    segments: String,
) {
    // The modifier parameter is applied to the pager, not to this outer box, which always fills
    // the available space with a white background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // All three conditions must hold for the video branch. If the consent SDK is not
            // ready, the image pager is shown even when videos exist. Only the first video is
            // used.
            if (isMainMedia(article.packageType) && article.videos.isNotEmpty() && Didomi.getInstance().isReady()) {
                val articleVideo = article.videos.first()
                val url = articleVideo.url
                ArticleMediaPrincipal(
                    videoURL = url,
                    articleUrl = article.url,
                    consentString = consentString,
                    segments = segments,
                    chromeClient = WebViewHelper.getAccompanistWebChromeClient(
                        LocalContext.current,
                        activity
                    ),
                    webViewClient = webViewClient,
                )
            } else {
                // With no images, and the video branch not taken, the white box stays empty.
                if (article.images.isNotEmpty()) {

                    HorizontalPager(
                        modifier = modifier.fillMaxWidth(),
                        count = article.images.size
                    ) { index ->
                        val image: Image = article.images[index]
                        // The caption is drawn above the image, in uppercase, and only when the
                        // image has a non-empty title.
                        if (image.displayTitle.isNotEmpty()) {
                            PicturesCaption(
                                detail = image.displayTitle.uppercase(),
                                modifier = captionModifier.fillMaxWidth()
                            )
                        }
                        AsyncImage(
                            model = image.mediumUrl,
                            contentDescription = "image $index",
                            modifier = Modifier
                                .aspectRatio(16f / 9f)
                                .clickable {
                                    // The three lists are built from article.images at click time,
                                    // in the same order, so index points to the tapped image in
                                    // each of them.
                                    activity.startActivity(
                                        SlideshowActivity.newIntent(
                                            activity,
                                            preparedLargeImagesUrls(article),
                                            preparedMediumImagesUrls(article),
                                            preparedImagesTitles(article),
                                            index
                                        )
                                    )
                                },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }
        }
    }
}

/**
 * This helper and the two below map the same images list in order, so their results stay
 * index-aligned for SlideshowActivity.
 */
private fun preparedLargeImagesUrls(mainArticle: Article): ArrayList<String> {
    return ArrayList(
        mainArticle.images.map { it.largeUrl }
    )
}

private fun preparedMediumImagesUrls(mainArticle: Article): ArrayList<String> {
    return ArrayList(
        mainArticle.images.map { it.mediumUrl }
    )
}

private fun preparedImagesTitles(mainArticle: Article): ArrayList<String> {
    return ArrayList(
        mainArticle.images.map { it.displayTitle }
    )
}

/**
 * Unlike EditorialImage, this request sets no User-Agent or cookie header and has no placeholder
 * or error handling; the SVG decoder still allows vector thumbnails.
 */
@Composable
fun NewspaperThumbnail(thumbnailUrl: String) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context)
        .data(thumbnailUrl)
        .decoderFactory(SvgDecoder.Factory())
    AsyncImage(
        model = request.build(),
        contentDescription = stringResource(id = R.string.newspaper_thumbnail_desc),
        modifier = Modifier
            .height(dim.newspaperThumbnailHeight)
            .layoutId("image")
    )
}

/**
 * Builds an entry for a Text inlineContent map. The Placeholder reserves a box of the given width
 * and height in the text line, aligned by placeholderAlignment, and the children lambda paints the
 * painter inside that box. The default modifier fills the box and pads its end so text does not
 * touch the image.
 */
fun inlineImage(
    size: TextUnitSize,
    image: Painter,
    desc: String,
    placeholderAlignment: PlaceholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
    alignment: Alignment = Alignment.Center,
    colorFilter: ColorFilter? = null,
    modifier: Modifier = Modifier.fillMaxSize().padding(end = dimensions.dimen_5)
) = InlineTextContent(
    placeholder = Placeholder(
        width = size.width,
        height = size.height,
        placeholderVerticalAlign = placeholderAlignment
    ),
    children = {
        Image(
            painter = image,
            contentDescription = desc,
            modifier = modifier,
            alignment = alignment,
            colorFilter = colorFilter
        )
    }
)

/**
 * Reads only the first image, so the list must not be empty. Large articles and playlist widgets
 * get the 16:9 medium URL, live articles the small URL, and every other cell type the 4:3 medium
 * URL.
 */
fun getCorrectImage(cellType: CellType, images: List<be.misafen.library.editorial.entity.Image>): String {
    return when (cellType) {
        CellType.ARTICLE_LARGE, CellType.WIDGET_PLAYLIST -> images[0].mediumUrl169
        CellType.LIVE_ARTICLE -> images[0].smallUrl
        else -> images[0].mediumUrl43
    }
}

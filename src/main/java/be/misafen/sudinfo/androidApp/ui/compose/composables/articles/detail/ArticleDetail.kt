/*
 * Builds the Compose pieces of an article detail screen: the chapo, the author byline with
 * quality, destination and publication date, a network-loaded author thumbnail, row images,
 * secondary titles, picture captions, a paywall banner and lists of related links. Each function
 * takes an Article or plain strings plus a Modifier from its caller, and reads the article's
 * fields to decide which parts to emit. Callers lay the pieces out; these functions only size and
 * style their own content. FormatAuthor and PicturesCaption position their children with
 * ConstraintLayout references, and FormatAuthor moves its anchors depending on which optional rows
 * were emitted.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import android.text.Html
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.LinksList
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.helper.DateHelper
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.TextWithInlineStartIcon
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.inlineImage
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey5C
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.robotoFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.ui.compose.utils.TextUnitSize
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.utils.getDateText
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Emits nothing when the chapo is empty; otherwise removes every paragraph tag, parses the rest as
 * HTML and shows plain text, so "<p>Hello &amp; bye</p>" renders as "Hello & bye".
 */
@Composable
fun ArticleChapo(
    article: Article
) {
    if (article.chapo.isNotEmpty()) {
        // Paragraph tags are stripped so the chapo renders without extra spacing
        val chapoReplaceP = if (article.chapo.contains("<p>")) {
            var chapo = article.chapo.replace("<p>", "")
            if (chapo.contains("</p>")) {
                chapo = chapo.replace("</p>", "")
            }
            chapo
        } else article.chapo

        // toString() keeps only the characters of the parsed HTML, so bold, italic or link spans
        // in the chapo are dropped and appear as plain grey text.
        Text(
            text = Html.fromHtml(chapoReplaceP, Html.FROM_HTML_MODE_LEGACY).toString(),
            modifier = Modifier
                .padding(
                    start = dim.dimen_15,
                    top = dim.dimen_20,
                    end = dim.dimen_15
                ),
            color = grey5C,
            fontSize = textDimen.fs_17,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFonts
        )
    }
}

/**
 * Prefixes the list title with the read-another icon as inline content, with a placeholder 17 text
 * units wide and 24 high.
 */
@Composable
fun ArticleListTitle(
    modifier: Modifier = Modifier,
    title: String
) {
    TextWithInlineStartIcon(
        modifier,
        AnnotatedString(title),
        appTypo.linkedArticlesTitle,
        inlineTextContent = inlineImage(
            TextUnitSize(textDimen.fs_17, textDimen.fs_24),
            painterResource(id = R.drawable.ic_read_another),
            stringResource(id = R.string.article_list__icon_desc)
        )
    )
}

/**
 * Expects at least one author, because authors[0] is read before any check; only that first
 * author's thumbnail is used, and nothing is emitted when its URL is null.
 */
@Composable
fun AuthorThumbnail(
    article: Article,
    modifier: Modifier,
    cookie: String? = null
) {
    val thumbnailUrl = article.authors[0].thumbnailUrl
    // Only null is filtered here; an empty URL still reaches the loader and ends on the error
    // placeholder, while AuthorThumbnailDivider hides its divider for that same empty URL.
    if (thumbnailUrl != null) {
        val activity = LocalActivity.current
        // Takes the user agent from BaseActivity when the hosting activity is one, otherwise falls
        // back to the string resource as it stands.
        val userAgent = if (activity is BaseActivity) {
            activity.giveMeUserAgent()
        } else {
            stringResource(id = R.string.app_user_agent_prefix)
        }

        // The SVG decoder lets vector thumbnails load too; the same placeholder drawable is shown
        // while loading and when the request fails.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(thumbnailUrl)
            .setHeader("User-Agent", userAgent)
            .decoderFactory(SvgDecoder.Factory())
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
        // The builder is changed in place, so the cookie header is added only when the caller
        // passes one and must be set before build() below.
        cookie?.let {
            imageRequest.addHeader("cookie", it)
        }

        AsyncImage(
            model = imageRequest.build(),
            contentDescription = stringResource(
                id = R.string.author_thumbnail_desc
            ),
            modifier = modifier
        )
    }
}

/**
 * Shares AuthorThumbnail's need for a first author; the divider appears only for a non-null,
 * non-empty thumbnail URL.
 */
@Composable
fun AuthorThumbnailDivider(
    article: Article,
    color: Color,
    modifier: Modifier
) {
    val thumbnailUrl = article.authors[0].thumbnailUrl
    if (!thumbnailUrl.isNullOrEmpty()) {
        VerticalDivider(
            modifier = modifier,
            color = color
        )
    }
}

/**
 * pubDate goes through toLong() and is read as seconds, multiplied by 1000 into milliseconds for
 * Date; the text is getDateText's result, a space, then the formatted time.
 */
@Composable
fun AuthorDateComposable(
    article: Article,
    modifier: Modifier
) {
    // The same-day check receives the raw seconds value; today's articles use
    // DateHelper.timeDateFormat, older ones a day/month/year-plus-time pattern in the default
    // locale, built anew on each call.
    val format = if (DateHelper.isDateSameAsToday(article.pubDate.toLong())) {
        DateHelper.timeDateFormat
    } else SimpleDateFormat("dd/MM/yyyy \u00e0 HH:mm")
    Text(
        text = "${getDateText(Date(article.pubDate.toLong() * 1000))}" +
                " ${format.format(Date(article.pubDate.toLong() * 1000))}",
        modifier = modifier,
        color = grey8D,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Lays out the byline: "by" with the red, underlined, uppercased names on the first row, then the
 * optional first-author quality, then the optional destination name, with a divider and the date
 * on the last row.
 */
@Composable
fun FormatAuthor(
    article: Article,
    names: List<String>,
    modifier: Modifier,
    isSecondaryArticle: Boolean
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // These flags are set while the optional rows are emitted and read by the divider and date
        // constraints below, so those optional blocks must stay above them.
        var hasQuality = false
        var hasHead = false
        val (byRef, authorNamesRef, qualityRef, headRef, dateRef, verticalDividerRef) = createRefs()

        val by = stringResource(id = R.string.articleDetail_author_by) + " "
        // More than two names are joined with commas, two or fewer with the localized "and":
        // ["A","B"] gives "A and B", ["A","B","C"] gives "A, B, C", and an empty list leaves only
        // "by".
        val separator = if (names.size > 2)
            ", "
        else
            " " + stringResource(id = R.string.articleDetail_author_and) + " "
        val authorNames = names.joinToString(separator)

        Text(
            text = by,
            modifier = Modifier.constrainAs(byRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            color = grey8D,
            fontSize = textDimen.fs_10,
            fontWeight = FontWeight.Bold,
        )

        // Locale.ROOT keeps the uppercasing independent of the device language.
        Text(
            text = authorNames.uppercase(Locale.ROOT),
            modifier = Modifier.constrainAs(authorNamesRef) {
                start.linkTo(byRef.end)
                top.linkTo(byRef.top)
            },
            color = redSI,
            fontSize = textDimen.fs_10,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline,
        )

        // Unlike the thumbnail functions, this read of the first author is guarded, so an article
        // with no authors just skips the quality row.
        if (article.authors.isNotEmpty()) {
            val quality = article.authors[0].quality
            if (quality != null) {
                hasQuality = true
                Text(
                    text = quality,
                    modifier = Modifier.constrainAs(qualityRef) {
                        start.linkTo(parent.start)
                        top.linkTo(byRef.bottom)
                    },
                    color = grey8D,
                    fontSize = textDimen.fs_10,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // Embedded and secondary articles omit the destination name, which moves the divider to
        // the parent's start.
        if (!article.isEmbed && !isSecondaryArticle) {
            hasHead = true
            Text(
                text = article.mainDestinationName,
                modifier = Modifier.constrainAs(headRef) {
                    start.linkTo(parent.start)
                    top.linkTo(if (hasQuality) qualityRef.bottom else byRef.bottom)
                },
                color = grey8D,
                fontSize = textDimen.fs_10,
                fontWeight = FontWeight.Bold
            )
        }
        // Divider and date share one top anchor, below quality when present, else below the "by"
        // row; with both quality and destination the last row reads destination, divider, date.
        VerticalDivider(
            modifier = Modifier.constrainAs(verticalDividerRef) {
                top.linkTo(if (hasQuality) qualityRef.bottom else byRef.bottom)
                start.linkTo(if (hasHead) headRef.end else parent.start)
            },
            color = greyDA
        )
        AuthorDateComposable(
            article = article,
            modifier = Modifier.constrainAs(dateRef) {
                top.linkTo(if (hasQuality) qualityRef.bottom else byRef.bottom)
                start.linkTo(verticalDividerRef.end)
            }
        )
    }
}

/**
 * Chooses the 4:3 medium URL unless the article layout is LARGE or the cell is a playlist widget,
 * which use 16:9; with no images the model is an empty string.
 */
@Composable
fun ArticleRowImage(
    modifier: Modifier,
    article: Article,
    cellType: CellType
) {
    val link = if (article.images.isNotEmpty()) {
        if (article.layout != Article.Layout.LARGE && cellType != CellType.WIDGET_PLAYLIST) {
            article.images[0].mediumUrl43
        } else {
            article.images[0].mediumUrl169
        }
    } else ""
    // FillBounds stretches the image to the modifier's size without keeping its aspect ratio.
    AsyncImage(
        model = link,
        contentDescription = stringResource(id = R.string.article_image_desc, article.title),
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Free articles show the title as plain text; only the subscriber branch applies maxLines with an
 * ellipsis and adds the subscriber icon, 50 text units wide and 15 high.
 */
@Composable
fun SecondaryArticleTitle(
    article: Article,
    maxLines: Int = 1,
    modifier: Modifier
) {
    if (article.freeAccess) {
        Text(
            text = article.title,
            modifier = modifier,
            style = appTypo.secondaryArticleTitle
        )
    } else {
        TextWithInlineStartIcon(
            modifier,
            AnnotatedString(article.title),
            appTypo.secondaryArticleTitle,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            inlineTextContent = inlineImage(
                TextUnitSize(textDimen.fs_50, textDimen.fs_15),
                painterResource(id = R.drawable.ic_subscribers),
                stringResource(id = R.string.subscribed_only_desc)
            )
        )
    }
}

/**
 * Shows an 8-unit triangle with the caption text to its right, tops aligned, and a thin grey
 * divider under the text.
 */
@Composable
fun PicturesCaption(
    detail: String,
    modifier: Modifier
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        val (imageRef, textRef, dividerRef) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.small_triangle),
            contentDescription = stringResource(id = R.string.pic_desc_icon_desc),
            modifier = Modifier
                .size(dim.dimen_8)
                .constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
        )

        Text(
            text = detail,
            modifier = Modifier.constrainAs(textRef) {
                start.linkTo(imageRef.end)
                top.linkTo(imageRef.top)
            },
            color = grey8D,
            fontSize = textDimen.fs_10,
            fontFamily = robotoFonts
        )

        HorizontalDivider(
            modifier = Modifier.constrainAs(dividerRef) {
                top.linkTo(textRef.bottom)
            },
            thickness = dim.thickness1,
            color = greyDA
        )
    }
}

/**
 * Emits nothing when the reader has access; otherwise shows a yellow bar, the paywall title and a
 * button whose label is the price formatted into the string resource and uppercased.
 */
@Composable
fun ArticleMarketingBanner(
    price: String,
    hasAccess: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    if (!hasAccess) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(greyF1),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalDivider(
                modifier = Modifier.padding(bottom = dim.dimen_10),
                thickness = dim.dimen_5,
                color = yellowSI
            )

            PaywallTitle(
                title = stringResource(id = R.string.articleDetailMarketingBanner_title)
            )

            PaywallButton(
                text = stringResource(R.string.articleDetailMarketingBanner_button, price)
                    .uppercase(Locale.ROOT),
                onClick = onClick
            )
        }
    }
}

/**
 * Emits one column per links list, each with its title and one grey box per link; an article with
 * no lists produces nothing.
 */
@Composable
fun LinksListView(
    article: Article,
    onClick: (String, LinksList) -> Unit
) {
    article.linksLists.forEach { linksList ->
        Column(
            modifier = Modifier
                .padding(horizontal = dim.dimen_15)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            ArticleListTitle(
                modifier = Modifier.padding(bottom = dim.dimen_8, top = dim.dimen_20),
                title = linksList.title
            )
            // The vertical padding sits outside the grey background and the end padding inside it,
            // so boxes are spaced apart while the grey extends past the text.
            linksList.links.forEach { link ->
                Box(
                    modifier = Modifier
                        .padding(vertical = dim.dimen_10)
                        .background(greyF1)
                        .padding(end = dim.dimen_24),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the text is clickable, not the whole box; a tap passes the link URL and
                    // its whole containing list to onClick.
                    TextWithInlineStartIcon(
                        Modifier.clickable { onClick(link.url, linksList) },
                        AnnotatedString(link.title),
                        appTypo.linksListItem,
                        inlineTextContent = inlineImage(
                            TextUnitSize(textDimen.fs_20, textDimen.fs_20),
                            painterResource(id = R.drawable.ic_link_small),
                            stringResource(id = R.string.link_icon_desc),
                            modifier = Modifier
                                .padding(horizontal = dim.dimen_6)
                                .fillMaxSize()
                        )
                    )
                }
            }
        }
    }
}

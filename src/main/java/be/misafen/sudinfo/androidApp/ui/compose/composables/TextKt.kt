/*
 * Wraps Material 3 Text in composables that add one inline placeholder before or after the text,
 * style a leading span, paint a padded background, or make the text open a URL. Each one builds an
 * AnnotatedString with buildAnnotatedString and hands it to Text. The inline variants link their
 * placeholder to the caller's InlineTextContent through IMAGE_KEY in a one-entry inlineContent
 * map, so one call renders a single kind of inline content.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

// Key that ties the inline placeholder in the text to its InlineTextContent.
private const val IMAGE_KEY = "imageId"

@Composable
fun TextWithInlineStartIcon(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    style: TextStyle,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    inlineTextContent: InlineTextContent
) {
    // The placeholder is appended before the caller's text, so the icon is drawn ahead of the
    // first character and wraps with the text instead of sitting beside it as a separate element.
    val annotatedTextWithImage: AnnotatedString = buildAnnotatedString {
        appendInlineContent(IMAGE_KEY)
        append(text)
    }

    Text(
        text = annotatedTextWithImage,
        modifier = modifier,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = mapOf(IMAGE_KEY to inlineTextContent),
        minLines = minLines,
        style = style
    )
}

@Composable
fun TextWithInlineEndImage(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    inlineTextContent: InlineTextContent
) {
    // Here the order is reversed, so the image follows the last character of the text.
    val annotatedTextWithImage = buildAnnotatedString {
        append(text)
        appendInlineContent(IMAGE_KEY)
    }

    // An explicit color takes precedence over any color in style, so this text is black whatever
    // style says.
    Text(
        text = annotatedTextWithImage,
        modifier = modifier,
        color = Color.Black,
        inlineContent = mapOf(IMAGE_KEY to inlineTextContent),
        style = style
    )
}

@Composable
fun TextInlineWithStyleComposable(
    textToStyle: String,
    restText: String,
    spanStyle: SpanStyle,
    textStyle: TextStyle,
    modifier: Modifier,
    maxLines: Int = 1,
    restPrefix: String? = null
) {
    val annotatedTextWithStyle: AnnotatedString = buildAnnotatedString {
        withStyle(spanStyle) { append(textToStyle) }
        // A null prefix becomes empty, so for textToStyle "Live", restPrefix " · " and restText
        // "Match" the result is "Live · Match", with only "Live" getting spanStyle.
        append((restPrefix ?: "") + restText)
    }

    // With the default maxLines of 1, anything longer is cut to a single line ending in an
    // ellipsis.
    Text(
        text = annotatedTextWithStyle,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = textStyle
    )
}

@Composable
fun BoxedText(
    text: String,
    backgroundColor: Color,
    textStyle: TextStyle,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    // The background comes before the padding, so the color also fills the padded area; putting
    // padding first would leave that margin unpainted.
    Text(
        text = text,
        modifier = modifier
            .background(backgroundColor)
            .padding(paddingValues),
        style = textStyle
    )
}

@Composable
fun BoxedTextWithInlineStartIcon(
    text: AnnotatedString,
    style: TextStyle,
    backgroundColor: Color,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    inlineTextContent: InlineTextContent
) {
    val annotatedTextWithImage: AnnotatedString = buildAnnotatedString {
        appendInlineContent(IMAGE_KEY)
        append(text)
    }

    // Same modifier order as BoxedText, so the background covers both the icon and the padding.
    Text(
        text = annotatedTextWithImage,
        modifier = modifier
            .background(backgroundColor)
            .padding(paddingValues),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = mapOf(IMAGE_KEY to inlineTextContent),
        style = style
    )
}

@Composable
fun TextUnderlineNavigateToWeb(
    text: String,
    url: String,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // The handler is read here during composition because the clickable lambda runs later, outside
    // composition, where CompositionLocals cannot be read.
    val uriHandler = LocalUriHandler.current

    val contentMapTextWithStyle: AnnotatedString = buildAnnotatedString {
        // The link annotation covers the whole of text, not just part of it.
        withLink(LinkAnnotation.Url(url)) { append(text) }
    }

    Text(
        text = contentMapTextWithStyle,
        modifier = modifier.clickable {
            uriHandler.openUri(url)
        },
        style = style
    )
}

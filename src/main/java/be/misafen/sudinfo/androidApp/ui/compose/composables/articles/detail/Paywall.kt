/*
 * Draws the paywall blocks for article detail screens: one for a locked article and one inline
 * call to action for an embedded article. ArticlePaywall passes the key "Paywall-Article" and two
 * lambdas to AirshipEmbeddedContent; the third lambda draws NativePaywall and then calls the
 * marketing callback. After that it calls track. EmbedPaywall stacks PaywallButton above
 * PaywallTitle and wires the button's click to track. PaywallTitle and PaywallButton only apply
 * the theme's type, colors and dimensions.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.font.FontWeight
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.helper.LayoutHelper
import be.misafen.sudinfo.androidApp.ui.compose.composables.TextWithInlineEndImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.inlineImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.embedded.AirshipEmbeddedContent
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey36
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.monumentExtendedFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.ui.compose.utils.TextUnitSize

@Composable
fun ArticlePaywall(
    track: () -> Unit,
    funcStickyBannerMarketing: () -> Unit
) {

    // Full-width, top-aligned column so the embedded block and the divider stack from the start
    // edge.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The padding of 24 horizontal and 20 vertical goes on the embedded container;
        // NativePaywall adds its own padding of the same size inside the third lambda.
        AirshipEmbeddedContent(
            "Paywall-Article",
            {},
            {
                // This lambda calls a composable, so both this line and the callback below run
                // each time this content is composed.
                NativePaywall()
                // The callback is called from inside the same lambda, so it runs on every
                // composition of that content, not once per article.
                funcStickyBannerMarketing()
            },
            modifier = Modifier
                .padding(
                    horizontal = dim.dimen_24,
                    vertical = dim.dimen_20
                ),
        )
        // Uses the dimensions theme object rather than dim and pads all four sides by dimen_6.
        VerticalDivider(modifier = Modifier.padding(dimensions.dimen_6))

    }
    // track is called in the composable body after the column, so it runs on every composition or
    // recomposition of ArticlePaywall; a caller that wants one event per view must filter repeats
    // itself.
    track()
}

@Composable
private fun NativePaywall() {
    // The padding sits outside the card's shape and background; zero elevation leaves only the
    // greyF1 fill with no shadow.
    Card(
        modifier = Modifier
            .padding(
                horizontal = dim.dimen_24,
                vertical = dim.dimen_20
            ),
        shape = RoundedCornerShape(dim.dimen_12),
        colors = CardDefaults.cardColors(
            containerColor = greyF1,
            contentColor = grey36,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dim.dimen_0
        )

    ) {
    }
}

@Composable
fun EmbedPaywall(modifier: Modifier = Modifier, article: Article, price: String, track: () -> Unit) {
        // The caller's modifier is applied first and fillMaxWidth is chained after it; children
        // are centered horizontally.
        Column(
        modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                // The price fills the button string's format argument; Kotlin's uppercase() does
                // not depend on the device locale.
                PaywallButton(
                    text = stringResource(
                        id = R.string.articleDetailMarketingBanner_button,
                        price.uppercase()
                    ),
                    onClick = track
                )

                // The title's argument comes from LayoutHelper.getEditionWording for this article,
                // so it follows the article's edition.
                PaywallTitle(
                    title = stringResource(
                        R.string.articleDetailEmbedArticleMarketingTitle,
                        LayoutHelper.getEditionWording(article)
                    )
                )
            }

}

@Composable
fun PaywallTitle(title: String) {
    // A 17 by 17 text-unit star is placed at the end of the title, aligned to the bottom of its
    // line and set 5 away from the text.
    TextWithInlineEndImage(
        text = title,
        style = appTypo.paywallTitle,
        inlineTextContent = inlineImage(
            size = TextUnitSize(
                textDimen.fs_17, textDimen.fs_17
            ), image = painterResource(R.drawable.ic_star_yellow),
            desc = stringResource(R.string.paywall_star_icon),
            placeholderAlignment = PlaceholderVerticalAlign.Bottom,
            modifier = Modifier
                .padding(start = dim.dimen_5)
                .fillMaxSize()
        )

    )
}

@Composable
fun PaywallButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, then the padding of 3 on top and 16 on the bottom for
    // spacing from the title below.
    Button(
        onClick = onClick,
        modifier = modifier.padding(
            top = dim.dimen_3,
            bottom = dim.dimen_16
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = yellowSI,
            contentColor = Color.Black
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = dim.dimen_0
        ),
        shape = RoundedCornerShape(
            dim.dimen_20
        ),
        contentPadding = PaddingValues(
            horizontal = dim.dimen_25
        )
    ) {
        // The label uses the Black weight of monumentExtendedFonts; the contentPadding above sets
        // vertical padding to zero and horizontal padding to 25.
        Text(
            text = text,
            fontWeight = FontWeight.Black,
            fontFamily = monumentExtendedFonts
        )
    }
}

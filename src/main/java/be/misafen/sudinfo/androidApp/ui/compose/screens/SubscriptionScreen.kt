/*
 * Builds a full-screen grey subscription screen with two parts: an embedded content block
 * identified as "Paywall-Subscription", whose success and error callbacks go straight to the
 * caller, and a footer with two underlined links to the terms and data-policy URLs from
 * UrlsConfig. ConstraintLayout places each child by matching its layoutId string against the
 * references created in giveMeSubscriptionViewConstraintSet. Those strings must match exactly, or
 * the child is left unconstrained.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension

import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.EmbeddedContentViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.TextUnderlineNavigateToWeb
import be.misafen.sudinfo.androidApp.ui.compose.composables.embedded.AirshipEmbeddedContent
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.subscriptionTermsTextStyle

@Composable
fun SubscriptionView(
    embeddedContentViewModel: EmbeddedContentViewModel,
    funcSuccess: () -> Unit,
    funcError: () -> Unit,
    urlsConfig: UrlsConfig
) {
    // The footer column uses the same greyF1 background, so the footer and the area around the
    // embedded content show one continuous colour.
    val modifier = Modifier
        .fillMaxSize()
        .background(greyF1)

    val constraintSet = giveMeSubscriptionViewConstraintSet()

    ConstraintLayout(constraintSet, modifier = modifier) {
        // The "embedded" layoutId places this block in the stretched region above the footer. The
        // 20dp vertical padding is taken from inside that region.
        AirshipEmbeddedContent("Paywall-Subscription", { funcSuccess() },
            { funcError() }, modifier = Modifier
                .layoutId("embedded")
                .padding(vertical = 20.dp))

        // No height is set for the footer, so it wraps its content. Its measured height therefore
        // decides how much room is left for the embedded block above it.
        Column(modifier = Modifier
            .layoutId("component")
            .background(greyF1)
            .padding(vertical = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            TextUnderlineNavigateToWeb(
                text = stringResource(id = R.string.subscription_offer_link_cgv_v2),
                url = urlsConfig.cgv,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style= subscriptionTermsTextStyle
            )
            // This 10dp-tall divider separates the two links vertically.
            VerticalDivider(
                modifier = Modifier.height(10.dp)
            )
            TextUnderlineNavigateToWeb(
                text = stringResource(id = R.string.subscription_offer_link_confidential_v2),
                url = urlsConfig.dataPolicy,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style= subscriptionTermsTextStyle
            )
        }
    }
}

// The terms footer sticks to the bottom; the embedded content fills the space above it.
private fun giveMeSubscriptionViewConstraintSet(): ConstraintSet {
    return ConstraintSet {
        val embedded = createRefFor("embedded")
        val component = createRefFor("component")
        // The footer is linked only at the bottom. That pins it to the screen bottom while keeping
        // its natural height.
        constrain(component) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints

        }
        // Linking the top to the parent and the bottom to the footer keeps the embedded content
        // above the footer. Both the width and the height are stretched.
        constrain(embedded) {
            top.linkTo(parent.top)
            bottom.linkTo(component.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}

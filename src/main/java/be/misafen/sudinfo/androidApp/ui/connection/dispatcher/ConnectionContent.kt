/*
 * Builds the connection dispatcher screen inside a MotionLayout scope: a logo, a title, a hint, a
 * sign-in button and optional partner sign-in images. Each child is tagged with a layoutId so that
 * the surrounding constraint set can position it. Clicks are forwarded to navigation methods on
 * ConnectionDispatcherFragment. Each composition also writes contentTracker, the state that
 * ConnectionMeasurePolicy reads while measuring.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.enums.OperatorTypeEnum
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions

/**
 * Must be called inside a MotionLayoutScope. The caller supplies the tracker, strategy and source
 * reference that are shared with measurement, and the fragment whose hasLoginPartners result
 * decides which partner views exist.
 */
@Composable
private fun MotionLayoutScope.ConnectionContent(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    fragment: ConnectionDispatcherFragment,
) {
    // Written at the start of every composition so that a measure pass reading contentTracker can
    // be redone after the content changes, depending on the state's equality policy.
    contentTracker.value = Unit
    // Only moves the source from Unknown to Content, and only when the strategy has no
    // onObservedStateChange callback. A source that is already set is left unchanged.
    if (invalidationStrategy.onObservedStateChange == null&&
        compositionSource.value == CompositionSource.Unknown
    ) {
        compositionSource.value = CompositionSource.Content
    }
        // FillBounds stretches the logo to exactly the 140 by 35 dimensions and does not keep the
        // drawable's aspect ratio.
        Image(painter = painterResource(id = R.drawable.logo_onboarding),
            contentDescription = "Logo",
            modifier = Modifier
                .size(dimensions.dimen_140, dimensions.dimen_35)
                .layoutId("image"),
            contentScale = ContentScale.FillBounds
        )
        Text(text = stringResource(id = R.string.onboarding_dispatcher_title),
            modifier = Modifier.layoutId("title"),
            style = appTypo.connectionTitle)
        Text(text = stringResource(id = R.string.onboarding_dispatcher_signIn_hint),
            modifier = Modifier
                .padding(top = dimensions.dimen_20)
                .layoutId("sign_in_hint"),
            style = appTypo.signInHint
        )
        Button(
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.tutorial_signIn_button_color),
                contentColor = Color.White
            ),
            modifier = Modifier.layoutId("sign_in_button"),
            shape = RoundedCornerShape(dimensions.dimen_25),
            onClick = { fragment.navigateToSignIn() }
        ) {
            // One line, ellipsized at the end, keeps a long label from making the button taller.
            Text(
                text = stringResource(id = R.string.onboarding_dispatcher_signIn_button),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The partner text and images are composed only when hasLoginPartners returns true.
        // Otherwise their layoutIds match no child in the layout.
        if (fragment.hasLoginPartners()) {
            Text(text = stringResource(id = R.string.charlotte_avantage),
                modifier = Modifier.layoutId("charlotte_text"),
                style = appTypo.charlotteText
            )
            Image(painter = painterResource(id = R.drawable.ic_logo_voo),
                contentDescription = "Icon voo",
                modifier = Modifier
                    .layoutId("charlotte_image")
                    .clickable(onClick = { fragment.navigateToSignInPartner(OperatorTypeEnum.VOO) }),
                contentScale = ContentScale.FillBounds
            )
            // The build-time ENABLE_POMME flag adds a second partner image, whose click passes
            // OperatorTypeEnum.ORANGE instead of VOO.
            if (BuildConfig.ENABLE_POMME) {
                Image(painter = painterResource(id = R.drawable.ic_logo_orange),
                    contentDescription = "Icon orange",
                    modifier = Modifier
                        .layoutId("pomme_image")
                        .clickable(onClick = { fragment.navigateToSignInPartner(OperatorTypeEnum.ORANGE) }),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
}

/*
 * Composes the children of a connection screen's MotionLayout: a sign-up hint and button and, when
 * the fragment reports social login, an other-options label, two divider lines and tappable
 * Facebook and Google logos. Each child carries a layoutId string, which is how the MotionLayout's
 * constraints find it. Before composing, it writes to a shared MutableState that a measure policy
 * can read, and it may mark the composition source as content. Click handlers are taken from the
 * fragment once per fragment instance.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen

private class MotionLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val screenHeight: Dp,
    private val fragment: ConnectionDispatcherFragment,
) : @Composable (MotionLayoutScope) -> Unit {
    @Composable
    override fun invoke(scope: MotionLayoutScope) {
        // Writing here during composition, with the same state read in measure, lets a
        // recomposition of the content request a new measure pass.
        contentTracker.value = Unit
        // The source changes only from Unknown, and only when the strategy has no observed-state
        // callback; any other value is left as it is.
        if (invalidationStrategy.onObservedStateChange == null &&
            compositionSource.value == CompositionSource.Unknown
        ) {
            compositionSource.value = CompositionSource.Content
        }

        val signUpHint = stringResource(R.string.onboarding_dispatcher_signUpButton_hint)
        // Top padding shrinks on short screens: a height of 550.dp uses dimen_10, while 600.dp or
        // more uses dimen_25.
        Text(
            text = signUpHint,
            modifier = Modifier
                .padding(
                    top = if (screenHeight < 600.dp) dimensions.dimen_10 else dimensions.dimen_25,
                )
                .layoutId("sign_up_hint"),
            color = grey8D,
            fontSize = textDimen.fs_14,
            letterSpacing = textDimen.letter_spacing2
        )

        val signUpColor = colorResource(R.color.tutorial_signUp_button_color)
        val colors = ButtonDefaults.buttonColors(
            containerColor = signUpColor,
            contentColor = Color.White
        )
        val shape = RoundedCornerShape(dimensions.dimen_25)
        val modifier = Modifier.layoutId("sign_up_button")
        // The click action is read from the fragment once and remembered until a different
        // fragment instance is passed, so recompositions reuse the same lambda.
        val signUpAction = remember(fragment) {
            fragment.signUpClickAction
        }

        Button(
            onClick = signUpAction,
            modifier = modifier,
            shape = shape,
            colors = colors,
        ) {
            SignUpContent(
                modifier = Modifier,
            )
        }

        // show following options only if social login is available
        if (fragment.hasLoginSocial()) {
            // When hasLoginSocial is false, none of the ids sign_in_other, its two lines, fb or
            // google exist in the composition.
            Text(
                text = stringResource(R.string.onboarding_dispatcher_otherSignInOptions_hint),
                modifier = Modifier.layoutId("sign_in_other"),
            )

            // The two dividers differ only by layoutId, so the constraints alone decide which side
            // of the label each line sits on.
            HorizontalDivider(
                modifier = Modifier
                    .background(Color.LightGray)
                    .layoutId("sign_in_other_left_line")
            )
            HorizontalDivider(
                modifier = Modifier
                    .background(Color.LightGray)
                    .layoutId("sign_in_other_right_line")
            )

            val facebookAction = remember(fragment) {
                fragment.facebookClickAction
            }
            Image(
                painter = painterResource(R.drawable.ic_circle_logo_facebook),
                contentDescription = "logo Facebook login",
                modifier = Modifier
                    .size(dimensions.dimen_50)
                    .clickable(
                        onClick = facebookAction
                    )
                    .layoutId("fb"),
            )

            val googleAction = remember(fragment) {
                fragment.googleClickAction
            }
            // The Google logo is sized with dimen_53, not the dimen_50 used for the Facebook logo.
            Image(
                painter = painterResource(R.drawable.ic_circle_logo_google),
                contentDescription = "logo Google login",
                modifier = Modifier
                    .size(dimensions.dimen_53)
                    .clickable(
                        onClick = googleAction
                    )
                    .layoutId("google"),
            )
        }
    }
}

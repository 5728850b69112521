/*
 * Builds the same bottom sign-up and social-login block as BottomContainerContent, but first
 * writes Unit into a shared MutableState on every composition. Writing to that state lets any
 * reader of it see that this content has run, which ties the content's composition to whatever
 * observes the tracker. The sign-up button label is given inline here as a Text lambda instead of
 * a shared singleton. The children still carry fixed layoutId strings that the enclosing layout
 * uses for positioning. Clicks are sent to the fragment through callables remembered per fragment.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen

/**
 * contentTracker only ever receives Unit here. Its value goes from null to Unit on the first
 * composition and stays Unit after that.
 */
internal class BottomContainerTrackedContent(
    private val contentTracker: MutableState<Unit?>,
    private val screenHeight: Dp,
    private val fragment: ConnectionDispatcherFragment
) : (@Composable () -> Unit) {

    /**
     * The tracker write comes before any child is emitted, so it happens even when the
     * social-login branch adds nothing.
     */
    @Composable
    override fun invoke() {
        // Marks the content as recomposed for the enclosing ConstraintLayout
        contentTracker.value = Unit
        // The top gap shrinks on short screens: 599.dp is below 600.dp and gets dimen_10, while
        // 600.dp and above get dimen_25.
        Text(
            text = stringResource(id = R.string.onboarding_dispatcher_signUpButton_hint),
            color = grey8D,
            fontSize = textDimen.fs_14,
            letterSpacing = textDimen.letter_spacing2,
            modifier = Modifier
                .padding(top = if (screenHeight < 600.dp) dimensions.dimen_10 else dimensions.dimen_25)
                .layoutId("sign_up_hint")
        )
            .run {
                // The button label is built inline from onboarding_dispatcher_signUpButton_text.
                // remember(fragment) reuses the same SignUpNavigation while the fragment stays the
                // same.
                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.tutorial_signUp_button_color),
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(dimensions.dimen_25),
                    modifier = Modifier.layoutId("sign_up_button"),
                    onClick = remember(fragment) { SignUpNavigation(fragment = fragment) },
                    content = {
                        Text(
                            stringResource(id = R.string.onboarding_dispatcher_signUpButton_text)
                        )
                    }
                )
            }
            .run {
                // This is read again on each recomposition. When it is false, the block gives
                // Unit, and only the hint and the button carry layout ids.
                if (fragment.hasLoginSocial()) {
                    Text(
                        stringResource(id = R.string.onboarding_dispatcher_otherSignInOptions_hint),
                        modifier = Modifier.layoutId("sign_in_other")
                    )
                        .run {
                            // The two dividers are identical apart from their ids. The left and
                            // right names only take effect through the constraints keyed on them.
                            HorizontalDivider(
                                modifier = Modifier
                                    .background(Color.LightGray)
                                    .layoutId("sign_in_other_left_line")
                            )
                        }
                        .run {
                            HorizontalDivider(
                                modifier = Modifier
                                    .background(Color.LightGray)
                                    .layoutId("sign_in_other_right_line")
                            )
                        }
                        .run {
                            // The Facebook logo is sized dimen_50 and the Google logo below it
                            // dimen_53. Each click handler is remembered per fragment.
                            Image(
                                painter = painterResource(id = R.drawable.ic_circle_logo_facebook),
                                contentDescription = "logo Facebook login",
                                modifier = Modifier
                                    .size(dimensions.dimen_50)
                                    .clickable(onClick = remember(fragment) { FacebookSignIn(fragment = fragment) })
                                    .layoutId("fb")
                            )
                        }
                        .run {
                            Image(
                                painter = painterResource(id = R.drawable.ic_circle_logo_google),
                                contentDescription = "logo Google login",
                                modifier = Modifier
                                    .size(dimensions.dimen_53)
                                    .clickable(onClick = remember(fragment) { GoogleSignIn(fragment = fragment) })
                                    .layoutId("google")
                            )
                        }
                } else
                    Unit
            }
    }
}

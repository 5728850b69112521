/*
 * Builds the bottom part of the connection dispatcher screen as a composable lambda: a sign-up
 * hint, a sign-up button and, when the fragment allows social login, an "other options" label with
 * two dividers and Facebook and Google logos. Every child is tagged with a layoutId string, so an
 * enclosing constraint-based layout can place it by that name. The `.run` chain only sets the
 * order in which children are emitted, because each call returns Unit and the next block ignores
 * it. Clicks go back to the fragment through small callable objects that are remembered per
 * fragment.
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
 * Passed where composable content is expected, so the screen height and fragment are captured once
 * and read on every composition.
 */
internal class BottomContainerContent(
    private val screenHeight: Dp,
    private val fragment: ConnectionDispatcherFragment
) : (@Composable () -> Unit) {

    /**
     * Top padding depends on screen height: 560.dp is below 600.dp and gets dimen_10, while 720.dp
     * gets dimen_25.
     */
    @Composable
    override fun invoke() = Text(
        text = stringResource(id = R.string.onboarding_dispatcher_signUpButton_hint),
        color = grey8D,
        fontSize = textDimen.fs_14,
        letterSpacing = textDimen.letter_spacing2,
        modifier = Modifier
            .padding(top = if (screenHeight < 600.dp) dimensions.dimen_10 else dimensions.dimen_25)
            .layoutId("sign_up_hint")
    )
        .run {
            // remember(fragment) keeps one SignUpNavigation instance across recompositions while
            // the fragment is unchanged, so the button keeps the same onClick object.
            Button(
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.tutorial_signUp_button_color),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(dimensions.dimen_25),
                modifier = Modifier.layoutId("sign_up_button"),
                onClick = remember(fragment) { SignUpNavigation(fragment = fragment) },
                content = ComposableSingletonsConnectionDispatcherFragment.signUpButtonContent
            )
        }
        .run {
            // Checked on every composition. When it is false, the else branch gives Unit and none
            // of the ids from sign_in_other to google exist in the composition.
            if (fragment.hasLoginSocial()) {
                Text(
                    stringResource(id = R.string.onboarding_dispatcher_otherSignInOptions_hint),
                    modifier = Modifier.layoutId("sign_in_other")
                )
                    .run {
                        // Both dividers differ only in their layoutId, so which one ends up left
                        // or right is set entirely by the constraints bound to these ids.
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
                        // The Facebook logo is 50 and the Google logo is 53. Each gets its own
                        // remembered click handler keyed on the fragment.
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

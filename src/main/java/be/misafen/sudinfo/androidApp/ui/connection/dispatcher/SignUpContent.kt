/*
 * Draws the sign-up button label in the signUpRegistrationButton style.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions

/** Label of the sign-up button of the connection screen. */
@Composable
fun SignUpContent(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so the 25 dp side padding is added inside it. The spacing
    // is read from the fixed default scale dimensions, not from one given to the composition.
    Text(
        modifier = modifier.padding(start = dimensions.dimen_25, end = dimensions.dimen_25),
        text = stringResource(R.string.onboarding_dispatcher_signUpButton_label),
        style = appTypo.signUpRegistrationButton,
    )
}

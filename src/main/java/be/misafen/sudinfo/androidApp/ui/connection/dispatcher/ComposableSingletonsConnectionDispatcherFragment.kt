/*
 * Provides the contents of the sign-in and sign-up buttons as composable lambdas with a RowScope
 * receiver, the shape a button's content slot takes. Because they are held as vals of an object,
 * the same lambda instances are reused wherever they are passed rather than rebuilt at each call
 * site.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions

object ComposableSingletonsConnectionDispatcherFragment {
  /**
   * Each lambda resolves its label and typography during composition. Sign-in pads 35 on each
   * side, while sign-up pads 25.
   */
  internal val signInButtonContent : @Composable RowScope.() -> Unit = { 
    val stringResource = stringResource(R.string.onboarding_dispatcher_signInButton_label)
    val style = appTypo.signInButton
    Text(
          modifier = Modifier.padding(start = dimensions.dimen_35, end = dimensions.dimen_35), 
          text = stringResource,
          style = style
    )
  }
  
  internal val signUpButtonContent : @Composable RowScope.() -> Unit = { 
    val stringResource = stringResource(R.string.onboarding_dispatcher_signUpButton_label)
    val style = appTypo.signUpRegistrationButton
    Text(
          modifier = Modifier.padding(start = dimensions.dimen_25, end = dimensions.dimen_25), 
          text = stringResource,
          style = style
    )
  }
}

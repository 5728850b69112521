/*
 * Composables of the partner sign-in flow: the screen's body, the logo used beside the sign-up
 * newsletter box, and the success toolbar's title. The body emits the header pieces, the
 * operator-specific steps, an FAQ link and both forms as siblings. Where each one lands is set by
 * the constraint set through layoutIds, not by this code.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Children of the partner sign-in screen's ConstraintLayout, each tagged with the layoutId that
 * giveMePartnerSignInConstraintSet places: logo, title, description, subtitle, the steps, the FAQ
 * link, then the sign-in and sign-up forms.
 */
@Composable
fun signInConstraintContent(
    operator: String,
    context: Context,
    signInComposeViewModel: SignInComposeViewModel,
    funcGoToSuccess: () -> Unit,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    signUpComposeViewModel: SignUpComposeViewModel,
    funcSubmitFormForSignUp: () -> Unit,
    urlsConfig: UrlsConfig,
) {
    // Order here only sets drawing order, since each child's position comes from its layoutId in
    // the constraint set.
    LogoComposable()
    ViewTitleCompose(operator)
    ViewInfoCompose(operator)
    ViewSubTitleCompose()
    StepsCompose(giveMePartnerSignInSteps(context, operator))
    // The FAQ gets a one-element URL list read from resources during composition, and is tagged
    // "text" so the constraint set can place it.
    FAQCompose(
        context = context,
        urls = listOf(stringResource(id = R.string.conf_charlotte_faq_url)),
        operator = operator,
        modifier = Modifier
            .padding(start = dim.dimen_20, top = dim.dimen_15, end = dim.dimen_20)
            .layoutId("text"),
    )
    // Both forms are shown together and share funcGoToSuccess, so a sign-in and a sign-up end on
    // the same success route. Only sign-up also gets its own submit callback and the URLs config.
    SignInContainerComposable(
        signInComposeViewModel,
        funcGoToSuccess,
        coroutineScope,
        snackbarHostState,
        context,
    )
    SignUpContainerComposable(
        signUpComposeViewModel,
        funcGoToSuccess,
        funcSubmitFormForSignUp,
        context,
        urlsConfig,
        coroutineScope,
        snackbarHostState,
    )
}

/** The app's logo, beside the newsletter box of the partner sign-up form. */
@Composable
fun SigninImageComposable() {
    // A null description marks the logo as decorative for accessibility; Fit scales it into the 30
    // dp height without distorting it.
    Image(
        painter = painterResource(id = R.drawable.logo_onboarding),
        contentDescription = null,
        modifier = Modifier.height(dim.dimen_30),
        contentScale = ContentScale.Fit,
    )
}

/** Title of the toolbar of the sign-in success screen. */
@Composable
fun toolbarTitle() {
    Text(
        text = stringResource(id = R.string.onboarding_signIn_navigation_title),
        style = appTypo.topBarTitleStyle,
    )
}

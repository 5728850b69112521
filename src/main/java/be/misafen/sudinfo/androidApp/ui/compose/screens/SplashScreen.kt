package be.misafen.sudinfo.androidApp.ui.compose.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import be.misafen.library.core.utils.application
import be.misafen.library.user.UserManager
import be.misafen.sdk.validation.domain.IVersionValidationCallback
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.entity.RequestResult
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.onboarding.splash.SplashViewModel
import be.misafen.sudinfo.androidApp.utils.Splash

/**
 * This flag lives for the whole process, so the version check runs once per launch, not once per
 * composition or per screen instance.
 */
private var firstTime = false

/**
 * Splash screen.
 *
 * Checks if we have the good version of the app. The App will ask to upgrade
 * the app before using it, if not.
 *
 * @param navigateAuthentication Navigate to the login form.
 * @param navigateHome Navigate to the home screen.
 * @param navigateOnboarding Navigate to the onboarding, if user
 * hasn't already seen it.
 * @param updateAuthTokens Save the auth tokens.
 */
@Composable
fun SplashScreen(
    versionCallback: IVersionValidationCallback,
    userManager: UserManager,
    pushManager: IPushManager,
    forceUpdateCheck: Boolean,
    navigateHome: () -> Unit,
    navigateAuthentication: () -> Unit,
    navigateOnboarding: () -> Unit,
    updateAuthTokens: (AuthLogins) -> Unit,
    model: SplashViewModel = viewModel()
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // The flag is set before the check starts, so a recomposition during the check cannot start a
    // second one.
    if (!firstTime) {     // Check for new version only one time
        firstTime = true
        Splash.checkForceUpdate(versionCallback, owner, forceUpdateCheck)
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.splashscreen),
                contentScale = ContentScale.FillHeight
            )
    ) {
        val (logo, title) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.logo_onboarding),
            contentDescription = "logo Sudinfo",
            modifier = Modifier
                .constrainAs(logo) {
                    top.linkTo(parent.top, margin = dimensions.dimen_264)
                    centerHorizontallyTo(parent)
                }
                .padding(horizontal = dim.dimen_5)
        )
        Text(
            text = stringResource(R.string.splash_title),
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(logo.bottom, dimensions.dimen_40)
                    start.linkTo(logo.start)
                    end.linkTo(logo.end)
                    // The title takes the logo's width and wraps within it, instead of using its
                    // own text width.
                    width = Dimension.fillToConstraints
                },
            style = appTypo.splashText
        )
    }

    val uiState by model.uiState.collectAsStateWithLifecycle()

    when (val result = uiState) {
        is RequestResult.SuccessSplashScreen -> {
            LaunchedEffect(result) {
                skipOrStartOnboarding(
                    context,
                    userManager,
                    pushManager,
                    updateAuthTokens,
                    navigateHome,
                    navigateAuthentication,
                    navigateOnboarding
                )
            }
        }

        is RequestResult.Error -> {
            // An error does not block startup. It is turned into the success state, and navigation
            // happens on the next recomposition.
            model.updateState(RequestResult.SuccessSplashScreen)
        }

        is RequestResult.SuccessKillSwitch -> {
            // A forced kill switch keeps the dialog on screen and never navigates. A non-forced
            // one falls through to the normal splash flow.
            if (result.forced) {
                ForceUpdateDialog(result.result)
            } else {
                model.updateState(RequestResult.SuccessSplashScreen)
            }
        }

        else -> {}
    }
}

/**
 * Gives the authentication tokens to be saved
 */
private fun giveMeAuthLogins(userManager: UserManager): AuthLogins {
    // Any of these may be null, for example a profile with no login. The AuthLogins then carries
    // nulls.
    return AuthLogins(
        userManager.login?.loginToken,
        userManager.login?.longTermToken,
        userManager.profile?.email
    )
}

/**
 * Checks if the user has account to update Airship Properties.
 */
private fun updateAirshipUserAttributes(
    userManager: UserManager,
    pushManager: IPushManager
) {
    userManager.let {
        // Both profile and login are required. A profile alone does not update push properties.
        if (it.profile != null && it.login != null) {
            pushManager.updateUserProperties()
        }
    }
}

/**
 * Remote config allows to simplify the onboarding flow.
 * If so user shouldn't see it on first launch.
 *
 * @return true if onboarding shouldn't be shown, else return false
 */
private fun canSimplifyOnboarding(): Boolean {
    // Any other application type returns false, so onboarding is shown unless
    // Splash.skipOnboarding says otherwise.
    if (application is Application) {
        return (application as Application).firebaseRemoteConfigHelper.canSimplifyOnboarding
    }
    return false
}

/**
 * Starts the Authentication form, the Main Activity, or the onboarding flow,
 * depending on remote config & authentication status.
 */
private fun skipOrStartOnboarding(
    context: Context,
    userManager: UserManager,
    pushManager: IPushManager,
    updateAuthTokens: (AuthLogins) -> Unit,
    navigateHome: () -> Unit,
    navigateAuthentication: () -> Unit,
    navigateOnboarding: () -> Unit
) {
    // Having a profile counts as signed in. Push attributes and tokens are saved before navigating
    // home.
    fun navigateHomeOrAuthentication() {
        if (userManager.profile != null) {
            updateAirshipUserAttributes(userManager, pushManager)
            updateAuthTokens(giveMeAuthLogins(userManager))
            navigateHome.invoke()
        } else {
            navigateAuthentication.invoke()
        }
    }

    // Remote config is checked first. When it allows simplifying, Splash.skipOnboarding is never
    // called.
    if (canSimplifyOnboarding() ||
        Splash.skipOnboarding(context)
    ) {
        navigateHomeOrAuthentication()
    } else {
        navigateOnboarding.invoke()
    }
}

/*
 * Composes the body of a partner sign-in screen inside a motion layout: branding and explanatory
 * content for the named operator, followed by the sign-in and sign-up containers. The containers
 * share the success callback, coroutine scope and snackbar host. Before emitting children, it
 * writes the content tracker that measure code reads and settles the composition source.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
private fun MotionLayoutScope.SignInPartnerLayoutContent(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    operatorName: String,
    context: Context,
    signInComposeViewModel: SignInComposeViewModel,
    funcGoToSuccess: () -> Unit,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    signUpComposeViewModel: SignUpComposeViewModel,
    funcSubmitFormForSignUp: () -> Unit,
    urlsConfig: UrlsConfig,
) {
    // The measure policy reads this same state while measuring, which links the write made here on
    // each recomposition to layout.
    contentTracker.value = Unit // Signal that the content has been recomposed

    // Ensure the content source never remains 'Unknown'
    if (invalidationStrategy.onObservedStateChange == null) {
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
    }

    LogoComposable(description = "SudInfo logo")
    ViewTitleCompose(operator = operatorName)
    ViewInfoCompose(operator = operatorName)
    ViewSubTitleCompose()
    // The steps list is rebuilt on every recomposition from the context and the operator name.
    StepsCompose(
        steps = giveMePartnerSignInSteps(context, operatorName),
    )
    // The FAQ gets a single URL from string resources and is tagged with layout id text, the id by
    // which constraint sets position it.
    FAQCompose(
        context = context,
        urls = listOf(stringResource(id = R.string.conf_charlotte_faq_url)),
        operator = operatorName,
        modifier = Modifier
            .padding(
                start = dim.dimen_20,
                top = dim.dimen_15,
                end = dim.dimen_20
            )
            .layoutId("text")
    )
    // Both containers receive funcGoToSuccess, so either path ends in the same success handling.
    // They take the shared arguments in different orders, and only sign-up gets its own submit
    // callback and the URL config.
    SignInContainerComposable(
        signInComposeViewModel,
        funcGoToSuccess,
        coroutineScope,
        snackbarHostState,
        context
    )
    SignUpContainerComposable(
        signUpComposeViewModel,
        funcGoToSuccess,
        funcSubmitFormForSignUp,
        context,
        urlsConfig,
        coroutineScope,
        snackbarHostState
    )
}

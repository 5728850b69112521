/*
 * Builds the partner sign-in screen's content and writes a tracker state each time it composes. It
 * emits these parts in order: a logo, title, info text, subtitle, the partner step list, an FAQ
 * block, then the sign-in container and the sign-up container. The two containers share one
 * success callback, coroutine scope and snackbar host, so both flows finish and report the same
 * way.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import kotlinx.coroutines.CoroutineScope

class SignInPartnerScreenTrackedLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val operatorName: String,
    private val context: Context,
    private val signInComposeViewModel: SignInComposeViewModel,
    private val funcGoToSuccess: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val signUpComposeViewModel: SignUpComposeViewModel,
    private val funcSubmitFormForSignUp: () -> Unit,
    private val urlsConfig: UrlsConfig
) :
    @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // The tracker is written first in each composition so that code reading contentTracker can
        // react when this content recomposes. Whether writing an equal Unit value notifies readers
        // depends on the policy the state was created with.
        contentTracker.value = Unit
        LogoComposable(description = "SudInfo logo")
        ViewTitleCompose(operatorName)
        ViewInfoCompose(operatorName)
        ViewSubTitleCompose()
        StepsCompose(giveMePartnerSignInSteps(context, operatorName))
        // The FAQ block is tagged with layoutId "text", so the enclosing constraint layout
        // positions it by that id. Its single URL comes from string resources.
        FAQCompose(
            context = context,
            urls = listOf(stringResource(R.string.conf_charlotte_faq_url)),
            operator = operatorName,
            modifier = Modifier
                .padding(
                    start = getDim().dimen_20,
                    top = getDim().dimen_15,
                    end = getDim().dimen_20
                )
                .layoutId("text")
        )
        SignInContainerComposable(
            signInComposeViewModel = signInComposeViewModel,
            fnSuccess = funcGoToSuccess,
            coroutineScope = coroutineScope,
            snackbarHostState = snackbarHostState,
            context = context
        )

        SignUpContainerComposable(
            signUpComposeViewModel = signUpComposeViewModel,
            fnSuccess = funcGoToSuccess,
            fnSubmit = funcSubmitFormForSignUp,
            context = context,
            urlsConfig = urlsConfig,
            coroutineScope = coroutineScope,
            snackbarHostState = snackbarHostState
        )
    }
}

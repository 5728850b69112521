/*
 * Builds the partner sign-in screen's content as an object, so it can be handed to a layout as its
 * composable content lambda. Each call emits these parts in order: a logo, title, info text,
 * subtitle, the partner's step list, an FAQ block, then the sign-in container and the sign-up
 * container. Both containers get the same success callback, coroutine scope and snackbar host.
 * Either path therefore ends at one success handler and reports through one snackbar host.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import kotlinx.coroutines.CoroutineScope

class SignInPartnerScreenLayoutContent(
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
        LogoComposable(description = "SudInfo logo")
        ViewTitleCompose(operatorName)
        ViewInfoCompose(operatorName)
        ViewSubTitleCompose()
        // The step list is rebuilt from the context and operator name on each composition.
        StepsCompose(giveMePartnerSignInSteps(context, operatorName))
        // The layoutId "text" lets an enclosing constraint layout place the FAQ block by that id.
        // The URL list holds a single entry read from string resources.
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

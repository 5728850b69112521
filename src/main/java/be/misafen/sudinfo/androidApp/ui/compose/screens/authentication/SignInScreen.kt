/*
 * Renders the sign-in form and binds its fields to SignInComposeViewModel's state, while
 * navigation, submission, success handling, token storage and view tracking go to callbacks from
 * the caller. Field edits go to the view model's update methods. The view model's
 * submissionResultState then decides what the screen does: an error shows a snackbar, SuccessForm
 * calls funcSuccess, and MaxConnection raises a flag on LimitationConnectionViewModel. The same
 * limitation view model instance is passed to the popups drawn before the Scaffold. Auth tokens
 * arrive separately through a LiveData and are handed on only once their login token, long-term
 * token and email are all set.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.ui.compose.composables.ScreenTopAppBar
import be.misafen.sudinfo.androidApp.ui.compose.composables.ShowPopUpDisconnectComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.ShowPopUpEmailSentComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.EmailCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PasswordCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.StayConnectedCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PrimaryThemedButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.giveMeMessageError
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.blue
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey79
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import kotlinx.coroutines.coroutineScope

/**
 * The submit button calls funcSubmitButton directly, so this screen never starts a submission
 * itself. It only reacts to whatever signInViewModel later publishes in submissionResultState.
 */
@Composable
fun SignInScreen(
    context: Context,
    limitationViewModel: LimitationConnectionViewModel = viewModel(),
    signInViewModel: SignInComposeViewModel = viewModel(),
    funcBackPressButton: () -> Unit,
    funcSubmitButton: () -> Unit,
    funcSuccess: () -> Unit,
    funcForgottenLink: () -> Unit,
    funcUpdateAuthTokens: (AuthLogins) -> Unit,
    funcTrackView: () -> Unit
) {
    // remember keeps one host across recompositions, so the error snackbar queued further down
    // goes to the same host that the Scaffold displays.
    val snackbarHostState = remember { SnackbarHostState() }

    // collectAsState with no initial value needs a StateFlow, so a current result always exists to
    // branch on below.
    val submissionResult = signInViewModel.submissionResultState.collectAsState()
    // observeAsState gives null until the LiveData first holds a value, which is why the token
    // effect starts with a null-safe call.
    val updatedAuthTokens = signInViewModel.updateAuthBuilderTokens.observeAsState()

    // The popups are emitted before the Scaffold, outside it, and only they are wrapped in
    // SudInfoTheme here.
    SudInfoTheme {
        LimitationConnectionPopupComposable(limitationViewModel = limitationViewModel)
    }

    Scaffold(
        topBar = {
            val title = stringResource(id = R.string.onboarding_signIn_navigation_title).uppercase()
            ScreenTopAppBar(title = title, funcBackPressButton = funcBackPressButton)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(top = dim.dimen_66)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                val textTitle = stringResource(R.string.onboarding_signIn_form_title).uppercase()
                Text(
                    text = textTitle,
                    modifier = Modifier
                        .padding(top = dimensions.dimen_56)
                        .padding(horizontal = dim.dimen_24),
                    style = appTypo.signUpTitleStyle.merge(color = colorResource(R.color.connection_signUp_title))
                )


                // The field reads the email and its error as State objects rather than plain
                // values, and each edit is pushed back through updateEmail.
                EmailCompose(modifier = Modifier
                    .padding(top = dimensions.dimen_24)
                    .fillMaxWidth(),
                    rememberEmail = signInViewModel.email.collectAsState(),
                    rememberEmailError = signInViewModel.emailError.collectAsState(),
                    label = stringResource(id = R.string.onboarding_form_email_hint),
                    update = { value ->
                        signInViewModel.updateEmail(value)
                    })


                // The password and its error are passed as State objects, like the email field,
                // and edits go through updatePassword with its second argument fixed to true.
                PasswordCompose(
                    modifier = Modifier
                        .padding(top = dimensions.dimen_24)
                        .fillMaxWidth(),
                    label = stringResource(id = R.string.onboarding_form_password_hint),
                    rememberPassword = signInViewModel.password.collectAsState(),
                    rememberPasswordError = signInViewModel.passwordError.collectAsState(),
                    update = { password ->
                        signInViewModel.updatePassword(password, true)
                    },
                    checkError = false)

                val textForgottenLink = stringResource(id = R.string.onboarding_signIn_password_forgotten_link)

                // Tapping the link only calls funcForgottenLink, and the caller handles the
                // navigation.
                Text(
                    text = textForgottenLink, modifier = Modifier
                        .padding(top = dimensions.dimen_24)
                        .padding(horizontal = dim.dimen_24)
                        .clickable { funcForgottenLink() }, style = appTypo.signInTitle
                )


                // The whole view model goes to StayConnectedCompose, and the trailing lambda
                // supplies the label it shows.
                StayConnectedCompose(model = signInViewModel)
                {
                    // The label collects stayConnected itself, so toggling the option recolours
                    // the text to blue when true and grey79 when false.
                    Text(
                        text = stringResource(id = R.string.onboarding_signIn_checkbox_stay_connected),
                        color = if (signInViewModel.stayConnected.collectAsState().value) blue else grey79
                    )
                }

                // enabled takes the collected State, not a Boolean, so the button reads
                // isButtonEnabled on its own whenever that state changes.
                PrimaryThemedButton(
                    modifier = Modifier.padding(vertical = dim.dimen_24).align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.onboarding_signIn_submit),
                    enabled = signInViewModel.isButtonEnabled.collectAsState(),
                    onClick = funcSubmitButton
                )

                // Only forward the tokens once all of them are available
                LaunchedEffect(updatedAuthTokens.value) {
                    // run makes the AuthLogins value the receiver, and the three null checks below
                    // read its fields.
                    updatedAuthTokens.value?.run {
                        // The effect is keyed on the tokens, so each emission is forwarded once
                        // rather than on every recomposition.
                        if (this.loginToken != null && this.longTermToken != null && this.email != null) {
                            // Tokens with any of loginToken, longTermToken or email missing are
                            // dropped without a callback. Later complete tokens still get through
                            // because the effect restarts when the value changes.
                            funcUpdateAuthTokens(this)
                        }

                    }
                }

                // This check runs during composition, so every recomposition while a result is
                // held repeats its branch: SuccessForm calls funcSuccess() from an effect, once per
                // result, and MaxConnection sets the flag again.
                when (submissionResult.value) {

                    is NetworkResult.Error -> LaunchedEffect(Unit) {
                        coroutineScope {
                            // showSnackbar suspends until the snackbar is dismissed or times out.
                            // The message text is built by giveMeMessageError from the context and
                            // the result State.
                            snackbarHostState.showSnackbar(
                                giveMeMessageError(context, submissionResult)
                            )
                        }

                    }
                    is NetworkResult.SuccessForm -> LaunchedEffect(submissionResult.value) {
                        // Keying on the result value lets an equal result keep the effect alive,
                        // while a different SuccessForm value starts it again.
                        funcSuccess()
                    }
                    is NetworkResult.MaxConnection -> {
                        // This writes a plain value on limitationViewModel from composition, and
                        // that view model is the same instance given to the popups drawn at the
                        // top.
                        limitationViewModel.showPopUpMaxConnection.value = true
                    }
                    else -> {}

                }

                // This is called from an effect, so it fires once per visit rather than each time
                // this content recomposes.
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit and sits inside the Scaffold content, so it runs
                    // again only if this content leaves the composition and comes back.
                    funcTrackView()
                }
            }

        }
    )


}

/**
 * Groups the two popups that share limitationViewModel, so the caller passes that view model in
 * one place.
 */
@Composable
private fun LimitationConnectionPopupComposable(limitationViewModel: LimitationConnectionViewModel) {
    ShowPopUpDisconnectComposable(limitationViewModel)
    // The title and explanation are resolved with stringResource here, so they follow the current
    // configuration whenever this composable runs.
    ShowPopUpEmailSentComposable(
        imageRes = R.drawable.ic_envelope,
        title = stringResource(id = R.string.too_much_log_out_email_sent_title),
        explanations = stringResource(id = R.string.too_much_log_out_email_sent_explanations),
        limitationConnectionViewModel = limitationViewModel
    )
}

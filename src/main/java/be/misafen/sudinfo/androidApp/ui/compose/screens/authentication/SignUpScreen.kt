/*
 * Builds the sign-up form screen in Compose, reading field values, errors and flags from
 * SignUpComposeViewModel as state and sending each edit back through the model's update methods.
 * The caller supplies the navigation, tracking and submission callbacks, and the screen only
 * invokes them. Two streams drive side effects: updateAuthBuilderTokens passes complete token sets
 * to the caller, and submissionResultState decides between an error snackbar and tracking followed
 * by navigation to success. A small clickable password-visibility icon is also declared here.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.ui.compose.composables.BirthdateCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.DatePickerComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.EmailCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.FirstNameCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.LastNameCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.MandatoryCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.NewsletterCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PasswordCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PhoneNumberCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PostCodeCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PrimaryThemedButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.PrivacyPolicyCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.RadioButtonsCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.RegionPreferredCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.ScreenTopAppBar
import be.misafen.sudinfo.androidApp.ui.compose.composables.TermsOfUseCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.TextWithLinkablePartsCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.buildURLS
import be.misafen.sudinfo.androidApp.ui.compose.composables.giveMeMessageError
import be.misafen.sudinfo.androidApp.ui.compose.composables.tryHideKeyboard
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import kotlinx.coroutines.launch

/**
 * Lays the form out in a Scaffold and wires its side effects. The screen never validates or sends
 * the form itself. Pressing the button calls funcSubmitForm and then funcTrackRegisterStart, and
 * whether the button can be pressed comes from isButtonEnabled.
 */
@Composable
fun SignUpScreen(
    signUpComposeViewModel: SignUpComposeViewModel,
    context: Context,
    regionsManager: RegionsManager,
    urlsConfig: UrlsConfig,
    funcTrackRegisterStart: () -> Unit,
    funcSubmitForm: () -> Unit,
    funcBackPressButton: () -> Unit,
    funcGoToRegions: () -> Unit,
    funcTrackView: () -> Unit,
    funcNavigaToSuccess: () -> Unit,
    funcTrackSuccess: () -> Unit,
    funcUpdateAuthTokens: (AuthLogins) -> Unit,
) {

    // Captured here so the birthdate and region rows can clear focus and hide the keyboard before
    // opening their pickers.
    val focusManager = LocalFocusManager.current
    // This may be null, and then the hide callbacks below do nothing.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The scroll position is remembered, so the long column keeps its place across recompositions.
    val scrollState = rememberScrollState()

    // collectAsState with no initial value takes the flow's current value, so this State always
    // holds a NetworkResult.
    val submissionResult = signUpComposeViewModel.submissionResultState.collectAsState()
    // observeAsState holds null until the LiveData emits, and the effect below skips that case
    // through let.
    val authLogins = signUpComposeViewModel.updateAuthBuilderTokens.observeAsState()
    // The snackbar host state is remembered, so queued or showing snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // For snack bar
    val scope = rememberCoroutineScope()

    // auth settings update
    LaunchedEffect(authLogins.value) {
        authLogins.value?.let {
            // The tokens are forwarded only when all three fields are present. The effect is keyed
            // on the value, so each AuthLogins is forwarded once, not on every recomposition.
            if(it.loginToken != null && it.longTermToken != null && it.email != null) {
                funcUpdateAuthTokens(it)
            }
        }
    }

    // The Scaffold's content padding comes first in the column's modifier chain, so the scrolling
    // column starts below the top bar.
    Scaffold(
        topBar = {
            val topBarTitle = stringResource(id = R.string.onboarding_signUp_navigation_title).uppercase()
            ScreenTopAppBar(title = topBarTitle, showBackButton = false, funcBackPressButton = funcBackPressButton)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(scrollState)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is uppercased at runtime, so the string resource can keep its normal
                // case.
                val signUpTitleString = stringResource(id = R.string.onboarding_signUp_form_title).uppercase()
                Text(
                    text = signUpTitleString,
                    modifier = Modifier.padding(
                        start = dimensions.dimen_24,
                        top = dimensions.dimen_56
                    ),
                    style = appTypo.signUpTitleStyle.merge(color = colorResource(id = R.color.connection_signUp_title))
                )

                // Email
                val email = signUpComposeViewModel.email.collectAsState()
                // The error is read as a separate State, so EmailCompose can show it under the
                // value.
                val emailError = signUpComposeViewModel.emailError.collectAsState()
                // EmailCompose shows whatever the model holds, so typed text appears only after
                // updateEmail stores it.
                EmailCompose(rememberEmail = email, rememberEmailError = emailError, update = { signUpComposeViewModel.updateEmail(it) })

                // Password
                val password = signUpComposeViewModel.password.collectAsState()
                // This follows the same pattern as email: the value and the error come from the
                // model, and edits go back through updatePassword.
                val passwordError = signUpComposeViewModel.passwordError.collectAsState()
                PasswordCompose(
                    rememberPassword = password,
                    update = { signUpComposeViewModel.updatePassword(it) },
                    rememberPasswordError = passwordError,
                )

                // Civility
                val civilityValues = listOf(
                    stringResource(id = R.string.onboarding_signUp_form_civility_ms),
                    stringResource(id = R.string.onboarding_signUp_form_civility_m)
                )
                // The two civility labels are passed in this order, and RadioButtonsCompose
                // reports the selection through updateGender.
                RadioButtonsCompose(
                    context,
                    civilityValues,
                    { signUpComposeViewModel.updateGender(it) },
                    modifier = Modifier.padding(start = dimensions.dimen_15, top = dimensions.dimen_32)
                )
                // Firstname
                FirstNameCompose(update = { signUpComposeViewModel.updateFirstName(it) })

                // Lastname
                LastNameCompose(update = {signUpComposeViewModel.updateLastName( it )})

                // Postal code
                val postalCodeError = signUpComposeViewModel.postalCodeError.collectAsState()
                // Only the postal code error is read back from the model. As with first and last
                // name, the entered value is just pushed through the update callback.
                PostCodeCompose(
                    rememberPostCodeError = postalCodeError,
                    update = { signUpComposeViewModel.updatePostalCode(it) }
                )

                // Date of birth
                val birthDate = signUpComposeViewModel.birthDateState.collectAsState()
                // The birthdate error is collected apart from the date, so a date can be shown
                // together with its validation message.
                val birthDateError = signUpComposeViewModel.birthdateError.collectAsState()
                // Callers pass, in order, the date and its error, a callback that toggles the
                // picker through displayBirthDatePicker, and a callback that hides the keyboard.
                BirthdateCompose(
                    birthDate,
                    birthDateError,
                    { signUpComposeViewModel.displayBirthDatePicker(it) },
                    { keyboardController?.let { tryHideKeyboard(
                        focusManager,
                        it
                    ) } }
                )
                // showBirthDatePicker decides whether the dialog is visible, so both this row and
                // the picker itself open and close it through the same model flag.
                val displayBirthDatePicker = signUpComposeViewModel.showBirthDatePicker.collectAsState()
                // The picked date goes to updateBirthDate and reaches BirthdateCompose again
                // through birthDateState. The picker closes itself through displayBirthDatePicker.
                DatePickerComposable(
                    displayBirthDatePicker,
                    { signUpComposeViewModel.displayBirthDatePicker(it) },
                    { signUpComposeViewModel.updateBirthDate( it )}
                )

                // Phone number
                if (BuildConfig.ENABLE_PHONE_NUMBER_FIELD) {
                    // This row is composed only when the build flag is true. Otherwise
                    // updatePhoneNumber is never called from this screen.
                    PhoneNumberCompose(update = { signUpComposeViewModel.updatePhoneNumber(it) } )
                }

                // Preferred region
                if(regionsManager.regions.size > 1) {
                    // The region row appears only with more than one region. With zero or one
                    // region, preferredRegionState is not collected and funcGoToRegions cannot be
                    // reached from here.
                    val preferredRegion = signUpComposeViewModel.preferredRegionState.collectAsState()
                    RegionPreferredCompose(
                        regionsManager, preferredRegion,
                        { signUpComposeViewModel.updatePreferredRegion(it) },
                        funcGoToRegions,
                        { keyboardController?.let { tryHideKeyboard(focusManager, it) } },
                    )
                }

                // Terms of use
                val privacyPolicyState = signUpComposeViewModel.privacyPolicyState.collectAsState()
                // The trailing lambda supplies the linked terms sentence shown next to the privacy
                // policy checkbox state.
                TermsOfUseCompose(
                    privacyPolicyState,
                    { signUpComposeViewModel.updatePrivacyPolicyState(it) }) {
                    // Build urls
                    val touString = stringResource(
                        id = R.string.onboarding_signUp_form_tos,
                        stringResource(id = R.string.form_cgu),
                        stringResource(id = R.string.form_cgv)
                    )
                    // The three lists are parallel. Index 0 pairs the form_cgu label with
                    // urlsConfig.cgu and the tag "CGU", and index 1 pairs form_cgv with
                    // urlsConfig.cgv and "CGV". The same labels are the format arguments of
                    // touString, so each label appears in the sentence that buildURLS searches.
                    val urlsString = buildURLS(
                        touString,
                        listOf(
                            stringResource(id = R.string.form_cgu),
                            stringResource(id = R.string.form_cgv)
                        ),
                        listOf(urlsConfig.cgu, urlsConfig.cgv),
                        listOf("CGU", "CGV")
                    )
                    // The full sentence and the link parts built from it are passed together, so
                    // the parts stay consistent with the displayed text.
                    TextWithLinkablePartsCompose(
                        context = context,
                        theText = touString,
                        textParts = urlsString
                    )
                }

                // Newsletter
                NewsletterCompose(
                    signUpComposeViewModel,
                    content = {}
                )

                // Mandatory
                MandatoryCompose()

                // Submit
                val buttonWeight = Modifier
                    .padding(
                        start = dimensions.dimen_40,
                        top = dimensions.dimen_40,
                        end = dimensions.dimen_40
                    )
                    .fillMaxWidth()

                // enabled is passed as a State rather than a Boolean, so the button follows
                // isButtonEnabled as it changes.
                PrimaryThemedButton(
                    buttonWeight,
                    stringResource(id = R.string.onboarding_signUp_form_submit),
                    enabled = signUpComposeViewModel.isButtonEnabled.collectAsState(),
                    onClick = {
                        funcSubmitForm()
                        funcTrackRegisterStart()
                    }
                )

                // The data policy link is passed as a one-item list of URLs.
                PrivacyPolicyCompose(context, listOf(urlsConfig.dataPolicy))
            }
        }
    )
    // Manage network result
    when (submissionResult.value) {
        is NetworkResult.Error -> {
            // Keyed on Unit, this runs once when the Error branch enters composition. A later
            // Error that replaces an earlier one keeps the branch composed, so it shows no second
            // snackbar.
            LaunchedEffect(Unit) {
                // The snackbar is launched in the screen's remembered scope rather than the
                // effect's own scope. It keeps showing even if the result leaves Error and this
                // effect is disposed.
                scope.launch {
                    // giveMeMessageError receives the whole State object, not just its current
                    // value.
                    snackbarHostState.showSnackbar(giveMeMessageError(context, submissionResult))
                }
            }
        }
        is NetworkResult.SuccessForm -> {
            // Keyed on Unit, tracking and navigation run once each time the SuccessForm branch
            // enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                // Success is tracked before navigating, so the tracking call runs while this
                // screen is still current.
                funcTrackSuccess()
                funcNavigaToSuccess()
            }
        }
        else -> {}
    }

    // Called once when this screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        funcTrackView()
    }
}

/**
 * The icon always draws the same visible-eye drawable, whatever the current visibility. Tapping it
 * only calls onClick, so the caller owns the visibility state.
 */
@Composable
fun PasswordVisibilityIcon(onClick: ()-> Unit) {
    Icon(
        painterResource( R.drawable.ic_password_visible),
        contentDescription = "switch de visibilité du mot de passe",
        modifier = Modifier
            .clickable {
                onClick()
            }
    )
}

/*
 * Builds a scrollable partner screen that stacks a header, numbered steps, a sign-in form and a
 * sign-up form inside one ConstraintLayout. Each child is placed by matching its layoutId string
 * against a ref in giveMePartnerSignInConstraintSet. Header texts and the second step choose
 * string resources by exact comparison of the operator string, and any unrecognised value gets the
 * same resources as the first branch. Both forms read their fields from view model StateFlows
 * through collectAsState and send edits back through update lambdas. Each form watches its view
 * model's submission result, showing a snackbar on error or calling its success callback. The
 * coroutine scope and snackbar state are created once at the screen level and passed down, so both
 * forms share them.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.CharlotteStep
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.compose.composables.BirthdateCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.DatePickerComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.EmailCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.FirstNameCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.LastNameCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.NewsletterCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PasswordCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PhoneNumberCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PostCodeCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PrimaryThemedButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.RadioButtonsCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.ScreenTopAppBar
import be.misafen.sudinfo.androidApp.ui.compose.composables.TermsOfUseCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.TextWithLinkablePartsCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.buildURLS
import be.misafen.sudinfo.androidApp.ui.compose.composables.tryHideKeyboard
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementation of the screen of the sign in step with a Partner.
 * @param signInComposeViewModel the Sign In ViewModel Compose.
 * @param signUpComposeViewModel the Sign Up ViewModel Compose.
 * @param funcBackButton the function to return to the preview screen.
 * @param funcGoToSuccess the function to navigate to the success screen.
 */
@Composable
fun SignInPartnerScreen(signInComposeViewModel : SignInComposeViewModel,
                        signUpComposeViewModel: SignUpComposeViewModel,
                        operator: String,
                        funcBackButton: () -> Unit,
                        context: Context,
                        funcGoToSuccess: () -> Unit,
                        funcSubmitFormForSignUp: () -> Unit,
                        urlsConfig: UrlsConfig) {

    // The scroll state is remembered so the position survives recompositions. It drives
    // verticalScroll on the Column below, which lets the tall stacked content scroll as one block.
    val scrollState = rememberScrollState()
    // remember keeps one SnackbarHostState across recompositions. The same instance is given to
    // the Scaffold's SnackbarHost and passed down to the content, so snackbars shown from the
    // forms appear in this Scaffold.
    val snackbarHostState = remember { SnackbarHostState() }

    // This scope is bound to SignInPartnerScreen's place in the composition, so anything launched
    // in it is cancelled only when the whole screen leaves. It is not cancelled when a single
    // branch or effect inside the forms leaves.
    val scope = rememberCoroutineScope()

    // The top bar has an empty title and a back button that calls funcBackButton. Content padding
    // from the Scaffold is applied first on the Column, so the scrollable area starts below the
    // bar.
    Scaffold(
        topBar = {
            ScreenTopAppBar(
                title = "",
                showBackButton = true,
                funcBackButton
            )
        }
        , snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {

            // Children of this layout must carry layoutIds that match the refs created in the set,
            // such as "logo" or "signin". A child whose id has no ref is not positioned by these
            // constraints.
            ConstraintLayout(constraintSet = giveMePartnerSignInConstraintSet(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dim.dimen_32)) {

                // The operator, both view models, both callbacks, the shared scope, the snackbar
                // state and the URL config are all forwarded unchanged to build the layout's
                // children.
                signInConstraintContent(
                    operator,
                    context,
                    signInComposeViewModel,
                    funcGoToSuccess,
                    scope,
                    snackbarHostState,
                    signUpComposeViewModel,
                    funcSubmitFormForSignUp,
                    urlsConfig
                )

            }
        }
    }
}

/**
 * Method that creates the constraints for the screen of PartnerSignInScreen.
 * @return the ConstraintSet to apply to the screen.
 */
private fun giveMePartnerSignInConstraintSet() : ConstraintSet {
    // The refs form one vertical chain, each item's top linked to the previous item's bottom. The
    // order and margins are logo, title (20), description (30), subtitle (20), container (12),
    // text (30), signin (30) and signup (30). Renaming a ref here means renaming the matching
    // layoutId in its composable.
    return ConstraintSet {

        // In this document, "logo" is set by LogoComposable, "title" by ViewTitleCompose,
        // "description" by ViewInfoCompose, "subtitle" by ViewSubTitleCompose and "container" by
        // StepsCompose. "signin" and "signup" are set by the two form containers.
        val logo = createRefFor("logo")
        val title = createRefFor("title")
        val description = createRefFor("description")
        val subtitle = createRefFor("subtitle")
        val container = createRefFor("container")
        val text = createRefFor("text")
        val signin = createRefFor("signin")
        val signup = createRefFor("signup")

        constrain(logo) {

            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // fillToConstraints stretches the width between the start and end links, here the full
            // parent width. The child's own padding is applied inside that width.
            width = Dimension.fillToConstraints
        }

        constrain(title) {

            top.linkTo(logo.bottom, margin = dimensions.dimen_20)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }

        constrain(description) {

            top.linkTo(title.bottom, margin = dimensions.dimen_30)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }

        // The subtitle is linked only to the parent's start, with no end link and no width rule,
        // unlike its neighbours.
        constrain(subtitle) {

            top.linkTo(description.bottom, margin = dimensions.dimen_20)
            start.linkTo(parent.start)
        }

        constrain(container) {

            // The step list sits 12 below the subtitle, the smallest gap in the chain.
            top.linkTo(subtitle.bottom, margin = dimensions.dimen_12)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }

        constrain(text) {

            top.linkTo(container.bottom, margin = dimensions.dimen_30)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }

        constrain(signin) {

            // The sign-in form hangs 30 below "text" and also has its own top padding of 30 inside
            // SignInContainerComposable, so the visible gap adds both.
            top.linkTo(text.bottom, margin = dimensions.dimen_30)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }

        constrain(signup) {

            // The sign-up form closes the chain and has no bottom link, so its height sets where
            // the scrollable content ends.
            top.linkTo(signin.bottom, margin = dimensions.dimen_30)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }
    }
}

/**
 * Compose implementation of the logo in the header.
 * @param description the accessibility description.
 */
@Composable
fun LogoComposable(description: String = "") {

    // The "logo" id puts this image at the top of the partner constraint set. Horizontal padding
    // of 20 with fillMaxWidth insets it from both edges.
    Image(
        painter = painterResource(id = R.drawable.logo_onboarding),
        contentDescription = description,
        modifier = Modifier
            .padding(horizontal = dim.dimen_20)
            .fillMaxWidth()
            .layoutId("logo")
    )
}

/**
 * Composable implementation of the title of the header.
 * @param operator the operator for this screen.
 */
@Composable
fun ViewTitleCompose(operator: String) {

    // The title is chosen by exact, case-sensitive string comparison, and any other value falls
    // back to the same resource as the first branch. uppercase() converts with locale-independent
    // rules.
    val title : String = if (operator == "VOO") {
        stringResource(id = R.string.charlotte_title).uppercase()
    } else if (operator == "ORANGE") {
        stringResource(id = R.string.pomme_title).uppercase()
    } else {
        stringResource(id = R.string.charlotte_title).uppercase()
    }

    // The "title" id places this text 20 below the logo in the screen's constraint set.
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = dim.dimen_20)
            .fillMaxWidth()
            .layoutId("title"),
            style = appTypo.charlotteTitleStyle
    )
}

/**
 * Composable implementation of the explanations (title) under the header and composes up the steps.
 * @param operator the operator for this screen.
 */
@Composable
fun ViewInfoCompose(operator: String) {

    // The description uses the same operator rule as the title: two known values, and anything
    // else gets the first branch's resource.
    val description : String = if (operator == "VOO") {
        stringResource(id = R.string.charlotte_description)
    } else if (operator == "ORANGE") {
        stringResource(id = R.string.pomme_description)
    } else {
        stringResource(id = R.string.charlotte_description)
    }

    Text(
        text = description,
        modifier = Modifier
            .padding(horizontal = dim.dimen_20)
            .fillMaxWidth()
            .layoutId("description"),
        style = appTypo.charlotteInfoStyle
    )
}

/**
 * Compose implementation of the subtitle of the header.
 */
@Composable
fun ViewSubTitleCompose() {

    // This text is placed by the "subtitle" ref, 20 below the description and 12 above the step
    // list.
    Text(
        text = stringResource(id = R.string.partner_signIn_check_access),
        modifier = Modifier
            .padding(horizontal = dim.dimen_20)
            .fillMaxWidth()
            .layoutId("subtitle"),
        style = appTypo.charlotteSubTitleStyle,
    )
}

/**
 * Method that generates the steps of the Sign In step.
 * @param context the application context.
 * @param operator the operator for this screen.
 * @return the steps with its associated explanations.
 */
fun giveMePartnerSignInSteps(context: Context, operator: String) : List<CharlotteStep> {

    // Step labels are the strings "1" to "4", and they are drawn as-is inside the round badges.
    // Only the second step's explanation depends on the operator.
    val firstStep = CharlotteStep(
        step = "1",
        explanation = context.getString(R.string.partner_signIn_step1)
    )

    val secondStep = CharlotteStep(
        step = "2",
        explanation = if (operator == "VOO") {
            context.getString(R.string.charlotte_step2)

        } else if (operator == "ORANGE") {
            context.getString(R.string.pomme_step2)

        } else {
            context.getString(R.string.charlotte_step2)
        }
    )

    val thirdStep = CharlotteStep(
        step = "3",
        explanation = context.getString(R.string.partner_signIn_step3)
    )

    val fourthStep = CharlotteStep(
        step = "4",
        explanation = context.getString(R.string.partner_signIn_step4)
    )

    // The order of this list matters. StepsCompose draws the lower separator on every row except
    // the last, so order decides which row has no line below its badge.
    return listOf(firstStep, secondStep, thirdStep, fourthStep)
}

/**
 * Composable implementation of the steps to follow to subscribe using charlotte.
 * @param steps the list of steps for the user to follow.
 */
@Composable
fun StepsCompose(steps: List<CharlotteStep>) {

    // The Column carries the "container" id so the whole step list is placed under the subtitle.
    // Each step row inside it is its own ConstraintLayout with a separate constraint set.
    Column(
        modifier = Modifier
            .padding(
                start = dim.dimen_20,
                top = dim.dimen_20,
                end = dim.dimen_20
            )
            .layoutId("container"),
    ) {
        // With the four steps from giveMePartnerSignInSteps, indexOfLast is 3. Rows 0, 1 and 2 get
        // the lower separator and row 3 does not. For an empty list it is -1, and forEachIndexed
        // draws no rows.
        val indexOfLast = steps.size - 1

        // A fresh step constraint set is built for each row. Ids such as "description" and "text"
        // only need to be unique within one row, not across the screen.
        steps.forEachIndexed { index, step ->
            ConstraintLayout(constraintSet = giveMePartnerSignInStepConstraintSet(),
                modifier = Modifier
                    .padding(start = dim.dimen_20)
                    .fillMaxWidth()
            ) {

                // The order of these calls does not decide position. The row's constraint set
                // places each child by its layoutId.
                CharlotteStepExplanationsCompose(step.explanation)

                CharlotteStepCompose(step.step)

                // Every row, including the first, gets the dashed segment above its badge, so the
                // first badge also has a line rising above it.
                CharlotteStepFirstSepCompose()

                if (index < indexOfLast) {
                    CharlotteStepSecondSepCompose()
                }
            }
        }

    }
}

/**
 * Method that creates the constraints for the screen of PartnerSignInStepScreen.
 * @return the ConstraintSet to apply to the screen.
 */
private fun giveMePartnerSignInStepConstraintSet() : ConstraintSet {
    // The explanation text fills the row to the right of the badge, 20 after it. The badge is
    // centred vertically on that text. The two dashed separators hang directly above and below the
    // badge, centred on its horizontal span.
    return ConstraintSet {

        val separatorOne = createRefFor("separator_one")
        val separatorTwo = createRefFor("separator_two")
        val text = createRefFor("text")
        val description = createRefFor("description")

        constrain(description) {

            top.linkTo(parent.top)
            start.linkTo(text.end, margin = dimensions.dimen_20)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
        }

        constrain(text) {

            // Linking the badge's top and bottom to the explanation's top and bottom centres it
            // vertically against the text, however many lines the explanation wraps to.
            top.linkTo(description.top)
            bottom.linkTo(description.bottom)

            start.linkTo(parent.start)
            end.linkTo(description.start)
        }

        constrain(separatorOne) {

            // The bottom of separator_one is pinned to the badge's top, so the 25-high segment
            // extends upward from the badge.
            bottom.linkTo(text.top)

            start.linkTo(text.start)
            end.linkTo(text.end)
        }

        constrain(separatorTwo) {

            // The top of separator_two is pinned to the badge's bottom, so it extends 25 downward
            // toward the next row's upper segment.
            top.linkTo(text.bottom)

            start.linkTo(text.start)
            end.linkTo(text.end)
        }
    }
}

/**
 * Composable implementation of the explanations of the individual steps to follow to subscribe using charlotte.
 * @param explanation the explanation.
 */
@Composable
internal fun CharlotteStepExplanationsCompose(explanation: String) {

    // The "description" id here is resolved by the row's own ConstraintLayout. It does not collide
    // with the header text that uses the same id in the screen-level set.
    Text(
        text = explanation,
        modifier = Modifier.layoutId("description"),
        style = appTypo.charlotteStepExplanationsStyle
    )
}

/**
 * Composable implementation of the individual steps to follow to subscribe using charlotte.
 * @param step the step to display.
 */
@Composable
internal fun CharlotteStepCompose(step: String) {

    // The box is 30 square with a corner radius of 100, which is more than half its side, so the
    // red background is drawn as a full circle. contentAlignment centres the step number inside
    // it.
    Box(
        modifier = Modifier
            .size(dim.dimen_30)
            .background(Color.Red, shape = RoundedCornerShape(dim.dimen_100))
            .layoutId("text"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = step,
            style = appTypo.charlotteStepStyle
        )
    }
}

/**
 * Composable implementation of the first segment of the separator for the individual steps to follow to subscribe using charlotte.
 */
@Composable
internal fun CharlotteStepFirstSepCompose() {

    // The dash pattern is 10 drawn and 10 skipped, starting at phase 0, so the segment begins with
    // a full dash.
    val pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f))

    // The canvas is 1 wide and 25 high, matching the size of the lower separator so both segments
    // line up on the same vertical axis.
    Canvas(modifier = Modifier
        .layoutId("separator_one")
        .width(dim.dimen_1)
        .height(dim.dimen_25)
    ) {

        // The line runs from the top-left to the bottom-right of a 1-wide canvas, so it is
        // effectively vertical. A strokeWidth of 0 is the hairline width in DrawScope.
        drawLine(
            color = Color.Red,
            start = Offset.Zero,
            end = Offset(size.width, size.height),
            strokeWidth = 0f,
            pathEffect = pathEffect
        )
    }
}

/**
 * Composable implementation of the second segment of the separator for the individual steps to follow to subscribe using charlotte.
 */
@Composable
internal fun CharlotteStepSecondSepCompose() {

    // A phase of 5 shifts the same 10-on, 10-off pattern, so this segment starts with a 5-long
    // dash before the regular gaps and dashes.
    val pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f), 5f)

    Canvas(modifier = Modifier
        .layoutId("separator_two")
        .width(dim.dimen_1)
        .height(dim.dimen_25)
    ) {

        // The geometry matches the upper separator. Only the phase above differs, so the dashes of
        // the two segments are offset from each other.
        drawLine(
            color = Color.Red,
            start = Offset.Zero,
            end = Offset(size.width, size.height),
            strokeWidth = 0f,
            pathEffect = pathEffect
        )
    }
}

/**
 * Method that displays the FAQ info after the steps to follow when trying to subscribe using charlotte.
 * @param operator the operator for this screen.
 */
@Composable
fun FAQCompose(context: Context, urls: List<String>, operator: String, modifier: Modifier = Modifier) {

    // The FAQ sentence follows the same operator rule as the header texts, with the first branch's
    // resource used for any unrecognised operator.
    val text = if (operator == "VOO") {
        stringResource(id = R.string.charlotte_faq_II)

    } else if (operator == "ORANGE") {
        stringResource(id = R.string.pomme_faq_II)

    } else {
        stringResource(id = R.string.charlotte_faq_II)
    }

    // The linkable part is the literal "faq" converted to uppercase, "FAQ". It is passed as the
    // only entry of the parts list, with the single tag "CHARLOTTE_FAQ" and the caller's urls.
    val part1 = "faq".uppercase()

    val parts = listOf(part1)

    val textWithParts = buildURLS(
        complete = text,
        texts = parts,
        urls = urls,
        tags = listOf("CHARLOTTE_FAQ")
    )

    // theText receives the full sentence and textParts the buildURLS result built from it. The
    // modifier passed in by the caller is applied unchanged.
    TextWithLinkablePartsCompose(
        context = context,
        theText = text,
        textParts = textWithParts,
        modifier = modifier,
        style = appTypo.charlotteExplanationsStyle
    )
}

/**
 * Method to compose the implementation of Sign In step when using charlotte.
 * @param signInComposeViewModel the sign in ViewModel for this screen.
 * @param fnSuccess the function that navigates to the next screen in the flow.
 * @param coroutineScope the coroutineScope to launch fn in the snackbar.
 * @param snackbarHostState the state of the snackbar.
 * @param context the application context.
 */
@Composable
fun SignInContainerComposable(
    signInComposeViewModel: SignInComposeViewModel,
    fnSuccess: () -> Unit,
    coroutineScope: CoroutineScope,
    snackbarHostState : SnackbarHostState,
    context: Context) {

    // The submission result is collected once at the top, so every new value recomposes this
    // function and re-evaluates the when block at the end.
    val submissionResult = signInComposeViewModel.submissionResultState.collectAsState()

    // The "signin" id places this column in the screen's chain. Its own top padding of 30 adds to
    // the 30 margin given by the constraint set.
    Column(
        modifier = Modifier
            .padding(top = dim.dimen_30)
            .fillMaxWidth()
            .layoutId("signin")
    ) {

        Text(
            text = stringResource(R.string.partner_signIn_title).uppercase(),
            modifier = Modifier.padding(start = dim.dimen_20),
            style = appTypo.signUpTitleStyle.merge(color = colorResource(id = R.color.connection_signUp_title))
        )

        // The field shows the value and error read from the view model's flows. Typing calls
        // updateEmail, and the new value comes back through the collected email state.
        val email = signInComposeViewModel.email.collectAsState()
        val emailError = signInComposeViewModel.emailError.collectAsState()
        EmailCompose(rememberEmail = email ,
            rememberEmailError = emailError,
            update = { currentEmail -> signInComposeViewModel.updateEmail(currentEmail)})

        val password = signInComposeViewModel.password.collectAsState()
        val passwordError = signInComposeViewModel.passwordError.collectAsState()
        // Sign-in passes true as the second argument of updatePassword and sets checkError to
        // false. Sign-up passes only the password and leaves checkError at its default.
        PasswordCompose(rememberPasswordError = passwordError,
            rememberPassword = password,
            update = { currentPassword -> signInComposeViewModel.updatePassword(currentPassword, true) },
            checkError = false
        )

        // enabled receives the State object itself, so the button follows isButtonEnabled as it
        // changes. A click calls submitForm, and its outcome arrives through
        // submissionResultState.
        PrimaryThemedButton(
            modifier = Modifier
                .padding(top = dim.dimen_30)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.onboarding_signIn_submit).uppercase(),
            enabled = signInComposeViewModel.isButtonEnabled.collectAsState(),
            onClick = { signInComposeViewModel.submitForm() }
        )

        // Manage the network result of the view model for the submission.
        when (submissionResult.value) {
            is NetworkResult.Error -> {

                // With the Unit key, the effect starts when the Error branch enters composition
                // and is not restarted while the result stays an Error, even if a new Error value
                // arrives. The snackbar work is launched in the screen-level scope rather than in
                // the effect, so it is not cancelled when the result leaves the Error branch.
                LaunchedEffect(Unit) {
                    coroutineScope.launch {
                        showSignInSubmissionError(snackbarHostState, context, submissionResult)
                    }
                }
            }

            is NetworkResult.SuccessForm -> {

                // This runs in an effect, once each time SuccessForm enters composition, not on
                // every recomposition.
                LaunchedEffect(Unit) { fnSuccess() }
            }

            is NetworkResult.MaxConnection -> {
                // no Op
            }

            else -> {
                // no Op
            }
        }
    }
}

/**
 * Method to compose the implementation of Sign Up step when using charlotte.
 * @param signUpComposeViewModel the sign up ViewModel for this screen.
 * @param fnSuccess the function that navigates to the next screen in the flow.
 * @param fnSubmit the submit form function.
 * @param coroutineScope the coroutine context to launch fn in the snackbar.
 * @param snackbarHostState the state of the snackbar.
 * @param context the application context.
 */
@Composable
fun SignUpContainerComposable(signUpComposeViewModel: SignUpComposeViewModel,
                              fnSuccess : () -> Unit,
                              fnSubmit : () -> Unit,
                              context: Context,
                              urlsConfig: UrlsConfig,
                              coroutineScope: CoroutineScope,
                              snackbarHostState : SnackbarHostState) {

    // The focus manager is used both to clear focus when the form background is tapped and,
    // together with the keyboard controller, to hide the keyboard when the birthdate field asks
    // for it.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // This is collected once so the when block after the Column reacts to each new sign-up
    // submission state.
    val submissionResult = signUpComposeViewModel.submissionResultState.collectAsState()

    // background comes before padding, so the grey fills the padded area as well. The "signup" id
    // places the column last in the screen's chain.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .layoutId("signup")
            .background(colorResource(id = R.color.grey_f1))
            .padding(
                start = dim.dimen_20,
                top = dim.dimen_60,
                end = dim.dimen_20
            )
            .pointerInput(Unit) { // clear the focus when the form is tapped
                // A tap on the form area clears focus from whichever field holds it, through
                // detectTapGestures.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
    ) {
        Text(
            text = stringResource(R.string.partner_signUp_title).uppercase(),
            style = appTypo.signUpTitleStyle.merge(color = colorResource(id = R.color.connection_signUp_title))
        )

        val email = signUpComposeViewModel.email.collectAsState()
        val emailError = signUpComposeViewModel.emailError.collectAsState()
        EmailCompose(rememberEmail = email ,
            rememberEmailError = emailError,
            update = { currentEmail -> signUpComposeViewModel.updateEmail(currentEmail)})

        val password = signUpComposeViewModel.password.collectAsState()
        val passwordError = signUpComposeViewModel.passwordError.collectAsState()
        PasswordCompose(rememberPasswordError = passwordError,
            rememberPassword = password,
            update = { currentPassword -> signUpComposeViewModel.updatePassword(currentPassword) }
        )

        // The two civility labels are passed in this order, and the selected option is handed to
        // updateGender through the update lambda.
        val options = listOf(stringResource(R.string.onboarding_signUp_form_civility_ms),
            stringResource(R.string.onboarding_signUp_form_civility_m))

        RadioButtonsCompose(context = context ,
            list = options,
            update = { currentGender ->
                signUpComposeViewModel.updateGender(currentGender)
            },
            modifier = Modifier
                .padding(
                    start = dim.dimen_15,
                    top = dim.dimen_32
                ))

        // The first and last name fields receive no state from the view model here. They only push
        // each change through their update lambdas.
        FirstNameCompose(update = { firstName -> signUpComposeViewModel.updateFirstName(firstName) })

        LastNameCompose(update = { lastName -> signUpComposeViewModel.updateLastName(lastName)})

        // Only the postal code error is read back from the view model. The entered value is pushed
        // through updatePostalCode.
        val postalCodeError = signUpComposeViewModel.postalCodeError.collectAsState()
        PostCodeCompose(rememberPostCodeError = postalCodeError, update = { postCode -> signUpComposeViewModel.updatePostalCode(postCode) })

        val birthdate = signUpComposeViewModel.birthDateState.collectAsState()
        val birthDateError = signUpComposeViewModel.birthdateError.collectAsState()

        // The field can ask to show the date picker through displayBirthDatePicker. The keyboard
        // is hidden only when a software keyboard controller is available, because the let skips
        // the call when it is null.
        BirthdateCompose(birthdate,
            birthDateError,
            displayBirthDatePicker = { showBirthDatePicker -> signUpComposeViewModel.displayBirthDatePicker(showBirthDatePicker) },
            fnHideKeyboard = { keyboardController?.let { tryHideKeyboard(focusManager, it) } }
        )

        // Both the birthdate field and the picker write this same flag through
        // displayBirthDatePicker. Opening and closing the picker therefore go through one view
        // model state that DatePickerComposable reads.
        val showBirthDatePicker = signUpComposeViewModel.showBirthDatePicker.collectAsState()

        DatePickerComposable(showBirthDatePicker = showBirthDatePicker,
            funcDisplayBirthdate = { showBirthDatePickerValue -> signUpComposeViewModel.displayBirthDatePicker(showBirthDatePickerValue) },
            update = { calendarValue -> signUpComposeViewModel.updateBirthDate(calendarValue) }
        )

        // The phone field exists only when the build flag is set. Otherwise updatePhoneNumber is
        // never called from this screen.
        if (BuildConfig.ENABLE_PHONE_NUMBER_FIELD) {
            PhoneNumberCompose(
                update = { phoneNumber -> signUpComposeViewModel.updatePhoneNumber(phoneNumber) }
            )
        }

        val privacyPolicyState = signUpComposeViewModel.privacyPolicyState.collectAsState()
        TermsOfUseCompose(
            terms = privacyPolicyState,
            update = { privacyPolicyValue -> signUpComposeViewModel.updatePrivacyPolicyState(privacyPolicyValue) }
        ) {
            // The terms sentence is built by inserting the two form labels into the format
            // resource. The same two labels are then listed as the linkable parts, with
            // urlsConfig.cgu and urlsConfig.cgv and the tags "CGU" and "CGV" in the same order.
            val textPrivacyPolicy = stringResource(id = R.string.onboarding_signUp_form_tos,
                stringResource(id = R.string.form_cgu),
                stringResource(id = R.string.form_cgv)
            )

            val partsPrivacyPolicy = listOf(stringResource(id = R.string.form_cgu),
                stringResource(id = R.string.form_cgv)
            )

            val textWithPartsPrivacyPolicy = buildURLS(
                complete = textPrivacyPolicy,
                texts = partsPrivacyPolicy,
                urls = listOf(urlsConfig.cgu,
                    urlsConfig.cgv),
                tags = listOf("CGU", "CGV")
            )

            TextWithLinkablePartsCompose(context,
                theText = textPrivacyPolicy,
                textParts = textWithPartsPrivacyPolicy,
            )
        }

        // The newsletter block receives the whole sign-up view model plus a lambda that composes
        // SigninImageComposable.
        NewsletterCompose(signUpComposeViewModel,{
            SigninImageComposable()
        })

        // Clicking calls the fnSubmit callback instead of a view model method directly. The
        // outcome is still read from this view model's submissionResultState below.
        PrimaryThemedButton(
            modifier = Modifier
                .padding(top = dim.dimen_30, bottom = dim.dimen_5)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.partner_signUp_button).uppercase(),
            enabled = signUpComposeViewModel.isButtonEnabled.collectAsState(),
            onClick = { fnSubmit() }
        )
    }

    // Manage the network result of the view model for the submission.
    when (submissionResult.value) {
        is NetworkResult.Error -> {

            // This works like the sign-in error handling. The effect starts once when the Error
            // branch enters composition, and showSignInSubmissionError runs in the shared screen
            // scope with the sign-up result state.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    showSignInSubmissionError(
                        snackbarHostState, context, submissionResult
                    )
                }
            }
        }

        is NetworkResult.SuccessForm -> {

            // This runs in an effect, once each time SuccessForm enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) { fnSuccess() }
        }

        else -> {
            // no Op
        }
    }
}

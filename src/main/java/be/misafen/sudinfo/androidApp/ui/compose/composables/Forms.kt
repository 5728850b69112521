package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.blue
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey79
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI
import java.util.Locale
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.PasswordVisibilityIcon
import be.misafen.sudinfo.androidApp.utils.PhoneNumberVisualTransformation
import java.util.HashMap
import kotlin.text.take
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.layout.layoutId
import androidx.core.view.doOnLayout
import be.misafen.library.user.entity.Gender
import androidx.constraintlayout.compose.ConstraintSet
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Region
import be.misafen.sudinfo.androidApp.domain.TextPart
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.getTextDimen
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import java.util.Calendar
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.rememberDatePickerState
import java.util.Date
import java.util.TimeZone
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel

private const val customTabPage = "ppvp"
const val customTabPageCharlotteFAQ = "faq"

/**
 * Lower bound of the year range offered by DatePickerComposable; the upper bound is the current
 * year.
 */
private const val startingYear = 1900

/**
 * One map for the whole file, so keys are shared by every caller.
 * File-level map shared by every composition, keyed by the radio label text; its values are
 * Compose states, so flipping one recomposes readers.
 */
internal val radioButtons: HashMap<String, MutableState<Boolean>> = HashMap()

/**
 * Button whose enabled flag is read from a State at composition time, so the caller can switch it
 * on and off by writing that state instead of passing a new Boolean.
 */
@Composable
fun PrimaryThemedButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(R.color.colorPrimary),
    enabled: State<Boolean>,
    height: Dp = dimensions.dimen_48,
    onClick: () -> Unit,
) {
    val shapeThumb = RoundedCornerShape(dimensions.dimen_24)

    // Only the enabled container colour, the content colour and the disabled content colour are
    // set; the disabled container colour comes from ButtonDefaults.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = color,
        contentColor = Color.White,
        disabledContentColor = colorResource(R.color.grey_84)
    )

    Button(
        onClick = { onClick.invoke() },
        modifier = modifier.height(height),
        enabled = enabled.value,
        shape = shapeThumb,
        colors = buttonColors
    ) {
        // Locale.ROOT makes the uppercase conversion independent of the device language, so
        // letters such as i are not mapped by locale-specific rules.
        Text(
            text.uppercase(Locale.ROOT),
            style = appTypo.signUpButtonStyle
        )
    }
}

/**
 * Shared by the email, password, post code, phone and name fields; the birthdate and region fields
 * build their own colours instead. Focused and unfocused containers are transparent, so the field
 * shows only its underline, which is the primary colour when focused and gray otherwise.
 */
@Composable
fun giveMeTextFieldColors() = TextFieldDefaults.colors(
    focusedTextColor = Color.Unspecified,
    unfocusedTextColor = Color.Unspecified,
    disabledTextColor = Color.Unspecified,
    errorTextColor = Color.Unspecified,
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    disabledContainerColor = Color.Unspecified,
    errorContainerColor = Color.Unspecified,
    cursorColor = yellowSI,
    errorCursorColor = Color.Unspecified,
    selectionColors = null,
    focusedIndicatorColor = colorResource(R.color.colorPrimary),
    unfocusedIndicatorColor = Color.Gray,
    disabledIndicatorColor = Color.Unspecified,
    errorIndicatorColor = Color.Unspecified,
    focusedLeadingIconColor = Color.Unspecified,
    unfocusedLeadingIconColor = Color.Unspecified,
    disabledLeadingIconColor = Color.Unspecified,
    errorLeadingIconColor = Color.Unspecified,
    focusedTrailingIconColor = Color.Gray,
    unfocusedTrailingIconColor = Color.Gray,
    disabledTrailingIconColor = Color.Unspecified,
    errorTrailingIconColor = Color.Unspecified,
    focusedLabelColor = grey79,
    unfocusedLabelColor = Color.Unspecified,
    disabledLabelColor = Color.Unspecified,
    errorLabelColor = Color.Unspecified,
    focusedPlaceholderColor = Color.Unspecified,
    unfocusedPlaceholderColor = Color.Unspecified,
    disabledPlaceholderColor = Color.Unspecified,
    errorPlaceholderColor = Color.Unspecified,
    focusedSupportingTextColor = Color.Unspecified,
    unfocusedSupportingTextColor = Color.Unspecified,
    disabledSupportingTextColor = Color.Unspecified,
    errorSupportingTextColor = Color.Unspecified,
    focusedPrefixColor = Color.Unspecified,
    unfocusedPrefixColor = Color.Unspecified,
    disabledPrefixColor = Color.Unspecified,
    errorPrefixColor = Color.Unspecified,
    focusedSuffixColor = Color.Unspecified,
    unfocusedSuffixColor = Color.Unspecified,
    disabledSuffixColor = Color.Unspecified,
    errorSuffixColor = Color.Unspecified,
)

/**
 * Within this file only StayConnectedCompose passes these colours; the terms and newsletter
 * checkboxes use the library defaults.
 */
@Composable
fun giveMeCheckBoxColors() = CheckboxDefaults.colors(
    checkedColor = blue,
    uncheckedColor = grey79,
    checkmarkColor = Color.White,
    disabledCheckedColor = Color.Unspecified,
    disabledUncheckedColor = Color.Unspecified,
    disabledIndeterminateColor = Color.Unspecified
)

/**
 * Stateless email field: the text shown is whatever the caller's State holds, and update receives
 * the raw input unchanged, so the caller must write it back for typing to appear.
 */
@Composable
fun EmailCompose(
    rememberEmail: State<String>,
    rememberEmailError: State<Boolean>,
    update: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = stringResource(id = R.string.onboarding_form_mandatory_email_hint),
    showErrors: Boolean = true
) {
    val emailModifier = modifier
        .padding(start = dimensions.dimen_24, top = dimensions.dimen_38, end = dimensions.dimen_24)
        .fillMaxWidth()
    val emailField = rememberEmail.value
    // With showErrors false the red field state is suppressed even when the error State is true,
    // so one flag turns off both the underline colour and the message below.
    val emailError = if (showErrors) {
        rememberEmailError.value
    } else {
        false
    }
    val colorsField = giveMeTextFieldColors()
    val keyboardOps = KeyboardOptions(keyboardType = KeyboardType.Email)
    TextField(
        value = emailField,
        modifier = emailModifier,
        label = { Text(label, fontSize = textDimen.fs_14) },
        isError = emailError,
        singleLine = true,
        keyboardOptions = keyboardOps,
        onValueChange = { update(it) },
        colors = colorsField
    )

    // Same condition as emailError, so the message and the red field state always appear together.
    if (rememberEmailError.value && showErrors) {
        val modifierStingError = Modifier.padding(start = dimensions.dimen_24, top = dimensions.dimen_2)
        Text(
            stringResource(id = R.string.onboarding_form_invalid_email),
            modifier = modifierStingError,
            color = Color(0xFFB50404),
            fontSize = textDimen.fs_12
        )
    }
}

/**
 * Password field that starts masked; the trailing icon switches between masked and plain text.
 * With checkError false, neither the red state nor the message is shown.
 */
@Composable
fun PasswordCompose(
    modifier: Modifier = Modifier,
    rememberPassword: State<String>,
    rememberPasswordError: State<Boolean>,
    label: String = stringResource(id = R.string.onboarding_form_mandatory_password_hint),
    update: (String) -> Unit,
    checkError: Boolean = true,
) {
    // Remembered so the chosen visibility survives recomposition; the declared type is
    // VisualTransformation so the same variable can also hold None.
    var passwordVisualTransformation by remember { mutableStateOf<VisualTransformation>(PasswordVisualTransformation()) }

    TextField(
        value = rememberPassword.value,
        modifier = modifier
            .padding(
                start = dimensions.dimen_24,
                top = dimensions.dimen_8,
                end = dimensions.dimen_24,
                bottom = dimensions.dimen_8
            )
            .fillMaxWidth(),
        onValueChange = { update(it) },
        isError = if (!checkError) false else rememberPasswordError.value,
        colors = giveMeTextFieldColors(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = passwordVisualTransformation,
        label = { Text(text = label, fontSize = textDimen.fs_14) },
        singleLine = true,
        trailingIcon = {
            PasswordVisibilityIcon {
                // Any transformation other than None counts as masked and switches to None; None
                // switches back to a new PasswordVisualTransformation instance.
                passwordVisualTransformation =
                    if (passwordVisualTransformation == VisualTransformation.None) {
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    }
            }
        }
    )
    // Shown under the field only when both the error State and checkError are true, matching the
    // isError expression above.
    if (rememberPasswordError.value && checkError) {
        Text(
            text = stringResource(id = R.string.onboarding_form_invalid_password),
            fontSize = textDimen.fs_12,
            color = Color(0xFFB50404),
            modifier = Modifier
                .padding(start = dimensions.dimen_24, top = dimensions.dimen_2)
        )
    }
}

/**
 * Post code field that owns its text; only the error flag comes from the caller, and update
 * receives the filtered text after every edit.
 */
@Composable
fun PostCodeCompose(
    rememberPostCodeError: State<Boolean>,
    update: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts empty each time the composable enters composition and is not seeded from the caller,
    // so the caller's copy is the only one that outlives it.
    var postCode by remember { mutableStateOf("") }
    TextField(
        value = postCode,
        modifier = modifier
            .padding(
                start = dimensions.dimen_24,
                top = dimensions.dimen_8,
                end = dimensions.dimen_24,
                bottom = dimensions.dimen_8
            )
            .fillMaxWidth(),
        onValueChange = { newPostCode ->
            // Keep digits only, at most four of them
            postCode = newPostCode.filter { it.isDigit() }.take(4)
            update(postCode)
        },
        label = { Text(text = stringResource(id = R.string.onboarding_form_postCode_hint), fontSize = textDimen.fs_14) },
        colors = giveMeTextFieldColors(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
    // Unlike the email and password fields, there is no flag here to hide the message while the
    // error State is true.
    if (rememberPostCodeError.value) {
        Text(
            text = stringResource(id = R.string.onboarding_form_invalid_postCode),
            fontSize = textDimen.fs_12,
            color = Color(0xFFB50404),
            modifier = Modifier
                .padding(
                    start = dimensions.dimen_24,
                    top = dimensions.dimen_2
                )
        )
    }
}

/**
 * Displays a text field for entering a Belgian phone number.
 *
 * Only digits are kept from the input, at most nine of them, and the number is
 * passed on with the "+32" prefix.
 *
 * @param update A callback function that is invoked with the prefixed phone number.
 * @param modifier A modifier to apply to the text field. Padding and full width are always added to it.
 */
@Composable
fun PhoneNumberCompose(update: (String) -> Unit, modifier: Modifier = Modifier) {
	// Holds only the bare digits; the "+32" shown in the prefix slot is never part of this value.
	var phoneNumber by remember { mutableStateOf("") }

	// PhoneNumberVisualTransformation changes only how the digits are displayed; the stored text
	// and the value passed to update stay unformatted. Pasting "471 23 45 67" keeps "471234567",
	// and update receives "+32471234567".
	TextField(
		modifier = modifier
			.padding(
				dimensions.dimen_24,
				dimensions.dimen_8,
				dimensions.dimen_24,
				dimensions.dimen_8
			)
			.fillMaxWidth(),
		value = phoneNumber,
		visualTransformation = PhoneNumberVisualTransformation(),
		colors = giveMeTextFieldColors(),
		onValueChange = { input ->
			phoneNumber = input.filter { it.isDigit() }.take(9)
			update("+32${phoneNumber}")
		},
		label = { Text(stringResource(id = R.string.phone_number_field)) },
		singleLine = true,
		placeholder = { Text(stringResource(id = R.string.phone_number_placeholder_field)) },
		prefix = { Text("+32") },
		keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
	)
}

/**
 * Sets the entry whose key equals excepted to true and every other entry to false, leaving at most
 * one selection; if excepted is not a key, every entry is cleared.
 */
internal fun resetRadioButtons(excepted: String) {
	radioButtons.forEach { (k, s) -> s.value = k == excepted }
}

/*
 * Composables collection
 */

// Toast positioned below the given view
fun makeToast(context: Context, text: String, view: View) {
    // The toast is created with a long duration and shown at once; its position is set only when
    // the layout callback below runs.
    val mToastFromViewNoTarget = Toast.makeText(context, text, Toast.LENGTH_LONG)
    // doOnLayout runs the block right away when the view is already laid out and has no pending
    // layout, otherwise after its next layout pass.
    view.doOnLayout {
        // The vertical offset is the view's y within its parent plus its height minus 20 pixels,
        // so a view at y 300 with height 120 puts the toast 400 pixels from the top.
        mToastFromViewNoTarget.setGravity(Gravity.TOP, 0, (it.y + it.height - 20).toInt())
    }
    mToastFromViewNoTarget.show()
}

/**
 * Lays out a title above a row with one item per label in list. Each item's selected state is
 * registered in radioButtons under its label, and each item's callback computes a Gender from the
 * map at click time and passes it to update.
 */
@Composable
fun RadioButtonsCompose(
    context: Context,
    list: List<String>,
    update: (gender: Gender) -> Unit,
    modifier: Modifier = Modifier
) {

    // The "title" and "collection" layout ids must match the references created in
    // giveMeCharlotteCivilityConstraintSet, or the two children are left unconstrained.
    ConstraintLayout(giveMeCharlotteCivilityConstraintSet(), modifier) {
        Text(
            text = stringResource(id = R.string.onboarding_signUp_form_civility_hint),
            Modifier
                .padding(start = dimensions.dimen_15)
                .fillMaxWidth()
                .layoutId("title"),
            style = appTypo.signUpCivilityStyle.merge(
                color = colorResource(id = R.color.connection_form_radio_item)
            )
        )
        Row(
            Modifier
                .fillMaxWidth()
                .layoutId("collection"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each remembered state is tied to the item's position in this loop, so it is kept
            // across recompositions as long as the list keeps its order.
            list.forEach() {
                val keySelected = remember {
                    mutableStateOf(false)
                }

                // put runs on every recomposition and replaces the entry for this label with the
                // state now composed. Two labels with the same text share one key, and the last
                // one written wins.
                radioButtons.put(it, keySelected)

                // The inner constraint set expects the item's children to use the "component" and
                // "label" layout ids.
                ConstraintLayout(constraintSet = giveMeCharlotteRadioButtonConstraintSet()) {
                    // The lambda does not capture a Gender; it re-reads radioButtons when invoked,
                    // so it sees the selection as it stands at that moment.
                    radioButtonsComposeConstraintLayout6(keySelected, it, { update(giveMeCorrectGender(context)) }, context)
                }
            }
        }
    }
}

/**
 * Only a checked label equal to the civility_ms string gives FEMALE, and any other checked label
 * gives MALE. When nothing is checked the result is also FEMALE.
 */
private fun giveMeCorrectGender(context: Context): Gender {
    // Keep only the checked radio buttons.
    val correct = radioButtons
        .filter { it.value.value }
    return if (correct.isNotEmpty()) {
        // Depending of the key (the checked text), we must give the correct gender.
        var result = Gender.MALE
        // The key is compared with the string resolved from context, so the match depends on the
        // labels having been built from the same localized resource.
        if (correct.toList().first().first == context.getString(R.string.onboarding_signUp_form_civility_ms)) {
            result = Gender.FEMALE
        }
        result
    } else {
        Gender.FEMALE
    }
}

/**
 * Name field that owns its text and passes every edit to update unfiltered.
 */
@Composable
fun FirstNameCompose(
    update: (value: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Destructuring the MutableState gives the current value and a setter, used by onValueChange
    // below.
    val (value, setValue) = remember { mutableStateOf("") }

    TextField(
        value = value,
        onValueChange = {
            setValue(it)
            update(it)
        },
        modifier = modifier
            .padding(
                start = dimensions.dimen_24,
                top = dimensions.dimen_8,
                end = dimensions.dimen_24,
                bottom = dimensions.dimen_8,
            )
            .fillMaxWidth(),
        label = { Text(text = stringResource(id = R.string.onboarding_signUp_form_firstName)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
        ),
        singleLine = true,
        colors = giveMeTextFieldColors(),
    )
}

/**
 * Same shape as FirstNameCompose, using a delegated var instead of destructuring; the text is
 * passed up unchanged.
 */
@Composable
fun LastNameCompose(
    update: (value: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    var name by remember { mutableStateOf("") }
    TextField(
        value = name,
        onValueChange = {
            name = it
            update(it)
        },
        modifier = modifier
            .padding(
                start = dimensions.dimen_24,
                top = dimensions.dimen_8,
                end = dimensions.dimen_24,
                bottom = dimensions.dimen_8,
            )
            .fillMaxWidth(),
        label = { Text(text = stringResource(id = R.string.onboarding_signUp_form_lastName)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
        ),
        singleLine = true,
        colors = giveMeTextFieldColors(),
    )
}

/**
 * Places the title at the parent's top start and the collection row directly below it, both
 * aligned to the parent's start.
 */
private fun giveMeCharlotteCivilityConstraintSet(): ConstraintSet {
    return ConstraintSet {
        val title = createRefFor("title")
        val collection = createRefFor("collection")
        constrain(title) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
        constrain(collection) {
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
        }
    }
}

/**
 * Places the component at the top start and centers the label vertically on it by linking both its
 * top and bottom to the component, starting at the component's end.
 */
private fun giveMeCharlotteRadioButtonConstraintSet(): ConstraintSet {
    return ConstraintSet {
        val component = createRefFor("component")
        val label = createRefFor("label")
        constrain(component) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
        constrain(label) {
            top.linkTo(component.top)
            bottom.linkTo(component.bottom)
            start.linkTo(component.end)
        }
    }
}

// Form rows for the terms of use checkbox and the newsletter checkbox, each followed by a content slot.
@Composable
fun TermsOfUseCompose(terms: State<Boolean>, update: (Boolean) -> Unit, content: @Composable () -> Unit) {
    // The checkbox only shows terms.value and never flips itself, so a tap appears only after
    // update writes the new value into the State the caller passed in.
    Row(
        modifier = Modifier
            .padding(
                start = dimensions.dimen_15,
                top = dimensions.dimen_20,
                end = dimensions.dimen_50,
                bottom = 0.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = terms.value,
            onCheckedChange = { update(it) },
            modifier = Modifier
                .layoutId("component")
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@Composable
fun NewsletterCompose(signUpComposeViewModel: SignUpComposeViewModel, content: @Composable () -> Unit) {
    // collectAsState subscribes to the view model's newsletter flow; a tap calls
    // updateNewsletters, and the new value returns through this flow to recompose the checkbox.
    val newsletter = signUpComposeViewModel.newsletterState.collectAsState().value
    Row(
        modifier = Modifier
            .padding(
                start = dimensions.dimen_15,
                top = dimensions.dimen_20,
                end = dimensions.dimen_50,
                bottom = 0.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = newsletter,
            onCheckedChange = signUpComposeViewModel::updateNewsletters
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

// This file holds part of the form helpers: a text whose linkable parts open a web view,
// a birthdate field with its date formatting and default-date check, a keyboard hiding
// helper, and a region field that applies the preferred region.

@Composable
fun TextWithLinkablePartsCompose(
    context: Context,
    theText: String,
    textParts: List<TextPart>,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) {
    // Each part gets a blue underlined span over the range from startPos inclusive to endPos
    // exclusive, which must lie within theText.
    val annotatedText = buildAnnotatedString {
        append(theText)
        textParts.forEach { part ->
            addStyle(
                style = SpanStyle(
                    color = Color.Blue,
                    textDecoration = TextDecoration.Underline,
                ),
                start = part.startPos,
                end = part.endPos,
            )
        }
    }
    // ClickableText passes the tapped character offset to onClick; the lambda is remembered per
    // textParts and context, so it is rebuilt only when one of them changes.
    ClickableText(
        text = annotatedText,
        modifier = modifier.fillMaxWidth(),
        style = style,
        onClick = remember(textParts, context) {
            { offset ->
                textParts.firstOrNull { offset >= it.startPos && offset < it.endPos }
                    ?.let {
                        // Opens the first part whose half-open range holds the offset. With a part
                        // spanning 10 to 20, a tap at offset 20 matches nothing and does nothing.
                        context.startActivity(
                            openWVCustomTab(
                                it.url,
                                "ppvp",
                                context
                            )
                        )
                    }
            }
        },
    )
}

/**
 * Gives day-month-year with the 0-based Calendar month turned 1-based and zero-padded, while the
 * day stays unpadded. For 5 March 2001, MONTH is 2, which gives "5-03-2001".
 */
private fun formatBirthDateForEditText(calendar: Calendar): String {
    val month = calendar.get(Calendar.MONTH) + 1
    return "${calendar.get(Calendar.DAY_OF_MONTH)}-${
        when {
            month < 10 -> "0$month"
            else -> "$month"
        }
    }-${
        calendar.get(
            Calendar.YEAR
        )
    }"
}

// 1970-01-01 marks a birthdate that has not been chosen yet
private fun isNotDefaultDate(calendar: Calendar): Boolean {
    // The three fields are read in the Calendar's own time zone, so the check holds for a calendar
    // set to that local date, as DatePickerComposable produces.
    return !(calendar.get(Calendar.YEAR) == 1970
        && calendar.get(Calendar.MONTH) == Calendar.JANUARY
        && calendar.get(Calendar.DAY_OF_MONTH) == 1)
}

/**
 * Focus is cleared first, then the keyboard is hidden; a null controller only skips hiding, while
 * the focus is still cleared.
 */
fun tryHideKeyboard(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
) {
    focusManager.clearFocus()
    keyboardController?.hide()
}

/**
 * Read-only birthdate display. With enabled false nothing can be typed, so onValueChange stays
 * empty, and the clickable modifier opens the picker. The default 1970-01-01 value shows as empty
 * text.
 */
@Composable
fun BirthdateCompose(
    rememberBirthDate: State<Calendar>,
    rememberBirthdateError: State<Boolean>,
    displayBirthDatePicker: (Boolean) -> Unit,
    fnHideKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextField(
        value = if (isNotDefaultDate(rememberBirthDate.value)) formatBirthDateForEditText(rememberBirthDate.value) else "",
        onValueChange = {
        },
        modifier = modifier
            .padding(
                start = getDimensions().dimen_24,
                top = getDimensions().dimen_8,
                end = getDimensions().dimen_24,
                bottom = getDimensions().dimen_8,
            )
            .fillMaxWidth()
            .clickable(
                onClick = remember(displayBirthDatePicker, fnHideKeyboard) {
                    {
                        // The keyboard is hidden before the picker is requested, so the dialog
                        // opens with no text field focused.
                        fnHideKeyboard()
                        displayBirthDatePicker(true)
                    }
                }
            ),
        enabled = false,
        label = { Text(text = stringResource(R.string.onboarding_form_birthdate)) },
        isError = rememberBirthdateError.value,
        singleLine = true,
        colors = TextFieldDefaults.colors(
            disabledContainerColor = Color.White,
        )
    )
    // The error message appears whenever the caller's error State is true; no flag here hides it.
    if (rememberBirthdateError.value) {
        Text(
            modifier = Modifier.padding(
                start = getDimensions().dimen_24,
                top = getDimensions().dimen_2,
            ),
            text = stringResource(id = R.string.onboarding_form_invalid_age),
            color = androidx.compose.ui.graphics.Color(0xFFB50404),
            fontSize = getTextDimen().fs_12,
        )
    }
}

/**
 * On every composition this asks the manager for the preferred region, passing null, and calls
 * update with it when one exists. The caller therefore receives it again on each recomposition,
 * and the text shown comes only from rememberRegionName.
 */
@Composable
fun RegionPreferredCompose(
    manager: RegionsManager,
    rememberRegionName: State<String>,
    update: (Region) -> Unit,
    fnGoTo: () -> Unit,
    fnHideKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val preferredRegion = manager.getPreferredRegion(null)
    if (preferredRegion != null) {
        update(preferredRegion)
    }

    // Disabled so it cannot be edited; taps go to the clickable modifier, which calls fnGoTo.
    // Because the field is always disabled, the white disabledContainerColor is its only
    // background.
    TextField(
        value = rememberRegionName.value,
        enabled = false,
        onValueChange = {
        },
        modifier = modifier
            .padding(
                start = getDimensions().dimen_24,
                top = getDimensions().dimen_8,
                end = getDimensions().dimen_24,
                bottom = getDimensions().dimen_8,
            )
            .clickable(
                onClick = remember(fnGoTo) {
                    {
                        fnGoTo()
                    }
                }
            )
            .fillMaxWidth(),
        label = { Text(text = stringResource(R.string.onboarding_form_please_select_your_region)) },
        singleLine = true,
        colors = TextFieldDefaults.colors(
            disabledContainerColor = Color.White,
        )
    )
}

// Locates each text inside [complete] and pairs it with the tag and url at the same index.
fun buildURLS(
    complete: String,
    texts: List<String>,
    urls: List<String?>,
    tags: List<String?>
): List<TextPart> {
    // urls and tags are read at the same index as texts, so both must be at least as long as texts
    // or the loop throws IndexOutOfBoundsException.
    val urlParts: MutableList<TextPart> = ArrayList()
    for (i in texts.indices) {
        // indexOf finds the first occurrence, so a phrase that appears twice links only its first
        // copy. For "Read our privacy policy" and "privacy policy", start is 9 and end is 23.
        val start = complete.indexOf(texts[i])
        var end: Int = start + texts[i].length
        if (end > complete.length) {
            end = complete.length - 1
        }

        // A null tag or url becomes an empty string, so every TextPart has non-null text fields.
        urlParts.add(TextPart(texts[i], tags[i] ?: "", start, end, urls[i] ?: ""))
    }

    return urlParts
}

@Composable
fun DatePickerComposable(showBirthDatePicker: State<Boolean>, funcDisplayBirthdate: (Boolean) -> Unit, update: (Calendar) -> Unit, modifier: Modifier = Modifier) {
    // Used only to find the current year, which is the top of the picker's year range.
    val nowCal: Calendar = Calendar.getInstance()
    nowCal.setTime(Date())

    // The picker state is remembered, so a selection persists while the dialog is opened and
    // closed.
    val datePickerState = rememberDatePickerState(yearRange = IntRange(startingYear, nowCal.get(Calendar.YEAR)))
    val millis = datePickerState.selectedDateMillis
    // The picker reports its selection as UTC-midnight millis. Reading year, month and day in a
    // UTC calendar and setting them on a cleared default-zone calendar gives local midnight of the
    // same date, so 15 June stays 15 June in a zone behind UTC instead of turning into 14 June in
    // the evening.
    if (millis != null) {
        val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utcCal.setTimeInMillis(millis)
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(utcCal.get(Calendar.YEAR), utcCal.get(Calendar.MONTH), utcCal.get(Calendar.DAY_OF_MONTH))
        // This runs on every composition while a date is selected, not only when the selection
        // changes, so update must tolerate repeated calls with the same date.
        update(cal)
    }

    // Confirm, cancel and dismiss all just close the dialog. The date reaches the caller through
    // the selection read above, so cancelling does not undo a day already picked.
    if (showBirthDatePicker.value)
        DatePickerDialog(
            onDismissRequest = {
                funcDisplayBirthdate(false)
            },
            confirmButton = {
                Text(stringResource(R.string.ls_general_ok).uppercase(),
                    modifier = Modifier
                        .clickable {
                            funcDisplayBirthdate(false)
                        }
                        .padding(dimensions.dimen_10),
                    color = colorResource(id = R.color.colorPrimary))
            },
            dismissButton = {
                Text(stringResource(R.string.ls_general_cancel).uppercase(),
                    modifier = Modifier
                        .clickable {
                            funcDisplayBirthdate(false)
                        }
                        .padding(dimensions.dimen_10),
                    color = colorResource(id = R.color.colorPrimary))
            },
            modifier = modifier) {
            // The year range and selection come from datePickerState; the colours replace only the
            // selected and disabled-selected year and day containers.
            DatePicker(
                state = datePickerState,
                colors =
                DatePickerDefaults.colors(
                    disabledSelectedYearContainerColor = Color.LightGray,
                    selectedYearContainerColor = colorResource(R.color.colorPrimary),
                    disabledSelectedDayContainerColor = Color.LightGray,
                    selectedDayContainerColor = colorResource(R.color.colorPrimary)
                )
            )
        }
}

/**
 * Static note about mandatory fields, placed with the same start padding as the form fields.
 */
@Composable
fun MandatoryCompose() {
    Text(
        stringResource(id = R.string.onboarding_signUp_mandatory_fields),
        modifier = Modifier.padding(start = dimensions.dimen_24, top = dimensions.dimen_32),
        color = colorResource(R.color.grey_5c),
        fontSize = textDimen.fs_14
    )
}

/**
 * Links one phrase, the form_privateLife string, tagged DATA_POLICY, inside the onboarding_ppvp
 * text; urls must hold at least one element, and its first entry becomes the link.
 */
@Composable
fun PrivacyPolicyCompose(context: Context, urls: List<String?>, modifier: Modifier = Modifier) {
    val ppvp = stringResource(id = R.string.onboarding_ppvp)
    val dimen15 = dimensions.dimen_15
    // Shadows the modifier parameter with a copy that adds padding and full width, so the caller's
    // modifier is applied first.
    val modifier = modifier.padding(start = dimensions.dimen_40, top = dimen15, end = dimensions.dimen_40, bottom = dimen15).fillMaxWidth()
    TextWithLinkablePartsCompose(
        context,
        ppvp,
        buildURLS(ppvp, listOf(stringResource(id = R.string.form_privateLife)), urls, listOf("DATA_POLICY")),
        modifier
    )
}

@Composable
fun StayConnectedCompose(
    modifier: Modifier = Modifier,
    model: SignInComposeViewModel,
    content: @Composable () -> Unit
) {
    // Delegated collection of the view model's flow; a tap calls updateStayConnected, and the new
    // value returns through this state.
    val stayConnectedState by model.stayConnected.collectAsState()
    Row(
        modifier = modifier
            .padding(
                start = dimensions.dimen_15,
                top =dimensions.dimen_40,
                end = dimensions.dimen_50,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = stayConnectedState,
            onCheckedChange = model::updateStayConnected,
            colors = giveMeCheckBoxColors()
        )
        // The box is centered vertically within the row, next to the checkbox, unlike the terms
        // and newsletter rows, which keep their content at the top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

// Expects the result to currently hold a NetworkResult.Error.
fun giveMeMessageError(context: Context, result: State<NetworkResult>): String {
    // The cast throws ClassCastException for any other NetworkResult; error.message is passed to
    // getString, so it must be a string resource id.
    val error = result.value as NetworkResult.Error
    return context.getString(error.message)
}

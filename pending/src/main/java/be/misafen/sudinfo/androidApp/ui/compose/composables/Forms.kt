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

private const val customTabPage = "ppvp"
const val customTabPageCharlotteFAQ = "faq"

private const val startingYear = 1900

internal val radioButtons: HashMap<String, MutableState<Boolean>> = HashMap()

@Composable
fun PrimaryThemedButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(R.color.colorPrimary),
    isEnabled: State<Boolean>,
    height: Dp = dimensions.dimen_48,
    onClick: () -> Unit,
) {
    // A 24 radius on the default 48 height is half the height, so the ends are fully round; a
    // taller height makes the corners look less round.
    val shapeThumb = RoundedCornerShape(dimensions.dimen_24)

    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = color,
        contentColor = Color.White,
        disabledContentColor = colorResource(R.color.grey_84)
    )

    Button(
        onClick = { onClick.invoke() },
        modifier = modifier.height(height),
        enabled = isEnabled.value,
        shape = shapeThumb,
        colors = buttonColors
    ) {
        Text(
            text.uppercase(Locale.ROOT),
            style = appTypo.signUpButtonStyle
        )
    }
}

/**
 * Focused and unfocused containers are transparent, so the field shows only its indicator line on
 * the page background.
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
 * The text and error flag come from the caller's state; this composable never validates. It only
 * forwards each edit, with the full new text, to update.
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
    // The padding and full width are added after the caller's modifier, so they apply inside
    // anything the caller set.
    val emailModifier = modifier
        .padding(start = dimensions.dimen_24, top = dimensions.dimen_38, end = dimensions.dimen_24)
        .fillMaxWidth()
    val emailField = rememberEmail.value
    // With showErrors false the field is never marked as an error, whatever rememberEmailError
    // holds.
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

    // Uses the same condition as emailError, so the message and the red field state appear
    // together.
    if (rememberEmailError.value && showErrors) {
        // A new Modifier is used, so the caller's modifier does not reach the message. The 24
        // start padding lines it up with the field.
        val modifierStingError = Modifier.padding(start = dimensions.dimen_24, top = dimensions.dimen_2)
        Text(
            stringResource(id = R.string.onboarding_form_invalid_email),
            modifier = modifierStingError,
            color = Color(0xFFB50404),
            fontSize = textDimen.fs_12
        )
    }
}

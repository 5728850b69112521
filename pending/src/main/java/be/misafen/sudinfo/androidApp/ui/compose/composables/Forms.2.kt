package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.PasswordVisibilityIcon
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen

/**
 * The field shows only what the caller holds in rememberPassword, so update must write the new
 * text back into that state; otherwise typed characters are dropped.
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
    // Starts masked. Visibility lives inside this composable, so it returns to masked whenever the
    // field leaves the composition.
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
                // Only VisualTransformation.None counts as visible, so any other transformation
                // flips the field back to plain text.
                passwordVisualTransformation =
                    if (passwordVisualTransformation == VisualTransformation.None) {
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    }
            }
        }
    )
    // Must agree with isError above: checkError set to false hides both the red field and this
    // message.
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

@Composable
fun PostCodeCompose(
    rememberPostCodeError: State<Boolean>,
    update: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The text state is local and starts empty, so the caller cannot prefill it and only receives
    // the filtered value. For example, typing "12a345" keeps "1234".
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
    // The message depends only on the caller's flag, not on the digit filter.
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

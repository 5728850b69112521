/*
 * Draws an outlined text field that keeps its own text state, passes each edit to a callback, and
 * can take focus when it first appears. For password keyboards, one boolean state is shared by the
 * eye icon, which flips it, and the visual transformation, which reads it. A tap therefore
 * recomposes the field with the text masked or shown. Label and placeholder take turns depending
 * on whether the text is empty, and both are drawn with a red asterisk.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.misafen.android.sdk.sdkauthentication.presentation.themes.Grey_80
import com.misafen.android.sdk.sdkauthentication.presentation.themes.Grey_A4
import com.misafen.android.sdk.sdkauthentication.presentation.themes.Red_00
import com.misafen.android.sdk.sdkauthentification.R

@Composable
fun TextInput(
    hintValue: String,
    labelValue: String,
    fnGetValue: (String) -> Unit,
    modifier: Modifier = Modifier,
    requestFocus: Boolean = true,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: ImageVector? = null,
    initialValue: String? = null
) {
    // The key-less remember seeds the text from initialValue only once, so a later change to
    // initialValue does not reset what the field shows.
    val textValue = remember { mutableStateOf(initialValue ?: "") }
    // False means the password is masked. ManageTrailingIcon writes this state and
    // handleVisualTransformation reads it.
    val visibilityIcon = remember { mutableStateOf(false) }
    // Remembering the requester keeps the instance attached through the modifier the same one the
    // launched effect asks for focus.
    val focusRequester = remember { FocusRequester() }
    // A field given an initial value is shown disabled
    val readOnly = initialValue != null

    // The disabled colours matter because every field given an initialValue is rendered disabled.
    val objOutlinedTextFieldDefaults = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Grey_80,
        unfocusedTextColor = Grey_A4,
        disabledTextColor = Grey_A4,

        focusedBorderColor = Grey_80,
        unfocusedBorderColor = Grey_80,
        disabledBorderColor = Grey_A4,

        focusedTrailingIconColor = Grey_80,
        unfocusedTrailingIconColor = Grey_80,
        disabledTrailingIconColor = Grey_A4,
    )


    // Exactly one of label and placeholder shows content: the placeholder (hint) while the text is
    // empty, the label once any character is typed.
    OutlinedTextField(
        value = textValue.value,
        onValueChange = {
            textValue.value = it
            fnGetValue(textValue.value)

        },
        modifier = modifier
            .focusRequester(focusRequester),
        enabled = !readOnly,
        label = {
            if (textValue.value.isNotEmpty()) LabelContent(labelValue)
        },
        placeholder = {
            if (textValue.value.isEmpty()) LabelContent(hintValue)
        },
        trailingIcon = { ManageTrailingIcon(options, visibilityIcon, trailingIcon) },
        keyboardOptions = options,
        keyboardActions = actions,
        visualTransformation = handleVisualTransformation(options, visibilityIcon.value),
        colors = objOutlinedTextFieldDefaults

    )
    // An effect keyed on Unit runs once when the field enters composition, not on every
    // recomposition, so focus is not taken again after each keystroke.
    if (requestFocus) {
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun LabelContent(text: String) {
    // The text is pushed 3dp below the top while the star stays at the top and starts at the
    // text's end, so the asterisk sits raised just after the text.
    val constraintSet = ConstraintSet {
        val refText = createRefFor("text")
        val refStar = createRefFor("star")

        constrain(refText) {
            top.linkTo(parent.top, margin = 3.dp)
            start.linkTo(parent.start)
        }
        constrain(refStar) {
            top.linkTo(parent.top)
            start.linkTo(refText.end)
        }

    }

    ConstraintLayout(
        constraintSet = constraintSet
    ) {
        Text(
            text = text,
            modifier = Modifier.layoutId("text"),
            color = Grey_A4,
            fontSize = 12.sp,
        )
        Text(
            text = "*",
            modifier = Modifier.layoutId("star"),
            color = Red_00,
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun ManageTrailingIcon(
    options: KeyboardOptions,
    showPassword: MutableState<Boolean>,
    vector: ImageVector?,
) {

    // A supplied icon is drawn first, and a password field also gets the toggle, so both can
    // appear in the trailing slot.
    vector?.let {
        Icon(
            imageVector = vector,
            contentDescription = "",
            tint = Grey_80
        )
    }
    if (options.keyboardType == KeyboardType.Password) {
        val icon = if (showPassword.value)
            R.drawable.auth_icon_visibility
        else
            R.drawable.auth_icon_visibility_off
        Image(
            painter = painterResource(id = icon),
            contentDescription = "password icon",
            modifier = Modifier.clickable {
                // Flipping this shared state recomposes TextInput, which recomputes the visual
                // transformation and swaps the eye drawable.
                showPassword.value = !showPassword.value
            }
        )
    }
}

/**
 * With a Password keyboard, showPassword false gives PasswordVisualTransformation (masked) and
 * true gives None. Any other keyboard type gives None whatever the flag says.
 */
private fun handleVisualTransformation(
    keyboardOptions: KeyboardOptions,
    showPassword: Boolean,
): VisualTransformation {

    return if (keyboardOptions.keyboardType == KeyboardType.Password) {
        if (showPassword) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }
    } else {
        VisualTransformation.None
    }
}

package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Region
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.TextPart
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.getTextDimen
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import java.util.Calendar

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
    val annotatedText = buildAnnotatedString {
        append(theText)
        // startPos and endPos are character offsets into theText.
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
    ClickableText(
        text = annotatedText,
        modifier = modifier.fillMaxWidth(),
        style = style,
        onClick = remember(textParts, context) {
            { offset ->
                textParts.firstOrNull { offset >= it.startPos && offset <= it.endPos }
                    ?.let {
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

private fun formatBirthDateForEditText(calendar: Calendar): String {
    // Calendar.MONTH is zero-based, so 1 is added. Only the month is zero-padded, not the day. For
    // example, 5 March 2001 gives "5-03-2001".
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
    return !(calendar.get(Calendar.YEAR) == 1970
        && calendar.get(Calendar.MONTH) == Calendar.JANUARY
        && calendar.get(Calendar.DAY_OF_MONTH) == 1)
}

fun tryHideKeyboard(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
) {
    // keyboardController may be null, and then only the focus is cleared.
    focusManager.clearFocus()
    keyboardController?.hide()
}

@Composable
fun BirthdateCompose(
    rememberBirthDate: State<Calendar>,
    rememberBirthdateError: State<Boolean>,
    displayBirthDatePicker: (Boolean?) -> Unit,
    fnHideKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The field is disabled, so it never takes typed input and onValueChange has nothing to
    // handle. Taps go to the clickable modifier instead. The default date shows as an empty field
    // rather than as a date.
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
                        // Focus is cleared and the keyboard hidden before the picker opens, so the
                        // keyboard left open by another field does not stay on screen over it.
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
    // The age message below the field shows only while the error state is true.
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

@Composable
fun RegionPreferredCompose(
    manager: RegionsManager,
    rememberRegionName: State<String>,
    update: (Region) -> Unit,
    fnGoTo: () -> Unit,
    fnHideKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This runs on every recomposition, so update is called again each time while a preferred
    // region exists.
    val preferredRegion = manager.getPreferredRegion(null)
    if (preferredRegion != null) {
        update(preferredRegion)
    }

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

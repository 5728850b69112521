package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.TextPart
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import java.util.Calendar
import java.util.Date

// Locates each text inside [complete] and pairs it with the tag and url at the same index.
fun buildURLS(
    complete: String,
    texts: List<String>,
    urls: List<String?>,
    tags: List<String?>
): List<TextPart?> {
    val urlParts: MutableList<TextPart?> = ArrayList()
    for (i in texts.indices) {
        // Only the first occurrence of each text is located, so repeated text always links its
        // first appearance.
        val start = complete.indexOf(texts[i])
        var end: Int = start + texts[i].length
        if (end > complete.length) {
            end = complete.length - 1
        }

        // tags and urls must have at least as many entries as texts, since they are read by the
        // same index.
        urlParts.add(TextPart(texts[i], tags[i], start, end, urls[i]))
    }

    return urlParts
}

@Composable
fun DatePickerComposable(showBirthDatePicker: State<Boolean>, funcDisplayBirthdate: (Boolean) -> Unit, update: (Calendar) -> Unit, modifier: Modifier = Modifier) {
    val nowCal: Calendar = Calendar.getInstance()
    nowCal.setTime(Date())

    // Years offered run from 1900 through the current year, so no future year can be picked.
    val datePickerState = rememberDatePickerState(yearRange = IntRange(1900, nowCal.get(Calendar.YEAR)))
    // This runs on every recomposition, so update receives the selected date as soon as it
    // changes, before OK is pressed, and again on each later recomposition.
    val millis = datePickerState.selectedDateMillis
    if (millis != null) {
        val cal = Calendar.getInstance()
        cal.setTimeInMillis(millis)
        update(cal)
    }

    // The dialog shows only while this state is true; dismissing it or pressing either button sets
    // it back to false.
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
                            // Cancel only hides the dialog; the date already passed to update is
                            // not reverted.
                            funcDisplayBirthdate(false)
                        }
                        .padding(dimensions.dimen_10),
                    color = colorResource(id = R.color.colorPrimary))
            },
            modifier = modifier) {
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

@Composable
fun MandatoryCompose() {
    Text(
        stringResource(id = R.string.onboarding_signUp_mandatory_fields),
        modifier = Modifier.padding(start = dimensions.dimen_24, top = dimensions.dimen_32),
        color = colorResource(R.color.grey_5c),
        fontSize = textDimen.fs_14
    )
}

@Composable
fun PrivacyPolicyCompose(context: Context, urls: List<String?>, modifier: Modifier = Modifier) {
    val ppvp = stringResource(id = R.string.onboarding_ppvp)
    val dimen15 = dimensions.dimen_15
    val modifier = modifier.padding(start = dimensions.dimen_40, top = dimen15, end = dimensions.dimen_40, bottom = dimen15).fillMaxWidth()
    // Links the form_privateLife text inside ppvp to urls[0] under the DATA_POLICY tag, so urls
    // must not be empty.
    TextWithLinkablePartsCompose(
        context,
        ppvp,
        buildURLS(ppvp, listOf(stringResource(id = R.string.form_privateLife)), urls, listOf("DATA_POLICY")),
        modifier
    )
}

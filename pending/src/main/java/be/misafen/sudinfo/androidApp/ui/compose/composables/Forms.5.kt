package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintSet
import be.misafen.library.user.entity.Gender
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions

/**
 * File-level map shared by every composition, keyed by the radio label text; its values are
 * Compose states, so flipping one recomposes readers.
 */
private val radioButtons = hashMapOf<String, MutableState<Boolean>>()

/**
 * Only the entry whose key equals the onboarding_signUp_form_civility_ms text gives FEMALE, and
 * any other checked label gives MALE. With nothing checked the result is FEMALE, so keys must be
 * stored as the same localized strings.
 */
private fun giveMeCorrectGender(context: Context): Gender {
    // Keep only the checked radio buttons.
    val correct = radioButtons
        .filter { it.value.value }
    return if (correct.isNotEmpty()) {
        // Depending of the key (the checked text), we must give the correct gender.
        var result = Gender.MALE
        if (correct.toList().first().first == context.getString(R.string.onboarding_signUp_form_civility_ms)) {
            result = Gender.FEMALE
        }
        result
    } else {
        Gender.FEMALE
    }
}

@Composable
fun FirstNameCompose(
    update: (value: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // State lives only in this composition, so the field always starts empty whatever the caller
    // holds, and update receives every keystroke.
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
 * The "title" and "collection" ids must match the layoutId of the children, or they are left
 * unconstrained.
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
            // Top and bottom both link to component, centering the label vertically beside it.
            start.linkTo(component.end)
        }
    }
}

package be.misafen.sudinfo.androidApp.ui.compose.composables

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
import be.misafen.sudinfo.androidApp.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.utils.PhoneNumberVisualTransformation
import java.util.HashMap
import kotlin.text.take

/**
 * One map for the whole file, so keys are shared by every caller.
 */
private val radioButtons = HashMap<String, MutableState<Boolean>>()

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
	// Holds only the filtered digits; the "+32" shown in the field comes from prefix.
	var phoneNumber by remember { mutableStateOf("") }

	// Pasted text keeps only its first nine digits, so "+32 470 12 34 56" becomes "324701234" and
	// update receives "+32324701234". Clearing the field still calls update, with "+32".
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

internal fun resetRadioButtons(excepted: String) {
	// Only the state whose key equals excepted ends up true; every other one is set false, and if
	// no key matches, all become false.
	radioButtons.forEach { (k, s) -> s.value = k == excepted }
}

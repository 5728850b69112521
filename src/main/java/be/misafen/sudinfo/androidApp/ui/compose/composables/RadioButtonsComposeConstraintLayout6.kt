/*
 * Draws a radio button and its LightGray label, tagged "component" and "label" for a constraint
 * layout, with selection read from stateRemember. It matches the MotionLayout variant but touches
 * no tracker or composition source.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId

@Composable
@Suppress("LongParameterList")
internal fun radioButtonsComposeConstraintLayout6(
    stateRemember: MutableState<Boolean>,
    str: String,
    update: (String) -> Unit,
    context: Context,
) {
    val data = stateRemember.value
    // Remembered per str, update and context, so recomposition keeps reusing the same click
    // lambda.
    val onClick: () -> Unit =
        remember(str, update, context) {
            radioButtonsComposeClickAction(str, update, context)
        }
    RadioButton(
        selected = data,
        onClick = onClick,
        modifier = Modifier.layoutId("component"),
    )
    Text(text = str, modifier = Modifier.layoutId("label"), color = Color.LightGray)
}

/*
 * Draws one radio button and its label inside a MotionLayout scope, tagged with the ids
 * "component" and "label" for constraint placement. Before drawing, it writes contentTracker so
 * that the measure policy reading it remeasures. It also marks the composition source as content
 * when nothing else has set it.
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
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

/**
 * Contains the code run when [MotionLayout] is composing its content for the given [MotionLayoutScope].
 */
@Composable
@Suppress("LongParameterList")
private fun MotionLayoutScope.radioButtonsComposeConstraintLayout3(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    stateRemember: MutableState<Boolean>,
    str: String,
    update: (String) -> Unit,
    context: Context,
) {
    // Writing contentTracker invalidates the measure policy that reads it
    contentTracker.value = Unit
    // This is set only when no observed-state-change callback is supplied and the source is still
    // Unknown, so a source chosen elsewhere is kept.
    if (
        invalidationStrategy.onObservedStateChange == null &&
        compositionSource.value == CompositionSource.Unknown
    ) {
        compositionSource.value = CompositionSource.Content
    }
    val data = stateRemember.value
    // Keyed on str, update and context, so recomposition reuses the same click lambda until one of
    // those changes.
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

/*
 * Draws one step inside a MotionLayout scope: the step's explanation, the step itself and a first
 * separator, plus a second separator chosen by comparing index with last. Before drawing, it
 * writes the content tracker so anything observing that state sees this content run again. It also
 * marks the composition source as Content when no observed-state callback is set.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

import be.misafen.sudinfo.androidApp.domain.CharlotteStep

internal class StepsComposeConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val changed: Int,
    private val charlotteStep: CharlotteStep,
    private val index: Int,
    private val last: Int
) : @Composable (MotionLayoutScope) -> Unit {
    @Composable
    override fun invoke(scope: MotionLayoutScope) {
        contentTracker.value = Unit
        // The source is switched only from Unknown, so a value already set elsewhere is kept.
        if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        CharlotteStepExplanationsCompose(
            explanation = charlotteStep.explanation
        )

        CharlotteStepCompose(
            step = charlotteStep.step
        )

        CharlotteStepFirstSepCompose(
        )

        // The second separator is only drawn between steps, not after the last one
        if (index < last) {
            CharlotteStepSecondSepCompose(
            )
        }
    }
}

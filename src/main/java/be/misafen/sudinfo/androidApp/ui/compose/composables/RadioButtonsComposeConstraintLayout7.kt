package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Allows the use of ConstraintLayout helpers when in the context of a Compose UI Tooling Preview.
 */
private fun Modifier.radioButtonsComposeConstraintLayout7(measurer: Measurer2) =
    semantics { designInfoProvider = measurer }

package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context

/**
 * Click on the radio button labelled [str]: it becomes the only one checked, and the form is told
 * the new choice.
 */
internal fun radioButtonsComposeClickAction(
    str: String,
    update: (String) -> Unit,
    context: Context,
): () -> Unit = {
    resetRadioButtons(str)
    update(str)
}

/*
 * Wraps the activity's MainContent call as a composable lambda that carries the wide-button state.
 */
package com.misafen.android.sdk.sdkauthentication.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Lambda for rendering the main content composable. */
private class MainContentLambda(
    private val activity: IdentificationActivity,
    private val rememberWideButton: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The state object is passed itself, not its current value.
        activity.MainContent(rememberWideButton)
    }
}

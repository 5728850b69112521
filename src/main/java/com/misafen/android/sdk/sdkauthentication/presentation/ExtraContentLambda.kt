package com.misafen.android.sdk.sdkauthentication.presentation

import androidx.compose.runtime.Composable

/** Lambda for rendering the extra content composable. */
private class ExtraContentLambda(
    private val activity: IdentificationActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only callable during composition, hence invoke itself is marked @Composable.
        activity.ExtraContent()
    }
}

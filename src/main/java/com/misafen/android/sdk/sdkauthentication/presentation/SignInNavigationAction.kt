/*
 * When invoked, it launches SignInActivity from the held activity with the intent that newIntent
 * builds.
 */
package com.misafen.android.sdk.sdkauthentication.presentation

/** Navigation action that starts SignInActivity. */
private class SignInNavigationAction(
    private val activity: IdentificationActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(SignInActivity.newIntent(activity))
    }
}

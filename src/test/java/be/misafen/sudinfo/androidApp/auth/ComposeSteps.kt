/*
 * Wraps a ComposeTestRule with the waits, typing and clicks that the sign-in tests share. Each
 * poll of until idles Robolectric's main looper before checking, so work the app posts there gets
 * run. click waits for its target to appear; type and shows act at once.
 */
package be.misafen.sudinfo.androidApp.auth

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import org.robolectric.Shadows.shadowOf

/** Steps on the app's Compose screens; waits advance the Compose clock and the main looper. */
class ComposeSteps(private val compose: ComposeTestRule) {
    /**
     * Throws ComposeTimeoutException when the condition still fails after 10 s.
     */
    fun until(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    fun type(label: String, value: String) {
        // Uses the first editable node that matches, so the first of two same-labelled fields
        // wins.
        compose.onAllNodes(hasSetTextAction() and hasText(label))[0].performTextInput(value)
    }

    fun click(text: String) {
        until { compose.onAllNodes(hasClickAction() and hasText(text, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasClickAction() and hasText(text, ignoreCase = true))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Matches a substring, ignoring case, and answers at once without waiting.
     */
    fun shows(text: String): Boolean =
        compose.onAllNodes(hasText(text, substring = true, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty()
}

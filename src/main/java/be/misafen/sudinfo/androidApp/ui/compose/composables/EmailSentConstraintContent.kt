/*
 * Draws the children of a MotionLayout shown once an email has been sent: a title capitalized for
 * the current locale, a close icon, explanation text and an image from resourceId. Each child has
 * a layoutId that the motion scene's constraint sets refer to. Content is a MotionLayoutScope
 * extension, so it must be called inside a MotionLayout. Before drawing, it writes contentTracker
 * and may tag compositionSource, both state objects passed in and shared with the caller; closing
 * goes through DismissEmailPopUpAction, which sets showPopUpEmail to false.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

private class EmailSentConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val title: String,
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
    private val explanations: String,
    private val resourceId: Int,
) {
    @Composable
    fun MotionLayoutScope.Content() {
        contentTracker.value = Unit
        // compositionSource becomes Content only when the strategy has no onObservedStateChange
        // callback and the source is still Unknown; otherwise the value is left as it is, e.g.
        // Unknown stays Unknown when a callback is present.
        if (
            invalidationStrategy.onObservedStateChange != null ||
            compositionSource.value != CompositionSource.Unknown
        ) {
        } else {
            compositionSource.value = CompositionSource.Content
        }
        Text(
            text = title.capitalize(Locale.current),
            modifier = Modifier
                .layoutId("title"),
            style = appTypo.tooMuchConnectionTitleStyle,
        )
        // Tinted black and sized from the shared dim values so it matches the disconnected
        // layout's close icon.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Color.Black,
            modifier = Modifier
                .size(dim.dimen_12)
                .clickable(
                    onClick = remember(limitationConnectionViewModel) {
                        DismissEmailPopUpAction(limitationConnectionViewModel)
                    }
                )
                .layoutId("close"),
        )
        Text(
            text = explanations,
            modifier = Modifier
                .layoutId("text"),
            style = appTypo.tooMuchConnectionExplanationsStyle,
        )
        // The painter comes from the caller's resourceId, so the same content can show different
        // images.
        Image(
            painter = painterResource(resourceId),
            contentDescription = "icon envelope",
            modifier = Modifier
                .layoutId("image")
        )
    }
}

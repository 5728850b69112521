/*
 * Draws the four children of the disconnected-state layout: a title capitalized for the current
 * locale, a clickable close icon, explanation text and an image from resourceId. Each child
 * carries a layoutId ("title", "close", "text", "image") that the enclosing constraint set uses to
 * place it. Each run of Content first writes contentTracker, state shared with the caller, and
 * routes the close click through a remembered DisconnectedRedirectClick built from the view model
 * and fnRedirectTo.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

private class DisconnectedConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val title: String,
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
    private val fnRedirectTo: () ->  Unit,
    private val explanations: String,
    private val resourceId: Int,
) {
    @Composable
    fun Content() {
        // Written before any child is emitted, so every composition of Content records a write;
        // whether readers see this as a change depends on the equality policy chosen where the
        // state was created.
        contentTracker.value = Unit
        Text(
            text = title.capitalize(Locale.current),
            modifier = Modifier
                .layoutId("title"),
            style = appTypo.tooMuchConnectionTitleStyle,
        )
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Color.Black,
            modifier = Modifier
                .size(dim.dimen_12)
                .clickable(
                    onClick = remember(limitationConnectionViewModel, fnRedirectTo) {
                        DisconnectedRedirectClick(limitationConnectionViewModel, fnRedirectTo)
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
        Image(
            painter = painterResource(resourceId),
            contentDescription = "icon envelope",
            modifier = Modifier
                .layoutId("image")
        )
    }
}

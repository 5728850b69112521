/*
 * Emits the same alert children as AlertsTitleExplanationsContent: title, close icon, explanation
 * and image, tagged "title", "close", "text" and "image". Before emitting them, it writes
 * contentTracker on every run of Content. AlertsConstraintMeasurePolicy reads that same state
 * during measure, so a composition of this content can mark the measure stale and force a new
 * layout pass.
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

class AlertsTrackedTitleExplanationsContent(
    val contentTracker: MutableState<Unit>,
    val title: String,
    val limitationConnectionViewModel: LimitationConnectionViewModel,
    val explanations: String,
    val resourceId: Int,
) {
    @Composable
    fun Content() {
        // Writing Unit over Unit only notifies readers if the state's mutation policy counts an
        // equal value as a change.
        contentTracker.value = Unit // Signal that the content was recomposed
        Text(
            text = title.capitalize(Locale.current),
            modifier = Modifier.layoutId("title"),
            style = appTypo.tooMuchConnectionTitleStyle
        )
        Icon(
            painter = painterResource(
                id = R.drawable.ic_close
            ),
            contentDescription = "close icon",
            modifier = Modifier
                .size(dim.dimen_12)
                .clickable(
                    onClick = remember(limitationConnectionViewModel) {
                        DismissEmailPopUpAction(limitationConnectionViewModel)
                    }
                )
                .layoutId("close"),
            tint = Color.Black
        )

        Text(
            text = explanations,
            modifier = Modifier.layoutId("text"),
            style = appTypo.tooMuchConnectionExplanationsStyle
        )

        Image(
            modifier = Modifier.layoutId("image"),
            painter = painterResource(id = resourceId),
            contentDescription = "icon envelope",
        )
    }
}

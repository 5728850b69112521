/*
 * Composes the content of a motion layout that shows a popup about too many connections: a title,
 * a close icon, two explanation texts and a button column. Each piece is tagged with a layout id
 * that the constraint sets position by name. Before drawing anything, it writes the tracker state
 * and may mark the content as the composition source. The close icon clears the view model's popup
 * flag, and the button calls the view model's disconnectAll.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getAppTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import java.util.Locale

/**
 * Holds the state shared with the enclosing motion layout plus the view model; invoke lets an
 * instance be passed where content taking a MotionLayoutScope is expected.
 */
internal class MotionLayoutContent (
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val limitationConnectionViewModel: LimitationConnectionViewModel
        ) {
    @Composable
    operator fun invoke(scope: MotionLayoutScope) {
        // Assigned on each composition; since the value is always Unit, whether readers are
        // notified depends on the equality policy the tracker was created with.
        contentTracker.value = Unit
        // Without an observed-state strategy, the content itself is the composition source
        if (invalidationStrategy.onObservedStateChange == null &&
            compositionSource.value == CompositionSource.Unknown
        ) {
            // Only moves from Unknown to Content; any other value already set is left untouched.
            compositionSource.value = CompositionSource.Content
        }

        // The title and both explanations come from stringResource, while the context is kept for
        // the button text read inside the column.
        val limitationPopupTitle = stringResource(id = R.string.too_much_log_out_title)
        val context = LocalContext.current

        val limitationPopupText = stringResource(id = R.string.too_much_log_out_explanations_1)

        val limitationPopupExplanation1 = stringResource(id = R.string.too_much_log_out_explanations_2)
        // Closing only sets showPopUpMaxConnection to false; nothing in this content removes
        // itself.
        val onClose = { limitationConnectionViewModel.showPopUpMaxConnection.value = false }
        Text(
            text = limitationPopupTitle,
            modifier = Modifier.layoutId("title"),
            style = getAppTypo().tooMuchConnectionTitleStyle
        )
        // Size is applied before clickable, so the tap target is just the icon's dimen_12 square.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close icon",
            modifier = Modifier
                .size(getDim().dimen_12)
                .clickable { onClose() }
                .layoutId("close"),
            tint = Color.Black
        )
        // Both explanation texts share one style and differ only in string and layout id.
        Text(
            text = limitationPopupText,
            modifier = Modifier
                .layoutId("text"),
            style = getAppTypo().tooMuchConnectionExplanationsStyle
        )
        Text(
            text = limitationPopupExplanation1,
            modifier = Modifier
                .layoutId("explanation"),
            style = getAppTypo().tooMuchConnectionExplanationsStyle
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("button"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only a lowercase first character is changed, to its Locale.ROOT title case, so "log
            // out" becomes "Log out" while "OK" stays as is.
            val buttonText = context.getString(R.string.too_much_log_out_button)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            val limitationPopupButton = buttonText
            // Border and background precede padding, so the red outline and white fill surround
            // the padded text, while clickable comes last and only reacts inside the padding.
            Text(
                text = limitationPopupButton,
                modifier = Modifier
                    .border(getDim().dimen_1, redSI, RoundedCornerShape(getDim().dimen_7))
                    .background(Color.White, RoundedCornerShape(getDim().dimen_7))
                    .padding(getDim().dimen_30, getDim().dimen_10, getDim().dimen_30, getDim().dimen_10)
                    .clickable { limitationConnectionViewModel.disconnectAll() },
                style = getAppTypo().tooMuchConnectionButtonStyle
            )
        }
    }
}

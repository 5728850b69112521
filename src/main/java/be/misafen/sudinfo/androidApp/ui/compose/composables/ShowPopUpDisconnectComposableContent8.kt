/*
 * Draws the body of a pop-up: a title, a close icon, two explanatory texts and a bordered button,
 * each tagged with a layout id so that an enclosing layout can place it. Taps on the icon and on
 * the button go to action objects built from the shared LimitationConnectionViewModel. Each
 * composition also writes Unit into contentTracker, which is the only state this class changes.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

import java.util.Locale

/**
 * Keeps no state of its own; both constructor values come from the caller and are shared with it,
 * so the tap actions act on the view model passed here.
 */
class ShowPopUpDisconnectComposableContent8(
    private val contentTracker: MutableState<Unit>,
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
) {
    @Composable
    operator fun invoke() {
        // Runs on every composition, before any child is emitted; since the value is always Unit,
        // whether readers are notified depends on the state's equality policy.
        contentTracker.value = Unit
        // The layoutId strings link these children to the constraints that place them, so renaming
        // one here without its matching constraint leaves that child without its constraints.
        Text(
            text = stringResource(id = R.string.too_much_log_out_title),
            modifier = Modifier.layoutId("title"),
            style = appTypo.tooMuchConnectionTitleStyle,
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close icon",
            modifier = Modifier
                .size(dim.dimen_12)
                .clickable(
                    onClick = remember(limitationConnectionViewModel) {
                        // Keying remember on the view model keeps the same action across
                        // recompositions and builds a new one only when a different view model is
                        // passed.
                        CloseConnectionAction(limitationConnectionViewModel)
                    },
                )
                .layoutId("close"),
            tint = Color.Black
        )
        Text(
            text = stringResource(id = R.string.too_much_log_out_explanations_1),
            modifier = Modifier.layoutId("text"),
            style = appTypo.tooMuchConnectionExplanationsStyle,
        )
        Text(
            text = stringResource(id = R.string.too_much_log_out_explanations_2),
            modifier = Modifier.layoutId("explanation"),
            style = appTypo.tooMuchConnectionExplanationsStyle,
        )
        // Fills the width under the id button and centers its single Text horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("button"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label is read straight from the Context and its first character is upper-cased
            // with Locale.ROOT. Modifiers apply in order: the border and the white fill share one
            // rounded shape, padding comes inside them, and clickable comes last, so taps register
            // on the area within the padding.
            Text(
                text = LocalContext.current.getString(R.string.too_much_log_out_button)
                    .capitalize(Locale.ROOT),
                modifier = Modifier
                    .border(
                        width = dim.dimen_1,
                        color = redSI,
                        shape = RoundedCornerShape(dim.dimen_7),
                    )
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(dim.dimen_7),
                    )
                    .padding(
                        start = dim.dimen_30,
                        top = dim.dimen_10,
                        end = dim.dimen_30,
                        bottom = dim.dimen_10,
                    )
                    .clickable(
                        onClick =
                        remember(limitationConnectionViewModel) {
                            LogOutAction(limitationConnectionViewModel)
                        },
                    ),
                style = appTypo.tooMuchConnectionButtonStyle,
            )
        }
    }
}

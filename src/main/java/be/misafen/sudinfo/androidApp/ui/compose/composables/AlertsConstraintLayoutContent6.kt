/*
 * Builds the children of an alert from the too_much_log_out string resources: a title, a close
 * icon, two explanation texts and a centred, bordered button label. Each child is tagged with a
 * layout id so that an enclosing constraint-based layout can place it. Both click targets get
 * actions built from the same LimitationConnectionViewModel, and each action is remembered per
 * view model instance.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getAppTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import java.util.Locale

/**
 * Holds only the view model, so an instance can be called like a composable content lambda.
 */
class AlertsConstraintLayoutContent6(
    private val limitationConnectionViewModel: LimitationConnectionViewModel
) {
    @Composable
    operator fun invoke() {
        // The ids title, close, text, explanation and button are the names the parent layout's
        // constraints refer to, so renaming one detaches that child from its constraints.
        Text(
            text = stringResource(
                id = R.string.too_much_log_out_title
            ),
            modifier = Modifier.layoutId("title"),
            style = getAppTypo().tooMuchConnectionTitleStyle
        )
        // The size modifier comes before clickable, so the touch area is exactly the dimen_12
        // square of the icon.
        Icon(
            painter = painterResource(
                id = be.misafen.sudinfo.R.drawable.ic_close
            ),
            contentDescription = "close icon",
            modifier = Modifier.size(
                size = getDim().dimen_12
            ).clickable(
                onClick = remember(limitationConnectionViewModel) {
                    // remember keyed on the view model reuses one action object across
                    // recompositions and builds a new one only when a different view model
                    // instance is passed.
                    CloseConnectionAction(limitationConnectionViewModel)
                }
            ).layoutId(layoutId = "close"),
            tint = Color.Black
        )
        Text(
            text = stringResource(
                id = R.string.too_much_log_out_explanations_1
            ),
            modifier = Modifier.layoutId("text"),
            style = getAppTypo().tooMuchConnectionExplanationsStyle
        )
        Text(
            text = stringResource(
                id = R.string.too_much_log_out_explanations_2
            ),
            modifier = Modifier.layoutId("explanation"),
            style = getAppTypo().tooMuchConnectionExplanationsStyle
        )
        Column(
            modifier = Modifier.fillMaxWidth().layoutId("button"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // capitalize with Locale.ROOT upper-cases only the first character using
            // locale-neutral rules, so for example "log out" would show as "Log out" whatever the
            // device language.
            val alertLabel = LocalContext.current.getString(
                be.misafen.sudinfo.R.string.too_much_log_out_button
            ).capitalize(
                locale = Locale.ROOT
            )
            // One shape instance is shared by the border and the background so that their corners
            // line up.
            val roundCorners = RoundedCornerShape(
                size = getDim().dimen_7
            )
            // Border and background come before padding, so they enclose the padded area.
            // Clickable comes after padding, so taps register over the text area inside the
            // padding, not on the padding itself.
            val button = Modifier.border(
                width = getDim().dimen_1,
                color = redSI,
                shape = roundCorners
            ).background(
                color = Color.White,
                shape = roundCorners
            ).padding(
                horizontal = getDim().dimen_30,
                vertical = getDim().dimen_10
            ).clickable(
                onClick = remember(limitationConnectionViewModel) {
                    // This follows the same remembering rule as the close action: the action is
                    // rebuilt only when the view model instance changes.
                    LogOutAction(limitationConnectionViewModel)
                }
            )
            Text(
                text = alertLabel,
                modifier = button,
                style = getAppTypo().tooMuchConnectionButtonStyle
            )
        }
    }
}

package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel

@Composable
fun StayConnectedCompose(
    modifier: Modifier = Modifier,
    model: SignInComposeViewModel,
    content: @Composable () -> Unit
) {
    val stayConnectedState by model.stayConnected.collectAsState()
    Row(
        modifier = modifier
            .padding(
                start = dimensions.dimen_15,
                top =dimensions.dimen_40,
                end = dimensions.dimen_50,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The checkbox keeps no state of its own. A tap only calls the model, and the tick changes
        // once stayConnected emits the new value.
        Checkbox(
            checked = stayConnectedState,
            onCheckedChange = model::updateStayConnected,
            colors = giveMeCheckBoxColors()
        )
        // This child overrides the row's top alignment, so the content is centred vertically
        // against the checkbox.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

// Expects the result to currently hold a NetworkResult.Error.
fun giveMeMessageError(context: Context, result: State<NetworkResult>): String {
    // Any other NetworkResult variant makes this cast throw ClassCastException.
    val error = result.value as NetworkResult.Error
    // The message is a string resource id, resolved through the given context.
    return context.getString(error.message)
}

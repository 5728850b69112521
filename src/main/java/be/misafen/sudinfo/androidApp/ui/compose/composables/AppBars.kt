/*
 * Provides top-of-screen bars built with Compose. TopAppBarComposable puts a Material TopAppBar
 * above caller content inside a Scaffold and sends its back arrow to the activity's back
 * dispatcher. ScreenTopAppBar lays out a back arrow and a centred title with ConstraintLayout and
 * leaves the back action to the caller. NetworkDisconnectBar shows a full-width red notice built
 * from a string resource. The three composables share no state and need no call order.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.lostConnectionText
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.typography

/**
 * For screens with back button + title
 */
@Composable
fun TopAppBarComposable(
    contentComposable: @Composable () -> Unit,
    activity: ComponentActivity,
    topAppBarTitle: String
) {
    // The back arrow goes through the activity's OnBackPressedDispatcher, so any enabled back
    // callbacks registered there run before the activity's default back handling.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = topAppBarTitle)
                },
                navigationIcon = {
                    IconButton(onClick = {
                        activity.onBackPressedDispatcher.onBackPressed()
                    }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "",
                            tint = Color.Black
                        )
                    }
                },
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    ) { paddingValues ->
        // The padding that Scaffold passes to this lambda is applied around contentComposable.
        Box(Modifier.padding(paddingValues)) {
            contentComposable()
        }
    }
}

/**
 * So to have the Back Button always aligned with the Title
 */
@Composable
fun ScreenTopAppBar(
    title: String,
    showBackButton: Boolean = true,
    funcBackPressButton: (() -> Unit)? = null,
) {
    ConstraintLayout(Modifier.fillMaxWidth()) {
        val backButton = createRef()
        // Both references are always created; when the back button is hidden, only titleRef is
        // attached to a composable.
        val titleRef = createRef()

        if (showBackButton) {
            // When funcBackPressButton is null, the safe call makes the click do nothing, so the
            // arrow still shows but acts as a dead button.
            IconButton(
                onClick = { funcBackPressButton?.invoke() },
                Modifier
                    .constrainAs(backButton) {
                        // Only a vertical constraint is given, so the button stays at the layout's
                        // start edge.
                        centerVerticallyTo(parent)
                    },
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "",
                    tint = Color.Black
                )
            }
        }

        // The merge keeps topBarTitleStyle's other settings and replaces only its colour with
        // grey_36.
        Text(
            text = title,
            modifier = Modifier
                .constrainAs(titleRef) {
                    // The title is centred on the whole parent rather than the space beside the
                    // button, so a long title can run under the arrow.
                    centerTo(parent)
                },
            textAlign = TextAlign.Center,
            style = typography.topBarTitleStyle.merge(
                color = colorResource(R.color.grey_36)
            )
        )
    }
}

@Composable
fun NetworkDisconnectBar() {
    // The background comes before the padding in the modifier chain, so the red also fills the
    // padded area above and below the text.
    Text(
        text = stringResource(R.string.network_disconnected),
        modifier = Modifier
            .fillMaxWidth()
            .background(redSI)
            .padding(vertical = dim.dimen_5),
        style = lostConnectionText
    )
}

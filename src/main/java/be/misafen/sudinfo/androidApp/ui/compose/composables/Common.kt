/*
 * Provides three shared Compose wrappers. One decides whether screen content sits inside a top app
 * bar, one draws a shadowed, rounded box that centres its column content, and one covers the
 * available space with a mostly opaque grey layer. Each takes a content lambda and calls it inside
 * its own layout.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyOverlay

@Composable
fun BuildViewCompose(
    activity: ComponentActivity? = null,
    title: String = "",
    isHomeActivity: Boolean = false,
    contentComposable: @Composable () -> Unit,
) {
    // A home screen gets the top app bar only when an activity is given; with a null activity
    // nothing is drawn, not even the content.
    if (isHomeActivity) {
        activity?.let {
            TopAppBarComposable(
                contentComposable = { contentComposable() },
                activity = it,
                topAppBarTitle = title
            )
        }
    } else {
        contentComposable()
    }
}

@Composable
fun ElevatedCenteredBox(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    elevation: Dp = dim.dimen_1,
    cornerRadius: Dp = dim.dimen_8,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered so the same source survives recomposition; with a null indication, taps show no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .shadow(
                elevation = elevation,
                shape = RoundedCornerShape(cornerRadius)
            )
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The box stays clickable when onClick is null, and a tap then does nothing.
                onClick?.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

@Composable
fun DarkScreenOverlay(
    alignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(greyOverlay.copy(alpha = 0.9f)),
        contentAlignment = alignment
    ) {
        content()
    }
}

/*
 * Provides the same four tagged children as ConstraintLayoutContent2, but as content run inside a
 * MotionLayoutScope. Before emitting them, invoke records that content has been composed: it
 * writes the shared content tracker and may set the composition source to Content. The other
 * constructor values are only read. The children are emitted with the caller's scope as receiver,
 * so their layoutId tags ("title", "close", "text", "image") are matched by that motion layout.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

internal class ConstraintLayoutContent3(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val changed: Int,
    private val title: String,
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
    private val fnRedirectTo: () -> Unit,
    private val explanations: String,
    private val resourceId: Int,
) : @Composable (MotionLayoutScope) -> Unit
{
    @Composable
    override fun invoke(scope: MotionLayoutScope) {
        val scope2 = scope
        // Every composition of this content writes the tracker. A measure policy that reads the
        // same MutableState, as ConstraintLayoutMeasurePolicy does with its tracker, gets a write
        // to observe.
        contentTracker.value = Unit
        // The source moves from Unknown to Content only when the strategy has no observed-state
        // callback. A source already set to another value, or a strategy that has a callback,
        // leaves it unchanged.
        if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope2.run {
            androidx.compose.material3.Text(
                modifier = Modifier.layoutId("title"),
                text = title.capitalize(androidx.compose.ui.text.intl.Locale.current),
                style = appTypo.tooMuchConnectionTitleStyle,
            )
            val limitationConnectionViewModel = this@ConstraintLayoutContent3.limitationConnectionViewModel
            val fnRedirectTo = this@ConstraintLayoutContent3.fnRedirectTo
            // The click handler is remembered with the view model and the redirect function as
            // keys. It keeps its identity across recompositions until one of those two values
            // changes.
            Icon(
                modifier = Modifier.size(dim.dimen_12).clickable(onClick = remember(limitationConnectionViewModel, fnRedirectTo) {
                    val it2 = DisconnectedRedirectClick(limitationConnectionViewModel, fnRedirectTo)
                    it2
                }).layoutId("close"),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                tint = Color.Black,
            )
            androidx.compose.material3.Text(
                modifier = Modifier.layoutId("text"),
                text = explanations,
                style = appTypo.tooMuchConnectionExplanationsStyle,
            )
            Image(
                modifier = Modifier.layoutId("image"), painter = painterResource(resourceId),
                contentDescription = "icon envelope",
            )
        }
    }
}

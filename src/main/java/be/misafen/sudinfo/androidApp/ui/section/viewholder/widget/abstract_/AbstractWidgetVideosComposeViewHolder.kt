/*
 * Base for Compose-backed rows that show a video widget's playlist. display must run first: it
 * stores the Widget, the host Activity and a fresh WidgetVideoViewModel in lateinit fields, which
 * backgroundColor and onMoreClick read later. The composition observes the view model's items and
 * error LiveData and starts one refresh. It hands a non-empty list to the subclass's
 * CorrectPlaylistView and draws a colored placeholder box otherwise. Subclasses supply the
 * playlist layout and the per-video click.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_

import android.app.Activity
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.WidgetVideoViewModel
import be.misafen.sudinfo.androidApp.ui.video.activity.VideosActivity

import org.kodein.di.instance

abstract class AbstractWidgetVideosComposeViewHolder(itemView: View) :
    AbstractSectionItemViewHolder(itemView) {

    /**************
     * Properties
     */

    protected val userConfig by instance<UserConfig>()
    protected val devFlagsManager by instance<DevFlagsManager>()

    /**
     * Assigned only in display; reading any of these three before display has run with a Widget
     * throws UninitializedPropertyAccessException.
     */
    lateinit var widget: Widget
    lateinit var viewModel: WidgetVideoViewModel
    lateinit var activity: Activity

    /********************************
     * Abstract Methods & Extensions
     */

    @Composable
    abstract fun CorrectPlaylistView(list: List<Video>)

    abstract fun onVideoClick(position: Int)

    override fun display(
        fragment: Fragment,
        sectionItem: SectionItem
    ) {
        // Non-Widget items return here, leaving the fields and any earlier content unchanged.
        val widget = sectionItem as? Widget ?: return

        this.widget = widget
        instantiateItemViewModel(this.widget.id)

        activity = fragment.requireActivity()

        // A new view model is built on every display call, so a rebound row gets its own view
        // model and, through the LaunchedEffect key below, its own refresh.
        viewModel = WidgetVideoViewModel(
            fragment.requireContext(),
            this.widget,
            false,
            false,
            null,
            null,
            null
        )

        (itemView as? ComposeView)?.apply {

            // Disposes the composition when the view leaves the window or the RecyclerView pool
            // releases it, so effects from an old binding stop.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

            setContent {
                // Both states are null until the LiveData first emits, which the check below
                // treats like an empty list.
                val state by viewModel.items.observeAsState()
                val e by viewModel.error.observeAsState()

                e?.let { handleError(it) }

                // Runs when this content enters composition, not on every recomposition
                LaunchedEffect(viewModel) {
                    viewModel.launchRefresh()
                }

                SudInfoTheme {
                    // For example, a null or zero-size list gives a full-width box of height
                    // dim.dimen_100 filled with the widget color, or white when it has none.
                    if (!state.isNullOrEmpty()) {
                        CorrectPlaylistView(state!!)
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dim.dimen_100)
                                .background(backgroundColor ?: Color.White)
                        )
                    }
                }
            }
        }
    }

    /**
     * Null when the widget options carry no color.
     */
    protected val backgroundColor: Color?
        get() {
            return widget.options.color?.toComposeColor()
        }

    private fun handleError(exception: Exception) {
        Logger.e("section failure", exception)
    }

    /**
     * Action on the 'more' text.
     *
     * It opens the VideosActivity with the widget.
     */
    fun onMoreClick() {
        // The root view's context only builds the intent; the Activity saved in display starts it.
        val context = itemView.rootView.context
        activity.startActivity(
            VideosActivity.newIntent(
                context,
                widget,
                0,
                false,
                false,
                null,
                null,
                null
            )
        )
    }
}

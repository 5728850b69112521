/*
 * Shows a section widget as a full-width blue button that starts a two-step club flow. display
 * stores the widget and the host activity, then sets Compose content. A click shows
 * ClubSelectionFragment through the host fragment. When the picker reports a selection, that
 * fragment is removed and SectionActivity is started with the selected value.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.app.Activity
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.displayFragment
import be.misafen.sudinfo.androidApp.extensions.removeFragment
import be.misafen.sudinfo.androidApp.ui.compose.composables.BlueButton
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.activity.SectionActivity
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.sports.ClubSelectionFragment

class WidgetClubsViewHolder(itemView: View) : AbstractSectionItemViewHolder(itemView) {

    /**
     * Both lateinit fields are assigned in display and read from the Compose content and click
     * callbacks, so display must run before they are used.
     */
    private lateinit var activity: Activity
    private lateinit var widget: Widget

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // Items that are not a Widget return here before setContent, which leaves whatever the
        // view showed before.
        this.widget = sectionItem as? Widget ?: return
        // The next line casts itemView to ComposeView without a check, so any other view type
        // throws ClassCastException.
        this.activity = fragment.requireActivity()
        (itemView as ComposeView).setContent {
            SudInfoTheme {
                BlueButton(
                    modifier = Modifier
                        .padding(dim.dimen_16)
                        .fillMaxWidth(),
                    text = widget.name,
                    onClick = remember(fragment, this) {
                        {
                            // Opens the club picker, then the section of the chosen club
                            val clubFragment = ClubSelectionFragment.newInstance(null)
                            // The picker is removed before SectionActivity starts. Because
                            // activity is read at call time, the callback uses the value stored by
                            // the latest display.
                            clubFragment.onSelectionComplete = {
                                fragment.removeFragment(clubFragment)
                                activity.startActivity(
                                    SectionActivity.newInstance(
                                        activity,
                                        it
                                    )
                                )
                            }
                            // The picker is attached only after onSelectionComplete is set, so the
                            // handler is in place before it is shown.
                            fragment.displayFragment(R.id.region_container, clubFragment)
                        }
                    },
                )
            }
        }
    }
}

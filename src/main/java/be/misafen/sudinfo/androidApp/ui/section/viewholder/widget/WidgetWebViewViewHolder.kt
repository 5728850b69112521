/*
 * Shows a web-based widget in a RecyclerView row: display casts the section item to Widget and,
 * when the row view is a ComposeView, sets its content to WebViewWidget for the widget URL inside
 * the app theme.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.WebViewWidget
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder

class WidgetWebViewViewHolder(itemView: View) :
    AbstractSectionItemViewHolder(itemView) {

    override fun display(
        fragment: Fragment,
        sectionItem: SectionItem
    ) {
        val widget = sectionItem as? Widget ?: return
        (itemView as? ComposeView)?.setContent {
            // With no URL the content is set to nothing, so the row renders empty.
            widget.options.widgetsUrl
                ?.let {
                    SudInfoTheme {
                        WebViewWidget(it)
                    }
                }
        }
    }
}

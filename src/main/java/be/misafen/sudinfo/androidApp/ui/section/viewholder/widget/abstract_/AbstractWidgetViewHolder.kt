/*
 * Base for view holders that show a Widget section item. The display method binds the holder to a
 * fragment and widget, then builds a WidgetViewModel from both. Subclasses read the stored
 * activity, fragment and view model, plus the injected services, only after display has run, since
 * those fields are lateinit.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.ui.section.fragment.WidgetViewModel
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder

import org.kodein.di.instance

abstract class AbstractWidgetViewHolder(itemView: View) : AbstractSectionItemViewHolder(itemView) {
    /**
     * Resolved through Kodein on first access.
     */
    protected val userConfig: UserConfig by instance()
    protected val devFlagsManager: DevFlagsManager by instance()
    protected val editorialManager: EditorialManager by instance()
    protected val urlsMediator: UrlsMediator by instance()

    lateinit var widget: Widget
    protected lateinit var activity: Activity
    protected lateinit var fragment: Fragment
    protected lateinit var viewModel: WidgetViewModel

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // Items that are not a Widget return early and leave the fields from any earlier binding
        // in place.
        val widget = sectionItem as? Widget ?: return
        this.widget = widget

        // requireActivity throws IllegalStateException if the fragment is not attached.
        activity = fragment.requireActivity()
        this.fragment = fragment

        // Every display call builds a new view model, so nothing is carried over when the holder
        // is rebound.
        viewModel = WidgetViewModel(activity, this.widget)
    }
}

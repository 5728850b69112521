/*
 * Renders an image widget cell with Compose. Display does nothing if the item isn't a Widget or
 * the view isn't a ComposeView, and composes nothing when the widget has no image. Cells of type
 * WIDGET_LINKED_IMAGE get a clickable image that opens the widget URL in a custom tab. Any other
 * cell type shows the image alone.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.ImageWidget
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab

import org.kodein.di.instance

/**
 * cellType is fixed at construction and alone decides between the linked and the plain image.
 */
internal class WidgetImageViewHolder(
    itemView: View,
    val cellType: CellType,
) : AbstractSectionItemViewHolder(itemView) {

    // DI
    private val devFlagsManager: DevFlagsManager by instance()
    private val userConfig: UserConfig by instance()

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // The safe casts turn a wrong item or view type into a silent return rather than a crash,
        // leaving the view's earlier content in place.
        val widget = sectionItem as? Widget ?: return
        val composeView = itemView as? ComposeView ?: return

        composeView.setContent {
            // With a null image the content block is empty, so the cell shows nothing.
            widget.options.image?.let { image ->
                SudInfoTheme {
                    if (cellType == CellType.WIDGET_LINKED_IMAGE) {
                        // The stage cookie is used only while the STAGE_EDITORIAL dev flag is
                        // enabled; otherwise null is passed.
                        val stage = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                            userConfig.cookieStage
                        } else {
                            null
                        }
                        // The context is read at tap time, and the intent built by openWVCustomTab
                        // for widget.url is started from it.
                        val onClick: () -> Unit = {
                            composeView.context.startActivity(
                                openWVCustomTab(
                                    widget.url,
                                    "",
                                    composeView.context
                                )
                            )
                        }
                        ImageWidget(
                            image,
                            stage,
                            onClick
                        )
                    } else {
                        // Plain variant: neither a cookie nor a click handler is passed.
                        ImageWidget(image)
                    }
                }
            }
        }
    }
}

package be.misafen.library.editorial.section.composer

import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget

/**
 * Places the widgets of the section (those of its first page, else those of the section) at their
 * row (options.positionIndex; none: the bottom). A widget whose row lies past the loaded
 * articles waits for the next page; once the last page is loaded it goes to the bottom, unless
 * its type is one of the [ignoreBottomTypes], which are then left out.
 */
class WidgetsComposerStrategy : SectionComposerStrategy {
    private var ignoredAtBottom: List<Options.Type> = emptyList()

    fun ignoreBottomTypes(types: List<Options.Type>): WidgetsComposerStrategy {
        ignoredAtBottom = types
        return this
    }

    override fun compose(section: Section, pages: List<SectionDetails>, items: List<SectionItem>): List<SectionItem> {
        val widgets = pages.firstOrNull()?.widgets?.takeIf { it.isNotEmpty() } ?: section.widgets
        if (widgets.isEmpty()) return items
        val complete = pages.lastOrNull()?.hasNextPage != true
        val result = items.toMutableList()
        val bottom = mutableListOf<Widget>()
        widgets.sortedBy { it.options.positionIndex ?: Int.MAX_VALUE }.forEach { widget ->
            val index = widget.options.positionIndex
            when {
                index != null && index <= result.size -> result.add(index.coerceAtLeast(0), widget)
                !complete -> Unit
                widget.options.type !in ignoredAtBottom -> bottom += widget
            }
        }
        return result + bottom
    }
}

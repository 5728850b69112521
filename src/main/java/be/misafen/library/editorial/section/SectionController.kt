package be.misafen.library.editorial.section

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.section.composer.SectionComposer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The feed of one section, page after page: [refresh] loads the first page again, [nextPage]
 * adds the next one; both give the whole feed so far, built by the [composer].
 */
class SectionController(
    private val editorialManager: EditorialManager,
    val section: Section,
    private val composer: SectionComposer,
) {
    private val mutex = Mutex()

    @Volatile
    private var pages: List<SectionDetails> = emptyList()

    /** The last page loaded (0 for the first). */
    @Volatile
    var page: Int = 0
        private set

    suspend fun refresh(cachePolicy: CachePolicy = CachePolicy.AUTO): List<SectionItem> = mutex.withLock {
        val first = editorialManager.loadSectionDetails(section, cachePolicy, 0)
        pages = listOf(first)
        page = 0
        composer.compose(section, pages)
    }

    /**
     * Loads the page after the last one, when there is one. While a load is running, or after the
     * last page, it gives the feed as it is.
     */
    suspend fun nextPage(): List<SectionItem> {
        if (pages.isEmpty()) return refresh()
        if (!mutex.tryLock()) return composer.compose(section, pages)
        try {
            val last = pages.last()
            if (last.hasNextPage) {
                val next = editorialManager.loadSectionDetails(section, CachePolicy.AUTO, last.page + 1)
                pages = pages + next
                page = next.page
            }
            return composer.compose(section, pages)
        } finally {
            mutex.unlock()
        }
    }

    /** The first page of the section (its name, url and context), once loaded. */
    fun getSectionDetails(): SectionDetails? = pages.firstOrNull()
}

/*
 * Tracks whether one article is bookmarked, using the injected article storage, and exposes that
 * as a read-only boolean state flow. isSaved sets the flag from storage; manageBookMark then adds
 * or removes the article and flips the flag, sending a favorite event through the push manager
 * only when saving.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewmodel

import androidx.lifecycle.ViewModel

import be.misafen.library.core.utils.application
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.toFavoriteArticleModelEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class ItemViewModel : ViewModel(), DIAware {
    override val di by closestDI(application.applicationContext)
    private val storageManager by instance<ArticlesStorageManager>()
    private val pushManager by instance<IPushManager>()

    private val _bookMarkState = MutableStateFlow(false)
    val bookMarkState = _bookMarkState.asStateFlow()

    fun manageBookMark(article: Article, funcTrackScreen: () -> Unit) {
        if (storageManager.contains(article)) {
            storageManager.remove(article)
        } else {
            storageManager.save(article)
            sendAirshipCustomEvents(article)
        }

        // Flips the current value instead of re-reading storage, so it matches storage only if
        // isSaved ran first for this article; for example, false after isSaved becomes true after
        // a save.
        _bookMarkState.update { !_bookMarkState.value }
    }

    fun isSaved(article: Article) {
        _bookMarkState.update { storageManager.contains(article) }
    }

    fun sendAirshipCustomEvents(article: Article) {
        pushManager.sendCustomEvent(article.toFavoriteArticleModelEvent())
    }
}

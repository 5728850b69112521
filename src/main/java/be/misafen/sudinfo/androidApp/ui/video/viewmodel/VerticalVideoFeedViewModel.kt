/*
 * Turns a tap on an article link in the vertical video feed into a navigation event. onIntent
 * takes the numeric id from the link, loadArticle fetches the article detail on viewModelScope,
 * and the loaded article is sent through a channel that the UI reads as uiEvent.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewmodel

import android.net.Uri
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.utils.application
import be.misafen.library.editorial.EditorialManager

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class VerticalVideoFeedViewModel : ViewModel(), DIAware {

    override val di by closestDI(application)

    private val editorialManager: EditorialManager by instance()

    /**
     * Channel() is unbuffered, so send suspends until a collector of uiEvent takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<VerticalVideoFeedEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    fun onIntent(intent: VerticalVideoFeedIntent) {
        when (intent) {
            is VerticalVideoFeedIntent.OnArticleReadClicked -> loadArticle(giveMeArticleIdFromUrl(intent.articleUri))
        }
    }

    private fun loadArticle(articleId: String) {
        viewModelScope.launch {
            // Failures while loading or sending are logged and nothing opens
            runCatching {
                val article = editorialManager.loadArticleDetail(articleId)

                _uiEvent.send(VerticalVideoFeedEvent.NavigateToArticle(article))
            }.onFailure { Log.e("VerticalVideoFeed", "Could not open article $articleId", it) }
        }
    }

    // The article id is made of the digits found in the first path segment
    private fun giveMeArticleIdFromUrl(articleUri: Uri): String {
        return articleUri.pathSegments[0].filter { it.isDigit() }
    }
}

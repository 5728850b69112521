/*
 * One-off event that tells the UI to open the given article.
 */
package be.misafen.sudinfo.androidApp.ui.video.viewmodel

import be.misafen.library.editorial.entity.Article

sealed interface VerticalVideoFeedEvent {
    data class NavigateToArticle(val article: Article) : VerticalVideoFeedEvent
}

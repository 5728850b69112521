package be.misafen.sudinfo.androidApp.ui.section.eventbus

import be.misafen.library.editorial.entity.Article

class FavoritesUpdatedMessageEvent(article: Article) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var article: Article
}

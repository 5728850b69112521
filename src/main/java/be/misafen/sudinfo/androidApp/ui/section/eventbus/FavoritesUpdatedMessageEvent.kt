package be.misafen.sudinfo.androidApp.ui.section.eventbus

import be.misafen.library.editorial.entity.Article

class FavoritesUpdatedMessageEvent(article: Article) {
    /**
     * The article whose favourite state changed, set from the constructor argument.
     */
    var article: Article = article
}

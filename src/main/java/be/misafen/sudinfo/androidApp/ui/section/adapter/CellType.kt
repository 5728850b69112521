/*
 * Names each kind of row a section list can show: article layouts, ad formats and widgets.
 */
package be.misafen.sudinfo.androidApp.ui.section.adapter

enum class CellType {
    ARTICLE_NORMAL,
    ARTICLE_LARGE,
    ARTICLE_CIBLE_TOP,
    LIVE_ARTICLE,

    AD_BANNER,
    AD_IMU,
    AD_NATIVE,

    /**
     * Widget ordinals are the view types used by AbstractSectionAdapter's map.
     */
    WIDGET_CLUBS,
    WIDGET_ARTICLE,
    WIDGET_EVENT,
    WIDGET_FAVORITES,
    WIDGET_IMAGE,
    WIDGET_LINKED_IMAGE,
    WIDGET_MARKETING,
    WIDGET_NEWSPAPER,
    WIDGET_PLAYLIST,
    WIDGET_SPORTS_CLUBS,
    WIDGET_VIDEOS_NORMAL,
    WIDGET_VIDEOS_LARGE,
    WIDGET_WEBVIEW,
    WIDGET_VIDEO_FEED
}

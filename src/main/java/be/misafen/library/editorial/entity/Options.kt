/*
 * Holds the display options the editorial back end sends for a section or a widget. Every field
 * has a default, so a key missing from the JSON gives null, false, Layout.OTHER or Type.DEFAULT.
 * The two nested enums map the back end's lowercase strings to constants through @SerialName.
 */
package be.misafen.library.editorial.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Display options of a section or a widget, as the editorial back end sends them.
 */
@Serializable
data class Options(
    val adPage: String? = null,
    val adPosition: String? = null,
    val color: String? = null,
    val colorTitle: String? = null,
    val cta: String? = null,
    val extRef: String? = null,
    val icon: String? = null,
    val image: String? = null,
    val imageBackground: String? = null,
    val imageTitle: String? = null,
    val isMainSection: Boolean = false,
    val nbItems: Int? = null,
    val positionIndex: Int? = null,
    val regionId: String? = null,
    val restricted: Boolean = false,
    val screenId: String? = null,
    val secondaryTitle: String? = null,
    val secondaryType: String? = null,
    val tabId: String? = null,
    val topicsUrl: String? = null,
    val userVisibility: String? = null,
    val widgetsUrl: String? = null,
    val layout: Layout = Layout.OTHER,
    val type: Type = Type.DEFAULT,
) {
    /** SCREEN: the section is a whole screen of the app (a facet and tab); OTHER: shown in place. */
    @Serializable
    enum class Layout {
        @SerialName("screen") SCREEN,
        @SerialName("other") OTHER,
    }

    /**
     * Tells what kind of block a section or widget is. WidgetsComposerStrategy checks it against
     * its ignoreBottomTypes list before putting a widget at the bottom of a feed.
     */
    @Serializable
    enum class Type {
        @SerialName("default") DEFAULT,
        @SerialName("live") LIVE,
        @SerialName("videos") VIDEOS,
        @SerialName("webview") WEBVIEW,
        @SerialName("article") ARTICLE,
        @SerialName("event") EVENT,
        @SerialName("favorites") FAVORITES,
        @SerialName("image") IMAGE,
        /**
         * Words joined by underscores in a constant are sent in snake_case, e.g.
         * LINKED_IMAGE_CONTENT is "linked_image_content".
         */
        @SerialName("linked_image_content") LINKED_IMAGE_CONTENT,
        @SerialName("marketing") MARKETING,
        @SerialName("newspaper") NEWSPAPER,
        @SerialName("playlist") PLAYLIST,
        @SerialName("clubs") CLUBS,
        @SerialName("playlist_videos") PLAYLIST_VIDEOS,
        @SerialName("playlist_videos_large") PLAYLIST_VIDEOS_LARGE,
        @SerialName("sport_clubs") SPORT_CLUBS,
        @SerialName("video_feed") VIDEO_FEED,
    }
}

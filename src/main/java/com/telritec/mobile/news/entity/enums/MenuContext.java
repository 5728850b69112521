package com.telritec.mobile.news.entity.enums;

/**
 * The menu entry a screen belongs to; the ordinal travels in intents as "extra.menu_context".
 */
public enum MenuContext {
    NEWS,
    HOMEPAGE_NEWS,
    KIOSK,
    FAVORITES,
    GALLERY,
    PURCHASES,
    SEARCH,
    THEMATICS_PUSHS,
    CUSTOM_1,
    CUSTOM_2,
    CUSTOM_3,
    NONE
}

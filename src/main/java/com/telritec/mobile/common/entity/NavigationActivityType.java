package com.telritec.mobile.common.entity;

/**
 * How a screen is started and left: pushed on top of the current one (slides in from the right),
 * presented modally (slides up), or opened from the menu (replaces the current screen).
 * The ordinal travels in intents as "extra.navigation_activity_type".
 */
public enum NavigationActivityType {
    PUSH,
    PRESENT,
    MENU
}

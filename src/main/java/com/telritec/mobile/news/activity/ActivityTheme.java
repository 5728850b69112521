package com.telritec.mobile.news.activity;

/**
 * Theme of an adaptive popup screen.
 */
public enum ActivityTheme {
    /** The app's theme. */
    DEFAULT
}

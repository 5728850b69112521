package com.telritec.mobile.common.manager;

/**
 * Base of the application configuration: what every app built on the library shares.
 */
public class AppConfigurator {

    /**
     * Colour theme of the toolbars: light background with dark text, or the reverse.
     */
    public enum AppTheme {
        LIGHT,
        DARK
    }
}

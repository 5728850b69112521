package com.telritec.mobile.common.helper.ui;

import java.util.regex.Pattern;

/**
 * Checks colour strings of the form "#RGB", "#RRGGBB" or "#AARRGGBB".
 */
public class HexadecimalColorValidator {

    private static final Pattern PATTERN = Pattern.compile("^#([A-Fa-f0-9]{3}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    public static boolean isValid(String color) {
        return color != null && PATTERN.matcher(color.trim()).matches();
    }
}

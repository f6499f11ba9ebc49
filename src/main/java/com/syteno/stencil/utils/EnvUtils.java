package com.syteno.stencil.utils;

/**
 * Icon font glyphs of the dps.
 */
public class EnvUtils {

    /**
     * The app ships no icon font, so a dp's icon name is shown as it is.
     */
    public static String getIconFontContent(String iconFont) {
        // null becomes empty so callers can show the result directly.
        return iconFont == null ? "" : iconFont;
    }
}

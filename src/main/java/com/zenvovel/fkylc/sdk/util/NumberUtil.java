package com.zenvovel.fkylc.sdk.util;

/**
 * Number parsing for tracking values: 0 when the text is missing or not a number.
 */
public class NumberUtil {

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInteger(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

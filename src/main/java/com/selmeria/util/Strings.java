/*
 * Provides null-tolerant string checks and conversions. A value counts as present only when it is
 * non-null and not blank after trim, so null, "" and "  " all fail hasValue.
 */
package com.selmeria.util;

public class Strings {
    public static boolean isNullOrWhiteSpace(String text) {
        return !Strings.hasValue(text);
    }
    
    public static boolean isNullOrWhiteSpace(final CharSequence text) {
        // Null is checked first so that toString is never called on null.
        return Strings.isNull(text) || Strings.isNullOrWhiteSpace(text.toString());
    }
    
    public static boolean hasValue(String text) {
        return !Strings.isNull(text) && !text.trim().isEmpty();
    }
    
    public static boolean hasValue(final CharSequence text) {
        return !Strings.isNull(text) && !String.valueOf(text).trim().isEmpty();
    }
    
    public static String toStringOrEmpty(final Object obj) {
        return Strings.toStringOrDefault(obj, "");
    }
    
    public static String toStringOrDefault(final Object obj, final String defaultValue) {
        return (obj != null) ? String.valueOf(obj) : defaultValue;
    }
 
    /**
     * Strips every non-digit, so "a1-b2" gives "12", and null gives an empty string.
     */
    public static String onlyNumbers(final CharSequence s) {
        return Strings.toStringOrEmpty(s).replaceAll("[^\\d]", "");
    }
    
    private static boolean isNull(final CharSequence text) {
        return text == null;
    }
}

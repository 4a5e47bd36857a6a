package com.rallevel.homepluslib.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Null/empty checks and comparisons for strings and other values.
 */
public class StringUtils2 {

    private static final Pattern ILLEGAL_CHARS =
            Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    /**
     * True for null, an empty char sequence, an empty collection, map or array.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * True when both are null or have the same characters.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    /**
     * A time in milliseconds that has been set (greater than 0).
     */
    public static boolean isValid(long millis) {
        return millis > 0;
    }

    /**
     * True when the text contains punctuation or symbols not allowed in names and addresses.
     */
    public static boolean hasIllegalChars(String value) {
        return value != null && ILLEGAL_CHARS.matcher(value).find();
    }
}

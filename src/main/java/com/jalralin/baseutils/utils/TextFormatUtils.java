/*
 * Null-tolerant string helpers for list labels: capitalising words, comparing, taking a path's
 * file name and escaping spaces in addresses. formatButton and formatUrl just forward to
 * formatTitle and toUrl.
 */
package com.jalralin.baseutils.utils;

/**
 * Text shaping for labels shown in lists.
 */
public class TextFormatUtils {

    /** Each word starts with a capital: "my filter" gives "My Filter". */
    public static String formatTitle(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            // Only a character that follows whitespace is raised, and the rest keep their case, so
            // "mY filter" gives "MY Filter"; the first character counts as following whitespace.
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /** The same text, or both null. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The last path segment: "/sdcard/Fonts/a.ttf" gives "a.ttf". */
    public static String getFileName(String path) {
        // With no '/', lastIndexOf gives -1 and the whole path comes back; a path ending in '/'
        // gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** True when path names the file fileName: "/a/blank_16_9.png" contains "blank_16_9.png". */
    public static boolean containsFileName(String path, String fileName) {
        // This is a substring test anywhere in the path, so a longer name ending in fileName, such
        // as "/a/xblank_16_9.png", also matches.
        return path != null && path.contains(fileName);
    }

    /** A label with its first letter in upper case: "license" gives "License". */
    public static String formatLabel(String label) {
        // Null and empty labels come back unchanged, and only the first char is raised: "lICENSE"
        // gives "LICENSE".
        return label == null || label.isEmpty() ? label : Character.toUpperCase(label.charAt(0)) + label.substring(1);
    }

    /** A store address as Glide loads it: spaces escaped; null is an empty address. */
    public static String toUrl(String address) {
        // Only spaces are escaped: "a b.png" gives "a%20b.png", and other reserved characters pass
        // through as they are.
        return address == null ? "" : address.replace(" ", "%20");
    }

    public static String formatUrl(String address) {
        return toUrl(address);
    }

    /** A button label: each word starts with a capital, as in titles. */
    public static String formatButton(String text) {
        return formatTitle(text);
    }
}

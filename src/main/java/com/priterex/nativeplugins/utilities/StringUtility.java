/*
 * Treats null and zero-length strings alike; whitespace-only strings count as non-empty.
 */
package com.priterex.nativeplugins.utilities;

public class StringUtility {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

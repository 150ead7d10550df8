/*
 * Linear search from index 0, so the first match wins; a null array throws.
 */
package com.showhp.screenrecorder.utils;

/**
 * Searches in int arrays.
 */
public class IntArrays {

    /** The first index of value in array, or -1. */
    public static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}

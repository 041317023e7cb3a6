/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.fenralia.app.model.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Fenralia";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}

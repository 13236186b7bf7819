/*
 * Sends every message from the plug-in to Android's debug log under one fixed tag.
 */
package com.lantevik.plugin;

import android.util.Log;

/**
 * The plug-in's one log, written to android.util.Log under the tag "inputassist".
 */
public class LogUtils {

    public static void log(String msg) {
        Log.d("inputassist", msg);
    }
}

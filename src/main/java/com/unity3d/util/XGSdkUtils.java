/*
 * Logs debug messages to Android's error log under the TPush tag, only while ISDEBUG is true.
 */
package com.unity3d.util;

import android.util.Log;

public class XGSdkUtils {

    private static boolean ISDEBUG = false;

    // Does nothing.
    public static void initSDK(long accessId, String accessKey) {
    }

    public static void DEBUG(String content) {
        if (ISDEBUG)
            Log.e("TPush", content);
    }
}

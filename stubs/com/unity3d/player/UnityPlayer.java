package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player: a message to the C# side is logged under tag "Unity" as
 * object.method(message).
 */
public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i("Unity", obj + "." + method + "(" + message + ")");
    }
}

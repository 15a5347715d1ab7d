/*
 * Static helpers. getImei and getImsi read the TelephonyManager's device and subscriber ids,
 * giving "" when an id is null or the read throws. reportUserInfo saves five game fields to the
 * user_portrait preferences and logs them under tag UserPortrait.
 */
package com.user.portrait.callback;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * The portrait's device readings and its store of the reported user info.
 */
public final class DataStore {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String getImei(Context context) {
        try {
            // The read throws SecurityException, a RuntimeException, without the phone permission
            // or on Android versions that withhold the ids; a null manager ends in a
            // NullPointerException, which is caught too.
            return orEmpty(telephony(context).getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void reportUserInfo(Context context, String gameIp, String gameServerName,
            String gameServerId, String gameUserId, String gameRoleId) {
        // putString with null removes that key; apply writes in the background, but reads in this
        // process see the values at once.
        context.getSharedPreferences("user_portrait", Context.MODE_PRIVATE).edit()
                .putString("gameIp", gameIp)
                .putString("gameServerName", gameServerName)
                .putString("gameServerId", gameServerId)
                .putString("gameUserId", gameUserId)
                .putString("gameRoleId", gameRoleId)
                .apply();
        Log.i("UserPortrait", "reportUserInfo gameIp=" + gameIp + " gameServerName=" + gameServerName
                + " gameServerId=" + gameServerId + " gameUserId=" + gameUserId + " gameRoleId=" + gameRoleId);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}

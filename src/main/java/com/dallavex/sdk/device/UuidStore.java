/*
 * Lazily built singleton that holds the application context's device_uuid preferences, so any
 * context passed after the first call is ignored.
 */
package com.dallavex.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's UUID, made once and kept in its SharedPreferences.
 */
public final class UuidStore {
    private static UuidStore instance;
    private final SharedPreferences prefs;

    private UuidStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
    }

    public static synchronized UuidStore getInstance(Context context) {
        if (instance == null) {
            instance = new UuidStore(context);
        }
        return instance;
    }

    /**
     * Synchronized so two first reads in this process cannot store two different UUIDs; apply
     * saves in the background, yet prefs returns the new value at once.
     */
    public synchronized String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}

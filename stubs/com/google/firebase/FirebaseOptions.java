package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's options (Firebase is not served here): the app id read from the string
 * resource google_app_id.
 */
public final class FirebaseOptions {
    final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    /** Returns null when the app has no google_app_id. */
    public static FirebaseOptions fromResource(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        // An empty google_app_id gives options here; Firebase returns null.
        return id == 0 ? null : new FirebaseOptions(context.getString(id));
    }
}

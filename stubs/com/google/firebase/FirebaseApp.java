package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's app registry (Firebase is not served here): the apps initialised in
 * this process.
 */
public final class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<FirebaseApp>();
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<FirebaseApp>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("FirebaseOptions must not be null");
        }
        // Each call adds an app here; Firebase throws IllegalStateException if the default app
        // exists.
        FirebaseApp app = new FirebaseApp(options);
        apps.add(app);
        return app;
    }
}

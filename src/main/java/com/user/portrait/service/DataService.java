/*
 * Service with only onBind, which returns null, so clients cannot bind and it runs only when
 * started.
 */
package com.user.portrait.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The portrait's started service; it offers no binding.
 */
public class DataService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

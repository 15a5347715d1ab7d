package com.loginsdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.loginsdk.doman.PlatfromLoginParam;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK and its service, which are not rebuilt. A login without an app id
 * or public key fails; otherwise it signs in a guest whose id is made once and kept in the app's
 * SharedPreferences, with a fresh random token each time. The listener of the last login also
 * hears the billing stand-in's answers.
 */
public class PlatfromLogin {
    private static final PlatfromLogin instance = new PlatfromLogin();
    private LoginListene listener;

    public static PlatfromLogin getInstance() {
        return instance;
    }

    public LoginListene getListener() {
        return listener;
    }

    public void startLogin(Activity activity, PlatfromLoginParam param, LoginListene loginListene) {
        listener = loginListene;
        if (isEmpty(param.getAppId()) || isEmpty(param.getPublicKey())) {
            loginListene.loginLisetnerErro("app id and public key are required");
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("loginsdk", Activity.MODE_PRIVATE);
        String userId = prefs.getString("guest", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("guest", userId).apply();
        }
        loginListene.loginLisetnerSuccess(userId, UUID.randomUUID().toString());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

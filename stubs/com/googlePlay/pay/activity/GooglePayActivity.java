package com.googlePlay.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.common.PayResultMessage;
import com.loginsdk.LoginListene;
import com.loginsdk.PlatfromLogin;

/**
 * Stand-in for the billing SDK's purchase screen; no store is reached. It logs the purchase asked
 * for under tag "Pay" and always answers unpaid to the listener of the last login, then finishes.
 */
public class GooglePayActivity extends Activity {
    /** The answer's code: anything but 200 is unpaid. */
    public static final int UNPAID = 402;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        Log.i("Pay", "purchase payId=" + i.getStringExtra("payId") + " currentPrice=" + i.getStringExtra("currentPrice")
                + " extinfo=" + i.getStringExtra("extinfo") + " notify_url=" + i.getStringExtra("notify_url") + ": unpaid");
        LoginListene listener = PlatfromLogin.getInstance().getListener();
        if (listener != null) {
            listener.IssueOrders(new PayResultMessage(UNPAID));
        }
        finish();
    }
}

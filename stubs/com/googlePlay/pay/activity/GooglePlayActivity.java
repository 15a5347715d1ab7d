package com.googlePlay.pay.activity;

/**
 * Stand-in for the billing SDK's test purchase screen: it answers as GooglePayActivity does.
 */
public class GooglePlayActivity extends GooglePayActivity {
}

/*
 * Unity activity that bridges platform login, logout, Google Play purchases and Firebase
 * analytics. onCreate fills a shared PlatfromLoginParam (app id, a public key chosen by istest,
 * landscape orientation, in-app product ids), tells Unity the platform is ready, sets up Firebase
 * and stores the static analytics instance. login, logout and recharge each post their work to the
 * UI thread. login stores userId and token, logout clears them, and recharge turns a JSON request
 * into extras for a payment activity. Results reach Unity through UnitySendMessage and
 * UnitySendJson, and the getters return the current values.
 */
package com.zenvevex.xwt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.common.PayResultMessage;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.googlePlay.pay.activity.GooglePayActivity;
import com.googlePlay.pay.activity.GooglePlayActivity;
import com.loginsdk.LoginListene;
import com.loginsdk.PlatfromLogin;
import com.loginsdk.doman.OrentionParam;
import com.loginsdk.doman.PlatfromLoginParam;
import com.unity3d.player.UnityPlayerExActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleActivity extends UnityPlayerExActivity {
    private int cpid = 2231;
    private String appid = "YOUR_APP_ID";
    private String appkey = "YOUR_APP_KEY";
    private String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqbJb4BgfufE1A5vfS/ZLHbZnqq9R1No8EikJ3wNJDV3ca5jqHnRHXUZV6sIKwZN6UdCiwjFDu76hxjXJ9OO4cJAgwM2RaaOCsb411JAN6Y9wz+1vat9urfD/ZYjvwxO1fjRg+BJvhdB7cxFscpr//SuZ2sCvqbmlsS+MhHmS/BaMIl5s+nXIHUJZ1aV3Y3hn7YEtR+LdWSuMmfmh9F5nWCex3nMzqsPuRO/WufA9g1dajy/LeloOrd2BA8b7DDXoc/8T3sRYymdc02aLk3fgVzDg6G9dy+pEHrNgJth5VzuQLvEun0rXZCgEvAIMgZD3ljBr6Drzq57qQZ5TdTA4yQIDAQAB";
    private String testpublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCV2KxyE0AnWPYJ+tyVeX2rqK3fLR3XvM7/Fn9opZ0hsaw9luFvr06VcCBidFy3RnLetdqy2nAjxfxd06rkofwMq+jB2zYIDSxKnHyvu2BeNQWr4GbBG3+o1o6NirvDsUgPfTfuGP08EqIdYBg1Nb6u6LKNxv3kb5SvE23sxiWPrQIDAQAB";
    private String token = "";
    private String userId = "";
    private String username = "";
    private String platformname = "GoogleV500";
    private String wechatid = "YOUR_WECHAT_APP_ID";
    private String suid = "";
    /**
     * This flag picks both the public key set in onCreate and the payment activity recharge
     * launches; false selects publicKey and GooglePayActivity.
     */
    boolean istest = false;
    /**
     * Filled once in onCreate and reused by every login call, so login relies on onCreate having
     * run first.
     */
    PlatfromLoginParam param = new PlatfromLoginParam();

    /**
     * Static, so every instance shares it; it is set in onCreate or lazily by
     * getFirebaseAnalytics. The login listener reads the field directly rather than through that
     * getter.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param.setAppId(appid);
        if (istest) {
            param.setPublicKey(testpublicKey);
        } else {
            param.setPublicKey(publicKey);
        }

        param.setOrentionParam(OrentionParam.LANDSCAPE);
        // These comma-separated ids are the same strings recharge maps its productId indices to,
        // so keep the two lists in step when adding a product.
        param.setInappIds(
                "com.gpxd.lewutuan.6,com.gpxd.lewutuan.30,com.gpxd.lewutuan.68,com.gpxd.lewutuan.128,com.gpxd.lewutuan.198,com.gpxd.lewutuan.328,com.gpxd.lewutuan.648,com.gpxd.lewutuan.18,com.gpxd.lewutuan.78,com.gpxd.lewutuan.168,com.gpxd.lewutuan.yk30");

        UnitySendMessage(platform_success, "");
        init(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets up Firebase only when no FirebaseApp exists yet, reading its options from the app's
     * resources. It returns false if that throws, and true otherwise, including when an app was
     * already present.
     */
    public static boolean init(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            try {
                FirebaseOptions options = FirebaseOptions.fromResource(context);
                FirebaseApp.initializeApp(context, options);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public void login() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatfromLogin.getInstance().startLogin(GoogleActivity.this, param, new LoginListene() {

                    @Override
                    public void loginLisetnerSuccess(String _userId, String _token) {
                        userId = _userId;
                        token = _token;
                        UnitySendMessage(login_success, "");
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, userId);
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, username);
                        params.putString(FirebaseAnalytics.Param.CONTENT, "login sucess");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                    }

                    @Override
                    public void loginLisetnerErro(String sErroInfo) {
                        // A login error is only printed; Unity gets no message and userId and
                        // token keep their previous values.
                        System.out.println("erro=====" + sErroInfo);
                    }

                    @Override
                    public void IssueOrders(PayResultMessage payResultMessage) {
                        if (payResultMessage.getCode() == 200) {

                        } else {
                            payResultMessage.getCode();
                        }
                    }
                });
            }
        });
    }
    /**
     * Creates the shared instance on first use, so static callers can log events even before any
     * activity has run onCreate.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return mFirebaseAnalytics;
    }

    /**
     * Logs a "login" event with an empty bundle; the method is static and needs only a context.
     */
    public static void fireBaseLoginEvent(Context context) {
        Bundle params = new Bundle();
        getFirebaseAnalytics(context).logEvent("login", params);
    }



    /**
     * Logout clears the stored credentials, so getToken and getUserId_2 then return empty strings,
     * and notifies Unity; PlatfromLogin is not called.
     */
    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userId = "";
                token = "";
                UnitySendMessage(logout_success, "");
            }
        });
    }

    /**
     * data must be a JSON object with int productId, string extInfo, int money and string
     * notify_ip. A missing key or wrong type throws JSONException, which the catch below reports
     * to Unity, and then no payment activity starts.
     */
    public void recharge(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject info = new JSONObject(data);
                    int productId = info.getInt("productId");
                    String extinfo = info.getString("extInfo");
                    String productIdString = "";
                    int money = info.getInt("money");
                    // Maps an index to a store product id; for example productId 2 gives
                    // "com.gpxd.lewutuan.68". An index with no case, such as 10 or -1, leaves
                    // productIdString empty, and the intent is still sent with that empty payId.
                    switch (productId) {
                        case 0:
                            productIdString = "com.gpxd.lewutuan.6";
                            break;
                        case 1:
                            productIdString = "com.gpxd.lewutuan.30";
                            break;
                        case 2:
                            productIdString = "com.gpxd.lewutuan.68";
                            break;
                        case 3:
                            productIdString = "com.gpxd.lewutuan.128";
                            break;
                        case 4:
                            productIdString = "com.gpxd.lewutuan.198";
                            break;
                        case 5:
                            productIdString = "com.gpxd.lewutuan.328";
                            break;
                        case 6:
                            productIdString = "com.gpxd.lewutuan.648";
                            break;
                        case 7:
                            productIdString = "com.gpxd.lewutuan.18";
                            break;
                        case 8:
                            productIdString = "com.gpxd.lewutuan.78";
                            break;
                        case 9:
                            productIdString = "com.gpxd.lewutuan.168";
                            break;

                        case 11:
                            productIdString = "com.gpxd.lewutuan.yk30";
                            break;
                    }
                    Log.e("UNITY", "productIdString: "+productIdString);
                    Intent intent;
                    if (istest){
                        intent = new Intent(GoogleActivity.this, GooglePlayActivity.class);
                    }else {
                        intent = new Intent(GoogleActivity.this, GooglePayActivity.class);
                    }
                    intent.putExtra("payId", productIdString);
                    // money is passed as its decimal text, so 68 becomes "68".
                    intent.putExtra("currentPrice", String.valueOf(money));
                    intent.putExtra("extinfo", extinfo);
                    // notify_ip is read before startActivity, so if it is missing the catch below
                    // reports the error and no payment starts.
                    intent.putExtra("notify_url", info.getString("notify_ip"));
                    System.out.println(info.getString("notify_ip"));
                    startActivity(intent);
                } catch (JSONException e) {
                    // The exception text is sent to Unity under the key "errorMsg" along with the
                    // platform_error message.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("errorMsg", e.toString());
                    UnitySendJson(platform_error, params);
                    Log.e("recharge", "recharge data error");
                }
            }
        });
    }


    public String getPlatformName() {
        return platformname;
    }

    public String getAppId() {
        return appid;
    }

    public String getWeChatId() {
        return wechatid;
    }

    /**
     * Returns the id stored by the last successful login; it is an empty string before any login
     * and after logout.
     */
    public String getUserId_2() {
        return userId;
    }

    public String getToken() {
        return token;
    }

}

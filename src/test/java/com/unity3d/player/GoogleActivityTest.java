/*
 * Drives GoogleActivity through a real Robolectric lifecycle and checks its effects through the
 * stubs' logs: Unity messages under tag Unity, analytics events under FA and Bloc calls under
 * Bloc. heard and lastLog read those logs back. Robolectric clears ShadowLog between tests, so
 * each test's log indexes count from the init done in launch().
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.google.firebase.FirebaseApp;
import com.googlePlay.pay.activity.GooglePayActivity;
import com.unity3d.util.IdUtil;
import com.user.portrait.service.DataService;
import com.zenvevex.xwt.GoogleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.jar.bloc.BlocManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/** Unity's jobs, run through GoogleActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class GoogleActivityTest {
    private static final String UPLOAD = "{\"channelUserId\":\"c1\",\"gameUserId\":\"u1\",\"zoneName\":\"Z\",\"zoneId\":\"1001\","
            + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"channelId\":\"GoogleV501\",\"roleLevel\":\"12\",\"levelExp\":\"3400\","
            + "\"vipLevel\":\"2\",\"vipScore\":\"150\",\"sumPay\":\"30\",\"gold1\":\"500\",\"gold2\":\"20\"}";

    private ActivityController<GoogleActivity> controller;
    private GoogleActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start, postCreate, resume and visible, so the init work and the
        // resume wake lock are done before any test body.
        controller = Robolectric.buildActivity(GoogleActivity.class).setup();
        activity = controller.get();
    }

    /** What Unity heard for a callback, in order. */
    private static List<String> heard(String callback) {
        // The Unity stub logs object.method(message). This keeps, in order, the PlatformListener
        // messages for one callback; for example, PlatformListener.OnInitSuccess() gives an empty
        // string.
        List<String> messages = new ArrayList<String>();
        String prefix = "PlatformListener." + callback + "(";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                // Drops the prefix and the last character, which is the ')' the stub appends.
                messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return messages;
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.isEmpty() ? "" : items.get(items.size() - 1).msg;
    }

    @Test
    public void startInitialisesBlocUnityAndFirebase() {
        // Index 0 of the Bloc log is the init logged during setup, which is why
        // forumsOpenTheirEntrances starts at 1.
        assertEquals("init appKey=YOUR_OFFICIAL_APP_KEY gameId=17 channelId=GoogleV500",
                ShadowLog.getLogsForTag("Bloc").get(0).msg);
        assertEquals(Collections.singletonList(""), heard("OnInitSuccess"));
        int apps = FirebaseApp.getApps(activity).size();
        assertTrue(apps > 0);
        // A second init must return true and leave the app count unchanged, since the FirebaseApp
        // stub adds an app on every initializeApp.
        assertTrue(GoogleActivity.init(activity));
        assertEquals(apps, FirebaseApp.getApps(activity).size());
        assertEquals("YOUR_APP_ID", activity.getAppId());
        assertEquals("YOUR_WECHAT_APP_ID", activity.getWeChatId());
    }

    @Test
    public void wakeLockIsHeldWhileResumed() {
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());
        // Pause must release the lock, and resume is expected to take a new lock object rather
        // than reacquire the first.
        controller.pause();
        assertFalse(first.isHeld());
        controller.resume();
        PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
        assertNotSame(first, second);
        assertTrue(second.isHeld());
        controller.pause().stop().destroy();
        assertFalse(second.isHeld());
    }

    @Test
    public void loginKeepsTheUserAndLogoutClearsIt() {
        // The login stub signs in only when the activity passes a non-empty app id and public key;
        // its guest id and token are random, so only non-emptiness is checked.
        activity.login();
        String userId = activity.getUserId_2();
        assertFalse(userId.isEmpty());
        assertFalse(activity.getToken().isEmpty());
        assertEquals(1, heard("OnLoginSuccess").size());
        // The stub prints the event name and then key=value pairs, which the startsWith and
        // contains checks rely on; the message text is matched as logged.
        String event = lastLog("FA");
        assertTrue(event, event.startsWith("select_content") && event.contains("item_id=" + userId)
                && event.contains("content=login sucess"));

        activity.logout();
        // Logout is expected to leave empty strings, not null, and to send one OnLogoutSuccess
        // with an empty message.
        assertEquals("", activity.getUserId_2());
        assertEquals("", activity.getToken());
        assertEquals(Collections.singletonList(""), heard("OnLogoutSuccess"));
    }

    @Test
    public void fireBaseLoginEventLogsLogin() {
        GoogleActivity.fireBaseLoginEvent(activity);
        // The whole message is login, so the event is expected to carry an empty, non-null Bundle;
        // the stub would throw on null.
        assertEquals("login", lastLog("FA"));
    }

    @Test
    public void rechargeStartsThePurchaseOrReportsTheMissingKey() throws Exception {
        activity.recharge("{\"productId\":11,\"money\":30,\"extInfo\":\"order-1\",\"notify_ip\":\"host\"}");
        // getNextStartedActivity pops the recorded intent. Robolectric does not create
        // GooglePayActivity here, so its unpaid answer plays no part in this test.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(GooglePayActivity.class.getName(), pay.getComponent().getClassName());
        // productId 11 is expected to map to this store id, and money to arrive as text; extInfo
        // and notify_ip travel as the extinfo and notify_url extras.
        assertEquals("com.gpxd.lewutuan.yk30", pay.getStringExtra("payId"));
        assertEquals("30", pay.getStringExtra("currentPrice"));
        assertEquals("order-1", pay.getStringExtra("extinfo"));
        assertEquals("host", pay.getStringExtra("notify_url"));

        activity.recharge("{\"productId\":10,\"money\":30,\"extInfo\":\"e\",\"notify_ip\":\"host\"}");
        // productId 10 still starts a purchase, but with an empty payId.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("payId"));

        activity.recharge("{\"productId\":1,\"money\":30}");
        // Without extInfo nothing starts, and OnError's errorMsg names the missing key.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new JSONObject(heard("OnError").get(0)).getString("errorMsg").contains("extInfo"));
    }

    @Test
    public void uploadFillsBlocAndRegistersTheCallback() throws Exception {
        activity.SetSDKEventCallBackAndUploadData("{\"channelUserId\":\"c1\"}");
        // With only channelUserId there is no Bloc log beyond init, and channelid keeps its
        // default.
        assertEquals(1, ShadowLog.getLogsForTag("Bloc").size());
        assertEquals("GoogleV500", ((UnityPlayerExActivity) activity).channelid);

        activity.SetSDKEventCallBackAndUploadData(UPLOAD);
        String upload = lastLog("Bloc");
        // The full upload is logged as a map in this key order, with roleLevel sent as level.
        assertTrue(upload, upload.startsWith("uploadGameRoleAttr {channelUserId=c1, gameUserId=u1, zoneId=1001, zoneName=Z,"));
        // The expected values of gold1 and gold2 are exchanged from those in UPLOAD (500 and 20).
        assertTrue(upload, upload.endsWith("level=12, levelExp=3400, vipLevel=2, vipScore=150, sumPay=30, gold1=20, gold2=500}"));
        assertEquals("GoogleV501", ((UnityPlayerExActivity) activity).channelid);

        BlocManager.pushEntrance("club", true);
        BlocManager.pushEntrance("pray", false);
        // Message 1, after the pray push, is expected to carry the whole entrance state: club
        // still true, pray false, and spread, which was never pushed, false.
        JSONObject entrance = new JSONObject(heard("OnUpdateEntrance").get(1));
        assertTrue(entrance.getBoolean("club"));
        assertFalse(entrance.getBoolean("pray"));
        assertFalse(entrance.getBoolean("spread"));

        BlocManager.pushRedSpot("praypot");
        BlocManager.pushRedSpot("news");
        // Only praypot is expected to reach OnUpdateRedSpot; news is not forwarded.
        assertEquals(Collections.singletonList("praypot"), heard("OnUpdateRedSpot"));
    }

    @Test
    public void portraitStartsTheServiceAndReportsTheUser() {
        activity.SetUserPortraitSDKEventCallBack("{\"gameUserId\":\"u1\"}");
        // JSON with only gameUserId starts no portrait service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        activity.SetUserPortraitSDKEventCallBack("{\"gameUserId\":\"u1\",\"zoneId\":\"1001\",\"channelUserId\":\"c1\"}");
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DataService.class.getName(), service.getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("user_portrait", 0);
        // The fields are expected under DataStore.reportUserInfo's keys but from other sources:
        // gameIp holds the portrait app id, gameUserId holds channelUserId c1, and gameRoleId
        // holds the channel id.
        assertEquals("YOUR_PORTRAIT_APP_ID", prefs.getString("gameIp", null));
        assertEquals("c1", prefs.getString("gameUserId", null));
        assertEquals("GoogleV500", prefs.getString("gameRoleId", null));
    }

    @Test
    public void forumsOpenTheirEntrances() {
        activity.OpenTacticForum();
        activity.OpenSpreadForum();
        activity.OpenClubForum();
        activity.OpenPrayForum();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Bloc");
        // Index 0 is the init log; club and pray pass a page path, while tactic and spread pass
        // none.
        assertEquals("showEntrance tactic", logs.get(1).msg);
        assertEquals("showEntrance spread", logs.get(2).msg);
        assertEquals("showEntrance club sdk/club.html", logs.get(3).msg);
        assertEquals("showEntrance pray pray/index.html", logs.get(4).msg);
    }

    @Test
    public void unitySendersFormatTheirMessages() throws Exception {
        activity.UnitySendError("OnRechargeError", 3, "x");
        JSONObject error = new JSONObject(heard("OnRechargeError").get(0));
        assertEquals(3, error.getInt("errorCode"));
        assertEquals("x", error.getString("errorMsg"));

        activity.UnitySendException(new IllegalStateException("boom"));
        assertEquals("java.lang.IllegalStateException: boom", new JSONObject(heard("OnError").get(0)).getString("errorMsg"));

        activity.UnitySendJson("OnInfoSuccess", Collections.<String, Object>singletonMap("score", Double.NaN));
        // JSONObject cannot hold NaN, and the expected message is the text NaN; rather than JSON.
        assertEquals(Collections.singletonList("NaN;"), heard("OnInfoSuccess"));
    }

    @Test
    public void isExistedMethodFindsPublicMethodsOnly() {
        assertTrue(activity.isExistedMethod("recharge"));
        // ProcessSSL is callable from this package, as the next test shows, yet it is not expected
        // to be found, so only public methods count.
        assertFalse(activity.isExistedMethod("ProcessSSL"));
    }

    @Test
    public void processSslReplacesTheDefaultSocketFactory() {
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        ((UnityPlayerExActivity) activity).ProcessSSL();
        assertNotSame(before, HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    @Test
    public void onNewIntentReplacesTheIntent() {
        Intent intent = new Intent("push");
        controller.newIntent(intent);
        // Activity.onNewIntent leaves getIntent unchanged, so this test expects the activity to
        // store the new intent itself.
        assertSame(intent, activity.getIntent());
    }

    @Test
    public void idUtilResolvesShippedResources() {
        // A shipped string gives a non-zero resource id and an unknown name gives 0, matching the
        // convention of Resources.getIdentifier.
        assertTrue(IdUtil.getString(activity, "google_app_id") != 0);
        assertEquals(0, IdUtil.getString(activity, "no_such_string"));
    }
}

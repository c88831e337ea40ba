/*
 * Drives UnityPlayerActivity under Robolectric through its startup, consent, permission, sign-in,
 * payment, lost-order, foreground and network flows. Each test builds the activity with start,
 * often after storeConsent to skip the consent dialog, then plays the platform's part by granting
 * permissions and answering activities started for result through shadows. AppFixture, created
 * before and stopped after each test, supplies the idling, logged backend requests and Unity
 * messages the assertions read.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.AppUpdateClient;
import com.unity3d.player.UnityPlayer;
import com.xiaomonvlixianji.huawei.AppFixture;
import com.xiaomonvlixianji.huawei.R;
import com.xstargame.sdk.ChannelTool;
import com.xstargame.sdk.Pay;
import com.xstargame.sdk.PayInterface;
import com.xstargame.sdk.StringBean;
import com.xstargame.sdk.U3dPlugin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The sign-in answer most tests use: status 0, real name and adult, which leads to isLogin
     * true and the adult log.
     */
    private static final String ADULT =
            "{\"statusCode\":0,\"displayName\":\"Li\",\"playerId\":\"p1\",\"isRealName\":true,\"isAdult\":true}";
    private AppFixture app;
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        app = new AppFixture();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void start() {
        // setup() runs create, start, resume and visible, so the consent dialog or permission
        // request is already out when this returns.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private void storeConsent() {
        // Writes the flag the activity reads at start, so consent is skipped and permissions are
        // asked at once; commit finishes the write before start runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("Notification_Permission", Context.MODE_PRIVATE)
                .edit().putBoolean("mIshavePermission", true).commit();
    }

    /** Grants the asked permissions and answers the sign-in screen with the account's JSON. */
    private void grantAndSignIn(String account) {
        // Needs a pending permission request, so consent must be stored or given first, or this
        // dereferences null.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, which equals PERMISSION_GRANTED for every asked permission.
        activity.onRequestPermissionsResult(100, asked, new int[asked.length]);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", account));
    }

    /** The first heartbeat comes 1 s after sign-in, from a timer thread through the main looper. */
    private static void heartbeat() throws InterruptedException {
        // Thirty rounds of 100 ms give the timer thread about 3 s of real time, and idling after
        // each sleep runs whatever it posted to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            AppFixture.idle(0);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheGameTheAgeBadgeAndTheConsent() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game view must be the first child, with any ad layers after it.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        View badge = findText(activity.getWindow().getDecorView(), "适龄提示");
        assertNotNull(badge);
        // Idles past the badge's 3000 ms so its posted removal runs.
        AppFixture.idle(4);
        assertNull(badge.getParent());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNotNull(consent.findViewById(R.id.qc_checkBox_yd));
        assertNull("classic style has no disagree", consent.findViewById(R.id.qc_confirm_no));
        assertEquals(activity.getString(R.string.app_name), activity.appName());
        assertEquals(ChannelTool.companyName, activity.companyName());
        // getString ends every line with a newline, the last one included: "a\nb" reads back as
        // "a\nb\n".
        assertEquals("a\nb\n", UnityPlayerActivity.getString(
                new ByteArrayInputStream("a\nb".getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * Depth-first search returning the first TextView whose text contains part.
     */
    private static View findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void consentNeedsTheTickThenPermissionsAndSignInFollow() throws Exception {
        start();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Confirming without the tick only shows a toast; the dialog stays and no permission is
        // asked.
        consent.findViewById(R.id.qc_confirm).performClick();
        assertEquals("请阅读和同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The policy text arrives asynchronously from the backend, so this polls up to 50 × 100 ms
        // before opening the policy dialog.
        for (int i = 0; i < 50 && StringBean.getSingleton().getYszc().isEmpty(); i++) {
            Thread.sleep(100);
        }
        consent.findViewById(R.id.qc_button_yszc).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", text(policy, R.id.qc_yhxy_title));
        assertEquals("text of /yszc", text(policy, R.id.qc_yhxy));
        policy.findViewById(R.id.qc_yhxy_confirm).performClick();
        assertFalse(policy.isShowing());

        // Ticking then confirming stores consent and requests the two permissions in this order.
        consent.findViewById(R.id.qc_checkBox_yd).performClick();
        consent.findViewById(R.id.qc_confirm).performClick();
        assertFalse(consent.isShowing());
        assertTrue(activity.getSharedPreferences("Notification_Permission", Context.MODE_PRIVATE)
                .getBoolean("mIshavePermission", false));
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        grantAndSignIn(ADULT);
        assertTrue(UnityPlayerActivity.isLogin);
        // LOGIN_SUCCESS is posted at sign-in, while the adult check only follows the first
        // heartbeat.
        assertTrue(app.awaitLog("/log/progress", "msg=LOGIN_SUCCESS"));
        heartbeat();
        assertTrue("heartbeat checks the adult", app.awaitLog("/log/progress", "msg=COMEIN_GAME_ADULT"));
    }

    @Test
    public void storedConsentSkipsTheDialog() {
        storeConsent();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void failedSignInOffersToSignInAgain() {
        storeConsent();
        start();
        // A statusCode other than 0 leaves isLogin false and shows a dialog whose positive button
        // starts sign-in again with code 100.
        grantAndSignIn("{\"statusCode\":2012}");
        assertFalse(UnityPlayerActivity.isLogin);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // An answer that is not JSON also fails the sign-in and brings a dialog back.
        shadowOf(activity).receiveResult(new Intent("com.huawei.hms.account.SIGN_IN"), Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "not json"));
        assertFalse(UnityPlayerActivity.isLogin);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void minorGoesToTheAntiAddictionCheck() throws Exception {
        storeConsent();
        start();
        grantAndSignIn("{\"statusCode\":0,\"displayName\":\"Xiao\",\"playerId\":\"p2\",\"isRealName\":true,\"isAdult\":false}");
        heartbeat();
        // A minor is logged under the anti-addiction tag, and no adult entry reaches the backend.
        assertTrue(ShadowLog.getLogsForTag("ddyfcm").stream().anyMatch(l -> l.msg.equals("The player is underage")));
        assertFalse(app.awaitLog("COMEIN_GAME_ADULT"));
    }

    @Test
    public void trialPlayEndsWithoutRealName() {
        storeConsent();
        start();
        grantAndSignIn("{\"statusCode\":0,\"displayName\":\"Wu\",\"playerId\":\"p3\",\"isRealName\":false,\"isAdult\":false}");
        // A player without real name gets a toast and the activity finishes.
        AppFixture.idle(1);
        assertEquals("实名认证失败，试玩结束", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newStyleConsentDisagreeClosesTheGame() {
        // AppId picks the consent style; 9488 hides the tick box and offers a disagree button that
        // closes the game.
        ChannelTool.AppId = "9488";
        start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, consent.findViewById(R.id.qc_checkBox_yd).getVisibility());
        consent.findViewById(R.id.qc_confirm_no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newStyleConsentFor9487NeedsTheTick() {
        // 9487 uses the new style but keeps the tick box and its check.
        ChannelTool.AppId = "9487";
        start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, consent.findViewById(R.id.qc_checkBox_yd).getVisibility());
        assertEquals("同意", text(consent, R.id.qc_confirm));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the game view exists before consent; AdModel's two layers come after the dialog
        // closes.
        assertEquals("no ad layers before consent", 1, content.getChildCount());
        consent.findViewById(R.id.qc_confirm).performClick();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.qc_checkBox_yd).performClick();
        consent.findViewById(R.id.qc_confirm).performClick();
        AppFixture.idle(1);
        assertFalse(consent.isShowing());
        assertNotNull("dismissing asks the permissions", shadowOf(activity).getLastRequestedPermission());
        assertEquals("ad and banner layers set up once", 3, content.getChildCount());

        // A second activity built with consent now stored still ends with exactly three children.
        start();
        assertEquals("stored consent sets them up once", 3,
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Records each callback in order, so a run of purchases is checked with one list.
     */
    private static class Result implements PayInterface {
        final List<String> calls = new ArrayList<>();

        public void success() {
            calls.add("success");
        }

        public void fail() {
            calls.add("fail");
        }
    }

    /**
     * Checks the purchase screen is started for code 300 with the product id, then answers it
     * RESULT_OK with the given intent.
     */
    private void pay(Result result, Intent answer) {
        Pay.pay(activity, "gem", result);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(300, screen.requestCode);
        assertEquals("gem", screen.intent.getStringExtra("productId"));
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void purchaseIsCancelledPaidOrAlreadyOwned() {
        storeConsent();
        start();
        Result result = new Result();
        // An empty answer counts as a cancel: a toast and a fail call.
        pay(result, new Intent());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        pay(result, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", "{\"productId\":\"gem\",\"purchaseToken\":\"t1\"}"));
        assertEquals(Arrays.asList("fail", "success"), result.calls);

        Iap.addOwnedPurchase("gem", "t2");
        // With gem already owned, this answer fails the purchase and the owned one reaches the
        // game as a lost order.
        pay(result, new Intent().putExtra("returnCode", 60051));
        assertEquals(Arrays.asList("fail", "success", "fail"), result.calls);
        assertEquals("已拥有该商品", ShadowToast.getTextOfLatestToast());
        assertEquals("the paid one was consumed, the owned one is re-delivered", 1,
                AppFixture.unityMessages().stream().filter(m -> m.equals("SDKManager.LostOrder(gem)")).count());
    }

    @Test
    public void lostOrdersAreConsumedAndToldToTheGame() {
        start();
        Iap.addOwnedPurchase("coins", "t9");
        // Two checks in a row: the first consumes t9 and tells the game, the second finds nothing
        // owned.
        U3dPlugin.U3dCallIOS("101", null, null);
        U3dPlugin.U3dCallIOS("101", null, null);
        assertEquals(1, AppFixture.unityMessages().stream().filter(m -> m.equals("SDKManager.LostOrder(coins)")).count());
    }

    @Test
    public void unreadyIapEnvironmentOpensItsResolution() {
        // With the IAP environment not ready, sign-in leads to a resolution screen started with
        // code 200.
        Iap.setEnvReady(false);
        storeConsent();
        start();
        grantAndSignIn(ADULT);
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, resolution.requestCode);
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        // With a store version code of 2, the update dialog shows after sign-in.
        AppUpdateClient.setStoreVersionCode(2);
        storeConsent();
        start();
        grantAndSignIn(ADULT);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backToForegroundTellsTheGameAndShowsTheSplashThenResumeSends103() {
        storeConsent();
        start();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        // A cached process makes the stop look like a move to the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Arrays.asList(process));
        controller.pause().stop();
        controller.restart();
        // Restart tells the game 151; after idling, the splash opens for position 132, and 103 is
        // only sent on resume.
        assertTrue(AppFixture.unityMessages().contains("SDKManager.SendMessage(151)"));
        AppFixture.idle(1);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals("132", splash.getStringExtra("ID"));
        assertFalse(AppFixture.unityMessages().contains("SDKManager.SendMessage(103)"));
        controller.resume();
        assertTrue(AppFixture.unityMessages().contains("SDKManager.SendMessage(103)"));
        assertTrue(AppFixture.unityMessages().contains("resume"));
    }

    @Test
    public void backKeyAsksBeforeExitInTheChannelLanguage() {
        storeConsent();
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The exit prompt's text follows isOverseas at each key press.
        ChannelTool.isOverseas = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Confirmed exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void lostNetworkIsToldWithAToast() {
        storeConsent();
        start();
        // The channel SDK's receiver is static: a pause and resume register it on this test's application.
        controller.pause().resume();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus the connectivity broadcast makes the receiver show its toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppFixture.idle(1);
        assertEquals("没有连接网络", ShadowToast.getTextOfLatestToast());
    }
}

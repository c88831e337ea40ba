/*
 * Runs UnityPlayerActivity under Robolectric against an AppFixture backend and the stub ad
 * classes, then calls AdModel.showCad and showVad as the game would. Each test checks three
 * things: the views added under the content view, the messages logged to the game, and the ad logs
 * posted to the backend. setUp stores the notification flag and resets the static lastClickTime
 * before any activity exists. A test that changes a ChannelTool flag does so before start().
 */
package torsavan.work.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.UnityPlayerActivity;
import com.huawei.hms.ads.nativead.NativeView;
import com.xiaomonvlixianji.huawei.AppFixture;
import com.xstargame.sdk.ChannelTool;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The ads over the game screen, as the game calls them once consent is stored. */
@RunWith(RobolectricTestRunner.class)
public class AdModelTest {
    private AppFixture app;
    private ActivityController<UnityPlayerActivity> controller;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        app = new AppFixture();
        AdModel.lastClickTime = 0;
        // commit() writes synchronously, so the value is in place before start() builds the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("Notification_Permission", Context.MODE_PRIVATE)
                .edit().putBoolean("mIshavePermission", true).commit();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible. The one second of
        // idling then runs the ad loads the stubs post to the main looper.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        content = controller.get().findViewById(android.R.id.content);
        AppFixture.idle(1);
        // Startup messages are dropped here, so game() only returns what each test triggers.
        ShadowLog.clear();
    }

    private NativeView nativeView() {
        // Searches one level deep for a container whose first child is a NativeView, and returns
        // that view. It returns null when no container holds one, even if an emptied container is
        // still attached.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof NativeView) {
                return (NativeView) ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }

    private static List<String> game() {
        return AppFixture.unityMessages();
    }

    @Test
    public void interstitialPrefersTheNativeOneThenTheNormalOneThenFails() throws Exception {
        start();
        // Startup posts an ad log with this adid and type 23, and the test waits for it before the
        // first showCad.
        assertTrue(app.awaitLog("/log/ad", "adid=u7m3hc4gvm", "type=23"));
        AdModel.showCad("5");
        NativeView ad = nativeView();
        assertEquals(R.id.native_close, ad.findViewById(R.id.native_close).getId());
        assertTrue(game().contains("SDKManager.SendCocosMessage(5|203|1)"));
        assertTrue(AdModel.ishaveCad);

        // Clicking the call-to-action reports doSuccess(5), removes the native view and posts a
        // type 20 log. The next showCad therefore shows the dialog interstitial instead.
        ad.getCallToActionView().performClick();
        assertTrue(game().contains("SDKManager.doSuccess(5)"));
        assertNull("clicked native ad is removed", nativeView());
        assertTrue(app.awaitLog("/log/ad", "adid=u7m3hc4gvm", "id=5", "type=20"));

        AdModel.showCad("6");
        Dialog normal = ShadowDialog.getLatestDialog();
        assertTrue("native is reloading, the normal one shows", normal.isShowing());
        assertTrue(game().contains("SDKManager.SendCocosMessage(6|203|1)"));
        // With neither ad ready, a third showCad reports doAdFail while the earlier dialog stays
        // up.
        AdModel.showCad("7");
        assertTrue("nothing ready", game().contains("SDKManager.doAdFail(7)"));

        // The tags "ad" and "close" are the ones the stub InterstitialAd sets. Closing it runs its
        // dismiss listener, and the idle lets the resulting messages reach the log.
        normal.getWindow().getDecorView().findViewWithTag("ad").performClick();
        assertTrue(game().contains("SDKManager.SendCocosMessage(7|203|2)"));
        normal.getWindow().getDecorView().findViewWithTag("close").performClick();
        AppFixture.idle(1);
        assertTrue(game().contains("SDKManager.SendMessage(153)"));
        assertFalse(AdModel.ishaveCad);

        AdModel.showCad("8");
        // The native close button reports doAdFail for the shown id and posts a type 21 log.
        nativeView().findViewById(R.id.native_close).performClick();
        assertNull(nativeView());
        assertTrue(game().contains("SDKManager.doAdFail(8)"));
        assertTrue(app.awaitLog("/log/ad", "id=8", "type=21"));
    }

    @Test
    public void dislikedNativeAdHidesItsContainer() {
        start();
        AdModel.showCad("5");
        NativeView ad = nativeView();
        ViewGroup container = (ViewGroup) ad.getParent();
        // A long click hides the container and empties it, but leaves it attached. After a second
        // of idling a new native ad has loaded, and the next showCad makes the same container
        // visible again.
        ad.performLongClick();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertTrue(game().contains("SDKManager.SendCocosMessage(5|203|3)"));
        AppFixture.idle(1);
        assertTrue("a fresh ad is loaded", ShadowLog.getLogsForTag("yswwwwww").stream()
                .anyMatch(item -> item.msg.equals("PreNativeAdInterstitial onAdsLoaded")));

        AdModel.showCad("6");
        assertEquals("shown again in the same container", View.VISIBLE, container.getVisibility());
        assertTrue(game().contains("SDKManager.SendCocosMessage(6|203|1)"));
    }

    @Test
    public void overseasBuildUsesTheOverseasNativeTemplate() {
        // Set before start(). With this flag the native view has no native_close child, and a long
        // click reports doAdFail instead of 203|3.
        ChannelTool.isOverseas = true;
        start();
        AdModel.showCad("5");
        NativeView ad = nativeView();
        assertNotNull(ad);
        assertNull(ad.findViewById(R.id.native_close));
        ad.performLongClick();
        assertTrue(game().contains("SDKManager.doAdFail(5)"));
    }

    @Test
    public void rewardVideoRewardsOncePerTapAndTellsCloseAndFailure() throws Exception {
        start();
        AdModel.showVad("9");
        // A second showVad for the same id while the first video is up opens no further dialog;
        // only one shown dialog is counted.
        AdModel.showVad("9");
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Tapping "watched" and idling reports doSuccess and 9|9 and posts a type 9 log. Closing
        // the next video without watching reports 116 and doAdFail instead.
        video.getWindow().getDecorView().findViewWithTag("watched").performClick();
        AppFixture.idle(1);
        assertTrue(game().contains("SDKManager.doSuccess(9)"));
        assertTrue(game().contains("SDKManager.ADSendMessage(9|9)"));
        assertTrue(app.awaitLog("/log/ad", "id=9", "type=9"));

        AdModel.showVad("10");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close").performClick();
        AppFixture.idle(1);
        assertTrue(game().contains("SDKManager.ADSendMessage(10|116)"));
        assertTrue(game().contains("SDKManager.doAdFail(10)"));

        // lastClickTime is zeroed again, as in setUp. After finish(), showVad puts up a toast and
        // sends 117 instead of showing a video.
        AdModel.lastClickTime = 0;
        controller.get().finish();
        AdModel.showVad("11");
        assertEquals("暂无广告,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(game().contains("SDKManager.ADSendMessage(11|117)"));
    }
}

/*
 * Launches HWSplashActivity with an "ID" extra against an AppFixture backend and follows it by
 * idling the main looper. The tests check three things: the ad logs it posts by type, that it
 * swallows back but no other key, and that it then starts a single intent. That intent has
 * AdModel.GameActivityName as its action and the app's own package, and the splash finishes
 * afterwards. An unknown id goes straight to the game after a progress log. A stopped splash makes
 * no jump until it is restarted.
 */
package torsavan.work.com.admodel.hwad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.xiaomonvlixianji.huawei.AppFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import torsavan.work.com.admodel.AdModel;
import torsavan.work.com.admodel.R;

@RunWith(RobolectricTestRunner.class)
public class HWSplashActivityTest {
    private AppFixture app;

    @Before
    public void setUp() throws Exception {
        app = new AppFixture();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private HWSplashActivity launch(String id) {
        // LOCATION is fixed at 0 for both launches; the stopped-splash test builds its intent
        // without it.
        Intent intent = new Intent().putExtra("ID", id).putExtra("LOCATION", 0);
        return Robolectric.buildActivity(HWSplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashIsShownThenOpensTheGame() throws Exception {
        HWSplashActivity activity = launch("103");
        // One second of looper time lets the posted load work run before the logs are awaited.
        AppFixture.idle(1);
        assertTrue(app.awaitLog("/log/ad", "id=103", "type=4"));
        assertTrue(app.awaitLog("/log/ad", "id=103", "type=0"));
        // onKeyDown is called directly with a null event: a volume key returns false, and back
        // returns true without finishing the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertTrue("back is swallowed", activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.splash_ad_view).performClick();
        assertTrue(app.awaitLog("/log/ad", "id=103", "type=1"));

        // Three more seconds reach the type 2 log and the start of the game.
        // getNextStartedActivity consumes the intent it returns, so the null on the second call
        // proves there was only one start.
        AppFixture.idle(3);
        assertTrue(app.awaitLog("/log/ad", "id=103", "type=2"));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdModel.GameActivityName, game.getAction());
        assertEquals(activity.getPackageName(), game.getPackage());
        assertTrue(activity.isFinishing());
        assertNull("the game is opened once", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownPositionFailsStraightToTheGame() throws Exception {
        HWSplashActivity activity = launch("555");
        AppFixture.idle(1);
        // For id 555 the activity posts a progress log with msg "3|555" and a type 3 ad log, then
        // goes to the game.
        assertTrue(app.awaitLog("/log/progress", "type=ADSDK", "msg=3|555"));
        assertTrue(app.awaitLog("/log/ad", "id=555", "type=3"));
        assertEquals(AdModel.GameActivityName, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppedSplashDoesNotJumpUntilRestarted() {
        ActivityController<HWSplashActivity> controller =
                Robolectric.buildActivity(HWSplashActivity.class, new Intent().putExtra("ID", "132")).setup();
        HWSplashActivity activity = controller.get();
        // While stopped, even 12 s of looper time starts nothing. Only restart() lets the activity
        // open the game.
        controller.pause().stop();
        AppFixture.idle(12);
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.restart();
        assertEquals(AdModel.GameActivityName, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

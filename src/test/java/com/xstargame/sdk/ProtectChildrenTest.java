/*
 * Calls ProtectChildren.checkIsCanPlay with fixed times in December 2026 and reads Robolectric's
 * latest alert dialog to see whether play was blocked. The test expects play to be allowed only
 * from Friday to Sunday, from 20:00 up to but not including 21:00. It also expects the positive
 * button of a blocking dialog to finish the activity.
 */
package com.xstargame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProtectChildrenTest {

    private static AlertDialog check(Activity activity, int day, int hour, int minute) {
        // December 2026: the 17th is a Thursday.
        ProtectChildren.getSingleton().checkIsCanPlay(activity, new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute));
        // A null return means no dialog has appeared since the last ShadowAlertDialog.reset().
        // That is why the test resets between blocked cases: otherwise an earlier dialog would be
        // read as the new one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void minorPlaysOnlyFridayToSundayFrom20To21() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull("Friday 20:00", check(activity, 18, 20, 0));
        assertNull("Sunday 20:59", check(activity, 20, 20, 59));
        assertTrue("Sunday 21:00", check(activity, 20, 21, 0).isShowing());
        ShadowAlertDialog.reset();
        assertTrue("Saturday 19:59", check(activity, 19, 19, 59).isShowing());
        ShadowAlertDialog.reset();
        AlertDialog thursday = check(activity, 17, 20, 30);
        assertTrue(thursday.isShowing());
        thursday.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The looper is drained first, so a finish that the click handler posts also counts.
        ShadowLooper.idleMainLooper();
        assertTrue("the game ends", activity.isFinishing());
    }
}

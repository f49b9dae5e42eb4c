/*
 * Tests MainActivity: which background it picks by local hour, that it starts
 * BackgroundSoundService, the about dialog, the read button and the double-Back exit. Each test
 * first stores a registration. The default time zone that startAt changes is restored afterwards.
 */
package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;
import air.com.eyesaac.buddhadhamma.sharepreferences.SPreferences;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Saved at construction so restoreZone can put the JVM's default zone back after startAt
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void registered() {
        // Stores 1 as the registration history, the value a completed registration leaves behind.
        SPreferences.saveReghistory(RuntimeEnvironment.getApplication(), "1");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Starts the main screen in a time zone where the local clock shows the given hour. */
    private static MainActivity startAt(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour GMT offset in -12..+11 that turns the current UTC hour into the
        // wanted one. For hour 18 at 20 UTC, floorMod(18 - 20 + 12, 24) - 12 = -2, giving GMT-2.
        // For hour 6 at 20 UTC it is 22 - 12 = 10, giving GMT+10.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(hour - utcHour + 12, 24) - 12)));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int background(MainActivity activity) {
        // Reads back the drawable resource that the main layout's background was created from.
        return shadowOf(activity.findViewById(R.id.ll_mmain).getBackground()).getCreatedFromResId();
    }

    @Test
    public void mainScreenBackgroundSoundReadAndAbout() {
        // At 18:00 the test expects ic_mbckground, and at 06:00 ic_mbckground2.
        assertEquals(R.drawable.ic_mbckground, background(startAt(18)));
        MainActivity activity = startAt(6);
        assertEquals(R.drawable.ic_mbckground2, background(activity));
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.ib_maboutus).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Ok", about.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        activity.findViewById(R.id.ib_mread).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void back(MainActivity activity, long time) {
        // Down time and event time are both set to time, so the gaps between calls are exact.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String exit = activity.getString(R.string.m_exit);
        // Gaps traced: 10000 warns. 12500 is 2500 after it, not under 2000, so it warns again.
        // 14000 is 1500 after 12500, so it exits and stops the music.
        back(activity, 10000);
        assertEquals(exit, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check see only the second press's toast.
        ShadowToast.reset();
        back(activity, 12500);
        assertEquals(exit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        back(activity, 14000);
        assertTrue(activity.isFinishing());
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }
}

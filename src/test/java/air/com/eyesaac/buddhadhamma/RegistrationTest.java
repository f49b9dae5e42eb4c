/*
 * Tests the registration dialog that MainActivity shows when no registration is stored, against a
 * local ContentServer from TestSupport.Server. complete() fills the dialog and sends it. The cases
 * check a successful registration, a rejected one, a malformed reply, a request with no reply, and
 * starting offline. DataApp's token and URLs are static, so the token is restored after each test
 * and the rule resets the URLs.
 */
package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma._data.DataApp;
import air.com.eyesaac.buddhadhamma.sharepreferences.SPreferences;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final String token = DataApp.SESSIONTOKEN;
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private MainActivity activity;

    @After
    public void restoreToken() {
        DataApp.SESSIONTOKEN = token;
    }

    /** Opens the main screen, chooses 30-39 and female in the dialog and presses Complete. */
    private Dialog complete() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_serage)).setSelection(2);
        ((RadioGroup) dialog.findViewById(R.id.rg_sergender)).check(R.id.rb_serfemale);
        // Complete sends the chosen values; the dialog is expected to close once the server
        // answers.
        dialog.findViewById(R.id.bt_sercomplete).performClick();
        return dialog;
    }

    @Test
    public void completeRegistersOnce() throws Exception {
        Dialog dialog = complete();
        TestSupport.waitFor(() -> !dialog.isShowing());
        // The server records age 30 for spinner position 2 and gender female.
        assertArrayEquals(new String[]{"30", "female"}, server.stub.registrations.get(0));
        assertEquals("1", SPreferences.getReghistory(activity));

        // A second start finds the stored registration, so no new dialog is created and the latest
        // dialog is still the first one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void statusZeroStoresNothing() throws Exception {
        // With this token the server rejects the request. Its message is expected as a toast, and
        // nothing is stored.
        DataApp.SESSIONTOKEN = "session_token=";
        Dialog dialog = complete();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("session_token, age and gender are required", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPreferences.getReghistory(activity));
    }

    @Test
    public void malformedReplyKeepsTheDialog() throws Exception {
        // Points registration at the today URL, whose reply is not a registration reply.
        DataApp.REGISTER_URL = DataApp.TODAY_URL + "?";
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // No change in the UI marks the end of this request. The test therefore waits for the
        // AsyncTask pool's completed count to grow, then idles the main looper to run the result
        // on the main thread.
        long done = tasks.getCompletedTaskCount();
        Dialog dialog = complete();
        TestSupport.waitFor(() -> tasks.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("", SPreferences.getReghistory(activity));
    }

    @Test
    public void noReplyClosesTheScreen() throws Exception {
        // A path the server has no page for gives no reply, which is expected to finish the screen
        // without storing anything.
        DataApp.REGISTER_URL = server.stub.base() + "php_files/missing.php?";
        complete();
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals("", SPreferences.getReghistory(activity));
    }

    @Test
    public void offlineWarnsWithoutDialog() {
        // With no active network, the screen is expected to warn by toast, show no dialog and send
        // nothing.
        TestSupport.offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Warning,Mobile data Offline", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.stub.registrations.isEmpty());
    }
}

/*
 * Checks that ServayActivity opens its survey dialog with seven age choices and a gender already
 * chosen. It also checks that Complete starts MainActivity and finishes the survey screen.
 */
package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServayActivityTest {
    @Test
    public void surveyDialogCompleteOpensMain() {
        ServayActivity activity = Robolectric.buildActivity(ServayActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(7, ((Spinner) dialog.findViewById(R.id.sp_serage)).getCount());
        // -1 means no radio button is checked, so a gender is expected to be preselected.
        assertNotEquals(-1, ((RadioGroup) dialog.findViewById(R.id.rg_sergender)).getCheckedRadioButtonId());

        dialog.findViewById(R.id.bt_sercomplete).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

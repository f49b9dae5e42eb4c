package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma._data.DataApp;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;
import air.com.eyesaac.buddhadhamma.date_engtomya.Date_eng2mya;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodayActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static TodayActivity loaded() throws Exception {
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_tgname);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(TodayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaySavesOnceAndShares() throws Exception {
        TodayActivity activity = loaded();
        String[] entry = server.stub.todayEntry();
        String date = Date_eng2mya.autoConverted(entry[1] + "," + entry[2] + "," + entry[3]);
        assertEquals(entry[6], text(activity, R.id.tv_tgname));
        assertEquals(date, text(activity, R.id.tv_tdate));
        assertEquals(entry[7].replace('|', '\n'), text(activity, R.id.tv_tdetail));

        activity.findViewById(R.id.ib_tfavourite).performClick();
        assertEquals(activity.getString(R.string.Toast_favsuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(new DatabaseHelper(activity).getData().get(0).getImage().isEmpty());
        activity.findViewById(R.id.ib_tfavourite).performClick();
        assertEquals(activity.getString(R.string.Toast_favunsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHelper(activity).getByDate(date).getCount());
        assertEquals(R.drawable.ic_add_favorite,
                shadowOf(loaded().findViewById(R.id.ib_tfavourite).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.ib_tfacebook).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(entry[6], send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text(activity, R.id.tv_tdetail), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineLeavesTheScreenBlank() {
        TestSupport.offline();
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        assertEquals("Warning,Mobile data Offline", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_tgname));
        for (int id : new int[]{R.id.iv_timage, R.id.ib_tfavourite, R.id.ib_tfacebook}) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void emptyOrShortReplyShowsDataNotFound() throws Exception {
        server.stub.entries.clear();
        Robolectric.buildActivity(TodayActivity.class).setup();
        TestSupport.waitFor(() -> "Data not found....!".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        DataApp.TODAY_URL = DataApp.CATEGORY_URL;
        Robolectric.buildActivity(TodayActivity.class).setup();
        TestSupport.waitFor(() -> "Data not found....!".equals(ShadowToast.getTextOfLatestToast()));
    }
}

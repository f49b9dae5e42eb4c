/*
 * Tests HistoryActivity against a local ContentServer that TestSupport.Server starts before each
 * test and points DataApp's URLs at. The cases cover paging through the load-more footer, an empty
 * page, a cancelled first wait, a request with no reply, filtering by category, and the row dialog
 * with its favourite button. Replies come back on AsyncTask threads, so each check waits with
 * TestSupport.waitFor, which idles the main looper between polls.
 */
package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma._data.DataApp;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private HistoryActivity activity;
    private ListView list;

    @Before
    public void firstPage() throws Exception {
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        list = activity.findViewById(R.id.list_history);
        // The first page is expected to hold 11 rows.
        TestSupport.waitFor(() -> rows() == 11);
    }

    private int rows() {
        // getCount includes the load-more footer, so footer views are subtracted to count entries
        // only.
        return list.getCount() - list.getFooterViewsCount();
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_hname)).getText().toString();
    }

    @Test
    public void loadMoreAddsPagesAndAnEmptyPageKeepsTheList() throws Exception {
        assertEquals("Humility 25", name(0));
        // Changes one stored entry before the next page is fetched. The page is still expected to
        // add 11 rows, with the 16th row as asserted below.
        server.stub.entries.get(13)[7] = null;
        // The last adapter position is the footer, so clicking it asks for the next page.
        row(list.getCount() - 1).performClick();
        TestSupport.waitFor(() -> rows() == 22);
        assertEquals("Honesty 10", name(15));

        // With no entries left, the next page is empty. The test expects an error toast, and the
        // 22 rows already loaded must stay.
        server.stub.entries.clear();
        row(list.getCount() - 1).performClick();
        TestSupport.waitFor(() -> "Error....!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, rows());
    }

    @Test
    public void cancellingTheFirstWaitKeepsLoadMore() throws Exception {
        HistoryActivity second;
        // The second activity starts and its latest dialog is cancelled while the test holds the
        // stub's lock. Afterwards the first page must still arrive and the footer must remain.
        synchronized (server.stub) {
            second = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            ShadowDialog.getLatestDialog().cancel();
        }
        ListView secondList = second.findViewById(R.id.list_history);
        TestSupport.waitFor(() -> secondList.getCount() - secondList.getFooterViewsCount() == 11);
        assertEquals(1, secondList.getFooterViewsCount());
    }

    @Test
    public void noReplyClosesTheScreen() throws Exception {
        // Points the history URL at a path the server has no page for, and expects the screen to
        // finish.
        DataApp.HOSTORY_URL2 = server.stub.base() + "php_files/missing.php";
        HistoryActivity closed = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        TestSupport.waitFor(closed::isFinishing);
    }

    @Test
    public void categoryReplacesTheList() throws Exception {
        Spinner spinner = activity.findViewById(R.id.sp_history);
        // The spinner's four entries arrive from the category URL, so the test waits for them
        // before selecting one.
        TestSupport.waitFor(() -> spinner.getCount() == 4);
        assertEquals("Ashin Nanda", spinner.getItemAtPosition(1));
        server.stub.entries.get(20)[7] = null;
        // Choosing the category at position 1 replaces the list with that category's 8 entries and
        // is expected to drop the footer.
        spinner.setSelection(1);
        TestSupport.waitFor(() -> rows() == 8);
        assertEquals("Calm 24", name(0));
        assertEquals("Right Speech 3", name(7));
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void rowDialogShowsSavesAndCloses() throws Exception {
        list.performItemClick(row(2), 2, 2);
        // Idling runs the click's posted work, so the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView date = dialog.findViewById(R.id.tv_ddate);
        assertEquals(name(2), ((TextView) dialog.findViewById(R.id.tv_dgname)).getText().toString());
        assertEquals(((TextView) row(2).findViewById(R.id.tv_hdate)).getText(), date.getText());

        dialog.findViewById(R.id.ib_dfavourite).performClick();
        assertEquals(activity.getString(R.string.Toast_favsuccess), ShadowToast.getTextOfLatestToast());
        // The favourite button is expected to store exactly one row under the date shown in the
        // dialog.
        assertEquals(1, new DatabaseHelper(activity).getByDate(date.getText().toString()).getCount());
        dialog.findViewById(R.id.tv_dclose).performClick();
        assertFalse(dialog.isShowing());
    }
}

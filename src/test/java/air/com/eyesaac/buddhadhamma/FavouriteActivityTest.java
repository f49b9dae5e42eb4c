/*
 * Seeds two favourites through DatabaseHelper and opens FavouriteActivity, then checks the rows it
 * lists. It then taps the first row, confirms removal and checks that only the second entry is
 * left.
 */
package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma.database.Data;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {
    /**
     * Builds a 20 by 20 JPEG at quality 100 and stores it Base64 encoded, so the row's image view
     * has a real picture to decode.
     */
    private static void save(DatabaseHelper db, String name, String date) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Data data = new Data();
        data.setName(name);
        data.setDate(date);
        data.setDescription("text of " + name);
        data.setImage(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        db.insertmainFeed(data);
    }

    /**
     * Asks the adapter for a new view with no view to reuse. The row then reflects the adapter's
     * current data whether or not it is laid out on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsSavedEntriesAndRemovesOne() {
        // This activity is only created, not set up. It serves as the Context for opening the
        // database before the screen under test starts.
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).get();
        DatabaseHelper db = new DatabaseHelper(activity);
        save(db, "First", "1 - a - 2015");
        save(db, "Second", "2 - b - 2016");
        // setup runs onResume, which loads the two rows saved above.
        activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_favourite);

        assertEquals(2, list.getCount());
        assertEquals("Second", ((TextView) row(list, 1).findViewById(R.id.tv_hname)).getText());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.iv_himage)).getDrawable());

        // Clicking row 0 opens the removal dialog for date 1 - a - 2015. Pressing its positive
        // button deletes that row and reloads the list.
        list.performItemClick(row(list, 0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getAdapter now returns the adapter built by the reload, so the count drops to 1 and
        // Second moves to position 0.
        assertEquals(1, list.getCount());
        assertEquals("Second", ((TextView) row(list, 0).findViewById(R.id.tv_hname)).getText());
    }
}

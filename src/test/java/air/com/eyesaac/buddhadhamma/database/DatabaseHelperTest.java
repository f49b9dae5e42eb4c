package air.com.eyesaac.buddhadhamma.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void countsOneDateAndDeletesAll() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String date : new String[]{"1 - a - 2015", "1 - a - 2015", "2 - b - 2016"}) {
            Data data = new Data();
            data.setDate(date);
            db.insertmainFeed(data);
        }
        assertEquals(2, db.getByDate("1 - a - 2015").getCount());
        assertEquals(1, db.getByDate("2 - b - 2016").getCount());

        db.deleteAlldata();
        assertTrue(db.getData().isEmpty());
    }
}

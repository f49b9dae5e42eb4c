/*
 * Stores feed records in one SQLite table through SQLiteOpenHelper. insertmainFeed writes one row
 * from a Data object's five string fields, and getData reads every row back into Data objects.
 * getByDate, deleteByDate and deleteAlldata select or remove rows by the date column or all at
 * once. The table is created on first open and is dropped and rebuilt when the version changes.
 * getData refills one list held by the helper, so every call returns that same list object.
 */
package air.com.eyesaac.buddhadhamma.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
public static final String DATABASE_NAME = "buddhadhamma1.db";
    public static final String BD_TABLENAME = "duddha_tbl";
    public static final String BD_ID = "bdid";
    public static final String BD_NAME = "bdname";
    public static final String BD_DESCRIPTION = "bddesc";
    public static final String BD_DATE = "bddate";
    public static final String BD_IMAGE = "bdimage";
    @SuppressLint("SdCardPath")
    public static final String DATABASE_PATH = "/data/data/com.getchance.buddhadhamma/databases/";

    /**
     * getData clears and refills this list on each call, so a list returned earlier changes on the
     * next call; callers that keep results need their own copy.
     */
    private ArrayList<Data> bdList = new ArrayList<Data>();

    public DatabaseHelper(Context context) {
        // Schema version 1; a higher number passed here makes SQLiteOpenHelper call onUpgrade on
        // the next open.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The integer id column is the SQLite row key; bdid is a separate, non-unique text column
        // filled from Data.id.
        db.execSQL("create table " + BD_TABLENAME + " (id integer primary key autoincrement," +
                BD_ID + " text," + BD_NAME + " text," + BD_DESCRIPTION + " text," + BD_DATE + " text," + BD_IMAGE + " text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading discards every stored row before recreating the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + BD_TABLENAME);
        onCreate(db);
    }

    // insert
    public boolean insertmainFeed(Data feeds) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BD_ID, feeds.id);
        contentValues.put(BD_NAME, feeds.name);
        contentValues.put(BD_DESCRIPTION, feeds.description);
        contentValues.put(BD_DATE, feeds.date);
        contentValues.put(BD_IMAGE, feeds.image);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; that value is
        // discarded, so this method returns true in every case.
        db.insert(BD_TABLENAME, null, contentValues);
        return true;
    }

    // select * from table
    public ArrayList<Data> getData() {
        // Clearing first drops rows from the previous call, since the list object is reused.
        bdList.clear();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + BD_TABLENAME, null);
        // An empty table skips the loop, so the result is the cleared, empty list.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {

                do {

                    Data feeds = new Data();
                    // getColumnIndex looks up each column by name, so the order of columns in the
                    // table does not matter here.
                    feeds.id = cursor.getString(cursor.getColumnIndex(BD_ID));
                    feeds.name = cursor.getString(cursor.getColumnIndex(BD_NAME));
                    feeds.description = cursor.getString(cursor.getColumnIndex(BD_DESCRIPTION));
                    feeds.date = cursor.getString(cursor.getColumnIndex(BD_DATE));
                    feeds.image = cursor.getString(cursor.getColumnIndex(BD_IMAGE));

                    bdList.add(feeds);

                } while (cursor.moveToNext());

            }
        }
        cursor.close();
        db.close();
        return bdList;
    }

    /**
     * Returns the rows with this date as an open cursor, and the caller must close it. A null
     * date becomes the text "null".
     */
    public Cursor getByDate(String bddate) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + BD_TABLENAME + " where bddate=?", new String[]{String.valueOf(bddate)});
        return c;
    }

    //remove rows by date
    public void deleteByDate(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(BD_TABLENAME, BD_DATE + "=?", new String[]{date});
    }

    //delete all rows
    public void deleteAlldata() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(BD_TABLENAME, null, null);
    }
}

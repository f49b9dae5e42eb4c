/*
 * Shows a pageable list of history entries fetched as JSON from a server, with a category spinner
 * that swaps the list for server search results. onCreate starts getCategory, which fills two
 * parallel label and value lists and hands them to initSpinner, and loadMoreListView, which
 * appends a page to menuItems and adds a footer button that asks for the next page with
 * KEY_LATESTKEY. SearchByName clears menuItems, fills it with results and removes that footer.
 * Tapping a row opens a detail dialog that can share the entry or save it, with its image as
 * Base64 JPEG, to a local SQLite favourites table keyed by its displayed date.
 */
package air.com.eyesaac.buddhadhamma;

import air.com.eyesaac.buddhadhamma._data.DataApp;
import air.com.eyesaac.buddhadhamma.adapter.HListViewAdapter;
import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;
import air.com.eyesaac.buddhadhamma.database.Data;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;
import air.com.eyesaac.buddhadhamma.date_engtomya.Date_eng2mya;
import air.com.eyesaac.buddhadhamma.util.Postlogin_XUtil;
import air.com.eyesaac.buddhadhamma.util.Utils;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class HistoryActivity extends AppCompatActivity {
    /**
     * Rebuilt over menuItems after each loaded page or search, so every adapter wraps the same
     * list object.
     */
    HListViewAdapter adapter;
     DatabaseHelper mydbHelper;
    ListView lv;
     /**
      * Rows shown in the list; each map holds KEY_ID, KEY_NAME, KEY_TEXT, KEY_DATE and KEY_IMAG.
      * Paging appends to it and a search clears it first.
      */
     ArrayList<HashMap<String, String>> menuItems;
    ArrayList<HashMap<String, String>> menuSpins;


    /**
     * Keys of each row map built by the two list tasks.
     */
    static final String KEY_NAME = "name";
    static final String KEY_TEXT = "text";
    static final String KEY_DATE = "date";
    static final String KEY_IMAG = "image";
    static final String KEY_ID = "id";

    /**
     * Filled from every saved favourite after an insert; the String fields on the next line end up
     * holding the last row of that read.
     */
    ArrayList<Data> cus_detail;
    String denaem ,dedate, dedesc, deimage;
    /**
     * Event time of the last Back press that did not exit; a second press within PERIOD
     * milliseconds of it closes the activity.
     */
    private long lastPressedTime;
    /**
     * Window in milliseconds for the double Back press.
     */
    private static final int PERIOD = 2000;
    /**
     * 0 until the first loadMoreListView result arrives, then 1; guards the one-time footer setup.
     */
    int firstLoadDone = 0;
    /**
     * The text "null", not a null reference, is the sentinel for "no paging key yet".
     * loadMoreListView compares it with equals.
     */
    String KEY_LATESTKEY = "null";
    String KEY_SEVALUE = "null";
    /**
     * Category value of the current spinner choice; the text "null" until one is picked.
     */
    String searchValue = "null";
    Spinner sphistory;
    ImageButton footerbutton;
    /**
     * Spinner labels and their category values, kept index for index so a spinner position picks
     * the matching entry in both; getCategory fills them.
     */
    ArrayList<String> spArrname=new ArrayList<String>();
    ArrayList<String> spArrcat=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        showActionBar();
        initlayour();
        // Both requests go out only with a network connection; offline, an error sound and a toast
        // are all the user gets and the list stays empty.
        if (Utils.isNetworkAvailable(this)) {
             new getCategory().execute(DataApp.CATEGORY_URL);
            new loadMoreListView().execute(DataApp.HOSTORY_URL2,"1000");
        } else {
            MediaPlayer mp=  MediaPlayer.create(this,R.raw.error);
            mp.start();
            Toast.makeText(this, "Warning,Mobile data Offline", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Binds the list and spinner views and attaches an adapter over the empty menuItems so later
     * tasks only need to fill it. Row taps read the texts and image straight from the tapped row's
     * views, so the dialog gets the date as displayed, not the raw day, month and year.
     */
    private void initlayour() {
        lv = (ListView) findViewById(R.id.list_history);
        sphistory = (Spinner) findViewById(R.id.sp_history);
        menuItems = new ArrayList<HashMap<String, String>>();
        menuSpins=new ArrayList<HashMap<String, String>>();
        adapter = new HListViewAdapter(HistoryActivity.this, menuItems);
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String Hname = ((TextView) view.findViewById(R.id.tv_hname)).getText().toString();
                String Hdate = ((TextView) view.findViewById(R.id.tv_hdate)).getText().toString();
                String Hdesc = ((TextView) view.findViewById(R.id.tv_hdesc)).getText().toString();
                ImageView img = (ImageView) view.findViewById(R.id.iv_himage);
                Drawable dr = img.getDrawable();
                BDAdialog(Hname, Hdate, Hdesc, dr);
            }
        });
    }

    //spinner action here
    public void initSpinner(ArrayList<String> arrList,final ArrayList<String> spArrCat) {
        // Creating adapter for spinner
        ArrayAdapter<String> spadapter = new ArrayAdapter<String>(HistoryActivity.this,
                android.R.layout.simple_list_item_1,arrList){

            // The closed spinner shows the chosen item centred, in the app background colour, at
            // 16sp.
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view=super.getView(position,convertView,parent);
                TextView tv=(TextView)view;
                tv.setTextColor(getResources().getColor(R.color.main_backgroundcolor));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
                // Drop-down rows are built through super.getView as well, so they come from the
                // same simple_list_item_1 row as the closed view and get the same styling.
                View view=super.getView(position,convertView,parent);
                TextView tv=(TextView)view;
                tv.setTextColor(getResources().getColor(R.color.main_backgroundcolor));
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);
                return view;
            }

        };
        spadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sphistory.setSelection(0);
        sphistory.setAdapter(spadapter);
        // attaching selection listener to spinner
        sphistory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                //get the category value of the selected item
                searchValue = spArrCat.get(pos).toString();
                 // Position 0 holds the "null" placeholder that getCategory puts first, so
                 // choosing that entry starts no search.
                 // A search always starts from its first page, whatever history has loaded.
                 if (searchValue != "null") {
                    new SearchByName().execute(DataApp.SEARCH_URL, "", searchValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }});
    }


    /**
     * Sets the title as HTML so the font tag colours it, and swaps the Up arrow icon;
     * getSupportActionBar is used without a null check, so the theme has to supply an action bar.
     */
    private void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        String toolbarupdate="<font color= #b43331>"
                +getResources().getString(R.string.title_history) +"</font>";
        actionBar.setTitle(Html.fromHtml(toolbarupdate));
        actionBar.setHomeAsUpIndicator(R.drawable.ic_actbackarrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both the info item and the Up arrow open the about dialog; neither one navigates back.
        switch (id){
            case R.id.action_info:
                aboutAdialog();
                return true;
            case android.R.id.home:
                aboutAdialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //press back button twice to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Example: a first press at event time 5000 stores 5000; a second press whose
                    // down time is 6500 gives 1500, under PERIOD, so the sound service is stopped
                    // and the activity finishes. At 7500 the gap is 2500, so the toast shows again
                    // and the window restarts.
                    if (event.getDownTime() - lastPressedTime < PERIOD) {
                        stopService(new Intent(this, BackgroundSoundService.class));
                        finish();
                    } else {
                        Toast.makeText(this,getResources().getString(R.string.m_exit), Toast.LENGTH_SHORT).show();
                        lastPressedTime = event.getEventTime();
                    }
                    // Back key-down events are consumed in both branches, so the default back
                    // handling never runs for them.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    //company detail
    private void aboutAdialog() {
        // Shows only an image and an Ok button; the button is restyled after show, once the
        // dialog's buttons exist.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ImageView iv = new ImageView(this);
        iv.setBackground(getResources().getDrawable(R.drawable.ic_aboutus));
        builder.setView(iv);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
        //change the negative button's color and size here
        Button nbutton = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        nbutton.setTextSize(20);
    }

    /**
     * Fills the detail layout with the tapped row's values and, if the favourites table already
     * has a row with this date, swaps the favourite icon before showing. The date string is the
     * lookup key, so two entries with the same displayed date count as one favourite.
     */
    private void BDAdialog(final String name, final String date, final String desc, final Drawable image) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dailog, null);
        builder.setView(dialogView);
        final TextView HName = (TextView) dialogView.findViewById(R.id.tv_dgname);
        final TextView HDate = (TextView) dialogView.findViewById(R.id.tv_ddate);
        final TextView HDesc = (TextView) dialogView.findViewById(R.id.tv_ddetail);
        final ImageView Himage = (ImageView) dialogView.findViewById(R.id.iv_dimage);
        ImageButton ib_share = (ImageButton) dialogView.findViewById(R.id.ib_dfacebook);
        ImageButton ib_fav = (ImageButton) dialogView.findViewById(R.id.ib_dfavourite);
        Button b_close=(Button)dialogView.findViewById(R.id.tv_dclose);

        //set to dialog
        HName.setText(name);
        HDate.setText(date);
        HDesc.setText(desc);
        Himage.setImageDrawable(image);

        mydbHelper = new DatabaseHelper(this);//favourite data achieve from sqlite and color change
        Cursor cur = mydbHelper.getByDate(date);// look up the date in sqlite
        // The icon swap runs only on API 16 and up, where View.setBackground exists.
        if (cur.getCount() != 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ib_fav.setBackground(getResources().getDrawable(R.drawable.ic_add_favorite));
            }
        // The cursor and helper are closed before the dialog shows; the favourite click handler
        // opens its own.
        cur.close();
        mydbHelper.close();
        // builder.show creates and shows the dialog; its handle is kept so the close button can
        // dismiss it.
        final AlertDialog ad = builder.show();
       //close dialog
        b_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null && ad.isShowing()) {
                    ad.dismiss();
                }
            }
        });
        //share action here
        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the name as subject and the description as body through the system
                // chooser.
                Intent intend = new Intent(android.content.Intent.ACTION_SEND);
                intend.setType("text/plain");
                intend.putExtra(android.content.Intent.EXTRA_SUBJECT, HName.getText().toString());
                intend.putExtra(android.content.Intent.EXTRA_TEXT, HDesc.getText().toString());
                startActivity(Intent.createChooser(intend, getResources().getString(R.string.m_share)));
            }
        });
        //add to Favourite
        ib_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp=  MediaPlayer.create(HistoryActivity.this,R.raw.fav);
                mp.start();

                // The lookup by date is repeated at click time, so a second tap after saving
                // reaches the else branch and shows the failure toast instead of inserting again.
                Data data = new Data();
                mydbHelper = new DatabaseHelper(HistoryActivity.this);
                String name = HName.getText().toString();
                String date = HDate.getText().toString();
                String desc = HDesc.getText().toString();

                Cursor cursor = mydbHelper.getByDate(date);
                if (cursor.getCount() == 0) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    //take image from imageview
                    Himage.buildDrawingCache(true);
                    Himage.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(Himage.getDrawingCache());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] imgarray = stream.toByteArray();
                    String image = Base64.encodeToString(imgarray, Base64.DEFAULT);
                    //set custom detail
                    data.setName(name);
                    data.setDate(date);
                    data.setDescription(desc);
                    data.setImage(image);

                    //insert to DB
                    mydbHelper.insertmainFeed(data);

                    // Reads back all favourites; after the loop the de fields hold the last row
                    // returned.
                    cus_detail = mydbHelper.getData();
                    for (Data cus : cus_detail) {
                        denaem = cus.getName().toString();
                        dedesc = cus.getDescription().toString();
                        dedate = cus.getDate().toString();
                        deimage = cus.getImage().toString();
                    }
                    Toast.makeText(HistoryActivity.this, getResources().getString(R.string.Toast_favsuccess), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HistoryActivity.this, getResources().getString(R.string.Toast_favunsuccess), Toast.LENGTH_SHORT).show();
                }
                cursor.close();
                mydbHelper.close();
            }
        });
    }


    //search by name
    private class SearchByName extends AsyncTask<String, Void, String> {
        /**
         * Progress dialog shared by onPreExecute and onPostExecute; it can be cancelled by the
         * user, which closes only the dialog, not the request.
         */
        AlertDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Showing the progressDialog
            AlertDialog.Builder adb = new AlertDialog.Builder(HistoryActivity.this, R.style.CustomDialog);
            View cus_view = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.progressdialog_layout, null);
            adb.setView(cus_view);
            adb.setCancelable(true);
            pDialog = adb.create();
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The spinner passes an empty key, so each search starts at its first page; the search
            // value goes as the third field.
            return Postlogin_XUtil.post2_urlencode(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String response) {
                // onPostExecute runs on the UI thread, so the dialog and list are touched
                // directly.
                if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null or empty response closes the activity; an empty data array only shows a toast
            // and leaves the current list in place.
            if (response != null && response.length() != 0) {
                // remove the load more footer, which pages history, not this search
                lv.removeFooterView(footerbutton);
                try {
                    // Getting JSON Array node
                    JSONObject jo = new JSONObject(response);//json
                    JSONArray da = jo.getJSONArray(DataApp.DM_DATA);//data
                    int datalength = da.length();
                    if (datalength == 0) {
                        Toast.makeText(HistoryActivity.this, "Error....!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike paging, a search replaces the list contents.
                        menuItems.clear();
                        for (int i = 0; i < da.length(); i++) {
                            JSONObject jso = da.getJSONObject(i);//data jo take to jso
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            // adding each child node to HashMap key => value:
                            String id =  jso.isNull(DataApp.DM_ID) ? null : jso.getString(DataApp.DM_ID);
                            String name =  jso.isNull(DataApp.DM_NAME) ? null : jso.getString(DataApp.DM_NAME);
                            String d =  jso.isNull(DataApp.DM_DAY) ? null : jso.getString(DataApp.DM_DAY);
                            String m =  jso.isNull(DataApp.DM_MONTH) ? null : jso.getString(DataApp.DM_MONTH);
                            String y =  jso.isNull(DataApp.DM_YEAR) ? null : jso.getString(DataApp.DM_YEAR);
                            // A missing text becomes empty so replaceAll below has a string; the
                            // other missing fields stay null.
                            String text =  jso.isNull(DataApp.DM_TEXT) ? "" : jso.getString(DataApp.DM_TEXT);
                            String image =  jso.isNull(DataApp.DM_IMAGE) ? null : jso.getString(DataApp.DM_IMAGE);
                            // Day, month and year are joined with commas, day first, before
                            // conversion; a null part appears as the text null.
                            String date = d + "," + m + "," + y;
                            //remove the character in df string
                            String df = text.replaceAll("[|?*&<\":>+\\[\\]/']", "");

                            // For example the text a<b>c/d becomes abcd, since the character class
                            // drops | ? * & < " : > + [ ] / and '.
                            map.put(KEY_ID, id);
                            map.put(KEY_NAME, name);
                            map.put(KEY_TEXT, df);
                            map.put(KEY_DATE, Date_eng2mya.autoConverted(date));
                            map.put(KEY_IMAG, image);
                            // adding HashList to ArrayList
                            menuItems.add(map);

                            // For every index from 11 up this runs, so with 12 results the key is
                            // the id at index 11, and with 20 it ends as the id at index 19; the
                            // current search value is stored with it.
                            if (i >= 11) {
                                // store the id and search value for paging
                                KEY_LATESTKEY = id;
                                KEY_SEVALUE=searchValue;
                            }
                        }
                        // A new adapter is set over the same menuItems so the list redraws with
                        // the search results.
                        adapter = new HListViewAdapter(HistoryActivity.this, menuItems);
                        adapter.notifyDataSetChanged();
                        lv.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty or null search response closes the activity.
                finish();
            }
        }
    }

    /**
     * Fetches one page of history and appends it to menuItems; the key it sends depends on
     * KEY_LATESTKEY, as doInBackground shows.
     */
    private class loadMoreListView extends AsyncTask<String, Void, String> {
        AlertDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Showing the progressDialog
            AlertDialog.Builder adb = new AlertDialog.Builder(HistoryActivity.this, R.style.CustomDialog);
            View cus_view = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.progressdialog_layout, null);
            adb.setView(cus_view);
            adb.setCancelable(true);
            pDialog = adb.create();
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String rdata = null;
            // The "null" text means no page has been read yet, so the first call sends an empty
            // key. The "1000" passed from onCreate is only used once a key has
            // been stored.
            if (KEY_LATESTKEY.equals("null")) {
                rdata = Postlogin_XUtil.post_urlencode(params[0], "");
            } else {
                rdata = Postlogin_XUtil.post_urlencode(params[0], params[1]);
            }
            return rdata;
        }

        @Override
        protected void onPostExecute(String response) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The load more footer is added only on the first completed load, even when the user
            // cancelled its progress dialog. firstLoadDone turns to 1 right after, so later pages
            // do not stack extra footers.
            if (firstLoadDone == 0) {
                //design load more button
                footerbutton = new ImageButton(HistoryActivity.this);
                footerbutton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                footerbutton.setPadding(10, 10, 10,10);
                footerbutton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                footerbutton.setImageResource(R.drawable.ic_loadmore);
                // The footer sits after the last row; clicking it runs this task again with the
                // stored key.
                lv.addFooterView(footerbutton);//load more button show in behind the container

                //click loadmore button
                footerbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //get the latest key
                        new loadMoreListView().execute(DataApp.HOSTORY_URL2, KEY_LATESTKEY);
                    }
                });
            }
            firstLoadDone = 1;
            // A null or empty page response stops the background sound service and closes the
            // activity; an empty data array only shows a toast.
            if (response != null && response.length() != 0) {
                try {
                    // Getting JSON Array node
                    JSONObject jo = new JSONObject(response);//json
                    JSONArray da = jo.getJSONArray(DataApp.DM_DATA);//data
                    int datalength = da.length();
                    if (datalength == 0) {
                        Toast.makeText(HistoryActivity.this, "Error....!", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < da.length(); i++) {
                            JSONObject jso = da.getJSONObject(i);//data jo take to jso
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            // adding each child node to HashMap key => value:
                            String id =  jso.isNull(DataApp.DM_ID) ? null : jso.getString(DataApp.DM_ID);
                            String name =  jso.isNull(DataApp.DM_NAME) ? null : jso.getString(DataApp.DM_NAME);
                            String d =  jso.isNull(DataApp.DM_DAY) ? null : jso.getString(DataApp.DM_DAY);
                            String m =  jso.isNull(DataApp.DM_MONTH) ? null : jso.getString(DataApp.DM_MONTH);
                            String y =  jso.isNull(DataApp.DM_YEAR) ? null : jso.getString(DataApp.DM_YEAR);
                            String text =  jso.isNull(DataApp.DM_TEXT) ? "" : jso.getString(DataApp.DM_TEXT);
                            String image =  jso.isNull(DataApp.DM_IMAGE) ? null : jso.getString(DataApp.DM_IMAGE);
                            String date = d + "," + m + "," + y;
                            //remove the character in df string
                            String df = text.replaceAll("[|?*&<\":>+\\[\\]/']", "");

                            map.put(KEY_ID, id);
                            map.put(KEY_NAME, name);
                            map.put(KEY_TEXT, df);
                            map.put(KEY_DATE, Date_eng2mya.autoConverted(date));
                            map.put(KEY_IMAG, image);

                            // adding HashList to ArrayList
                            menuItems.add(map);
                            // Example: with a page of 20 items the id at index 10, the eleventh,
                            // becomes the next key; a page of 10 or fewer leaves the key
                            // unchanged, so the footer sends the same key again.
                            if (i == 10) {
                                // store the id as the key for the next page
                                KEY_LATESTKEY = id;
                            }
                        }
                        // get current Position - so we can return to the current Position
                        int lastPosition = lv.getFirstVisiblePosition();
                        // end get current position
                        adapter = new HListViewAdapter(HistoryActivity.this, menuItems);
                        adapter.notifyDataSetChanged();
                        lv.setAdapter(adapter);
                        // Setting a new adapter moves the list back to its top, so it is scrolled
                        // to the row after the one first visible before, e.g. from position 4 to
                        // 5.
                        lv.setSelectionFromTop(lastPosition+1, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                stopService(new Intent(HistoryActivity.this, BackgroundSoundService.class));
                finish();
            }
        }
    }

    /**
     * Loads the categories for the spinner; the lists it fills are appended to and never cleared.
     */
    private class getCategory extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Returns the raw JSON text, which onPostExecute parses on the UI thread.
            return Utils.getJSONString(params[0]);

        }
        @Override
        protected void onPostExecute(String response) {
            if (response != null && response.length() != 0) {
                try {
                    // Getting JSON Array node
                    JSONObject jo = new JSONObject(response);//json
                    JSONArray da = jo.getJSONArray(DataApp.DM_DATA);//data
                    if (da.length() == 0) {
                        Toast.makeText(HistoryActivity.this, "Error....!", Toast.LENGTH_SHORT).show();
                    } else {
                        // A placeholder label goes first with the value text "null", so spinner
                        // position 0 maps to no category.
                        spArrname.add("\u1006\u101b\u102c\u1031\u1010\u102c\u1039 \u1018\u103c\u1032\u1095\u1031\u1010\u102c\u1039 \u103b\u1016\u1004\u1039\u1037 \u101b\u103d\u102c\u101b\u1014\u1039");
                        spArrcat.add("null");
                        for (int i = 0; i < da.length(); i++) {
                            JSONObject jso = da.getJSONObject(i);//data jo take to jso
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            //get the data
                            String catvalue = jso.isNull(DataApp.DM_HIMAGE) ? null : jso.getString(DataApp.DM_HIMAGE);
                            String catname = jso.isNull(DataApp.DM_HNAME) ? null : jso.getString(DataApp.DM_HNAME);
                            // Category values come from the DM_HIMAGE field and labels from
                            // DM_HNAME; each pair is added at the same index.
                            spArrname.add(catname);
                            spArrcat.add(catvalue);
                        }
                        // The spinner is set up only once categories arrive; with an empty array
                        // or a failed response it gets no adapter.
                        initSpinner(spArrname, spArrcat);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(HistoryActivity.this, "Data not found....!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

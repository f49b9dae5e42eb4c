/*
 * Shows one day's entry and lets the user keep it as a favourite or share it. onCreate sets the
 * action bar, binds the views, then either passes them to Getdatafromweb.getTodayData to fill or,
 * when offline, blanks the text, hides the image and both buttons, plays an error sound and shows
 * a toast. The favourite button reads back whatever the views currently show, including the
 * rendered image, and stores it in the local database unless a row for that date already exists.
 * The back key needs two presses within PERIOD milliseconds; the second stops
 * BackgroundSoundService and finishes.
 */
package air.com.eyesaac.buddhadhamma;

import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;
import air.com.eyesaac.buddhadhamma.database.Data;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;
import air.com.eyesaac.buddhadhamma.util.Utils;
import air.com.eyesaac.buddhadhamma.webservice.Getdatafromweb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@SuppressLint("JavascriptInterface")
public class TodayActivity extends AppCompatActivity {
    TextView tvtgname, tvdate, tvdata;
    ImageView ivtimage;
    ImageButton ibtfacebook, ibtfavourite;
    ProgressDialog pDialog;
    /**
     * Window in milliseconds for the double-press exit check in onKeyDown.
     */
    private static final int PERIOD = 2000;
    /**
     * Event time of the last back press that only showed the exit toast; it starts at 0, so the
     * first press is measured against 0.
     */
    private long lastPressedTime;
    DatabaseHelper mydbHelper;
    ArrayList<Data> cus_detail;
    /**
     * Receive the name, description, date and image of the last row returned by getData after a
     * favourite is saved.
     */
    String denaem, dedesc, dedate, deimage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        showActionBar();
        // Must run before the network branch, because both branches use the view fields that
        // intiLayout assigns.
        intiLayout();
        if (Utils.isNetworkAvailable(this)) {
            // Filling the text, image and buttons is left to Getdatafromweb, which receives the
            // views themselves.
            new Getdatafromweb().getTodayData(this, tvtgname, tvdate, tvdata, ivtimage, ibtfacebook, ibtfavourite);
        } else {
            tvtgname.setText("");
            tvdate.setText("");
            tvdata.setText("");
            ivtimage.setVisibility(View.INVISIBLE);
            ibtfavourite.setVisibility(View.INVISIBLE);
            ibtfacebook.setVisibility(View.INVISIBLE);
            MediaPlayer mp = MediaPlayer.create(TodayActivity.this, R.raw.error);
            mp.start();
            Toast.makeText(TodayActivity.this, "Warning,Mobile data Offline", Toast.LENGTH_SHORT).show();
        }
    }

    private void intiLayout() {
        tvtgname = (TextView) findViewById(R.id.tv_tgname);
        tvdate = (TextView) findViewById(R.id.tv_tdate);
        tvdata = (TextView) findViewById(R.id.tv_tdetail);
        ivtimage = (ImageView) findViewById(R.id.iv_timage);
        ibtfacebook = (ImageButton) findViewById(R.id.ib_tfacebook);
        ibtfavourite = (ImageButton) findViewById(R.id.ib_tfavourite);
        mydbHelper = new DatabaseHelper(this);
        tvtgname.setText("");
        tvdate.setText("");
        tvdata.setText("");
        tvdata.setMovementMethod(new ScrollingMovementMethod());
        // Needed so the favourite handler can copy the rendered image back out through
        // getDrawingCache.
        ivtimage.setDrawingCacheEnabled(true);

        ibtfavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(TodayActivity.this, R.raw.fav);
                mp.start();
                Data mFavdata = new Data();
                // A new helper is built on each click because the previous one is closed at the
                // end of this handler.
                mydbHelper = new DatabaseHelper(TodayActivity.this);
                String tgnamea = tvtgname.getText().toString();
                String tdatea = tvdate.getText().toString();
                String tdataa = tvdata.getText().toString();
                // The duplicate check uses only the displayed date text, so any saved row with the
                // same date blocks the save and shows the unsuccessful toast instead.
                Cursor cursor = mydbHelper.getByDate(tdatea);
                if (cursor.getCount() == 0) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    ivtimage.buildDrawingCache(true);
                    // Copies the cached bitmap, then stores it as a JPEG at quality 100 encoded as
                    // Base64 text, which is the form FListAdapter decodes for the favourites list.
                    Bitmap bitmap = Bitmap.createBitmap(ivtimage.getDrawingCache());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] b = stream.toByteArray();
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                    mFavdata.setName(tgnamea);
                    mFavdata.setDate(tdatea);
                    mFavdata.setDescription(tdataa);
                    mFavdata.setImage(encodedImage);

                    mydbHelper.insertmainFeed(mFavdata);
                    cus_detail = mydbHelper.getData();
                    // Each pass overwrites the four fields, so after the loop they hold the values
                    // of the last row in the list.
                    for (Data listdata : cus_detail) {
                        denaem = listdata.getName().toString();
                        dedesc = listdata.getDescription().toString();
                        dedate = listdata.getDate().toString();
                        deimage = listdata.getImage().toString();

                    }
                    Toast.makeText(TodayActivity.this, TodayActivity.this.getResources().getString(R.string.Toast_favsuccess), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TodayActivity.this, TodayActivity.this.getResources().getString(R.string.Toast_favunsuccess), Toast.LENGTH_SHORT).show();

                }
                // The cursor and the helper are closed on both branches, after the toast has been
                // chosen.
                cursor.close();
                mydbHelper.close();


            }

        });
        ibtfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, tvtgname.getText().toString());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, tvdata.getText().toString());
                // The chooser lets the user pick any app that accepts plain text, with the day's
                // name as subject and its text as body.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.m_share)));

            }
        });
    }

    private void showActionBar() {
        ActionBar abar = getSupportActionBar();
        // The title colour comes from an HTML font tag parsed by Html.fromHtml, not from a theme.
        abar.setTitle(Html.fromHtml("<font color= #b43331>" + getResources().getString(R.string.title_today) + "</font>"));
        abar.setHomeAsUpIndicator(R.drawable.ic_actbackarrow); // set a custom icon for the default home button

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home and info items both open the about dialog, so home does not navigate up.
        if (id == android.R.id.home) {
            aboutAdialog();  // Custom alertdailog
            return true;
        }
        if (id == R.id.action_info) {
            aboutAdialog();  // Custom alertdailog
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void aboutAdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ImageView imageView = new ImageView(this);
        // The image is only set on API 16 and later; on older devices the dialog shows an empty
        // image view above the Ok button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackground(getResources().getDrawable(R.drawable.ic_aboutus));
        }
        builder.setView(imageView);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The button is fetched after show(), because AlertDialog creates its buttons only when
        // the dialog is shown.
        Button b = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        b.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        b.setTextSize(20);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Example: lastPressedTime is 0 and the first press comes at 5000, so 5000 is not
            // below 2000, the toast appears and 5000 is stored; a second press at 6200 gives 1200,
            // so the service stops and the activity finishes.
            if (event.getDownTime() - lastPressedTime < PERIOD) {
                stopService(new Intent(TodayActivity.this, BackgroundSoundService.class));
                finish();
            } else {
                Toast.makeText(TodayActivity.this,
                        getResources().getString(R.string.m_exit), Toast.LENGTH_SHORT)
                        .show();
                lastPressedTime = event.getEventTime();
            }
            // Both branches return true, so back never reaches the default handling that would
            // close the activity on a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

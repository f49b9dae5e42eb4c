/*
 * Shows the favourites stored through DatabaseHelper as a list and lets the user remove one.
 * onResume reloads the rows into cus_detail and a new FListAdapter. The row click handler looks up
 * the tapped row's date in that same list, and removeDialog deletes by that date and reloads. A
 * second Back press within PERIOD stops BackgroundSoundService and finishes the screen.
 */
package air.com.eyesaac.buddhadhamma;

import air.com.eyesaac.buddhadhamma.adapter.FListAdapter;
import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;
import air.com.eyesaac.buddhadhamma.database.Data;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Third tab: the favourites saved in SQLite. Tapping a row asks whether to remove it.
 */
public class FavouriteActivity extends AppCompatActivity {
    ListView lvfavourite;
    DatabaseHelper mydbHelper;
    ArrayList<Data> cus_detail;
    /**
     * Longest gap in milliseconds between two Back presses that still counts as a double press.
     */
    private static final int PERIOD = 2000;
    /**
     * Time of the last Back press that showed the warning. It starts at 0, so the first press is
     * measured against zero.
     */
    private long lastPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        ActionBar abar = getSupportActionBar();
        // Html.fromHtml turns the font tag into a colour span, so the title text shows in that
        // colour.
        abar.setTitle(Html.fromHtml("<font color= #b43331>" + getResources().getString(R.string.title_favourite) + "</font>"));
        abar.setHomeAsUpIndicator(R.drawable.ic_actbackarrow);
        mydbHelper = new DatabaseHelper(this);
        lvfavourite = (ListView) findViewById(R.id.list_favourite);
        // The listener reads cus_detail when a row is clicked, not when the listener is set. It
        // therefore indexes the list from the latest load, which is the same list the adapter
        // shows.
        lvfavourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                removeDialog(cus_detail.get(position).getDate());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again each time the tab shows, so entries saved on the other tabs appear.
        loadFavourite();
    }

    /**
     * Builds a fresh adapter over the new list rather than updating the old one, so cus_detail and
     * the adapter's rows stay in step for position lookups.
     */
    private void loadFavourite() {
        cus_detail = mydbHelper.getData();
        lvfavourite.setAdapter(new FListAdapter(this, R.layout.list_item, cus_detail));
    }

    /**
     * The date string is the key passed to deleteByDate. Yes deletes and reloads, so the row
     * disappears at once; No has no listener and only dismisses.
     */
    private void removeDialog(final String date) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.f_remove)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mydbHelper.deleteByDate(date);
                        loadFavourite();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // As on the other tabs, Up and the info item both open the about dialog.
        if (id == android.R.id.home || id == R.id.action_info) {
            aboutAdialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void aboutAdialog() {
        ImageView imageView = new ImageView(this);
        imageView.setBackground(getResources().getDrawable(R.drawable.ic_aboutus));
        // show() must come before getButton, because the dialog's buttons exist only once it is
        // shown.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(imageView)
                .setNegativeButton("Ok", null).show();
        Button b = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        b.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        b.setTextSize(20);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back on its down action is handled here; every other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked case: a warned press at 10000 ms sets lastPressedTime to 10000. A next press
            // down at 11500 gives 1500 < 2000 and exits; one at 12500 gives 2500 and warns again.
            if (event.getDownTime() - lastPressedTime < PERIOD) {
                stopService(new Intent(this, BackgroundSoundService.class));
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.m_exit), Toast.LENGTH_SHORT).show();
                lastPressedTime = event.getEventTime();
            }
            // Back is consumed in both branches, so the default Back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts the three-tab reading screen, with TodayActivity, HistoryActivity and FavouriteActivity
 * attached as intent-backed tabs, custom icon indicators and a click sound on tab switches. The
 * options menu opens an image-only about dialog. Background music comes from
 * BackgroundSoundService, which this activity stops whenever it is paused or stopped. A back press
 * exits only when repeated within PERIOD milliseconds, with lastPressedTime carrying the first
 * press's time between the two key events.
 */
package air.com.eyesaac.buddhadhamma;

import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

public class HomeActivity extends TabActivity {
    /**
     * Time of the last back press that only showed the exit toast; it starts at 0 and key event
     * times count uptime since boot, so a first press normally falls outside the exit window.
     */
    private long lastPressedTime;
    /**
     * Window, in milliseconds, within which a second back press exits.
     */
    private static final int PERIOD = 2000;// iniiate exit

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setTabs();
    }


    //==================================================
    //  Tabs
    //==================================================
    private void setTabs() {
        // Tabs appear in call order; every label is empty, so each tab's tag is just "tab" and
        // only the icon tells them apart on screen.
        addTab("", R.drawable.ic_maxim, TodayActivity.class);
        addTab("", R.drawable.ic_history, HistoryActivity.class);
        addTab("", R.drawable.ic_favorite, FavouriteActivity.class);
    }

    //Set activity intent to tab host
    private void addTab(String label, int drawableId, Class<?> c) {
        TabHost tabHost = getTabHost();
        Intent intent = new Intent(this, c);
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + label);

        // Inflated against the tab widget with attachToRoot false, so the layout params suit the
        // widget while TabHost adds the view itself.
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(label);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);

        spec.setIndicator(tabIndicator);
        // The content is an Intent, so TabActivity starts the named activity inside the tab.
        spec.setContent(intent);
        tabHost.addTab(spec);
        // Set sound tab click
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                MediaPlayer mySound = MediaPlayer.create(HomeActivity.this, R.raw.click);
                mySound.start();
            }
        });
    }

    //==================================================
    //  Create Sound
    //==================================================
    private void initPlaymusic() {
        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.background);
        mPlayer.start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Unhandled items go to the superclass so the default handling still applies.
        switch (id) {
            case R.id.action_info:
                aboutAdialog();
                break;
            // The home/up item shows a toast and then the same about dialog as the info item.
            case android.R.id.home:
                Toast.makeText(this, "Press one more time to exit Buddha Dhamma", Toast.LENGTH_SHORT).show();
                aboutAdialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void aboutAdialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);

        ImageView mImage = new ImageView(this);
        // View.setBackground exists from API 16; on older devices the image view is left without a
        // drawable, so the dialog shows only its button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mImage.setBackground(getResources().getDrawable(R.drawable.ic_aboutus));
        }
        mBuilder.setView(mImage);
        mBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();

        // AlertDialog buttons exist only after show(), so the button is styled after it.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        nbutton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        nbutton.setTextSize(20);

    }

    @Override
    protected void onStop() {
        // Stopping the music service in both onPause and onStop ties the music to this screen
        // being in the foreground; exceptions are only logged so the super call still runs.
        try {
            Intent notificationService = new Intent(this, BackgroundSoundService.class);
            stopService(notificationService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        try {
            Intent notificationService = new Intent(this, BackgroundSoundService.class);
            stopService(notificationService);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    //==================================================
    //  Exit
    //==================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are intercepted, and returning true consumes them, so the
        // default back handling does not run for them.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = event.getDownTime();
            // Example: a toast press at 10,000 ms stores 10,000; a press at 11,500 gives 1,500 <
            // 2,000 and exits, while one at 12,500 gives 2,500 and shows the toast again, storing
            // 12,500.
            if (currentTime - lastPressedTime < PERIOD) {
                // The service is stopped explicitly, since a started service keeps running after
                // finish().
                Intent notificationService = new Intent(this, BackgroundSoundService.class);
                stopService(notificationService);
                finish();
            } else {
                String bye =getResources().getString(R.string.m_exit);
                Toast.makeText(this, bye, Toast.LENGTH_SHORT).show();

                // For the first key-down event of a press, the event time equals the down time
                // compared above.
                lastPressedTime = event.getEventTime();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

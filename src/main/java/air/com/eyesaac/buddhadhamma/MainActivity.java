/*
 * Launch screen that starts the background music service, picks a morning or evening background,
 * and offers a read button leading to HomeActivity and an about button. When no registration is
 * stored, it shows a personal-data dialog whose age and gender choices are kept in the strage and
 * strgender fields and posted by RegisterAsyncTask. A non-zero status in the reply is stored
 * through SPreferences, so later launches skip the dialog. The music service is stopped on
 * destroy, on a confirmed double back press and on an empty registration reply.
 */
package air.com.eyesaac.buddhadhamma;

import air.com.eyesaac.buddhadhamma._data.DataApp;
import air.com.eyesaac.buddhadhamma._data.Model;
import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;
import air.com.eyesaac.buddhadhamma.sharepreferences.SPreferences;
import air.com.eyesaac.buddhadhamma.util.Utils;
import air.com.eyesaac.buddhadhamma.util.Postlogin_XUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
    /**
     * llmmain is the root layout whose background iniLayout swaps by time of day.
     */
    LinearLayout llmmain;
    ImageButton ibmread, ibmaboutus;
    //progress
    ProgressDialog pDialog;
    /**
     * Same double-back-press scheme as HomeActivity: this holds the time of a press that only
     * showed the toast, and PERIOD is the window in milliseconds.
     */
    private long lastPressedTime;
    private static final int PERIOD = 2000;// iniiate exit
    /**
     * The registration dialog, kept as a field so RegisterAsyncTask can dismiss it when a valid
     * reply arrives.
     */
    AlertDialog alertDialog;

    //The field to input data
    String strage,strgender,status,message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  to hide the action bar temporarily
        requestWindowFeature(Window.FEATURE_NO_TITLE);//ActionBar
        //hide notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//Notification bar
        // Window feature and fullscreen flag are applied before setContentView, because
        // requestWindowFeature must come before content is set.
        setContentView(R.layout.activity_main);
        iniLayout();
        // Music starts before the registration check, so it plays whether or not the dialog
        // appears.
        initPlaymusic();
        //check register status
        if (!validata()) {
            // Registration is offered only when a network is reported; offline, the error sound
            // and toast play and this onCreate opens no dialog.
            if (Utils.isNetworkAvailable(this)) {
                // Code for connected state
                DialogBox();
            } else {
                // Code for not connected state
                MediaPlayer er = MediaPlayer.create(MainActivity.this, R.raw.error);
                er.start();
                Toast.makeText(this, "Warning,Mobile data Offline", Toast.LENGTH_SHORT).show();

            }
        }

        // Listeners are attached in every path, including when registration was skipped for lack
        // of network.
        setOnclick();
    }// end of onCreate
    //==================================================
    //  Initial custom font
    //==================================================
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured font to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    //==================================================
    //  Initial all layou
    //==================================================

    private void iniLayout() {
        ibmread = (ImageButton) findViewById(R.id.ib_mread);
        ibmaboutus = (ImageButton) findViewById(R.id.ib_maboutus);
        llmmain = (LinearLayout)findViewById(R.id.ll_mmain);// change background by time
        Calendar c = Calendar.getInstance();
        // AM_PM is Calendar.AM from midnight until noon, so mornings get ic_mbckground2 and
        // afternoons and evenings get ic_mbckground.
        int timeOfDay = c.get(Calendar.AM_PM);
        if(timeOfDay==Calendar.AM){
            llmmain.setBackground(getResources().getDrawable(R.drawable.ic_mbckground2));
        }
        else{
            llmmain.setBackground(getResources().getDrawable(R.drawable.ic_mbckground));
        }

    }

    //==================================================
    //  Create Sound
    //==================================================
    private void initPlaymusic() {

        // A started service keeps running until stopService is called, which happens in onDestroy,
        // on the back-press exit and on an empty registration reply.
        Intent notificationService = new Intent(this, BackgroundSoundService.class);
        startService(notificationService);
    }

    //==================================================
    //  Set onclick
    //==================================================
    private void setOnclick() {
        ibmread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here destroys this activity, and its onDestroy stops the music service
                // as HomeActivity opens.
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ibmaboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutAdialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent notificationService = new Intent(this, BackgroundSoundService.class);
        stopService(notificationService);
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so destroying the launch screen ends that part of the stack.
        this.finishAffinity();
    }

    //==================================================
    //  Exit
    //================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = event.getDownTime();
            // Example: presses at 10,000 and 11,500 ms are 1,500 apart, under PERIOD, so the
            // second one exits; presses 2,000 or more apart only show the toast again.
            if (currentTime - lastPressedTime < PERIOD) {
                Intent notificationService = new Intent(this, BackgroundSoundService.class);
                stopService(notificationService);
                finish();
            } else {
                String bye =getResources().getString(R.string.m_exit);
                Toast.makeText(this, bye, Toast.LENGTH_SHORT).show();

                lastPressedTime = event.getEventTime();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds an about dialog whose only content is the about-us image, with one negative button
     * that closes it.
     */
    private void aboutAdialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);

        ImageView mImage = new ImageView(this);
        mImage.setBackground(getResources().getDrawable(R.drawable.ic_aboutus));
        mBuilder.setView(mImage);
        mBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog2 = mBuilder.create();
        alertDialog2.show();

        // The button exists only after show().
        Button nbutton = alertDialog2.getButton(DialogInterface.BUTTON_NEGATIVE);

        nbutton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        nbutton.setTextSize(20);

    }

    private void DialogBox() {
        AlertDialog.Builder dbuild = new AlertDialog.Builder(this);

        // Inflated with a null parent because the dialog supplies its own container.
        final View inflateview = getLayoutInflater().inflate(R.layout.activity_personaldata, null);
        dbuild.setView(inflateview);

        // Values sent to the server, index-aligned with the seven spinner labels below: spinner
        // position 0 maps to "10" and position 6 to "70".
        final String[] age2 = {"10", "20", "30", "40", "50", "60", "70"};
        final String[] serage = {"\u1041\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1041\u1049\u108f\u103d\u1005\u1039",
                "\u1042\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1042\u1049\u108f\u103d\u1005\u1039",
                "\u1043\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1043\u1049\u108f\u103d\u1005\u1039",
                "\u1044\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1044\u1049\u108f\u103d\u1005\u1039",
                "\u1045\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1045\u1049\u108f\u103d\u1005\u1039",
                "\u1046\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1046\u1049\u108f\u103d\u1005\u1039",
                "\u1047\u1040\u108f\u103d\u1005\u1039 \u108f\u103d\u1004\u1039\u1037 \u1021\u1011\u1000\u1039"};
        final Spinner spserage = (Spinner) inflateview.findViewById(R.id.sp_serage);
        ArrayAdapter<String> agespinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serage);
        agespinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spserage.setAdapter(agespinner);

        final RadioGroup rggender = (RadioGroup) inflateview.findViewById(R.id.rg_sergender);
        Button se_complete = (Button) inflateview.findViewById(R.id.bt_sercomplete);

        se_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gender string comes from the checked button's label: matching the
                // se_radiomale resource gives "male", and any other label gives "female".
                int selectedId = rggender.getCheckedRadioButtonId();
                RadioButton rbtnganender = (RadioButton) inflateview.findViewById(selectedId);
                String genderlock = rbtnganender.getText().toString();
                if (genderlock.equals(getResources().getString(R.string.se_radiomale))) {
                    strgender = "male";
                } else {
                    strgender = "female";
                }

                // Example: choosing the third label gives position 2, so strage becomes "30".
                int count = spserage.getSelectedItemPosition();
                strage = age2[count];
                Toast.makeText(MainActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();

                // Both fields are set before execute because doInBackground reads strage and
                // strgender from this activity; the dialog stays open until the reply arrives.
                String gender_url = DataApp.REGISTER_URL + DataApp.SESSIONTOKEN;
                new RegisterAsyncTask().execute(gender_url);

            }
        });
        alertDialog = dbuild.create();
        alertDialog.show();

    }

    //==================================================
    //  Check validata
    //==================================================
    private boolean validata() {
        // Registration counts as done when SPreferences holds a non-empty history string; an empty
        // one means the dialog is needed.
        String str = SPreferences.getReghistory(this);
        if (str.equals("")) return false;
        else return true;
    }
    //================================================
    //  Register async task
    //==================================================
    private class RegisterAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread: packs the chosen age and gender into a Model and returns
            // whatever string Postlogin_XUtil.post_register gives back for the URL and model.
            Model model = new Model();
            model.setAge(strage);
            model.setGender(strgender);
            String url = params[0];
            return Postlogin_XUtil.post_register(url, model);
        }
        @Override
        protected void onPostExecute(String s) {

            // An absent or empty reply stops the music and closes the launch screen without
            // storing anything.
            if (s == null || s.length() == 0) {
                Intent notificationService = new Intent(MainActivity.this, BackgroundSoundService.class);
                stopService(notificationService);
                finish();
            } else {
                try {
                    JSONObject rootobject = new JSONObject(s);
                    // The reply must hold an object under DataApp.ARRAYNAME with an integer STATUS
                    // and a MESSAGE that may be JSON null; a missing key or wrong type raises
                    // JSONException.
                    JSONObject jsobject = rootobject.getJSONObject(DataApp.ARRAYNAME);
                    // status holds the integer as text; for example 0 becomes "0".
                    status = String.valueOf(jsobject.getInt(DataApp.STATUS));
                    message = jsobject.isNull(DataApp.MESSAGE) ? null : jsobject.getString(DataApp.MESSAGE);

                    // Status "0" only shows the message and closes the dialog; nothing is saved,
                    // so validata stays false and the dialog returns on the next online launch.
                    if (status.equals("0")) {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    } else {
                        // Any other status replaces the stored history with the status text, which
                        // makes validata true from then on.
                        SPreferences.removeReghistory(MainActivity.this);
                        SPreferences.saveReghistory(MainActivity.this, status);

                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // A malformed reply shows an error; the dialog stays open and nothing is
                    // stored.
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Error....!", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}

/*
 * Fetches a text from DataApp.TODAY_URL on a background thread and shows its name, date, text and
 * image in views the caller passes in. getTodayData stores those views in fields and starts the
 * task. onPreExecute shows a progress dialog and clears the views, doInBackground fetches the
 * string, and onPostExecute splits it on "<br>", fills the views and checks the database for the
 * shown date. The views and dialog are shared fields, so a second call before a task finishes
 * replaces them for both tasks.
 */
package air.com.eyesaac.buddhadhamma.webservice;

import air.com.eyesaac.buddhadhamma.R;
import air.com.eyesaac.buddhadhamma._data.DataApp;
import air.com.eyesaac.buddhadhamma.database.DatabaseHelper;
import air.com.eyesaac.buddhadhamma.date_engtomya.Date_eng2mya;
import air.com.eyesaac.buddhadhamma.util.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Getdatafromweb {

    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    AlertDialog pDialog;
    private Context mContext;
    private TextView mtxtname, mtxtdate, mtxtdata;
    private ImageView mimgdata, mfb, mfv;

    ArrayList<HashMap<String, String>> menuItems;

    /**
     * The fields are set before execute because onPreExecute reads them at once; like any
     * AsyncTask start, this call belongs on the UI thread.
     */
    public void getTodayData(Context context, TextView name, TextView date, TextView data, ImageView imgdata, ImageButton fb, ImageButton fv) {
        mContext = context;
        mtxtname = name;
        mtxtdata = data;
        mtxtdate = date;
        mimgdata = imgdata;
        mfb = fb;
        mfv = fv;
        new getToday().execute(DataApp.TODAY_URL);
    }


    private class getToday extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user may close it before the result arrives.
            final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext, R.style.CustomDialog);
            LayoutInflater li = LayoutInflater.from(mContext);
            View promptsView = li.inflate(R.layout.progressdialog_layout, null);
            alertDialogBuilderUserInput.setView(promptsView);
            alertDialogBuilderUserInput.setCancelable(true);
            pDialog = alertDialogBuilderUserInput.create();
            pDialog.show();
            mtxtname.setText("");
            mtxtdate.setText("");
            mtxtdata.setText("");
            mimgdata.setVisibility(View.INVISIBLE);
            mfb.setVisibility(View.INVISIBLE);
            mfv.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, so it must not touch views; a null result is handled in
            // onPostExecute.
            return Utils.getJSONString(params[0]);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            // The isShowing check covers a dialog the user has already cancelled.
            if ((pDialog != null) && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            String[] temp = result == null ? new String[0] : result.split("<br>");
            if (temp.length >= 7) {
                // The response holds at least seven parts separated by "<br>"; part 0 is never
                // read, and parts 1 to 6 are taken by position.
                String day = temp[1];
                String month = temp[2];
                String year = temp[3];
                String text = temp[4];
                String name = temp[5];
                String img = temp[6];
                // Joins the three parts with commas, the form passed to
                // Date_eng2mya.autoConverted.
                String date = day + "," + month + "," + year;
                mimgdata.setVisibility(View.VISIBLE);
                mfb.setVisibility(View.VISIBLE);
                mfv.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(DataApp.IMAG_URL + img + ".png")
                        .placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading)
                        .into(mimgdata);
                // Each of the characters | ? * & < " : > + [ ] / ' in the text becomes a line
                // break.
                String data = text.replaceAll("[|?*&<\":>+\\[\\]/']", "\n");
                mtxtname.setText(name);
                mtxtdate.setText(Date_eng2mya.autoConverted(date));
                mtxtdata.setText(data);
                DatabaseHelper db = new DatabaseHelper(mContext);
                // Looks up the converted date as shown in mtxtdate, not the raw joined date.
                Cursor cur = db.getByDate(mtxtdate.getText().toString());
                if (cur.getCount() != 0) {
                    // setBackground needs API 16, so on older devices, or when no row matches, the
                    // favorite button keeps its current background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mfv.setBackground(mContext.getResources().getDrawable(R.drawable.ic_add_favorite));
                    }
                }
                // Both are closed here because each call opens a new helper and cursor.
                cur.close();
                db.close();
            } else {
                // On a null, empty or shorter result the views stay cleared and the buttons stay
                // hidden.
                Toast.makeText(mContext,"Data not found....!",Toast.LENGTH_SHORT).show();
            }
        }

    }

}

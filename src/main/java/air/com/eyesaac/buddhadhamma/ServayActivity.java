/*
 * Shows a titled personal-data dialog as soon as the activity is created and opens MainActivity
 * when its complete button is pressed. The dialog reuses MainActivity's layout and age labels, but
 * nothing chosen here is read, sent or stored. Its only reaction to input is recolouring the
 * checked radio button.
 */
package air.com.eyesaac.buddhadhamma;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

public class ServayActivity extends AppCompatActivity {
    /**
     * Kept so the complete button's listener can dismiss the dialog it belongs to.
     */
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servay);
        DialogBox();

    }

    private void DialogBox() {
        AlertDialog.Builder series = new AlertDialog.Builder(this);
        // The title comes from se_maintitle, unlike MainActivity's untitled registration dialog.
        series.setTitle(getResources().getString(R.string.se_maintitle));
        final View inflateview = getLayoutInflater().inflate(R.layout.activity_personaldata, null);
        series.setView(inflateview);
        final String[] serage = {"\u1041\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1041\u1049\u108f\u103d\u1005\u1039",
                "\u1042\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1042\u1049\u108f\u103d\u1005\u1039",
                "\u1043\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1043\u1049\u108f\u103d\u1005\u1039",
                "\u1044\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1044\u1049\u108f\u103d\u1005\u1039",
                "\u1045\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1045\u1049\u108f\u103d\u1005\u1039",
                "\u1046\u1040\u108f\u103d\u1005\u1039 \u1019\u103d \u1046\u1049\u108f\u103d\u1005\u1039",
                "\u1047\u1040\u108f\u103d\u1005\u1039 \u108f\u103d\u1004\u1039\u1037 \u1021\u1011\u1000\u1039"};
        // The age labels only fill the spinner; its selection is never read.
        Spinner spserage = (Spinner) inflateview.findViewById(R.id.sp_serage);
        ArrayAdapter<String> agespinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serage);
        agespinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spserage.setAdapter(agespinner);
        final RadioGroup rggender = (RadioGroup) inflateview.findViewById(R.id.rg_sergender);
        // Each change colours the newly checked button green if its text equals "yes" and red
        // otherwise; a button checked earlier keeps its colour.
        rggender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                RadioButton rbtnganender = (RadioButton) group.findViewById(checkedId);
                if(rbtnganender.getText().equals("yes"))
                {
                    rbtnganender.setBackgroundColor(Color.GREEN);
                }
                else{
                    rbtnganender.setBackgroundColor(Color.RED);
                }
            }
        });

        Button se_complete = (Button) inflateview.findViewById(R.id.bt_sercomplete);
        se_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity is started before the dialog is dismissed and this activity
                // finished, so the user lands on the launch screen.
                Intent intent = new Intent(ServayActivity.this, MainActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog = series.create();
        alertDialog.show();
    }
}

package air.com.eyesaac.buddhadhamma;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class SplashscreenActivity extends AppCompatActivity {
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  to hide the action bar temporarily
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);
        ImageView spscreen = (ImageView) findViewById(R.id.iv_spscreen);
        // Slides the image 500 px right over 4000 ms; fillAfter keeps it at the end position until
        // the screen closes at 5000 ms.
        Animation spscrnanim = new TranslateAnimation(0,500,0,0);
        spscrnanim.setDuration(4000);
        spscrnanim.setFillAfter(true);
        spscreen.startAnimation(spscrnanim);

        // Show the splash screen for a fixed delay, then open the main screen
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {
                // Finishing the splash keeps it off the back stack, so back from MainActivity does
                // not show it again.
                SplashscreenActivity.this.finish();

                Intent intent = new Intent(SplashscreenActivity.this,MainActivity.class);
                startActivity(intent);
            }

        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the pending open of the main screen.
        handler.removeCallbacksAndMessages(null);
    }
}

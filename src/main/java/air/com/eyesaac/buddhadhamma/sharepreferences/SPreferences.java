/*
 * Keeps one string under a single key in a private SharedPreferences file. saveReghistory writes
 * it, getReghistory reads it with an empty-string default, and removeReghistory deletes it and
 * returns what was stored.
 */
package air.com.eyesaac.buddhadhamma.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferences {

    public static void saveReghistory(Context ctx, String buddha) {
        // Preference ယူ၊ အသုံးပြုခြင်း
        SharedPreferences prefs = ctx.getSharedPreferences("Buddh0_KeY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("BUDDHA", buddha);
        editor.apply();
        // apply queues the write asynchronously; commit then writes synchronously, so the value is
        // on disk when the method returns.
        editor.commit();


    }

    public static String getReghistory(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("Buddh0_KeY", Context.MODE_PRIVATE);
        String Reg = pref.getString("BUDDHA", "");

        return Reg;
    }

    public static String removeReghistory(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("Buddh0_KeY", Context.MODE_PRIVATE);

        String msg = null;
        // getString returns the "" default when nothing is saved, so an absent entry is still
        // removed and yields an empty string.
        String name = sp.getString("BUDDHA", "");
        if (name != null) {
            sp.edit().remove("BUDDHA").commit();
            msg = name;
        } else
            msg = ("Account removing is Error....!");
        return msg;
    }
}

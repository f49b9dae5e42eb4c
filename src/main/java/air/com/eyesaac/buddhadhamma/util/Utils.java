/*
 * Network helpers: getJSONString fetches a URL's body as a string, and isNetworkAvailable reports
 * whether any network is in the connected state. The two methods are independent. getJSONString
 * blocks on network I/O, so it belongs off the Android main thread.
 */
package air.com.eyesaac.buddhadhamma.util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {
    static public String getJSONString(String url) {
        // Stays null unless the server answers HTTP 200 and the whole body is read; any exception
        // is printed, and the method also returns null.
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            URL jsonURL = new URL(url);
            urlConnection = (HttpURLConnection) jsonURL.openConnection();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                // Reads one byte per call with no buffering; the loop ends when read returns -1 at
                // the end of the stream.
                int i = in.read();
                while (i != -1) {
                    bo.write(i);
                    i = in.read();
                }
                byte[] bb = bo.toByteArray();
                // Decodes with the platform default charset, not with a charset taken from the
                // response headers.
                result = new String(bb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block disconnects on success, on a non-200 reply and after an exception
            // alike.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return result;
    }

    // Network Available or not

    public static boolean isNetworkAvailable(Activity context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        if (netInfo != null) {
            for (int i = 0; i < netInfo.length; i++) {
                // Returns true at the first network whose state is CONNECTED; a null or empty
                // array falls through to false.
                if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Sends form fields to a URL as a POST and returns the reply body. Each public method builds a
 * body of URL-encoded name=value pairs joined by & and passes it to post. post writes that body,
 * reads the reply and disconnects.
 */
package air.com.eyesaac.buddhadhamma.util;

import air.com.eyesaac.buddhadhamma._data.Model;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Form-encoded POSTs to the content server. Like Utils.getJSONString, each returns the body only
 * for HTTP 200; any other status or any exception gives null.
 */
public class Postlogin_XUtil {

    public static String post_register(String url, Model model) {
        // For age 30 and gender female the body is age=30&gender=female.
        return post(url, "age=" + encode(model.getAge()) + "&gender=" + encode(model.getGender()));
    }

    // the paging key of the history list
    public static String post_urlencode(String url, String key) {
        return post(url, "key=" + encode(key));
    }

    // the paging key and the category searched for
    public static String post2_urlencode(String url, String key, String value) {
        return post(url, "key=" + encode(key) + "&value=" + encode(value));
    }

    /**
     * URLEncoder encodes as UTF-8, so a space becomes + and reserved characters become %XX. A null
     * value throws inside and yields an empty field.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String post(String url, String form) {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = urlConnection.getOutputStream();
            // The body is sent as UTF-8 bytes, matching the charset used when encoding the fields.
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                // Copies the reply one byte at a time until read returns -1 at the end of the
                // stream.
                int i = in.read();
                while (i != -1) {
                    bo.write(i);
                    i = in.read();
                }
                // The collected bytes are decoded with the platform's default charset.
                result = new String(bo.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on a non-200 status and on an exception alike, so the connection is
            // released on every path.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return result;
    }
}

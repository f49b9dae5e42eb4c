/*
 * Holds the shared static constants: the server endpoints for registration, today's entry,
 * history, categories and search by monk; the base URL for entry images; the JSON keys read from
 * responses; and a session-token query fragment.
 */
package air.com.eyesaac.buddhadhamma._data;

public class DataApp {

    /**
     * Ends in a question mark so query parameters can be added directly after it.
     */
    public static String REGISTER_URL ="https://www.content-host.example/application/phone_app/buddha/php_files/registration_apiv2.php?";
    public static String TODAY_URL ="https://www.content-host.example/application/phone_app/buddha/php_files/_loadtoday.php";
    public static String HOSTORY_URL="https://www.content-host.example/application/phone_app/buddha/php_files/_loadhistory.php";
    public static String HOSTORY_URL2="https://www.content-host.example/application/phone_app/buddha/php_files/_loadHistory2.php";
    public static String CATEGORY_URL="https://www.content-host.example/application/phone_app/buddha/php_files/_loadcategory.php";
    public static String SEARCH_URL="https://www.content-host.example/application/phone_app/buddha/php_files/_loadbymonk.php";
    public static String STATUS="status";
    public static String MESSAGE="message";

    public static String DM_YEAR="year";
    public static String DM_MONTH="month";
    public static String DM_DAY="day";
    public static String DM_NAME="name";
    public static String DM_TEXT="text";
    public static String DM_IMAGE="image";
    /**
     * ARRAYNAME and DM_DATA hold the same key, and DM_HNAME matches DM_NAME.
     */
    public static String ARRAYNAME="data";
    public static String DM_ID="id";
    public static String DM_DATA="data";
    public static String DM_HNAME="name";

    /**
     * HListViewAdapter builds image addresses by appending the image name from each row and ".png"
     * to this base.
     */
    public static String IMAG_URL="https://www.content-host.example/application/phone_app/buddha/image/";
    public static String SESSIONTOKEN="session_token=YOUR_SESSION_TOKEN";

    public static String DM_HIMAGE="database";

}

package air.com.eyesaac.buddhadhamma;

import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma._data.DataApp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the host does for the app here: sounds MediaPlayer can open, and the content server stand-in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the content server stand-in around each test, with the sounds registered. */
    public static class Server extends ExternalResource {
        public ContentServer stub;

        @Override
        protected void before() throws IOException {
            stub = startServer();
            registerSounds();
        }

        @Override
        protected void after() {
            stub.stop();
        }
    }

    /** Starts the content server stand-in and points DataApp's URLs at it. */
    public static ContentServer startServer() throws IOException {
        ContentServer server = new ContentServer();
        String files = server.base() + "php_files/";
        DataApp.REGISTER_URL = files + "registration_apiv2.php?";
        DataApp.TODAY_URL = files + "_loadtoday.php";
        DataApp.HOSTORY_URL2 = files + "_loadHistory2.php";
        DataApp.CATEGORY_URL = files + "_loadcategory.php";
        DataApp.SEARCH_URL = files + "_loadbymonk.php";
        DataApp.IMAG_URL = server.base() + "image/";
        return server;
    }

    public static void registerSounds() {
        for (int sound : new int[]{R.raw.click, R.raw.background, R.raw.error, R.raw.fav}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://air.com.eyesaac.buddhadhamma/" + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Takes the device off every network. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until done holds, while AsyncTasks work on their own threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}

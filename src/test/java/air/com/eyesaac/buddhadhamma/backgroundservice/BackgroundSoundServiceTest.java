package air.com.eyesaac.buddhadhamma.backgroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma.R;
import air.com.eyesaac.buddhadhamma.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSoundServiceTest {
    @Test
    public void playsBackgroundInALoopUntilStopped() {
        TestSupport.registerSounds();
        ServiceController<BackgroundSoundService> controller =
                Robolectric.buildService(BackgroundSoundService.class).create().startCommand(0, 1);
        ShadowMediaPlayer player = shadowOf(controller.get().player);

        assertEquals(DataSource.toDataSource("android.resource://air.com.eyesaac.buddhadhamma/" + R.raw.background),
                player.getDataSource());
        assertTrue(controller.get().player.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}

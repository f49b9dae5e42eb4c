/*
 * Checks HomeActivity's three tabs, its info menu item, and that pausing it stops the background
 * music.
 */
package air.com.eyesaac.buddhadhamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.eyesaac.buddhadhamma.backgroundservice.BackgroundSoundService;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void tabsAboutAndPause() {
        // Registers the raw sounds with the shadow media player, which under Robolectric plays
        // only data sources that were given media info.
        TestSupport.registerSounds();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TabHost tabs = controller.get().getTabHost();
        Class<?>[] screens = {TodayActivity.class, HistoryActivity.class, FavouriteActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tabs.setCurrentTab(i);
            // Each tab's content is an intent whose component names the activity that tab hosts,
            // in the order Today, History, Favourite.
            assertEquals(screens[i].getName(),
                    shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
        }

        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Pausing is expected to stop BackgroundSoundService.
        controller.pause();
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }
}

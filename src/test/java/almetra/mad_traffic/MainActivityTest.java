/*
 * Checks that the package's launch intent opens MainActivity and that tapping play starts
 * GameActivity with background.gameover cleared, even when an earlier game left it set.
 */
package almetra.mad_traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeAndPlayStartsAGameThatIsNotOver() {
        // The launch intent comes from the launcher entry, so this also checks which activity is
        // the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("almetra.mad_traffic");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // Set first so the click must clear it.
        background.gameover = true;
        home.play.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(background.gameover);
    }
}

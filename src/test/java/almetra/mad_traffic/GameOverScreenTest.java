/*
 * Builds GameOverScreen after a run of a chosen length and checks the time and best time it shows.
 * It also checks the best kept in shared preferences and where retry, home and back lead. The
 * run's length is GameView's static elapsedcurrentseconds, so it must be set before each screen is
 * built.
 */
package almetra.mad_traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameOverScreenTest {

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The screen reads the finished run's seconds when it is created, so they are set first;
     * setup() brings it to resumed.
     */
    private GameOverScreen after(double seconds) {
        GameView.elapsedcurrentseconds = seconds;
        return Robolectric.buildActivity(GameOverScreen.class).setup().get();
    }

    @Test
    public void showsThisRunsTimeAndTheBestAndStoresOnlyANewBest() {
        // The preferences start empty in this test, so the first run becomes the best.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);

        GameOverScreen first = after(12.5);
        assertEquals("12.5", first.time.getText().toString());
        assertEquals("12.5", first.highscore.getText().toString());
        // The best is stored as text, here "12.5".
        assertEquals("12.5", prefs.getString("key", null));

        GameOverScreen second = after(8.0);
        assertEquals("8.0", second.time.getText().toString());
        // As strings "8.0" would sort after "12.5", so keeping 12.5 needs a numeric comparison.
        assertEquals("12.5", second.highscore.getText().toString());
        assertEquals("12.5", prefs.getString("key", null));
    }

    @Test
    public void retryStartsANewGameHomeGoesHomeAndBackStays() throws Exception {
        // The render thread of the game that just ended.
        GameView.gameThread = new Thread(() -> { });
        // The thread is started with an empty body, so it is a real thread that ends at once
        // rather than one left in NEW.
        GameView.gameThread.start();
        // Set first so the assertion after retry shows that retry clears it.
        background.gameover = true;
        GameOverScreen screen = after(3.0);

        screen.retry.performClick();
        assertFalse(background.gameover);
        assertEquals(GameActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.home.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Back must do nothing on this screen, so the activity is not finishing afterwards.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }
}

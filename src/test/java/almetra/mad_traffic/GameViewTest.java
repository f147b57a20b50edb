/*
 * Drives the game one frame at a time by calling render on a bitmap canvas, with the random source
 * fixed and every car stopped. It checks player movement, car draws, scoring, hits, speed windows
 * and how car1 keeps clear of another car. Much of the game's state is static on GameView and
 * background, so startGame resets it before each activity is built. Private fields are reached by
 * reflection through field, world and boost. start() marks the game as begun so that
 * world.update() can be called without a touch.
 */
package almetra.mad_traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * Plays through GameActivity's GameView on a 1080x1920 display, drawing frames as run() does on a
 * device and touching the view that render() gives its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameViewTest {
    private GameActivity activity;
    private GameView view;
    private background world;
    private Canvas canvas;

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static background world(GameView view) throws Exception {
        // GameView keeps its world in a field named Background.
        return field(view, "Background");
    }

    private static Field boost(int car) throws Exception {
        // The flags car1boost to car7boost are static, which is why they are read and set with a
        // null owner.
        Field boost = background.class.getDeclaredField("car" + car + "boost");
        boost.setAccessible(true);
        return boost;
    }

    private static void stopCars() throws Exception {
        for (int car = 1; car <= 7; car++) {
            boost(car).setBoolean(null, false);
        }
    }

    @Before
    public void startGame() throws Exception {
        // Static game state may be left over from an earlier test or game, so it is put back to a
        // fresh, untouched game.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        background.gameover = false;
        GameView.firststart = false;
        GameView.clockstarted = false;
        GameView.way = false;
        GameView.elapsedcurrentseconds = 0;
        stopCars();
        // Every draw picks 30, which starts car2 alone, and every lane is the rightmost.
        background.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                // bound - 1 is the top of nextInt's range of 0 to bound - 1.
                return bound == 101 ? 30 : bound - 1;
            }
        };
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        world = world(view);
        // A bitmap canvas the size of the world lets render() draw without a surface.
        canvas = new Canvas(Bitmap.createBitmap(world.screenx, world.screeny, Bitmap.Config.ARGB_8888));
    }

    /**
     * The tests count one render call as one frame of the game.
     */
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            view.render(canvas);
        }
    }

    private void touch(int action) {
        // The event goes through the root view so it reaches the listener that render() set. At x
        // 540 it is mid-screen on the 1080-wide display.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 540, 1500, 0));
    }

    private void start() {
        // Both GameView and the world keep a firststart flag, and both are set here as begun.
        GameView.firststart = true;
        world.firststart = true;
    }

    @Test
    public void playerWaitsForTheFirstTouchThenWalksLeftWhileHeldAndRightWhenReleased() {
        int x = world.playerx;
        frames(5);
        assertEquals(x, world.playerx);
        // Before any touch, five frames leave the player, road marking 1 and the clock where they
        // were.
        assertEquals(0, background.road1y);
        assertEquals(0.0, GameView.gettime(), 0);

        touch(MotionEvent.ACTION_DOWN);
        frames(10);
        // While the touch is held the player steps left by playerspeed cut to an int each frame,
        // so ten frames move it ten such steps.
        assertEquals(x - 10 * (int) world.playerspeed, world.playerx);
        view.tStart -= 5000;
        frames(1);
        // Moving tStart back 5000 ms makes gettime report about 5 s, so the clock counts from
        // tStart in milliseconds and reports seconds.
        assertEquals(5, GameView.gettime(), 1);
        world.playerx = 2;
        frames(1);
        // From x 2 a full step would pass 0, but the player ends at 1.
        assertEquals(1, world.playerx);

        touch(MotionEvent.ACTION_UP);
        frames(10);
        assertEquals(1 + 10 * (int) world.playerspeed, world.playerx);
        int right = world.screenx - world.getplayerbitmap().getWidth();
        world.playerx = right - 2;
        frames(1);
        // right is the last x at which the player fits on screen, and from right - 2 the player
        // stops at right - 1.
        assertEquals(right - 1, world.playerx);
    }

    @Test
    public void drawnCarsDriveDownScoreOnceAndComeBackAsMarkingsWrapAndSpeedRisesAfter45s() {
        // The player walks to the left edge, away from the right lane; car1 runs from the start.
        frames(1);
        touch(MotionEvent.ACTION_DOWN);
        frames(1);
        // Marking 7 starts on the bottom edge, so the first step moves it back above the screen.
        assertEquals(-world.screeny / 6, background.road7y);

        // car2 is still stopped 100 frames after the touch and starts on the next frame, in the
        // rightmost lane at screenx - width - 1.
        frames(99);
        assertFalse(background.getcar2boost());
        int score = world.score;
        frames(1);
        assertTrue(background.getcar2boost());
        assertEquals(world.screenx - world.car2.getWidth() - 1, world.car2x);

        int y = world.car2y;
        frames(1);
        // In this window car2 falls screenx / 80 pixels a frame, which is 13 on a 1080-wide
        // screen.
        assertEquals(world.screenx / 80, world.car2y - y);
        // Loops until car2y stops growing. By then car2 has passed the bottom and been put back at
        // minus its height, above the screen.
        while (world.car2y > y) {
            y = world.car2y;
            frames(1);
        }
        assertEquals(-world.car2.getHeight(), world.car2y);
        assertFalse(background.getcar1boost());
        // car1 and car2 have each passed the player's row once since the draw.
        assertEquals(score + 2, world.score);

        // Moving the start back 46 s takes the game past 45 s. After two frames car2 falls screenx
        // / 60 a frame, which is 18 on 1080.
        view.tStart -= 46000;
        frames(2);
        y = world.car2y;
        frames(1);
        assertEquals(world.screenx / 60, world.car2y - y);
    }

    @Test
    public void aCarOverThePlayersRowEndsTheGameOnTheNextFrame() throws Exception {
        frames(1);
        touch(MotionEvent.ACTION_DOWN);
        frames(1);
        // No screen has been started before the collision.
        assertNull(shadowOf(activity).getNextStartedActivity());

        world.car1x = world.playerx;
        // The row is screeny - screeny / 4, which is 1440 on 1920. car1 sits 10 pixels above it at
        // the player's x, so it covers the row.
        world.car1y = world.screeny - world.screeny / 4 - 10;
        frames(1);

        assertEquals(GameOverScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The frame that finds the hit opens GameOverScreen, stops the background audio and clears
        // firststart.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(view.backaudio).getState());
        assertFalse(GameView.firststart);
        // The loop ends with this frame, so run() starts no second GameOverScreen.
        assertFalse(GameViewTest.<Boolean>field(view, "isRunning"));
    }

    @Test
    public void oneDrawStartsEveryCarWhoseRangeHoldsIt() throws Exception {
        start();
        // Each row holds a draw value and then the cars it must start. The ranges overlap, so 60
        // starts 3, 4 and 6, and 100 starts 5 and 7.
        int[][] draws = {{20, 1, 2}, {60, 3, 4, 6}, {70, 4, 5, 6}, {100, 5, 7}};
        for (int[] draw : draws) {
            stopCars();
            // update() acts on the random set here, since draw 20 must start car1 and car2, not
            // rand's single car2.
            world.random = draw[0];
            world.update();
            // Both strings list cars in number order, so they compare as sets.
            StringBuilder started = new StringBuilder();
            for (int car = 1; car <= 7; car++) {
                if (boost(car).getBoolean(null)) {
                    started.append(car);
                }
            }
            StringBuilder expected = new StringBuilder();
            for (int i = 1; i < draw.length; i++) {
                expected.append(draw[i]);
            }
            assertEquals("draw " + draw[0], expected.toString(), started.toString());
        }
    }

    @Test
    public void hitTestTakesThePlayersLeftEdgeInclusivelyAndItsRightEdgeStrictly() {
        // The player's row is screeny - screeny / 4, which is 1440 on 1920.
        int row = world.screeny - world.screeny / 4;
        int carWidth = world.car1.getWidth();
        int[][] cases = {
                // car1x, car1y, hit
                {world.playerx - carWidth, row, 1},
                {world.playerx + world.player1.getWidth(), row, 0},
                {world.playerx, row + 1, 0},
                // Its bottom edge is on the row, so it has not reached the player yet.
                {world.playerx, row - world.car1.getHeight(), 0},
        };
        for (int[] c : cases) {
            // Cleared before each case so a hit in one case does not carry into the next.
            background.gameover = false;
            world.car1x = c[0];
            world.car1y = c[1];
            world.getboost();
            assertEquals("car1 at " + c[0] + "," + c[1], c[2] == 1, background.isGameover());
        }
    }

    @Test
    public void car1MovesRightOfARunningCarOnlyWhereTheyOverlap() throws Exception {
        start();
        // car2 is running and both xno flags are set before update() runs.
        world.car1xno = true;
        boost(2).setBoolean(null, true);
        world.car2xno = true;
        // With car2 far below at y 1000, car1 ends at x 2. With car2 level with car1 at x 0, car1
        // is moved to car2's width + 2, just right of it.
        int[][] cases = {
                // car2x, car2y, car1x after the step
                {world.screenx - world.car2.getWidth() - 1, 1000, 2},
                {0, 100, world.car2.getWidth() + 2},
        };
        for (int[] c : cases) {
            world.car1x = 0;
            world.car1y = 100;
            world.car2x = c[0];
            world.car2y = c[1];
            world.update();
            assertEquals("car2 at " + c[0] + "," + c[1], c[2], world.car1x);
        }
    }

    @Test
    public void carSpeedsFollowTheGameTimeWindows() throws Exception {
        // A new game starts in the first window, whatever time the last one ended at.
        GameView.elapsedcurrentseconds = 150;
        // A new GameView replaces the one built by setup, so its world is read again.
        view = new GameView(activity, world.screenx, world.screeny);
        world = world(view);
        frames(1);
        touch(MotionEvent.ACTION_DOWN);
        frames(1);
        // carspeed3 is screenx / 80, 13 on 1080, so the stale 150 s was not applied to the new
        // game.
        assertEquals(world.screenx / 80, world.carspeed3);

        start();
        // At exactly 120 s the speeds of the first window stay.
        double[] times = {100, 120, 150, 250};
        int x = world.screenx;
        // Rows hold carspeed1 to carspeed3. On 1080 that is 7, 13, 18 up to 120 s, then 9, 18, 27
        // at 150 s and 13, 27, 43 at 250 s.
        int[][] speeds = {{x / 140, x / 80, x / 60}, {x / 140, x / 80, x / 60}, {x / 110, x / 60, x / 40},
                {x / 80, x / 40, x / 25}};
        for (int i = 0; i < times.length; i++) {
            // Setting elapsedcurrentseconds gives update() a game time directly.
            GameView.elapsedcurrentseconds = times[i];
            world.update();
            assertEquals("at " + times[i] + " s", speeds[i][0], world.carspeed1);
            assertEquals(speeds[i][1], world.carspeed2);
            assertEquals(speeds[i][2], world.carspeed3);
        }
    }
}

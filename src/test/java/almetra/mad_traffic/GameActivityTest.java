/*
 * Runs GameActivity under Robolectric through its lifecycle. It checks that the GameView is sized
 * to the display's pixels and that the shared render thread runs after resume and has ended once
 * pause returns. It also checks that destroying the activity leaves both of the view's media
 * players ended.
 */
package almetra.mad_traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void showsAGameViewOfTheDisplayAndRunsItsThreadOnlyWhileResumed() throws Exception {
        // Robolectric's shadow players need media info for each data source, and this gives every
        // source an empty one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // gameThread is static, so a thread left by an earlier test would otherwise be the one
        // checked below.
        GameView.gameThread = null;

        // setup() runs create, start and resume, so the view's resume() has already run here.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view is the content frame's first child, and its world is read through
        // GameViewTest's reflection helper.
        background world = GameViewTest.world((GameView) content.getChildAt(0));
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, world.screenx);
        assertEquals(display.heightPixels, world.screeny);

        Thread thread = GameView.gameThread;
        assertNotNull(thread);
        // A state other than NEW shows that resume() started the thread and did more than create
        // it.
        assertNotEquals(Thread.State.NEW, thread.getState());
        assertTrue(GameViewTest.<Boolean>field(content.getChildAt(0), "isRunning"));
        controller.pause();
        assertFalse(GameViewTest.<Boolean>field(content.getChildAt(0), "isRunning"));
        // The thread is dead as soon as pause returns, not merely asked to stop.
        assertFalse(thread.isAlive());

        GameView view = (GameView) content.getChildAt(0);
        // Stop then destroy reaches onDestroy, whose release() must leave both players in END.
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(view.backaudio).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(view.car7sound).getState());
    }
}

/*
 * Runs the game on a SurfaceView with its own loop thread. resume() starts a thread that
 * repeatedly locks the canvas, calls render and posts the frame until isRunning is cleared. Each
 * render first advances the game through background.update(), then draws the roadside, markings,
 * player and seven cars. It plays a sound when a car's boost begins, and it counts the time once
 * the first touch sets firststart. Static fields carry state across classes: way and firststart
 * (via getway and getstart), the elapsed seconds that GameOverScreen reads through gettime, and
 * gameThread, which GameOverScreen joins. On game over, render starts GameOverScreen and ends the
 * loop. The expected order of calls is constructor, resume, pause, then release.
 */
package almetra.mad_traffic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameView extends SurfaceView implements Runnable {

    private SurfaceHolder holder;
    public Canvas canvas;
    /**
     * Supplies every position and bitmap that is drawn. render calls update() on it once per frame
     * before reading any of them.
     */
    private background Background;
    /**
     * Loop condition for run(). resume sets it, and both pause and render's game-over branch clear
     * it.
     */
    private boolean isRunning = false;
    public String TAG = "LOOK";
    public int width, height;

    /**
     * Set by the first ACTION_DOWN and cleared at game over. The timer in render only advances
     * while it is true.
     */
    public static boolean firststart = false;
    /**
     * tStart is the wall-clock millisecond at which the current run's timer began.
     */
    public long tStart, tStop;
    public long tcurrent;
    /**
     * Makes sure tStart is captured only once per run. It is reset at game over so that the next
     * run restarts the clock.
     */
    public static boolean clockstarted = false;
    private View v;
    /**
     * Seconds since the first touch. It is static so GameOverScreen can read it after this view is
     * gone.
     */
    public static double elapsedcurrentseconds;

    MediaPlayer backaudio;

    MediaPlayer car1sound;
    MediaPlayer car2sound;
    MediaPlayer car3sound;
    MediaPlayer car4sound;
    MediaPlayer car5sound;
    MediaPlayer car6sound;
    MediaPlayer car7sound;

    /**
     * Each flag records that the sound for the current boost of that car has already started.
     */
    public boolean car1soundplayed = false;
    public boolean car2soundplayed = false;
    public boolean car3soundplayed = false;
    public boolean car4soundplayed = false;
    public boolean car5soundplayed = false;
    public boolean car6soundplayed = false;
    public boolean car7soundplayed = false;

    /**
     * Replaced on each resume(). It is static so GameOverScreen.onClick can join the most recent
     * loop thread.
     */
    public static Thread gameThread;
    /**
     * True while a finger is down and false after release. It is set by the touch listener in
     * render.
     */
    public static boolean way = false;

    /**
     * Keeps pause() retrying the join after an interrupt.
     */
    public boolean retry;

    public static boolean getway() {
        return way;
    }

    public static boolean getstart() {
        return firststart;
    }
    public static double gettime() {
        return elapsedcurrentseconds;
    }

    /**
     * x and y go straight to background. The backaudio track starts here, before the first frame
     * is drawn, and the last game's time is cleared so that the speeds start from the first window.
     */
    public GameView(Context context, int x, int y) {
        super(context);
        elapsedcurrentseconds = 0;
        backaudio = MediaPlayer.create(getContext(), R.raw.backaudio);
        car1sound = MediaPlayer.create(getContext(), R.raw.car);
        car2sound = MediaPlayer.create(getContext(), R.raw.car2);
        car3sound = MediaPlayer.create(getContext(), R.raw.popo);
        car4sound = MediaPlayer.create(getContext(), R.raw.car4);
        car5sound = MediaPlayer.create(getContext(), R.raw.popo2);
        car6sound = MediaPlayer.create(getContext(), R.raw.car3);
        // Uses the same sound resource as car1sound but is a separate player, so its start() is
        // independent of car 1's.
        car7sound = MediaPlayer.create(getContext(), R.raw.car);
        Background = new background(context, x, y);
        holder = getHolder();
        backaudio.start();
        // All three callbacks are empty. The loop instead checks surface validity on every pass in
        // run().
        holder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }

    /**
     * Each call creates and starts a new thread, and the static gameThread then refers to that
     * thread.
     */
    public void resume() {
        isRunning = true;
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Clears the loop flag, then joins until the join finishes without interruption. After it
     * returns, no further frame is drawn by that thread.
     */
    public void pause() {
        isRunning = false;
        retry = true;
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * Frees the players once the hosting screen is destroyed.
     */
    public void release() {
        // Call this only after the loop has stopped, because render uses backaudio and the car
        // players.
        backaudio.release();
        car1sound.release();
        car2sound.release();
        car3sound.release();
        car4sound.release();
        car5sound.release();
        car6sound.release();
        car7sound.release();
    }

    /**
     * Runs on the loop thread once per frame. Drawing follows background's state after update(),
     * so the state and the picture stay in step.
     */
    protected void render(Canvas canvas) {
        Background.update();
        // The canvas size is read on every frame, and the right-hand bushes and the player's y
        // position are derived from it.
        width = canvas.getWidth();
        height = canvas.getHeight();


        // The gray fill covers the whole previous frame before anything else is drawn.
        canvas.drawColor(Color.GRAY);

        // The loop ends with this frame, so GameOverScreen is started once.
        if (background.isGameover())
        {
            canvas.drawColor(Color.BLUE);
            getContext().startActivity(new Intent(getContext(), GameOverScreen.class));
            isRunning = false;
        }

        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // Green strips as wide as the bush width, one against each side edge.
        canvas.drawRect(0, 0, Background.getbushwidth(), height, paint);
        canvas.drawRect(width-Background.getbushwidth(), 0, width, height, paint);

        // The cone sits on the left edge, one bush width below marking 1's y.
        canvas.drawBitmap(Background.getconebitmap1(), 0,  Background.getRoadmarking1y()+Background.getbushwidth(), paint);
        canvas.drawBitmap(Background.getbushbitmap(), 0,  Background.getRoadmarking1y(), paint);
        canvas.drawBitmap(Background.getbushbitmap2(), 0,  Background.getRoadmarking2y(), paint);
        canvas.drawBitmap(Background.getbushbitmap3(), 0,  Background.getRoadmarking3y(), paint);
        canvas.drawBitmap(Background.getbushbitmap4(), 0,  Background.getRoadmarking4y(), paint);
        canvas.drawBitmap(Background.getbushbitmap5(), 0,  Background.getRoadmarking5y(), paint);
        canvas.drawBitmap(Background.getbushbitmap6(), 0,  Background.getRoadmarking6y(), paint);
        canvas.drawBitmap(Background.getbushbitmap7(), 0,  Background.getRoadmarking7y(), paint);

        // The right-hand bushes start at width - width/16. For example, a 1080-wide canvas gives
        // 1080 - 67 = 1013, using integer division.
        canvas.drawBitmap(Background.getbushbitmap(), width-width/16,  Background.getRoadmarking1y(), paint);
        canvas.drawBitmap(Background.getbushbitmap2(), width-width/16,  Background.getRoadmarking2y(), paint);
        canvas.drawBitmap(Background.getbushbitmap3(), width-width/16,  Background.getRoadmarking3y(), paint);
        canvas.drawBitmap(Background.getbushbitmap4(), width-width/16,  Background.getRoadmarking4y(), paint);
        canvas.drawBitmap(Background.getbushbitmap5(), width-width/16,  Background.getRoadmarking5y(), paint);
        canvas.drawBitmap(Background.getbushbitmap6(), width-width/16,  Background.getRoadmarking6y(), paint);
        canvas.drawBitmap(Background.getbushbitmap7(), width-width/16,  Background.getRoadmarking7y(), paint);

        Paint roadpaint = new Paint();
        roadpaint.setColor(Color.WHITE);

        // Copies this frame's y values into the marking rectangles before the drawRect calls
        // below.
        Background.roadmarking1.top=Background.getRoadmarking1y();
        Background.roadmarking2.top=Background.getRoadmarking2y();
        Background.roadmarking3.top=Background.getRoadmarking3y();
        Background.roadmarking4.top=Background.getRoadmarking4y();
        Background.roadmarking5.top=Background.getRoadmarking5y();
        Background.roadmarking6.top=Background.getRoadmarking6y();
        Background.roadmarking7.top=Background.getRoadmarking7y();

        Background.roadmarking1.bottom=Background.getRoadmarking1bottom();
        Background.roadmarking2.bottom=Background.getRoadmarking2bottom();
        Background.roadmarking3.bottom=Background.getRoadmarking3bottom();
        Background.roadmarking4.bottom=Background.getRoadmarking4bottom();
        Background.roadmarking5.bottom=Background.getRoadmarking5bottom();
        Background.roadmarking6.bottom=Background.getRoadmarking6bottom();
        Background.roadmarking7.bottom=Background.getRoadmarking7bottom();

        canvas.drawRect(Background.getRoadmarking1(), roadpaint);
        canvas.drawRect(Background.getRoadmarking2(), roadpaint);
        canvas.drawRect(Background.getRoadmarking3(), roadpaint);
        canvas.drawRect(Background.getRoadmarking4(), roadpaint);
        canvas.drawRect(Background.getRoadmarking5(), roadpaint);
        canvas.drawRect(Background.getRoadmarking6(), roadpaint);
        canvas.drawRect(Background.getRoadmarking7(), roadpaint);

        // The player's y is fixed at height - height/4, so a canvas 1920 tall gives 1440. Only x
        // comes from background.
        if (!background.isGameover()){
        canvas.drawBitmap(Background.getplayerbitmap(), Background.getPlayerx(), height-height/4, paint);
           }

        // Stops the music and resets firststart and clockstarted, so the next run waits for a new
        // touch and restarts its clock. elapsedcurrentseconds is left for GameOverScreen to read.
        if (background.isGameover()){
            backaudio.stop();
            firststart = false;
            clockstarted = false;
            canvas.drawBitmap(Background.getplayerdeadbitmap(), Background.getPlayerx(), height-height/4, paint);
        }

        canvas.drawBitmap(Background.getcar1(), Background.getcar1x(), Background.getcar1y(), paint);
        canvas.drawBitmap(Background.getcar2(), Background.getcar2x(), Background.getcar2y(), paint);
        canvas.drawBitmap(Background.getcar3(), Background.getcar3x(), Background.getcar3y(), paint);
        canvas.drawBitmap(Background.getcar4(), Background.getcar4x(), Background.getcar4y(), paint);
        canvas.drawBitmap(Background.getcar5(), Background.getcar5x(), Background.getcar5y(), paint);
        canvas.drawBitmap(Background.getcar6(), Background.getcar6x(), Background.getcar6y(), paint);
        canvas.drawBitmap(Background.getcar7(), Background.getcar7x(), Background.getcar7y(), paint);

     // The sound plays only when boost changes from false to true. Clearing car1soundplayed when
     // boost ends lets the next boost play again. Cars 2 to 7 follow the same pattern.
     if (background.getcar1boost() && !car1soundplayed) {
            car1sound.start();
            car1soundplayed = true;
        }
        if (!background.getcar1boost())
        {
            car1soundplayed = false;
        }

        if (background.getcar2boost() && !car2soundplayed) {
            car2sound.start();
            car2soundplayed = true;
        }
        if (!background.getcar2boost())
        {
            car2soundplayed = false;
        }

        if (background.getcar3boost() && !car3soundplayed) {
            car3sound.start();
            car3soundplayed = true;
        }
        if (!background.getcar3boost())
        {
            car3soundplayed = false;
        }

        if (background.getcar4boost() && !car4soundplayed) {
            car4sound.start();
            car4soundplayed = true;
        }
        if (!background.getcar4boost())
        {
            car4soundplayed = false;
        }

        if (background.getcar5boost() && !car5soundplayed) {
            car5sound.start();
            car5soundplayed = true;
        }
        if (!background.getcar5boost())
        {
            car5soundplayed = false;
        }

        if (background.getcar6boost() && !car6soundplayed) {
            car6sound.start();
            car6soundplayed = true;
        }
        if (!background.getcar6boost())
        {
            car6soundplayed = false;
        }

        if (background.getcar7boost() && !car7soundplayed) {
            car7sound.start();
            car7soundplayed = true;
        }
        if (!background.getcar7boost())
        {
          car7soundplayed = false;
        }

        Paint scorepaint = new Paint();
        scorepaint.setColor(Color.WHITE);
        // The time is drawn in white at size 40, with its baseline at (15, 30).
        scorepaint.setTextSize(40);
        // Elapsed time is the milliseconds since tStart divided by 1000.0, so 12345 ms shows as
        // 12.345. While firststart is false the value stays frozen.
        if (firststart)
        {
            if (!clockstarted){
                tStart = System.currentTimeMillis();
                clockstarted = true;
            }
            tcurrent = System.currentTimeMillis();
            long currentdelta = tcurrent - tStart;
            elapsedcurrentseconds = currentdelta / 1000.0;
        }
        canvas.drawText(String.valueOf(elapsedcurrentseconds), 15, 30, scorepaint);

        // A new listener is set on the root view every frame and replaces the one set before.
        View view = getRootView();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    // The first press starts the timer, and way stays true until the finger lifts.
                    case MotionEvent.ACTION_DOWN:
                        //touch
                        firststart = true;
                        way = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        //release
                        way = false;
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "onTouch: " + way);
                // Returns false so the event is not consumed by this listener.
                return false;
            }
        });


    }

    /**
     * Spins while isRunning is true. A pass is skipped if the surface is not valid or lockCanvas
     * returns null, and a canvas is posted only after it was locked.
     */
    public void run() {
        while (isRunning){
            if (holder.getSurface().isValid())
            {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null)
                {
                    render(canvas);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}

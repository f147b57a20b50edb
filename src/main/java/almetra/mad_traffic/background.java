/*
 * Runs one screen of a top-down traffic game, in which a walker near the bottom dodges seven cars
 * falling from above while dashed centre-line markings scroll down. The constructor sizes every
 * bitmap and sets every starting position from the screen size passed in. update is called once
 * per frame and does nothing unless GameView.getstart() is true. It first calls getboost, which
 * pushes overlapping cars apart and sets the static gameover flag when a car covers the walker's
 * row. It then moves the walker, chooses which cars run from the shared random value, scores cars
 * that have passed through addscore, and recycles cars and markings that leave the screen. Other
 * code reads the results through the getters, several of them static.
 */
package almetra.mad_traffic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

public class background {

    /**
     * Top y of each of the seven marking dashes and, for dashes 1 to 7, their bottom y. These are
     * static, so every instance shares them; the constructor recomputes them and update moves
     * them. road0y is used only to seed road1y.
     */
    public static int road0y;
    public static int road1y;
    public static int road1bottom;
    public static int road2y;
    public static int road2bottom;
    public static int road3y;
    public static int road3bottom;
    public static int road4y;
    public static int road4bottom;
    public static int road5y;
    public static int road5bottom;
    public static int road6y;
    public static int road6bottom;
    public static int road7y;
    public static int road7bottom;
    /**
     * Whether each car is running down the screen. update sets a flag from the random band and
     * clears it only when that car resets above the screen. The flags are static, and the
     * constructor does not reset them.
     */
    private static boolean car1boost = false;
    private static boolean car2boost = false;
    private static boolean car3boost = false;
    private static boolean car4boost = false;
    private static boolean car5boost = false;
    private static boolean car6boost = false;
    private static boolean car7boost = false;
    /**
     * One generator feeds both the band pick in setRandomcar and the x placement in setx.
     */
    public static Random rand = new Random();
    private static String TAG = background.class.getSimpleName();
    /**
     * screenx and screeny keep the constructor's screen size; playerx and playery are the walker's
     * top-left corner.
     */
    public int screenx, screeny, playerx, playery;
    public int roadmarkingheight, roadx, roadright, roadmarkinggap;
    /**
     * Built once from the starting dash coordinates. update moves the int fields and leaves these
     * Rects as they were built.
     */
    public Rect roadmarking1, roadmarking2, roadmarking3, roadmarking4, roadmarking5, roadmarking6, roadmarking7;
    /**
     * Each flag is set and consumed within the same update call.
     */
    private boolean marking1reset = false;
    private boolean marking2reset = false;
    private boolean marking3reset = false;
    private boolean marking4reset = false;
    private boolean marking5reset = false;
    private boolean marking6reset = false;
    private boolean marking7reset = false;
    /**
     * Car positions are top-left corners in pixels. carspeed1 to carspeed3 are the slow, middle
     * and fast tiers, in pixels per update; backgroundspeed is the dash scroll.
     */
    public int car1y, car2y, car3y, car4y, car5y, car6y, car7y, car1x, car2x, car3x, car4x, car5x,
            car6x, car7x, bush1y, backgroundspeed, carspeed1, carspeed2, carspeed3;
    /**
     * True once a car's x has been chosen for its current trip, so setx runs only once per trip.
     */
    public boolean car1xno, car2xno, car3xno, car4xno, car5xno, car6xno, car7xno;
    public Bitmap car1, car2, car3, car4, car5, car6, car7, bush, bush2, bush3, bush4, bush5, bush6, bush7, cone, cone2, cone3, cone4, cone5;
    public float bushscalewidth, carscaleheight;
    /**
     * random holds the current band value, 0 to 100, which update reads on every running frame;
     * random2 keeps the last setx result; wait counts updates before the first draw.
     */
    public int random, random2, random3, random4, random5, wait;
    public boolean firststart = false;
    /**
     * Raised only in addscore, by one per car per trip.
     */
    public int score = 0;
    /**
     * Counts running updates for the walking animation; it climbs to 76 and then goes back to 0.
     */
    public int count = 0;
    public Bitmap player1, player2, player3, player4, player5, player6, playerdead;
    private Bitmap walking1;
    public float playerspeed;
    /**
     * Set true by getboost on a hit. No code in this class sets it back to false, and the
     * constructor leaves it as it was.
     */
    public static boolean gameover;
    /**
     * Number of hit tests that have matched since construction; one frame can add more than one.
     */
    public static int touch = 0;
    /**
     * check is set on every update while a car is past the player; add becomes true once that car
     * has scored on its current trip.
     */
    public boolean car1check, car2check, car3check, car4check, car5check, car6check, car7check;
    public boolean car1add, car2add, car3add, car4add, car5add, car6add, car7add;

    /**
     * Decodes and scales every bitmap, then sets all positions from the screen size x by y; update
     * relies on all of these being in place.
     */
    public background(Context context, int x, int y) {

        touch = 0;

        car1check = false;
        car2check = false;
        car3check = false;
        car4check = false;
        car5check = false;
        car6check = false;
        car7check = false;

        car1add = false;
        car2add = false;
        car3add = false;
        car4add = false;
        car5add = false;
        car6add = false;
        car7add = false;

        car1x = 0;

        screenx = x;
        screeny = y;

        // The marking strip is centred and about x/64 wide; for x 1080 it runs from 532 to 548.
        roadx = x / 2 - x / 128;
        roadright = x / 2 + x / 128;

        // For y 1920 the gap between dashes is 68 px.
        roadmarkinggap = y / 28;

        // Dash tops are one sixth of the screen height apart, starting one step above the top
        // edge. For y 1920 road0y is -320, and road1y to road7y are 0, 320 and so on up to 1920.
        road0y = -y / 6;
        road1y = road0y + y / 6;
        road2y = road1y + y / 6;
        road3y = road2y + y / 6;
        road4y = road3y + y / 6;
        road5y = road4y + y / 6;
        road6y = road5y + y / 6;
        road7y = road6y + y / 6;

        // Each dash ends one gap before the next begins, so for y 1920 dash 1 covers 0 to 252 and
        // its gap runs on to 320.
        road1bottom = road1y + y / 6 - roadmarkinggap;
        road2bottom = road2y + y / 6 - roadmarkinggap;
        road3bottom = road3y + y / 6 - roadmarkinggap;
        road4bottom = road4y + y / 6 - roadmarkinggap;
        road5bottom = road5y + y / 6 - roadmarkinggap;
        road6bottom = road6y + y / 6 - roadmarkinggap;
        road7bottom = road7y + y / 6 - roadmarkinggap;

        roadmarking1 = new Rect(roadx, road1y, roadright, road1bottom);
        roadmarking2 = new Rect(roadx, road2y, roadright, road2bottom);
        roadmarking3 = new Rect(roadx, road3y, roadright, road3bottom);
        roadmarking4 = new Rect(roadx, road4y, roadright, road4bottom);
        roadmarking5 = new Rect(roadx, road5y, roadright, road5bottom);
        roadmarking6 = new Rect(roadx, road6y, roadright, road6bottom);
        roadmarking7 = new Rect(roadx, road7y, roadright, road7bottom);

        // For x 1080 the dashes scroll 4 px per update; because of integer division, a screen
        // narrower than 220 px gives 0.
        backgroundspeed = x / 220;

        roadmarkingheight = road1y + road1bottom;

        bush = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);
        bush2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);
        bush3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);
        bush4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);
        bush5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);
        bush6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);
        bush7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bush2);


        cone = BitmapFactory.decodeResource(context.getResources(), R.drawable.cone);
        cone2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cone);
        cone3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cone);
        cone4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cone);
        cone5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cone);

        Matrix m, b;
        m = new Matrix();
        b = new Matrix();

        // Bushes are scaled to an x/16 square whatever the shape of the source, 67 px for x 1080.
        // The width factor is kept in a field, and the height factor only locally.
        bushscalewidth = (float) (x / 16) / (float) bush.getWidth();
        float bushscaleheight = (float) (x / 16) / (float) bush.getHeight();

        b.postScale(bushscalewidth, bushscaleheight);

        // createBitmap with the matrix and filtering on builds a scaled copy, which replaces the
        // decoded bitmap in the same field.
        bush = Bitmap.createBitmap(bush, 0, 0, bush.getWidth(), bush.getHeight(), b, true);
        bush2 = Bitmap.createBitmap(bush2, 0, 0, bush2.getWidth(), bush2.getHeight(), b, true);
        bush3 = Bitmap.createBitmap(bush3, 0, 0, bush3.getWidth(), bush3.getHeight(), b, true);
        bush4 = Bitmap.createBitmap(bush4, 0, 0, bush4.getWidth(), bush4.getHeight(), b, true);
        bush5 = Bitmap.createBitmap(bush5, 0, 0, bush5.getWidth(), bush5.getHeight(), b, true);
        bush6 = Bitmap.createBitmap(bush6, 0, 0, bush6.getWidth(), bush6.getHeight(), b, true);
        bush7 = Bitmap.createBitmap(bush7, 0, 0, bush7.getWidth(), bush7.getHeight(), b, true);

        // cone becomes an x/32 square, 33 px for x 1080.
        float conescalewidth = (float) (x / 32) / (float) cone.getWidth();
        float conescaleheight = (float) (x / 32) / (float) cone.getHeight();

        m.postScale(conescalewidth, conescaleheight);
        cone = Bitmap.createBitmap(cone, 0, 0, cone.getWidth(), cone.getHeight(), m, true);

        Log.d(TAG, "Screen" + x);
        Log.d(TAG, "Screen" + y);

        car1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car1);
        car2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car2);
        car3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car3);
        car4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car4);
        car5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car5);
        car6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car6);
        car7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.car7);

        Matrix c;
        c = new Matrix();

        float carscale, carscalea;
        // This is integer division, so the height/width ratio is truncated before it becomes a
        // float. For a 100x250 image carscale is 2, so 50 * carscalea is 1.0 and the height gets
        // the same scale as the width. For a 100x190 image carscale is 1, so the height scale is
        // half the width scale.
        carscale = car1.getHeight() / car1.getWidth();
        carscalea = carscale / 100;

        // The width factor makes car1 x/12 wide, 90 px for x 1080. The single matrix built from
        // car1's size is applied to all seven cars, so each car ends up as its own source size
        // times car1's factors.
        float carscalewidth = ((float) x / 12) / (float) car1.getWidth();
        carscaleheight = ((float) x / 12) / (float) car1.getWidth() * (50 * carscalea);

        c.postScale(carscalewidth, carscaleheight);

        car1 = Bitmap.createBitmap(car1, 0, 0, car1.getWidth(), car1.getHeight(), c, true);
        car2 = Bitmap.createBitmap(car2, 0, 0, car2.getWidth(), car2.getHeight(), c, true);
        car3 = Bitmap.createBitmap(car3, 0, 0, car3.getWidth(), car3.getHeight(), c, true);
        car4 = Bitmap.createBitmap(car4, 0, 0, car4.getWidth(), car4.getHeight(), c, true);
        car5 = Bitmap.createBitmap(car5, 0, 0, car5.getWidth(), car5.getHeight(), c, true);
        car6 = Bitmap.createBitmap(car6, 0, 0, car6.getWidth(), car6.getHeight(), c, true);
        car7 = Bitmap.createBitmap(car7, 0, 0, car7.getWidth(), car7.getHeight(), c, true);

        // Each car starts with its bottom edge on the top of the screen, out of view, and every
        // reset puts it back there.
        car1y = (0 - car1.getHeight());
        car2y = (0 - car2.getHeight());
        car3y = (0 - car3.getHeight());
        car4y = (0 - car4.getHeight());
        car5y = (0 - car5.getHeight());
        car6y = (0 - car6.getHeight());
        car7y = (0 - car7.getHeight());

        // For x 1080 the three tiers are 7, 9 and 13 px per update. update raises them later,
        // based on GameView.gettime().
        carspeed1 = x / 140;
        carspeed2 = x / 110;
        carspeed3 = x / 80;

        // car1 starts at x 0 and then follows the walker. The other starting x values are replaced
        // by setx the first time each car runs.
        car2x = 100;
        car3x = 110;
        car4x = 250;
        car5x = 350;
        car6x = 400;
        car7x = 500;

        player1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.walking1);
        player2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.walking2);
        player3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.walking3);
        player4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.walking4);
        player5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.walking5);
        player6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.walking6);

        playerdead = BitmapFactory.decodeResource(context.getResources(), R.drawable.dead);

        Matrix d2;

        d2 = new Matrix();

        float playerscale, playerscalea;

        // As with the cars, this is whole-number division. A sprite 200 wide and 100 high gives 2,
        // so 50 * playerscalea is about 1.0 and the height factor becomes (y/12)/200.
        playerscale = player1.getWidth() / player1.getHeight();
        playerscalea = playerscale / 100;

        float playerscalewidth = ((float) x / 12) / (float) player1.getWidth();
        // The width factor targets x/12, but the height factor starts from y/12. The walker's
        // final proportions therefore follow the screen's shape as well as the sprite's.
        float playerscaleheight = ((float) y / 12) / (float) player1.getWidth() * (50 * playerscalea);

        d2.postScale(playerscalewidth, playerscaleheight);

        player1 = Bitmap.createBitmap(player1, 0, 0, player1.getWidth(), player1.getHeight(), d2, true);
        player2 = Bitmap.createBitmap(player2, 0, 0, player2.getWidth(), player2.getHeight(), d2, true);
        player3 = Bitmap.createBitmap(player3, 0, 0, player3.getWidth(), player3.getHeight(), d2, true);
        player4 = Bitmap.createBitmap(player4, 0, 0, player4.getWidth(), player4.getHeight(), d2, true);
        player5 = Bitmap.createBitmap(player5, 0, 0, player5.getWidth(), player5.getHeight(), d2, true);
        player6 = Bitmap.createBitmap(player6, 0, 0, player6.getWidth(), player6.getHeight(), d2, true);
        walking1 = player1;

        // The player starts with its right edge on the screen's centre line, in the row that
        // GameView draws it in.
        playerx = x / 2 - player1.getWidth();
        playery = y - y / 4;

        // The dead sprite is scaled with the walker's matrix, so it gets the same factors.
        playerdead = Bitmap.createBitmap(playerdead, 0, 0, playerdead.getWidth(), playerdead.getHeight(), d2, true);


        // x/300 is whole-number division done before the float conversion, so x 1080 gives 3.0 px
        // per update.
        playerspeed = x / 300;


    }

    /**
     * nextInt(101) returns 0 to 100 inclusive. update reads the stored value on every running
     * frame, so a band stays chosen until some car resets and a new value is drawn.
     */
    public void setRandomcar() {
        random = rand.nextInt(101);
    }

    /**
     * Advances one frame. Collisions are judged first, on the positions left by the previous call.
     * The walker and the cars move next, and off-screen cars and markings are recycled last.
     * Because of this order, the pass check sees a car before its reset clears the car's flags.
     */
    public void update() {

        // While GameView.getstart() is false, nothing moves, including the animation counter and
        // the start delay.
        boolean paused = GameView.getstart() ? false : true;
        if (!paused) {


            getboost();

            // car1 drifts toward the walker by screenx/450 per update, 2 px for x 1080. When the
            // gap is smaller than that step, it steps past the walker and swings back on the next
            // update. Below 450 px of screen width the step is 0.
            if (playerx > car1x) {
                car1x = car1x + ((screenx) / 450);
            }

            if (playerx < car1x) {
                car1x = car1x - ((screenx) / 450);
            }

            // count drives the walking cycle: a new frame every 15 updates, wrapping after 75.
            // player1 is overwritten with the current frame, so getplayerbitmap and the width
            // checks read whichever frame is showing; walking1 keeps the first frame.
            count++;

            // Between the marks, player1 keeps the last frame set, so counts 15 to 29 show
            // player2. player6 shows on counts 75 and 76; then count goes back to 0 and the next
            // update shows walking1.
            if (count < 15) {
                player1 = walking1;
            }

            if (count == 15) {
                player1 = player2;
            }

            if (count == 30) {
                player1 = player3;

            }

            if (count == 45) {
                player1 = player4;
            }

            if (count == 60) {
                player1 = player5;
            }

            if (count == 75) {
                player1 = player6;
            }

            if (count > 75) {
                count = 0;
            }

            // All seven dashes move down together by the same step. Once gameover has zeroed
            // backgroundspeed, this adds 0.
            road1y += backgroundspeed;
            road1bottom += backgroundspeed;

            road2y += backgroundspeed;
            road2bottom += backgroundspeed;

            road3y += backgroundspeed;
            road3bottom += backgroundspeed;

            road4y += backgroundspeed;
            road4bottom += backgroundspeed;

            road5y += backgroundspeed;
            road5bottom += backgroundspeed;

            road6y += backgroundspeed;
            road6bottom += backgroundspeed;

            road7y += backgroundspeed;
            road7bottom += backgroundspeed;

            // wait holds back the first band draw for 101 running updates. Until then random keeps
            // its default of 0, which lies in car1's band, so car1 runs from the first update.
            if (!firststart) {
                wait++;
                if (wait > 100) {
                    setRandomcar();
                    firststart = true;
                }
            }


            // GameView.getway() true moves the walker left and false moves it right, by
            // playerspeed on each update. Once gameover is set, the walker stays where it was hit.
            if (!gameover) {
                if (GameView.getway()) {
                    playerx -= playerspeed;
                }

                if (!GameView.getway()) {
                    playerx += playerspeed;
                }
            }


            // The clamps keep the walker fully on screen, using the width of the frame on show.
            // The values 1 and -1 leave a one-pixel margin at each side.
            if (playerx < 0) {
                playerx = 1;
            }
            if (playerx > screenx - player1.getWidth()) {
                playerx = (screenx - player1.getWidth()) - 1;
            }


            // The bands overlap, so one value can start several cars: 0 to 20 car1, 20 to 40 car2,
            // 40 to 60 car3, 50 to 70 car4, 60 to 80 car6, 70 to 100 car5, 80 to 100 car7. For
            // example, 65 starts car4 and car6, 20 starts car1 and car2, and 60 starts cars 3, 4
            // and 6. These lines only set flags; each flag is cleared when its car resets.
            if(random <=20)
            {
                car1boost = true;
            }
            if(random >=20 && random <= 40)
            {
                car2boost = true;
            }
            if(random >=40 && random <= 60)
            {
                car3boost = true;
            }
            if(random >= 50 && random <= 70)
            {
                car4boost = true;
            }
            if(random >= 70 && random <= 100)
            {
                car5boost = true;
            }
            if(random >= 60 && random <= 80)
            {
                car6boost = true;
            }
            if(random >= 80 && random <= 100)
            {
                car7boost = true;
            }

            // The car's top minus its height is compared with playery, so a car counts as passed
            // once its top is a car height below the player's row. addscore keeps repeated checks
            // from scoring twice.
            if(car1y - car1.getHeight() > playery)
            {
                car1check = true;
                addscore();
            }

            if(car2y - car2.getHeight() > playery)
            {
                car2check = true;
                addscore();
            }

            if(car3y - car3.getHeight() > playery)
            {
                car3check = true;
                addscore();
            }
            if(car4y - car4.getHeight() > playery)
            {
                car4check = true;
                addscore();
            }
            if(car5y - car5.getHeight() > playery)
            {
                car5check = true;
                addscore();
            }
            if(car6y - car6.getHeight() > playery)
            {
                car6check = true;
                addscore();
            }
            if(car7y - car7.getHeight() > playery)
            {
                car7check = true;
                addscore();
            }

            // This moves car1 to 2 px right of any running car that it overlaps, edges inclusive.
            // Cars are checked in order 2 to 7, so a later match overrides an earlier one.
            if (car2boost && car1y <= (car2y + car2.getHeight()) && car2y <= car1y + car1.getHeight()) {

                if (car1x <= (car2x + car2.getWidth()) && car2x <= car1x + car1.getWidth()) {
                    car1x = (car2x + car2.getWidth() + 2);
                }
            }
            if (car3boost && car1y <= (car3y + car3.getHeight()) && car3y <= car1y + car1.getHeight()) {

                if (car1x <= (car3x + car3.getWidth()) && car3x <= car1x + car1.getWidth()) {
                    car1x = car3x + car3.getWidth() + 2;
                }
            }
            if (car4boost && car1y <= (car4y + car4.getHeight()) && car4y <= car1y + car1.getHeight()) {

                if (car1x <= (car4x + car4.getWidth()) && car4x <= car1x + car1.getWidth()) {
                    car1x = car4x + car4.getWidth() + 2;
                }
            }
            if (car5boost && car1y <= (car5y + car5.getHeight()) && car5y <= car1y + car1.getHeight()) {

                if (car1x <= (car5x + car5.getWidth()) && car5x <= car1x + car1.getWidth()) {
                    car1x = car5x + car5.getWidth() + 2;
                }
            }
            if (car6boost && car1y <= (car6y + car6.getHeight()) && car6y <= car1y + car1.getHeight()) {

                if (car1x <= (car6x + car6.getWidth()) && car6x <= car1x + car1.getWidth()) {
                    car1x = car6x + car6.getWidth() + 2;
                }
            }
            if (car7boost && car1y <= (car7y + car7.getHeight()) && car7y <= car1y + car1.getHeight()) {

                if (car1x <= (car7x + car7.getWidth()) && car7x <= car1x + car1.getWidth()) {
                    car1x = car7x + car7.getWidth() + 2;
                }
            }
            // When both cars run and car6's bottom edge sits exactly on car7's top, car6 shifts 7
            // px right. Any other vertical gap leaves them alone.
            if (car6boost && car7boost) {
                if (car6y + car6.getHeight() == car7y) {
                    car6x = car6x + 7;
                }
            }

            // Cars 1, 2 and 4 use the fast tier, cars 3 and 5 the middle tier, and cars 6 and 7
            // the slow tier. On the first update of a trip, setx gives the car a random x. The xno
            // flag stops a new pick until the car resets.
            if (car1boost) {
                car1y += (carspeed3);
                if (!car1xno) {
                    car1x = setx();
                    car1xno = true;
                }
            }
            if (car2boost) {
                car2y += (carspeed3);
                if (!car2xno) {
                    car2x = setx();
                    car2xno = true;
                }
            }
            if (car3boost) {
                car3y += (carspeed2);
                if (!car3xno) {
                    car3x = setx();
                    car3xno = true;
                }
            }
            if (car4boost) {
                car4y += (carspeed3);
                if (!car4xno) {
                    car4x = setx();
                    car4xno = true;
                }
            }
            if (car5boost) {
                car5y += (carspeed2);
                if (!car5xno) {
                    car5x = setx();
                    car5xno = true;
                }
            }
            if (car6boost) {
                car6y += (carspeed1);
                if (!car6xno) {
                    car6x = setx();
                    car6xno = true;
                }
            }
            if (car7boost) {
                car7y += (carspeed1);
                if (!car7xno) {
                    car7x = setx();
                    car7xno = true;
                }
            }

            // Cars 1 to 5 reset once their top passes the bottom edge, while cars 6 and 7 wait one
            // more car height. Setting y to minus the height puts the car just above the screen
            // again, clearing add and check lets it score once on its next trip, and each reset
            // draws a new random.
            if (car1y > screeny) {
                car1boost = false;
                car1y = (0 - car1.getHeight());
                car1add = false;
                car1check = false;
                car1xno = false;
                setRandomcar();
            }
            if (car2y > screeny) {
                car2boost = false;
                car2y = (0 - car2.getHeight());
                car2add = false;
                car2check = false;
                car2xno = false;
                setRandomcar();
            }
            if (car3y > screeny) {
                car3boost = false;
                car3y = (0 - car3.getHeight());
                car3add = false;
                car3check = false;
                car3xno = false;
                setRandomcar();
            }
            if (car4y > screeny) {
                car4boost = false;
                car4y = (0 - car4.getHeight());
                car4add = false;
                car4check = false;
                car4xno = false;
                setRandomcar();
            }
            if (car5y > screeny) {
                car5boost = false;
                car5y = (0 - car5.getHeight());
                car5add = false;
                car5check = false;
                car5xno = false;
                setRandomcar();
            }
            if (car6y > (screeny + car6.getHeight())) {
                car6boost = false;
                car6y = (0 - car6.getHeight());
                car6add = false;
                car6check = false;
                car6xno = false;
                setRandomcar();
            }
            if (car7y > (screeny + car7.getHeight())) {
                car7boost = false;
                car7y = (0 - car7.getHeight());
                car7add = false;
                car7check = false;
                car7xno = false;
                setRandomcar();
            }

            // A car that would stick out on the right is moved back so that its right edge is on
            // the screen's right edge.
            if ((car1x + car1.getWidth()) > screenx) {
                car1x = screenx - car1.getWidth();
            }
            if ((car2x + car2.getWidth()) > screenx) {
                car2x = screenx - car2.getWidth();
            }
            if ((car3x + car3.getWidth()) > screenx) {
                car3x = screenx - car3.getWidth();
            }
            if ((car4x + car4.getWidth()) > screenx) {
                car4x = screenx - car4.getWidth();
            }
            if ((car5x + car5.getWidth()) > screenx) {
                car5x = screenx - car5.getWidth();
            }
            if ((car6x + car6.getWidth()) > screenx) {
                car6x = screenx - car6.getWidth();
            }
            if ((car7x + car7.getWidth()) > screenx) {
                car7x = screenx - car7.getWidth();
            }


            // A dash is recycled once its top passes the bottom edge. For y 1920 at speed 4, dash
            // 7 starts at 1920, reaches 1924 on the first update and is moved back to -320, so it
            // re-enters from above.
            if (road1y > screeny) {

                marking1reset = true;
            }
            if (road2y > screeny) {

                marking2reset = true;
            }
            if (road3y > screeny) {

                marking3reset = true;
            }
            if (road4y > screeny) {

                marking4reset = true;
            }
            if (road5y > screeny) {

                marking5reset = true;
            }
            if (road6y > screeny) {

                marking6reset = true;
            }
            if (road7y > screeny) {

                marking7reset = true;
            }
            if (marking1reset) {
                marking1Reset();
                marking1reset = false;
            }
            if (marking2reset) {
                marking2Reset();
                marking2reset = false;
            }
            if (marking3reset) {
                marking3Reset();
                marking3reset = false;
            }
            if (marking4reset) {
                marking4Reset();
                marking4reset = false;
            }
            if (marking5reset) {
                marking5Reset();
                marking5reset = false;
            }
            if (marking6reset) {
                marking6Reset();
                marking6reset = false;
            }
            if (marking7reset) {
                marking7Reset();
                marking7reset = false;
            }

            // The speed tiers step up with GameView.gettime(). For x 1080 they become 18 and 13 px
            // above 45. Above 120 they become 27, 18 and 9, and above 200 they become 43, 27 and
            // 13. Values of exactly 45 or 120, or from 190 to 200, match no range, so the last
            // speeds set stay in force. No code in this class lowers them again.
            if(GameView.gettime() > 45 && GameView.gettime() < 120) {
                carspeed3 = screenx / 60;
                carspeed2 = screenx / 80;
            }

            if(GameView.gettime() > 120 && GameView.gettime() < 190) {
                carspeed3 = screenx / 40;
                carspeed2 = screenx / 60;
                carspeed1 = screenx / 110;
            }

            if(GameView.gettime() > 200){
                carspeed3 = screenx / 25;
                carspeed2 = screenx / 40;
                carspeed1 = screenx / 80;
            }

        }
    }

    /**
     * Works on the previous frame's positions in two passes. First it nudges cars 2, 5, 6 and 7
     * sideways when one of their edges lies inside another running car's x span. Then it tests the
     * walker against all seven cars and sets gameover on a hit. The nudging compares x only and
     * ignores height.
     */
    public void getboost() {

        // If car2's left edge lies inside any other running car's span, bounds inclusive, car2
        // moves 5 px right, and this repeats each update until it is clear. For example, car2x 300
        // and car3x 280 with car3 90 wide puts 300 inside 280 to 370, so car2x becomes 305.
        if ((((car2x >= car3x) && (car2x <= (car3x + car3.getWidth())) && car3boost && car2boost)||((car2x >= car4x) && (car2x <= (car4x + car4.getWidth())) && car4boost && car2boost) || ((car2x >= car5x) && (car2x <= (car5x + car5.getWidth())) && car5boost && car2boost)|| ((car2x >= car6x) && (car2x <= (car6x + car6.getWidth())) && car6boost && car2boost)|| ((car2x >= car7x) && (car2x <= (car7x + car7.getWidth())) && car7boost && car2boost))) {
            car2x = car2x + 5;
        }
        // The mirror test on car2's right edge moves it 5 px left. When car2 straddles two cars,
        // both tests can fire in the same call and the two moves cancel.
        if (((((car2x+car2.getWidth()) >= car3x) && ((car2x + car2.getWidth()) <= (car3x + car3.getWidth())) && car3boost && car2boost)||(((car2x+car2.getWidth()) >= car4x) && ((car2x + car2.getWidth()) <= (car4x + car4.getWidth())) && car4boost && car2boost) || (((car2x+car2.getWidth()) >= car5x) && ((car2x + car2.getWidth()) <= (car5x + car5.getWidth())) && car5boost && car2boost)|| (((car2x+car2.getWidth()) >= car6x) && ((car2x + car2.getWidth()) <= (car6x + car6.getWidth())) && car6boost && car2boost)|| (((car2x+car2.getWidth()) >= car7x) && ((car2x + car2.getWidth()) <= (car7x + car7.getWidth())) && car7boost && car2boost))) {
            car2x = car2x - 5;
        }
        // car6 gets the same pair of edge tests, against cars 2, 3, 4, 5 and 7.
        if ((((car6x >= car2x) && (car6x <= (car2x + car2.getWidth())) && car2boost && car6boost)||((car6x >= car4x) && (car6x <= (car4x + car4.getWidth())) && car4boost && car6boost) || ((car6x >= car5x) && (car6x <= (car5x + car5.getWidth())) && car5boost && car6boost)|| ((car6x >= car3x) && (car6x <= (car3x + car3.getWidth())) && car3boost && car6boost)|| ((car6x >= car7x) && (car6x <= (car7x + car7.getWidth())) && car7boost && car6boost))) {
            car6x = car6x + 5;
        }
        if (((((car6x + car6.getWidth()) >= car3x) && ((car6x + car6.getWidth()) <= (car3x + car3.getWidth())) && car3boost && car6boost)||(((car6x + car6.getWidth()) >= car4x) && ((car6x + car6.getWidth()) <= (car4x + car4.getWidth())) && car4boost && car6boost) || (((car6x + car6.getWidth()) >= car5x) && ((car6x + car6.getWidth()) <= (car5x + car5.getWidth())) && car5boost && car6boost)|| (((car6x + car6.getWidth()) >= car2x) && ((car6x + car6.getWidth()) <= (car2x + car2.getWidth())) && car2boost && car6boost)|| (((car6x + car6.getWidth()) >= car7x) && ((car6x + car6.getWidth()) <= (car7x + car7.getWidth())) && car7boost && car6boost))) {
            car6x = car6x - 5;
        }
        // car5 gets the same pair of edge tests, against cars 2, 3, 4, 6 and 7.
        if ((((car5x >= car2x) && (car5x <= (car2x + car2.getWidth())) && car2boost && car5boost)||((car5x >= car4x) && (car5x <= (car4x + car4.getWidth())) && car4boost && car5boost) || ((car5x >= car6x) && (car5x <= (car6x + car6.getWidth())) && car6boost && car5boost)|| ((car5x >= car3x) && (car5x <= (car3x + car3.getWidth())) && car3boost && car5boost)|| ((car5x >= car7x) && (car5x <= (car7x + car7.getWidth())) && car7boost && car5boost))) {
            car5x = car5x + 5;
        }
        if (((((car5x + car5.getWidth()) >= car3x) && ((car5x + car5.getWidth()) <= (car3x + car3.getWidth())) && car3boost && car5boost)||(((car5x + car5.getWidth()) >= car4x) && ((car5x + car5.getWidth()) <= (car4x + car4.getWidth())) && car4boost && car5boost) || (((car5x + car5.getWidth()) >= car6x) && ((car5x + car5.getWidth()) <= (car6x + car6.getWidth())) && car6boost && car5boost)|| (((car5x + car5.getWidth()) >= car2x) && ((car5x + car5.getWidth()) <= (car2x + car2.getWidth())) && car2boost && car5boost)|| (((car5x + car5.getWidth()) >= car7x) && ((car5x + car5.getWidth()) <= (car7x + car7.getWidth())) && car7boost && car5boost))) {
            car5x = car5x - 5;
        }
        // car7 moves 2 px per test instead of 5, and is tested against cars 2 to 6.
        if ((((car7x >= car2x) && (car7x <= (car2x + car2.getWidth())) && car2boost && car7boost)||((car7x >= car4x) && (car7x <= (car4x + car4.getWidth())) && car4boost && car7boost) || ((car7x >= car6x) && (car7x <= (car6x + car6.getWidth())) && car6boost && car7boost)|| ((car7x >= car3x) && (car7x <= (car3x + car3.getWidth())) && car3boost && car7boost)|| ((car7x >= car5x) && (car7x <= (car5x + car5.getWidth())) && car5boost && car7boost))) {
            car7x = car7x + 2;
        }
        if (((((car7x + car7.getWidth()) >= car3x) && ((car7x + car7.getWidth()) <= (car3x + car3.getWidth())) && car3boost && car7boost)||(((car7x + car7.getWidth()) >= car4x) && ((car7x + car7.getWidth()) <= (car4x + car4.getWidth())) && car4boost && car7boost) || (((car7x + car7.getWidth()) >= car6x) && ((car7x + car7.getWidth()) <= (car6x + car6.getWidth())) && car6boost && car7boost)|| (((car7x + car7.getWidth()) >= car2x) && ((car7x + car7.getWidth()) <= (car2x + car2.getWidth())) && car2boost && car7boost)|| (((car7x + car7.getWidth()) >= car5x) && ((car7x + car7.getWidth()) <= (car5x + car5.getWidth())) && car5boost && car7boost))) {
            car7x = car7x - 2;
        }
        // This is the player-car hit test. A car is in the player's row when its top is at or
        // above the line at three quarters of the screen height, and its bottom is below that
        // line. For screeny 1920 the line is at 1440. The
        // player's left edge counts when it is inside the car, bounds inclusive, while the
        // right-edge checks below use strict bounds.
        if (((playerx >= car1x)&&(playerx <=(car1x + car1.getWidth())))&&(car1y + car1.getHeight() > screeny - screeny / 4)&&(car1y <= screeny - screeny /4)) {
        // touch rises once for each matching test, so a frame in which both of the walker's edges
        // fall inside one car adds 2.
        touch++;
        Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        // The right edge comes from player1, the frame on show, so the hitbox width follows the
        // walking animation.
        if (((playerx + player1.getWidth() > car1x)&&(playerx+player1.getWidth() < car1x + car1.getWidth()))&&(car1y + car1.getHeight() > screeny - screeny / 4)&&(car1y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx >= car2x)&&(playerx <=(car2x + car2.getWidth())))&&(car2y + car2.getHeight() > screeny - screeny / 4)&&(car2y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx + player1.getWidth() > car2x)&&(playerx+player1.getWidth() < car2x + car2.getWidth()))&&(car2y + car2.getHeight() > screeny - screeny / 4)&&(car2y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx >= car3x)&&(playerx <=(car3x + car3.getWidth())))&&(car3y + car3.getHeight() > screeny - screeny / 4)&&(car3y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx + player1.getWidth() > car3x)&&(playerx+player1.getWidth() < car3x + car3.getWidth()))&&(car3y + car3.getHeight() > screeny - screeny / 4)&&(car3y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx >= car4x)&&(playerx <=(car4x + car4.getWidth())))&&(car4y + car4.getHeight() > screeny - screeny / 4)&&(car4y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx + player1.getWidth() > car4x)&&(playerx+player1.getWidth() < car4x + car4.getWidth()))&&(car4y + car4.getHeight() > screeny - screeny / 4)&&(car4y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx >= car5x)&&(playerx <=(car5x + car5.getWidth())))&&(car5y + car5.getHeight() > screeny - screeny / 4)&&(car5y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx + player1.getWidth() > car5x)&&(playerx+player1.getWidth() < car5x + car5.getWidth()))&&(car5y + car5.getHeight() > screeny - screeny / 4)&&(car5y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx >= car6x)&&(playerx <=(car6x + car6.getWidth())))&&(car6y + car6.getHeight() > screeny - screeny / 4)&&(car6y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx + player1.getWidth() > car6x)&&(playerx+player1.getWidth()< car6x  + car6.getWidth()))&&(car6y + car6.getHeight() > screeny-screeny/4)&&(car6y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx >= car7x)&&(playerx <=(car7x + car7.getWidth())))&&(car7y + car7.getHeight() > screeny - screeny / 4)&&(car7y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }
        if (((playerx + player1.getWidth() > car7x)&&(playerx+player1.getWidth() < car7x + car7.getWidth()))&&(car7y + car7.getHeight() > screeny - screeny / 4)&&(car7y <= screeny - screeny /4)) {
            touch++;
            Log.d(TAG,"TOUCH" + touch);
            gameover = true;
        }

        // A hit stops the dash scroll by zeroing backgroundspeed. Cars and the speed ramp keep
        // running, because update does not check gameover for them.
        if (gameover == true) {
            backgroundspeed = 0;
            playerx = playerx;


        }

    }

    /**
     * Returns an x from 0 up to screenx minus car2's width minus 1, and this is used for every
     * car. For x 1080 and a 90 px car the range is 0 to 989. A car wider than car2 can start past
     * the right edge; the right-edge clamp in update then pulls it back.
     */
    public int setx() {
        random2 = rand.nextInt(screenx - car2.getWidth());
        return random2;
    }

    /**
     * Adds one point for each car whose check flag is set and whose add flag is still clear, then
     * marks that car as added. A car therefore scores once per trip, however many updates see it
     * past the walker. update calls this after every pass check, so later calls in the same update
     * find nothing new.
     */
    public void addscore() {

        if ((car1check)&&(!car1add)) {
            car1add = true;
            car1check = false;
            score++;
        }
        if ((car2check)&&(!car2add)) {
            car2add = true;
            car2check = false;
            score++;
        }
        if ((car3check)&&(!car3add)) {
            car3add = true;
            car3check = false;
            score++;
        }
        if ((car4check)&&(!car4add)) {
            car4add = true;
            car4check = false;
            score++;
        }
        if ((car5check)&&(!car5add)) {
            car5add = true;
            car5check = false;
            score++;
        }
        if ((car6check)&&(!car6add)) {
            car6add = true;
            car6check = false;
            score++;
        }
        if ((car7check)&&(!car7add)) {
            car7add = true;
            car7check = false;
            score++;
        }

    }
    // Sets the next road marking in y
    public void marking1Reset() {
        // The top goes to -screeny/6, one marking step above the screen, and the bottom is
        // recomputed from it so the dash keeps its length. For y 1920 the dash spans -320 to -68.
        road1y = -screeny / 6;
        road1bottom = road1y + screeny / 6 - roadmarkinggap;

    }
    public void marking2Reset() {
        road2y = -screeny / 6;
        road2bottom = road2y + screeny / 6 - roadmarkinggap;
    }
    public void marking3Reset() {
        road3y = -screeny / 6;
        road3bottom = road3y + screeny / 6 - roadmarkinggap;
    }
    public void marking4Reset() {
        road4y = -screeny / 6;
        road4bottom = road4y + screeny / 6 - roadmarkinggap;
    }
    public void marking5Reset() {
        road5y = -screeny / 6;
        road5bottom = road5y + screeny / 6 - roadmarkinggap;
    }
    public void marking6Reset() {
        road6y = -screeny / 6;
        road6bottom = road6y + screeny / 6 - roadmarkinggap;
    }
    public void marking7Reset() {
        road7y = -screeny / 6;
        road7bottom = road7y + screeny / 6 - roadmarkinggap;
    }

    /**
     * Left and right x of the marking strip, fixed at construction.
     */
    public int getroadmarkingx() {
        return roadx;
    }

    public int getroadmarkingright() {
        return roadright;
    }

    //returns the rect of the road marking
    public Rect getRoadmarking1() {
        return roadmarking1;
    }

    public Rect getRoadmarking2() {
        return roadmarking2;
    }

    public Rect getRoadmarking3() {
        return roadmarking3;
    }

    public Rect getRoadmarking4() {
        return roadmarking4;
    }

    public Rect getRoadmarking5() {
        return roadmarking5;
    }

    public Rect getRoadmarking6() {
        return roadmarking6;
    }

    public Rect getRoadmarking7() {
        return roadmarking7;
    }

    /**
     * Current dash tops, which update moves on every running frame; the bottom getters below
     * follow the same fields.
     */
    public int getRoadmarking1y() {
        return road1y;
    }

    public int getRoadmarking2y() {
        return road2y;
    }

    public int getRoadmarking3y() {
        return road3y;
    }

    public int getRoadmarking4y() {
        return road4y;
    }

    public int getRoadmarking5y() {
        return road5y;
    }

    public int getRoadmarking6y() {
        return road6y;
    }

    public int getRoadmarking7y() {
        return road7y;
    }

    public int getRoadmarking1bottom() {
        return road1bottom;
    }

    public int getRoadmarking2bottom() {

        return road2bottom;
    }

    public int getRoadmarking3bottom() {
        return road3bottom;
    }

    public int getRoadmarking4bottom() {
        return road4bottom;
    }

    public int getRoadmarking5bottom() {
        return road5bottom;
    }

    public int getRoadmarking6bottom() {
        return road6bottom;
    }

    public int getRoadmarking7bottom() {
        return road7bottom;
    }

    public Bitmap getbushbitmap() {
        return bush;
    }

    public Bitmap getbushbitmap2() {
        return bush2;
    }

    public Bitmap getbushbitmap3() {
        return bush3;
    }

    public Bitmap getbushbitmap4() {
        return bush4;
    }

    public Bitmap getbushbitmap5() {
        return bush5;
    }

    public Bitmap getbushbitmap6() {
        return bush6;
    }

    public Bitmap getbushbitmap7() {
        return bush7;
    }

    public Bitmap getconebitmap1() {
        return cone;
    }

    /**
     * Width of the scaled bush, x/16 px, returned as a float.
     */
    public float getbushwidth() {
        return bush.getWidth();
    }

    /**
     * The scaled car bitmaps; each car's size is fixed at construction.
     */
    public Bitmap getcar1() {
        return car1;
    }

    public Bitmap getcar2() {
        return car2;
    }

    public Bitmap getcar3() {
        return car3;
    }

    public Bitmap getcar4() {
        return car4;
    }

    public Bitmap getcar5() {
        return car5;
    }

    public Bitmap getcar6() {
        return car6;
    }

    public Bitmap getcar7() {
        return car7;
    }

    /**
     * y is the car's top edge, and it is negative while the car waits above the screen.
     */
    public int getcar1y() {
        return car1y;
    }

    public int getcar2y() {
        return car2y;
    }

    public int getcar3y() {
        return car3y;
    }

    public int getcar4y() {
        return car4y;
    }

    public int getcar5y() {
        return car5y;
    }

    public int getcar6y() {
        return car6y;
    }

    public int getcar7y() {
        return car7y;
    }

    /**
     * car1's x follows the walker each update; the others come from setx plus the nudges and
     * clamps.
     */
    public int getcar1x() {
        return car1x;
    }

    public int getcar2x() {
        return car2x;
    }

    public int getcar3x() {
        return car3x;
    }

    public int getcar4x() {
        return car4x;
    }

    public int getcar5x() {
        return car5x;
    }

    public int getcar6x() {
        return car6x;
    }

    public int getcar7x() {
        return car7x;
    }


    /**
     * Static getters report the running flags without an instance; the flags persist from one
     * instance to the next.
     */
    public static boolean getcar1boost() {
        return car1boost;
    }

    public static boolean getcar2boost() {
        return car2boost;
    }

    public static boolean getcar3boost() {
        return car3boost;
    }

    public static boolean getcar4boost() {
        return car4boost;
    }

    public static boolean getcar5boost() {
        return car5boost;
    }

    public static boolean getcar6boost() {
        return car6boost;
    }

    public static boolean getcar7boost() {
        return car7boost;
    }

    /**
     * Returns the walking frame update last chose, whose width is also the one the hit test and
     * the clamps use.
     */
    public Bitmap getplayerbitmap() {
        return player1;
    }

    public Bitmap getplayerdeadbitmap() { return playerdead; }

    public int getPlayerx() {
        return playerx;
    }

    /**
     * Static, and true from the first hit onward.
     */
    public static boolean isGameover() {
        return gameover;
    }

    /**
     * Static count of matched hit tests, reset only by the constructor.
     */
    public static int gettouch() {
        return touch;
    }

}

/*
 * Shows the end-of-run screen: it plays one of two failure sounds, shows the run's time from
 * GameView's static timer, and keeps the best time in shared preferences. It loads a banner ad and
 * an interstitial ad. The retry button shows the interstitial if it has loaded, waits for
 * GameView's loop thread to end, clears background.gameover and starts GameActivity. The home
 * button starts MainActivity.
 */
package almetra.mad_traffic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class GameOverScreen extends AppCompatActivity implements View.OnClickListener{
    public ImageButton retry,home;
    public ImageView gameover;
    public TextView time,highscore;
    public MediaPlayer oversound;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // nextInt(5) gives 0 to 4, so 0, 1 and 2 pick missionfailed and 3 and 4 pick
        // missionfailed2. The two tests together cover every value, so oversound is always set
        // before start().
        int missionfailedsound = new Random().nextInt(5);
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        if (missionfailedsound<=2) {
    oversound = MediaPlayer.create(this, R.raw.missionfailed);
}
        if (missionfailedsound>=3) {
            oversound = MediaPlayer.create(this, R.raw.missionfailed2);
        }
oversound.start();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gamegvergcreen);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setImmersiveMode(true);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        gameover = findViewById(R.id.imageView);
        time = findViewById(R.id.time);
        retry = findViewById(R.id.retry);
        home = findViewById(R.id.home);
        gameover.setImageResource(R.drawable.gameover);
        highscore = findViewById(R.id.highscore);
        // This is the static elapsedcurrentseconds that the finished run left behind. GameView's
        // constructor clears it only when the next game view is built.
        time.setText(Double.toString(GameView.gettime()));

        getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // The best time is stored as a string under "key". When nothing is stored yet, "0" parses
        // to 0.0, so any positive time becomes the first best.
        double highscoreread = Double.parseDouble(prefs.getString("key", String.valueOf(0)));

        // The test is strict, so an equal time leaves the stored value as it is. commit() writes
        // synchronously before the screen carries on, and the label shows the new best.
        if (GameView.gettime()>highscoreread) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key", Double.toString(GameView.gettime()));
            editor.commit();
            highscoreread = GameView.gettime();
        }
        highscore.setText(Double.toString(highscoreread));

        retry.setImageResource(R.drawable.retry);
        home.setImageResource(R.drawable.home);

        retry.setOnClickListener(this);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameOverScreen.this, MainActivity.class));

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate, which was not released anywhere else.
        oversound.release();
    }

    /**
     * With an empty body the superclass handler never runs, so pressing back does nothing on this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            // Blocks until GameView's loop thread ends, which happens once render has cleared
            // isRunning at game over. join returns at once if that thread has already finished.
            GameView.gameThread.join();
        }
        catch (InterruptedException e){
            e.printStackTrace();
        }
        // The game-over flag is reset before the next GameActivity starts.
        background.gameover=false;
        startActivity(new Intent(this, GameActivity.class));
    }

}

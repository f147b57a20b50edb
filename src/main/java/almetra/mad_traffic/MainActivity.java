package almetra.mad_traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageButton play;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        play = findViewById(R.id.play);
        play.setImageResource(R.drawable.play);
        play.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // gameover is static and only cleared here and by retry, so a game begun after home
        // would otherwise open already over.
        background.gameover=false;
        startActivity(new Intent(this, GameActivity.class));
    }

}

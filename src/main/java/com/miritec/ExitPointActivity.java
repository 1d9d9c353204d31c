package com.miritec;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ExitPointActivity extends AppCompatActivity {

    protected ImageView imageView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The cast below only works if the image's drawable in activity_splash is an
        // AnimationDrawable.
        imageView = findViewById(R.id.load_image);
        ((AnimationDrawable) imageView.getDrawable()).start();

        //after two seconds, go to the next page
        new Handler().postDelayed(new Runnable() {

            public void run() {

                Intent intent = new Intent(getApplicationContext(), EntryPointActivity.class);
                startActivity(intent);
                // finish() removes this screen from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }

        }, 2000);
    }


}

/*
 * Shows the main layout and gives each of its two buttons a listener that starts one enrollment
 * screen through an explicit Intent. The Intent carries no extras, and no result is awaited from
 * either screen.
 */
package com.garsalin.dm.mohkenya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. It opens each of the two enrollment forms, and both forms return here after a
 * successful enrollment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_homecare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because inside the anonymous listener a plain this
                // is the listener, which is not a Context.
                startActivity(new Intent(MainActivity.this, HCWEnrollHomecareActivity.class));
            }
        });

        findViewById(R.id.btn_traveller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HCWEnrollTravellerActivity.class));
            }
        });
    }
}

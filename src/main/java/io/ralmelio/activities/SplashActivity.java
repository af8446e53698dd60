/*
 * Shows no screen of its own. Calling finish() right after startActivity drops it from the back
 * stack, so Back from HomeActivity does not return here.
 */
package io.ralmelio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.ralmelio.utils.AppMonitoring;

/**
 * The launcher: starts monitoring, then hands over to HomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppMonitoring.start(this);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}

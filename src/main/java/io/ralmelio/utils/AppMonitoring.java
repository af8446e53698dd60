/*
 * Starts New Relic monitoring for an Activity using the token held in APP_ID.
 */
package io.ralmelio.utils;

import android.app.Activity;

import com.newrelic.agent.android.NewRelic;

public class AppMonitoring {
    private static String APP_ID = "YOUR_NEW_RELIC_APP_TOKEN";
    public static void start(Activity context){
        NewRelic.withApplicationToken(APP_ID).start(context);
    }
}

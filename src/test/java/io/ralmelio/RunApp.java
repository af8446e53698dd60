package io.ralmelio;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.ralmelio.activities.HomeActivity;
import io.ralmelio.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric and prints the rows that the home screen
 * shows. The README's start command runs it against the server that api.base.url names; surefire's
 * default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view_home);
        LocalApiServer.await(() -> list.getAdapter().getItemCount() > 0);

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvNameOfItem) != null)
                System.out.println(text(row, R.id.tvNameOfItem) + " | " + text(row, R.id.tvPrice) + " | "
                        + text(row, R.id.tvAddress) + " | " + text(row, R.id.tvDetails));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

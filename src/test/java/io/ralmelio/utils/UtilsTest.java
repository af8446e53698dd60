/*
 * Exercises the Utils helpers for confirmation dialogs, toasts, snackbars and the network check
 * against a running HomeActivity under Robolectric. Before each test, setUp starts the local API
 * server, builds the activity, and waits through LocalApiServer.await for the latest dialog to
 * stop showing. Later lookups through getLatestDialog then find the dialogs the tests open. Clicks
 * and snackbar display are flushed by idling the main looper before the assertions read their
 * results.
 */
package io.ralmelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import io.ralmelio.LocalApiServer;
import io.ralmelio.activities.HomeActivity;
import io.ralmelio.interfaces.DialogCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.start();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalApiServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmationYesAndNoCallTheirCallbacks() {
        // The callbacks append to this list in call order: the positive one adds the string "yes"
        // and the negative one adds the dialog it receives, so both order and identity can be
        // checked.
        final List<Object> calls = new ArrayList<>();
        DialogCallback callback = new DialogCallback() {
            public void positiveCallback() {
                calls.add("yes");
            }

            public void negativeCallback(DialogInterface dialog) {
                calls.add(dialog);
            }
        };

        Utils.ShowDialog.showAlertDialog(activity, "Delete this item?", callback);
        AlertDialog yesDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", yesDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        yesDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second dialog is opened for the No path, since clicking an AlertDialog button
        // dismisses that dialog.
        Utils.ShowDialog.showAlertDialog(activity, "Delete this item?", callback);
        AlertDialog noDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No", noDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        noDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any work still queued on the main looper so that every callback has fired before
        // the list is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("yes", calls.get(0));
        // assertSame requires the negative callback to receive the exact dialog whose button was
        // clicked, not merely an equal one.
        assertSame(noDialog, calls.get(1));
        // Exactly two entries shows that no click fired both callbacks or fired one callback
        // twice.
        assertEquals(2, calls.size());
    }

    @Test
    public void toastsAndSnackbarsShowTheirTextAndAction() {
        Utils.Msg.showToastLengthLong(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        Utils.Msg.showSnackBarLengthIndefinite(activity.findViewById(android.R.id.content), "Deleted", "Undo", new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Showing a snackbar is posted to the main looper, and idling lets its view be attached so
        // findViewById can find the text and action views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deleted", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals("Undo", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must give false; a connected Wi-Fi network set next must give
        // true.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Utils.Network.isNetworkAvailableAndConnected(activity));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Utils.Network.isNetworkAvailableAndConnected(activity));
    }
}

/*
 * Static helpers in three nested classes. ShowDialog shows a yes/no confirmation that reports the
 * choice to a DialogCallback. Msg shows text as a Toast or Snackbar at a fixed length, with or
 * without an action button. Network reports whether the device has a connected active network.
 * None of them keep state, so any UI code with a Context or View can call them in any order.
 */
package io.ralmelio.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import io.ralmelio.R;
import io.ralmelio.interfaces.DialogCallback;

public class Utils {
    public static class ShowDialog {
        //Note DialogCallback has 2 functions: 1. positiveCallback and negativeCallback
        public static void showAlertDialog(Context context, String confirmationMessage, final DialogCallback dialogCallback) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            // Back or outside taps then dismiss the dialog without calling either callback method.
            alertBuilder.setCancelable(true);
            alertBuilder.setTitle("Confirmation: ");
            alertBuilder.setMessage(confirmationMessage);
            alertBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogCallback.positiveCallback();
                }
            });

            alertBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the negative path hands the dialog to the callback.
                    dialogCallback.negativeCallback(dialog);
                }
            });

            AlertDialog alert = alertBuilder.create();
            // show() must come before the getButton calls, because the buttons don't exist until
            // the dialog is shown and getButton would return null.
            alert.show();

            // Customize button:
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    public static class Msg {
        public static void showToastLengthShort(Context context, String val) {
            Toast.makeText(context, val, Toast.LENGTH_SHORT).show();
        }

        public static void showToastLengthLong(Context context, String val) {
            Toast.makeText(context, val, Toast.LENGTH_LONG).show();
        }

        /**
         * Snackbar needs a View to find its parent layout. These three variants add an action
         * button whose tap runs onClickListener.
         */
        public static void showSnackBarLengthShort(View view, String val, String action, View.OnClickListener onClickListener) {
            Snackbar.make(view, val, Snackbar.LENGTH_SHORT).setAction(action, onClickListener).show();
        }

        public static void showSnackBarLengthLong(View view, String val, String action, View.OnClickListener onClickListener) {
            Snackbar.make(view, val, Snackbar.LENGTH_LONG).setAction(action, onClickListener).show();
        }

        public static void showSnackBarLengthIndefinite(View view, String val, String action, View.OnClickListener onClickListener) {
            Snackbar.make(view, val, Snackbar.LENGTH_INDEFINITE).setAction(action, onClickListener).show();
        }

        /**
         * These variants have no action button. LENGTH_INDEFINITE keeps the bar until it is
         * dismissed or replaced.
         */
        public static void showSnackBarLengthShort(View view, String val) {
            Snackbar.make(view, val, Snackbar.LENGTH_SHORT).show();
        }

        public static void showSnackBarLengthLong(View view, String val) {
            Snackbar.make(view, val, Snackbar.LENGTH_LONG).show();
        }

        public static void showSnackBarLengthIndefinite(View view, String val) {
            Snackbar.make(view, val, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    public static class Network {
        public static boolean isNetworkAvailableAndConnected(Context context) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when no network is active. The && short-circuits,
            // so isConnected only runs on a non-null result.
            boolean isNetworkAvailable = cm.getActiveNetworkInfo() != null;
            return isNetworkAvailable && cm.getActiveNetworkInfo().isConnected();
        }
    }
}

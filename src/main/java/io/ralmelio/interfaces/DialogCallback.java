/*
 * A callback pair for dialog buttons; the negative callback receives the dialog itself.
 */
package io.ralmelio.interfaces;

import android.content.DialogInterface;

public interface DialogCallback {

    void positiveCallback();

    void negativeCallback(DialogInterface dialog);

}

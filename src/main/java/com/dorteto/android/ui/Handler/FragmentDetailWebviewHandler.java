/*
 * Declares two operations: setting up a broadcast receiver and updating text size without taking a
 * size argument.
 */
package com.dorteto.android.ui.Handler;

public interface FragmentDetailWebviewHandler {
    void iniBroadcastReceiver();
    void updateTextSize();
}

/*
 * Shows a full-width toast at the top of the screen, using a custom layout and the regular font,
 * on a green or a red background. Each colour has its own static flag that blocks a second toast
 * of that colour for about one second. The flag is cleared after showing, and a delayed task sets
 * it back.
 */
package com.dorteto.android.Utils;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteto.android.R;
import com.dorteto.android.TypeFaceHandler.TypeFaceInstance;

public class CustomToastMessage {

    private static boolean showGreenMessage = true;

    public static void animGreenTextMethod(final Activity activity, String message) {
        // Returns silently during the previous green toast's one-second window, so repeated calls
        // within it show nothing.
        if(!showGreenMessage)
            return;

        new TypeFaceInstance(activity);

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGreenMessage = true;
            }
        }, 1000);


        Toast toast;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the toast, not a view group, hosts the view.
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView textView = layout.findViewById(R.id.toast_txtvw);
        textView.setText(message);
        textView.setTypeface(TypeFaceInstance.getRegularFont(activity));
        LinearLayout toastLayout = layout.findViewById(R.id.toast_layout);
        toastLayout.setBackgroundColor(Deprecation.getColor(activity, R.color.ThemeGreen));
        toast = new Toast(activity);
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // Cleared only after show succeeds; the task posted above restores it.
        showGreenMessage = false;
    }

    private static boolean showRedMessage = true;

    /**
     * Same flow as the green version, but with its own flag, so red and green toasts never block
     * each other.
     */
    public static void animRedTextMethod(final Activity activity, String message) {
        if(!showRedMessage)
            return;

        new TypeFaceInstance(activity);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRedMessage = true;
            }
        }, 1000);
        Toast toast;
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView textView = layout.findViewById(R.id.toast_txtvw);
        textView.setText(message);
        textView.setTypeface(TypeFaceInstance.getRegularFont(activity));
        LinearLayout toastLayout = layout.findViewById(R.id.toast_layout);
        toastLayout.setBackgroundColor(Deprecation.getColor(activity, R.color.ThemeRed));
        toast = new Toast(activity);
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        showRedMessage = false;

    }

}

/*
 * Shared setup for dialogs that supply their own layout. onCreate hides the title, inflates the
 * subclass layout, and makes the window fill the screen, centred, with a transparent background.
 * It then calls the subclass hooks in the order iniControl, initlayouts, setListener, so later
 * hooks can use views found in earlier ones.
 */
package com.dorteto.android.CustomDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(setLayout());
        getWindow().setGravity(Gravity.CENTER);
        // The window fills the screen but its background is transparent, so the layout alone sets
        // the visible shape.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        iniControl();
        initlayouts();
        setListener();

    }

    public abstract int setLayout();

    public abstract void iniControl();

    public abstract void initlayouts();

    public abstract void setListener();

}

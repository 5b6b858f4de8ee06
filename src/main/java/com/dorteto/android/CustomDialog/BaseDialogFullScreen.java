/*
 * Base for dialogs with a subclass layout and no title, defaulting to the platform light theme. It
 * makes the window background transparent, lets touches outside dismiss the dialog, then runs
 * iniControl, initlayouts and setListener in that order.
 */
package com.dorteto.android.CustomDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseDialogFullScreen extends AppCompatDialog {

    public BaseDialogFullScreen(Context context) {
        // Without an explicit theme the dialog uses Theme_Light.
        super(context, android.R.style.Theme_Light);
    }

    public BaseDialogFullScreen(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(setLayout());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the content cancels the dialog.
        setCanceledOnTouchOutside(true);
        iniControl();
        initlayouts();
        setListener();

    }

    public abstract int setLayout();

    public abstract void iniControl();

    public abstract void initlayouts();

    public abstract void setListener();

}

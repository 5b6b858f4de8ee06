/*
 * Shows the progress_dialog layout as a BaseDialog that cannot be cancelled; its three setup hooks
 * are left empty, so it only displays that layout.
 */
package com.dorteto.android.CustomViews;

import android.content.Context;

import com.dorteto.android.CustomDialog.BaseDialog;
import com.dorteto.android.R;

/**
 * A spinner over the screen while a call runs.
 */
public class ProgressDialogCustom extends BaseDialog {

    public ProgressDialogCustom(Context context) {
        super(context);
        // Back presses and outside taps do not close it; the code that showed it must dismiss it.
        setCancelable(false);
    }

    @Override
    public int setLayout() {
        return R.layout.progress_dialog;
    }

    @Override
    public void iniControl() {

    }

    @Override
    public void initlayouts() {

    }

    @Override
    public void setListener() {

    }
}

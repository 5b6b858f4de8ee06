/*
 * Two-button message dialog with fluent setters. The constructor calls show(), which runs
 * BaseDialog.onCreate and binds tvMessage and the buttons. The setters write into those views, so
 * they only work once construction has returned. Either button dismisses the dialog and then
 * reports which side was tapped to the optional listener.
 */
package com.dorteto.android.CustomDialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorteto.android.CustomViews.CustomBtn;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;

public class AlertDialog extends BaseDialog implements View.OnClickListener {
    private Context               context;
    private CustomTextView        tvMessage;
    private CustomBtn             btnLeft, btnRight;

    /**
     * These strings are recorded by the setters alongside the visible text.
     */
    private String tvStringMessage   = "";
    private String btnStringLeft     = "";
    private String btnStringRight     = "";

    public AlertDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Showing here creates the views before any setter can run. Without it, every setter would
        // hit null fields.
        show();
    }

    public interface OnClickListener{
        void onClickLeft();
        void onClickRight();
    }

    public OnClickListener clickListener;

    public OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int setLayout() {
        return R.layout.alertdialog;
    }

    @Override
    public void iniControl() {

        tvMessage           = findViewById(R.id.tvMessage);
        btnLeft             = findViewById(R.id.btnLeft);
        btnRight            = findViewById(R.id.btnRight);
    }

    /**
     * Nothing to prepare after the views are found.
     */
    @Override
    public void initlayouts() {

    }

    @Override
    public void setListener() {

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The dialog closes before the listener runs, even when no listener is set.
        dismiss();

        switch (v.getId()){

            case R.id.btnLeft :
                if (clickListener != null)
                    clickListener.onClickLeft();
                break;

            case R.id.btnRight :
                if (clickListener != null)
                    clickListener.onClickRight();
                break;
        }
    }

    public AlertDialog setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Returns this so that calls can be chained after the constructor.
        return AlertDialog.this;
    }

    public AlertDialog setTvStringMessage(String tvStringMessage) {
        this.tvStringMessage = tvStringMessage;
        tvMessage.setText(tvStringMessage);
        return AlertDialog.this;
    }

    public AlertDialog setBtnStringLeft(String btnStringLeft) {
        this.btnStringLeft = btnStringLeft;
        btnLeft.setText(btnStringLeft);
        return AlertDialog.this;
    }

    public AlertDialog setBtnStringRight(String btnStringRight) {
        this.btnStringRight = btnStringRight;
        btnRight.setText(btnStringRight);
        return AlertDialog.this;
    }

    /**
     * Takes a View visibility constant. For example, View.GONE hides the right button and leaves a
     * single-button alert.
     */
    public AlertDialog setBtnRightVisibility(int visibility) {
        btnRight.setVisibility(visibility);
        return AlertDialog.this;
    }

}

/*
 * Message dialog with a title, body and dismiss button, all sized in pixels from
 * PageFontSizeControler. The window is stretched to full width with height wrapping its content.
 * The constructor shows the dialog, so setTvStringMessage works on the returned object. The
 * dismiss button closes the dialog and then passes the click to clickListener.
 */
package com.dorteto.android.CustomDialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomViews.CustomBtn;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;

public class ThanksgivingDialog extends BaseDialog {

    private Context context;
    private CustomTextView tvTitle, tvMessage;
    private CustomBtn btnDissmis;
    private PageFontSizeControler pageFontSizeControler;

    public ThanksgivingDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        // Must be assigned before show(), because show runs onCreate, which calls initlayouts,
        // which reads the text size.
        pageFontSizeControler = new PageFontSizeControler(context);

        show();
    }

    public View.OnClickListener clickListener;


    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int setLayout() {
        return R.layout.thanksgivingdialog;
    }

    @Override
    public void iniControl() {

        // Runs after BaseDialog has set the window to full screen, and overrides the height to
        // WRAP_CONTENT while keeping full width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    @Override
    public void initlayouts() {
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);

        btnDissmis = findViewById(R.id.btnDissmis);
        btnDissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so one must be set through
                // setClickListener before the button is tapped, or a NullPointerException follows.
                clickListener.onClick(v);
            }
        });

        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        btnDissmis.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());

    }

    /**
     * Listeners are attached in initlayouts, so nothing is left to do here.
     */
    @Override
    public void setListener() {

    }

    public ThanksgivingDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return ThanksgivingDialog.this;
    }

    /**
     * Writes straight into views that exist only after show(), which the constructor has already
     * called.
     */
    public ThanksgivingDialog setTvStringMessage(String title, String message) {
        tvTitle.setText(title);
        tvMessage.setText(message);
        return ThanksgivingDialog.this;
    }


}

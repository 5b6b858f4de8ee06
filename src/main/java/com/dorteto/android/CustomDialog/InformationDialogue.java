/*
 * Form dialog that collects a full name, email address and mobile number, shown as soon as it is
 * constructed. Taps on close, "don't show me this" and submit are only forwarded to the optional
 * listener; the dialog never dismisses itself. Validation checks the fields in a fixed order,
 * shows a red message for the first problem and reports whether the form can be accepted. The
 * getters read the live field text.
 */
package com.dorteto.android.CustomDialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorteto.android.CustomViews.CustomBtn;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.Validate;

public class InformationDialogue extends BaseDialog implements View.OnClickListener {
    private Context context;
    private CustomBtn btnSubmit;
    private CustomTextView ctvDontShowMeThis;
    public InformationDialogue.OnClickListener clickListener;
    ImageView ivClose;
    EditText etEmailAddress;
    EditText etFullName;
    EditText etMobileNo;

    public interface OnClickListener {
        void onClickClose();

        void onClickDontShowMeThis();

        void onClickSubmit();

    }


    public InformationDialogue(Context context) {
        super(context);
        this.context = context;
        // Showing here creates the views before any getter or Validation call can read them.
        show();
    }

    @Override
    public int setLayout() {
        return R.layout.information_dialogue;
    }

    @Override
    public void iniControl() {

        ivClose = findViewById(R.id.ivClose);
        etFullName = findViewById(R.id.etFullName);
        etEmailAddress = findViewById(R.id.etEmailAddress);
        etMobileNo = findViewById(R.id.etMobileNo);
        btnSubmit = findViewById(R.id.btnSubmit);
        ctvDontShowMeThis = findViewById(R.id.ctvDontShowMeThis);

    }

    @Override
    public void initlayouts() {

    }

    @Override
    public void setListener() {
        ivClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ctvDontShowMeThis.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // No branch dismisses the dialog, so the listener decides whether it closes.
        switch (view.getId()) {

            case R.id.ivClose :
                if (clickListener != null) {
                    clickListener.onClickClose();
                }
                break;

            case R.id.ctvDontShowMeThis :
                if (clickListener != null) {
                    clickListener.onClickDontShowMeThis();
                }
                break;

            case R.id.btnSubmit :
                if (clickListener != null) {
                    clickListener.onClickSubmit();
                }

                break;
        }

    }

    public InformationDialogue setClickListener(InformationDialogue.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return InformationDialogue.this;
    }

    public boolean Validation() {

        int title = 0;

        if (getFullName().trim().isEmpty()) {
            title = R.string.please_enter_full_name;
        } else if (getEmailAddress().trim().isEmpty()) {
            title = R.string.please_enter_your_email_address;
        } else if (!Validate.validEmail(etEmailAddress)) {
            title = R.string.please_enter_a_valid_email;
        } else if (getMobileNo().trim().isEmpty()) {
            title = R.string.please_enter_your_mobile_number;
        } else if (getMobileNo().length() == 10) {
            return true;
        } else if (getMobileNo().length() != 10) {
            title = R.string.please_enter_valid_mobile_number;
        }


        if (title != 0)
            animRedMessage(context.getString(title));
        return false;
    }

    public void animRedMessage(String message) {
        // Casts the context to Activity, so a dialog built with any other context type throws
        // ClassCastException here.
        CustomToastMessage.animRedTextMethod((Activity) context, message);
    }

    /**
     * Returns the current text, which may be empty but not trimmed.
     */
    public String getFullName() {
        return etFullName.getText().toString();
    }

    public String getEmailAddress() {
        return etEmailAddress.getText().toString();
    }

    public String getMobileNo() {
        return etMobileNo.getText().toString();
    }


}

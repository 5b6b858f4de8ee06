package com.dorteto.android.Utils;

import android.util.Patterns;
import android.widget.EditText;

public class Validate {

    /**
     * True when the field's trimmed text is an e-mail address.
     */
    public static boolean validEmail(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
    }
}

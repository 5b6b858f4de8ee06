/*
 * Shows one image on a dark, title-less screen inside a TouchImageView, with an icon that closes
 * it. The url and drawable setters only store values, which onCreate reads once, so they must be
 * called before the dialog is shown. A non-null url is loaded through GlideUtils with a
 * placeholder and takes precedence over the drawable.
 */
package com.dorteto.android.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorteto.android.CustomViews.TouchImageView;
import com.dorteto.android.R;
import com.dorteto.android.Utils.GlideUtils;

public class FullScreenImagesDialog extends Dialog {
    private Context context;

    public FullScreenImagesDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.context = context;
    }

    private Drawable drawable;
    private TouchImageView imgDisplay;
    private ImageView ivLeft;
    private String url;

    /**
     * Returns this for chaining. It has no effect once the dialog has been created.
     */
    public FullScreenImagesDialog setUrl(String url) {
        this.url = url;
        return FullScreenImagesDialog.this;
    }

    public FullScreenImagesDialog setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return FullScreenImagesDialog.this;
    }

    /**
     * Relies on setContentView having run first, since it finds views in fullscreen_dialog.
     */
    public void initlayouts() {

        ivLeft = findViewById(R.id.ivLeft);

        imgDisplay = findViewById(R.id.imgDisplay);
        // The url wins when both are set. With neither set, setImageDrawable(null) leaves the view
        // empty.
        if (url != null) {
            GlideUtils.loadImage(context, url, R.drawable.please_holder, imgDisplay);
        } else {
            imgDisplay.setImageDrawable(drawable);
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fullscreen_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        initlayouts();

    }
}

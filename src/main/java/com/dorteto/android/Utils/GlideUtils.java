/*
 * Loads images with Glide in two ways. loadImage lets Glide put a centre-cropped image straight
 * into the view, using one drawable as both placeholder and error image. loadBitmap loads a bitmap
 * into a custom target that sets it on the view itself.
 */
package com.dorteto.android.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {


    public static void loadImage(Context context, String imagePath, int ImageHolder, ImageView imageView) {
        Glide.with(context).load(imagePath)
                .placeholder(ContextCompat.getDrawable(context, ImageHolder))
                .centerCrop()
                .error(ContextCompat.getDrawable(context, ImageHolder))
                .into(imageView);
    }

    public static void loadBitmap(Context context, String path, Drawable errorImage, final ImageView imageView) {
        RequestBuilder imageRequest = Glide.with(context)
                .asBitmap()
                .load(path)
                .placeholder(errorImage);

        // The view changes only when a bitmap arrives, in onResourceReady; the other callbacks
        // leave the view untouched.
        imageRequest.into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
}

/*
 * Image view filled from a url by Glide, always centre-cropped and optionally with rounded
 * corners. defaultDrawable serves as both placeholder and error image, and setDefaultRes shows it
 * directly along with an optional background resource.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that shows a default background and picture until its url has loaded.
 */
public class NetImageViewX extends AppCompatImageView {
    public int defaultBackGroundResId;
    public Drawable defaultDrawable;

    public NetImageViewX(Context context) {
        super(context);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultRes() {
        // 0 means no background resource, so the current background stays; defaultDrawable is set
        // even when it is null, which clears the picture.
        if (defaultBackGroundResId != 0) setBackgroundResource(defaultBackGroundResId);
        setImageDrawable(defaultDrawable);
    }

    /** Loads url centre-cropped; rounded gives it the corners of R.dimen.dimen6. */
    public void load(String url, boolean rounded) {
        RequestOptions options = new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable);
        if (rounded) {
            int radius = getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.dimen6);
            // transforms runs CenterCrop first and then RoundedCorners, so the corners are cut
            // from the already cropped picture; radius is the dimension converted to whole pixels.
            options = options.transforms(new CenterCrop(), new RoundedCorners(radius));
        } else {
            options = options.centerCrop();
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}

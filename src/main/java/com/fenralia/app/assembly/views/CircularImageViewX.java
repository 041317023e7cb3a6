/*
 * Round avatar view with a fallback. setDefaultRes applies the default background colour and
 * picture directly. load does the same for an empty url; otherwise Glide loads the url with
 * defaultRes as both placeholder and error image.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round image (an avatar) loaded from a link, showing defaultRes on defaultBackGroundColor until
 * then or when the link is empty or fails.
 */
public class CircularImageViewX extends CircleImageView {
    public int defaultBackGroundColor = Color.TRANSPARENT;
    public int defaultRes;

    public CircularImageViewX(Context context) {
        super(context);
    }

    public CircularImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultRes() {
        setCircleBackgroundColor(defaultBackGroundColor);
        // 0 means no default picture, so the current image is left as it is.
        if (defaultRes != 0) {
            setImageResource(defaultRes);
        }
    }

    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            setDefaultRes();
            return;
        }
        // dontAnimate shows the loaded picture at once, without a fade.
        RequestOptions options = new RequestOptions().dontAnimate();
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}

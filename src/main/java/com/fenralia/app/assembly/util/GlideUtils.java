/*
 * Wraps Glide loads of an image url, into an ImageView or into a bare target, and forwards Glide's
 * outcome to a GlideLoadListener. The shorter view overloads fill the missing flags with false and
 * the transformation with null, then delegate to the nine-argument one, which turns the flags into
 * RequestOptions. The Context overload sets no options and calls its listener without a check.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide, reporting the outcome to an optional GlideLoadListener.
 */
public class GlideUtils {

    /**
     * On each successful load both success methods are called, the drawable variant first, then
     * the plain one.
     */
    public interface GlideLoadListener {
        void success();

        void success(Drawable drawable);

        void failed();
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder) {
        loadUrl(url, imageView, listener, placeholder, false, false, null, false, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder,
                               boolean circleCrop, boolean centerCrop, Transformation<Bitmap> transformation) {
        loadUrl(url, imageView, listener, placeholder, circleCrop, centerCrop, transformation, false, false);
    }

    /**
     * circleCrop and centerCrop crop the picture; transformation, when given, replaces them.
     * skipMemoryCache loads past the memory cache; dontAnimate shows the picture without a fade.
     */
    public static void loadUrl(String url, ImageView imageView, final GlideLoadListener listener, Drawable placeholder,
                               boolean circleCrop, boolean centerCrop, Transformation<Bitmap> transformation,
                               boolean skipMemoryCache, boolean dontAnimate) {
        // The placeholder also serves as the error image, so a failed load keeps showing it.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .skipMemoryCache(skipMemoryCache);
        // Only one crop applies: a transformation wins over circleCrop, which wins over
        // centerCrop; for example, with circleCrop and centerCrop both true and no transformation,
        // the picture is cut to a circle.
        if (transformation != null) options = options.transform(transformation);
        else if (circleCrop) options = options.circleCrop();
        else if (centerCrop) options = options.centerCrop();
        if (dontAnimate) options = options.dontAnimate();
        Glide.with(imageView.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) listener.failed();
                // Returning false lets Glide go on and show the error drawable in the view as
                // usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.success(resource);
                    listener.success();
                }
                // Returning false lets Glide still put the drawable into the view after the
                // listener has run.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Loads the picture without a view and hands it to the listener.
     */
    public static void loadUrl(String url, Context context, final GlideLoadListener listener) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The listener is used without a null check here, so this overload needs a
                // non-null listener.
                listener.success(resource);
                listener.success();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.failed();
            }
        });
    }
}

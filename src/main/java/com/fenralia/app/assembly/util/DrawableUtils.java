/*
 * Builds a GradientDrawable from a shape drawable resource, then changes its corner radius and
 * fill colour through chained calls before create hands it back.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {

    /**
     * Starts from a copy of a shape drawable resource and changes its corners and colour.
     */
    public static class GradientDrawableBuilder {
        private final GradientDrawable drawable;

        public GradientDrawableBuilder(Context context, int drawableRes) {
            // mutate gives this drawable its own state, so the radius and colour set here do not
            // change other drawables loaded from the same resource; the cast fails unless the
            // resource is a shape drawable.
            drawable = (GradientDrawable) ContextCompat.getDrawable(context, drawableRes).mutate();
        }

        public GradientDrawableBuilder setRadius(int radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public GradientDrawableBuilder setColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public GradientDrawable create() {
            return drawable;
        }
    }
}

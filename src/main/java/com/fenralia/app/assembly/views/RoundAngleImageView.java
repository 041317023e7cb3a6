/*
 * ImageView that clips its drawing to a rounded rectangle before the normal image draw. A radius
 * above zero turns clipping on, and topRadius limits rounding to the top two corners. setRadius
 * only stores the value, so the new shape shows on the next draw.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView {


    public int radius = 0;
    public boolean topRadius = false;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative radius skips clipping and draws as a plain image view.
        if (radius > 0) {
            float[] radialArr;
            if (topRadius) {
                // Pairs are top-left, top-right, bottom-right, bottom-left, so only the top
                // corners get the radius.
                radialArr = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            } else {
                radialArr = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            }
            Path path = new Path();
            // Uses the measured size, which is set by the time onDraw runs.
            RectF rectF = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            path.addRoundRect(rectF, radialArr, Path.Direction.CW);
            // Clipping before super.onDraw makes the image and everything the parent draws respect
            // the rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}

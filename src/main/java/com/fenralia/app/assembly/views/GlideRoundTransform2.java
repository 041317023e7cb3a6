/*
 * Glide bitmap transformation that center-crops a loaded image to the requested size and then
 * redraws it with rounded corners, each corner having its own radius. transform hands centerCrop's
 * output to roundCrop, which paints the source through a clamped BitmapShader into a pooled or
 * newly created ARGB_8888 bitmap, filling only a rounded-rectangle path. The four public radius
 * fields are read each time roundCrop runs, so changing them after construction affects later
 * transforms.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角图片转换类
 */
public class GlideRoundTransform2 extends BitmapTransformation {

    //左上角圆角大小
    public float radiusTopLeft = 0f;
    //右上角圆角大小
    public float radiusTopRight = 0f;
    //左下角圆角大小
    public float radiusBottomLeft = 0f;
    //右下角圆角大小
    public float radiusBottomRight = 0f;

    /**
     * Gives all four corners the same radius, in pixels of the cropped bitmap, since the path is
     * built on the bitmap's own width and height.
     */
    public GlideRoundTransform2(Context context, float all) {
        super(context);
        radiusTopLeft = all;
        radiusTopRight = all;
        radiusBottomLeft = all;
        radiusBottomRight = all;
    }

    public GlideRoundTransform2(Context context) {
        // Default of 4 pixels per corner.
        this(context, 4);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means roundCrop already receives an outWidth by outHeight bitmap, so the
        // rounded path matches the final output size.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    public Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source gives a null result; a null pool is allowed and just means a fresh bitmap
        // is created.
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = null;
        if (pool != null) {
            result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        }

        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Because the result has the same size as the source, the shader maps source pixels one to
        // one; CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        Path path = new Path();
        // addRoundRect takes eight values as x and y radius pairs, clockwise from top-left:
        // top-left, top-right, bottom-right, bottom-left. Equal x and y give circular corners.
        float [] radius = new float[]{
                radiusTopLeft,radiusTopLeft
                ,radiusTopRight,radiusTopRight
                ,radiusBottomRight,radiusBottomRight
                ,radiusBottomLeft,radiusBottomLeft};
        path.addRoundRect(rectF, radius,Path.Direction.CW);
        // Only the inside of the path is painted, so outside the rounded corners the result keeps
        // its prior pixels, transparent for a freshly created bitmap.
        canvas.drawPath(path, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // Class name plus the rounded sum of the four radii; with the default 4 on each corner the
        // sum is 16, so the id ends in "16".
        return getClass().getName() + (Math.round(radiusTopLeft + radiusTopRight + radiusBottomLeft + radiusBottomRight));
    }
}

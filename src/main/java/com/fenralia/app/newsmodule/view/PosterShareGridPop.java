/*
 * Extends the share grid with a drawn poster bitmap. updateData first draws a poster with a flat
 * colour block where the picture goes. If the item has a share_poster URL, it then loads that
 * picture with Glide and draws the poster again. showPoster keeps the latest bitmap in poster and
 * displays it. saveImage and shareImage both work on that bitmap and return at once while it is
 * null. setPosterShareMode only toggles the poster view's visibility and the flag that callers
 * read.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share panel that can switch to poster mode: it then shows a poster drawn from the article
 * (picture, title, summary, link), which can be saved to the phone or shared as an image.
 */
public class PosterShareGridPop extends SharePopGridWindow {
    /**
     * Poster size in pixels is 600×900, with the top 340 rows kept for the picture.
     */
    static final int WIDTH = 600, HEIGHT = 900, PICTURE_HEIGHT = 340;
    private final ImageView posterImage;
    private boolean posterShareMode;
    private ArticleItem articleItem;
    /**
     * Last bitmap passed to showPoster, shared by saveImage and shareImage.
     */
    private Bitmap poster;
    /**
     * The file written by the last saveImage.
     */
    public File posterFile;

    public PosterShareGridPop(Context context) {
        super(context);
        posterImage = getContentView().findViewById(R.id.posterImage);
    }

    /**
     * Draws the poster at once, and again with the picture of item.share_poster once it is loaded.
     */
    public void updateData(PosterShareBean posterShareBean, ArticleItem item) {
        articleItem = item;
        // Drawn synchronously, so a poster exists, and can be saved or shared, before the network
        // picture arrives or when there is none.
        showPoster(drawPoster(null));
        String picture = item.share_poster == null ? null : item.share_poster.value;
        if (!TextUtils.isEmpty(picture)) {
            Glide.with(context).asBitmap().load(picture).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Compared by reference with the current item, so a load that finishes after
                    // updateData was called for another article is ignored.
                    if (item == articleItem) {
                        showPoster(drawPoster(resource));
                    }
                }
            });
        }
    }

    private void showPoster(Bitmap bitmap) {
        poster = bitmap;
        posterImage.setImageBitmap(bitmap);
    }

    private Bitmap drawPoster(Bitmap picture) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect pictureRect = new Rect(0, 0, WIDTH, PICTURE_HEIGHT);
        if (picture != null) {
            // A null source rect scales the whole picture into the 600×340 area, stretching it if
            // its aspect ratio differs.
            canvas.drawBitmap(picture, null, pictureRect, paint);
        } else {
            paint.setColor(Color.parseColor("#D8E3F0"));
            canvas.drawRect(pictureRect, paint);
        }
        TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.parseColor("#222222"));
        text.setTextSize(34);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        // The title starts at y 370 (340 + 30). The summary starts 24 below the title's bottom, so
        // a two-line title pushes the summary down.
        int y = drawText(canvas, articleItem.getTitle(), text, PICTURE_HEIGHT + 30);
        text.setColor(Color.parseColor("#666666"));
        text.setTextSize(24);
        text.setTypeface(Typeface.DEFAULT);
        drawText(canvas, articleItem.summary, text, y + 24);
        text.setColor(Color.parseColor("#999999"));
        text.setTextSize(20);
        // The footer is fixed at y 820 (900 − 80) wherever the text above ends. A null URL leaves
        // just the app name and two spaces.
        drawText(canvas, context.getString(R.string.app_name) + "  " + (articleItem.getUrl() == null ? "" : articleItem.getUrl()), text, HEIGHT - 80);
        return bitmap;
    }

    /**
     * Draws wrapped text from top; returns the y below it.
     */
    private int drawText(Canvas canvas, String value, TextPaint paint, int top) {
        if (TextUtils.isEmpty(value)) {
            // Null or empty text draws nothing and takes no height.
            return top;
        }
        // Wraps at 540 px (600 − 60) to match the 30 px translate that follows, with line spacing
        // 1.2 times the font height.
        StaticLayout layout = new StaticLayout(value, paint, WIDTH - 60, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        // save/restore undoes the translate, so the next drawText again measures from the canvas
        // origin.
        canvas.save();
        canvas.translate(30, top);
        layout.draw(canvas);
        canvas.restore();
        return top + layout.getHeight();
    }

    public void setPosterShareMode(boolean posterShareMode) {
        this.posterShareMode = posterShareMode;
        posterImage.setVisibility(posterShareMode ? View.VISIBLE : View.GONE);
    }

    public boolean isPosterShareMode() {
        return posterShareMode;
    }

    /**
     * Writes the poster as a PNG into the app's pictures folder and lets the media scanner see it.
     */
    public void saveImage() {
        if (poster == null) {
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when the external pictures folder is unavailable. The
        // name uses the article id, so saving the same article again overwrites the file.
        File file = new File(dir == null ? context.getFilesDir() : dir, "poster_" + articleItem.getId() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtil.show(context, "保存失败");
            return;
        }
        // Set only after a successful write, so a failed save keeps the previous file.
        posterFile = file;
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        ToastUtil.show(context, "已保存至" + file.getPath());
    }

    /**
     * WeChat gets the bitmap through its SDK; QQ and Weibo get it through the media store.
     */
    public void shareImage(ShareGridClickUtil.ShareMedia media) {
        if (poster == null || media == null) {
            return;
        }
        if (media == ShareGridClickUtil.ShareMedia.WEIXIN || media == ShareGridClickUtil.ShareMedia.WEIXIN_CIRCLE) {
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(poster));
            // The thumbnail is one sixth of the poster in each dimension: 100×150.
            message.setThumbImage(Bitmap.createScaledBitmap(poster, WIDTH / 6, HEIGHT / 6, true));
            ShareGridClickUtil.sendToWeChat(context, message, media == ShareGridClickUtil.ShareMedia.WEIXIN_CIRCLE);
            return;
        }
        // insertImage returns null when it cannot store the image, and that case gets a failure
        // toast instead of a share.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), poster, articleItem.getTitle(), null);
        if (uri == null) {
            ToastUtil.show(context, "分享失败");
        } else {
            ShareGridClickUtil.sendToApp(context, media, null, uri);
        }
    }
}

// Stand-in for ACProgressFlower (cc.cloudist.acplibrary): a plain progress dialog on a rounded
// panel in the given background colour and alpha, its spinner tinted with the theme colour.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {
    ACProgressFlower(Builder b) {
        super(b.context);
        ProgressBar bar = new ProgressBar(b.context);
        bar.setIndeterminateTintList(ColorStateList.valueOf(b.themeColor));
        int pad = (int) (16 * b.context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(Math.round(b.bgAlpha * 255), Color.red(b.bgColor), Color.green(b.bgColor), Color.blue(b.bgColor)));
        bg.setCornerRadius(pad / 2f);
        bar.setBackground(bg);
        setContentView(bar);
        setCancelable(false);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int bgColor = Color.BLACK;
        private float bgAlpha = 0.5f;
        private int themeColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        /** The flower's spin direction; a plain spinner has only one. */
        public Builder direction(int direction) {
            return this;
        }

        public Builder bgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder bgAlpha(float alpha) {
            bgAlpha = alpha;
            return this;
        }

        /** The petals' size against the screen; the plain spinner keeps its own size. */
        public Builder sizeRatio(float ratio) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        /** The fading petals' colour; the plain spinner has no petals. */
        public Builder fadeColor(int color) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}

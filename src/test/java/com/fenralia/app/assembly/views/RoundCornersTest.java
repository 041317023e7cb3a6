/*
 * Checks rounding by drawing an opaque red 60x60 bitmap and reading the alpha of its four corners:
 * 0 means cut away, 255 means kept. One test drives GlideRoundTransform2 with chosen radii. The
 * other inflates the small-video card, binds an empty ArticleItem, and checks both the holder's
 * transform and the cover view's drawing. NATIVE graphics mode makes Robolectric really rasterize,
 * so getPixel reflects what was drawn.
 */
package com.fenralia.app.assembly.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoTxqc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The small-video card rounds its cover's top corners, both in the Glide transform and in the view's clip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundCornersTest {
	private static final int SIZE = 60;

	/** Alpha of the four corner pixels: top-left, top-right, bottom-right, bottom-left. */
	private static String corners(Bitmap bitmap) {
		int end = SIZE - 1;
		return Color.alpha(bitmap.getPixel(0, 0)) + "," + Color.alpha(bitmap.getPixel(end, 0)) + ","
				+ Color.alpha(bitmap.getPixel(end, end)) + "," + Color.alpha(bitmap.getPixel(0, end));
	}

	private static Bitmap red() {
		Bitmap source = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		return source;
	}

	@Test
	public void transformRoundsOnlyTheCornersGiven() {
		// Built with radius 0, then only top-left and bottom-right are set to 12. In the helper's
		// order that reads 0,255,0,255, and the centre stays red.
		GlideRoundTransform2 transform = new GlideRoundTransform2(RuntimeEnvironment.getApplication(), 0);
		transform.radiusTopLeft = 12;
		transform.radiusBottomRight = 12;
		Bitmap out = transform.roundCrop(null, red());
		assertEquals("0,255,0,255", corners(out));
		assertEquals(Color.RED, out.getPixel(SIZE / 2, SIZE / 2));
	}

	@Test
	public void cardRoundsOnlyTheTopCornersOfItsCover() {
		View item = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.appfac_txqc_smallvideo_newstyleitem, null);
		SmallVideoTxqc holder = new SmallVideoTxqc(item);
		holder.setBaseNewsItemData(new ArticleItem());

		// The card's transform is expected to cut only the top-left and top-right corners.
		assertEquals("0,0,255,255", corners(holder.getTrans().roundCrop(null, red())));

		RoundAngleImageView logo = holder.getLogo();
		logo.setImageDrawable(new ColorDrawable(Color.RED));
		int exactly = View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY);
		logo.measure(exactly, exactly);
		logo.layout(0, 0, SIZE, SIZE);
		Bitmap shown = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		logo.draw(new Canvas(shown));
		assertEquals("0,0,255,255", corners(shown));

		// With topRadius off the view is expected to cut every corner, so all four alphas read 0.
		logo.topRadius = false;
		// Cleared before redrawing; otherwise the earlier opaque bottom corners would remain in
		// the bitmap.
		shown.eraseColor(Color.TRANSPARENT);
		logo.draw(new Canvas(shown));
		assertEquals("0,0,0,0", corners(shown));
	}
}

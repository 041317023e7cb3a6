package com.fenralia.app.newsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.fenralia.app.adapter.RecyclerAdapterImplFkInnerComponent;
import com.fenralia.app.newsmodule.activity.NavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.server.StandInServer;

/**
 * The start: the launcher activity, opened bare, shows the home column that the settings name,
 * with the components the server stand-in serves. Prints the texts on screen and saves a
 * screenshot to target/start-screen.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void launcherShowsHomeColumnComponents() throws Exception {
		StandInServer.start();
		StandInServer.point(RuntimeEnvironment.getApplication());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), NavigateActivity.class);
		ActivityController<NavigateActivity> controller = Robolectric.buildActivity(NavigateActivity.class, launch).setup();
		View root = controller.get().getWindow().getDecorView();
		// The finally prints the screen's texts even on a timeout, so a failed run shows what was
		// on screen.
		try {
			TestSupport.waitFor(() -> TestSupport.texts(root).stream().anyMatch(t -> t.contains("市区新建三座口袋公园")));
		} finally {
			for (String text : TestSupport.texts(root)) {
				System.out.println(text);
			}
		}
		List<String> texts = TestSupport.texts(root);
		// createBitmap throws on a zero width or height; the root is measured by setup() before
		// this point.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start-screen.png");
		// Creates target/ if it is missing, or the stream cannot open the file.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
		assertTrue(texts.toString(), texts.contains("首页"));
		// one row per home component of the seed; the last, of an unknown widget, is blank
		RecyclerView list = root.findViewById(R.id.mRecyclerView);
		assertEquals(4, list.getAdapter().getItemCount());
		// the rows scrolled into view load their own lists and grow, so the list is scrolled again
		list.scrollToPosition(3);
		TestSupport.waitForBackgroundWork();
		list.scrollToPosition(3);
		// Row 3 only gets a holder once it is laid out on screen.
		TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
		RecyclerView.ViewHolder unknown = list.findViewHolderForAdapterPosition(3);
		assertTrue(unknown instanceof RecyclerAdapterImplFkInnerComponent.WhiteViewHolder);
	}
}

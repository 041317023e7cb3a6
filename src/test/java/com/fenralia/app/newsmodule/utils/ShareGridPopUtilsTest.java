/*
 * Opens the detail page of a tapped article after installing a WeChat package in the shadow
 * package manager. It then checks the labels of three share grids: the popup from
 * ShareGridPopUtils.show, the inline share component on the page, and the poster panel that the
 * inline poster item opens. Tapping save in the poster panel must write a 600 by 900 PNG to
 * posterFile. Native graphics mode makes Robolectric draw and decode bitmaps for real, and the
 * size check at the end depends on that.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.newsmodule.activity.NewsDetailActivityTest;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.view.SharePopGridWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The share panels of the detail page of a tapped article, with WeChat installed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareGridPopUtilsTest {
	/**
	 * Lets background work started by the detail page finish after the test, so it does not spill
	 * into a later one.
	 */
	@After
	public void waitForReplies() {
		TestSupport.waitForBackgroundWork();
	}


	/**
	 * Reads each ShareGridItem's label in adapter order, so a label's list index is its grid
	 * position.
	 */
	static List<String> labels(AdapterView<?> grid) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(((ShareGridItem) grid.getAdapter().getItem(i)).label);
		}
		return out;
	}

	/**
	 * Clicks by position, looked up by label; a label that is not in the grid gives position -1.
	 */
	static void tap(GridView grid, String label) {
		grid.performItemClick(null, labels(grid).indexOf(label), 0);
	}

	@Test
	public void showDropsCommentPosterShareOpensInPosterModeAndSaves() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.reset();
		PackageInfo weChat = new PackageInfo();
		weChat.applicationInfo = new ApplicationInfo();
		// Both the package and its application info carry the name, so the shadow package manager
		// gets a complete entry to register.
		weChat.packageName = weChat.applicationInfo.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		ActivityController<NewsDetailActivity> page = NewsDetailActivityTest.tapArticle(NewsDetailActivityTest.PARK, NewsDetailActivity.class);
		NewsDetailActivity detail = page.get();

		// With the two true flags and a blank CatalogItem, the panel shows the four items asserted
		// below; it is read back as the latest popup Robolectric saw shown.
		ShareGridPopUtils.show(detail, detail.articleItem, new CatalogItem(), true, true, detail.getWindow().getDecorView());
		SharePopGridWindow panel = (SharePopGridWindow) shadowOf(app).getLatestPopupWindow();
		assertEquals(Arrays.asList("收藏", "微信好友", "朋友圈", "复制链接"), labels(panel.shareGrid));
		panel.dismiss();

		// the inline share component (1009) offers the poster, which opens the panel in poster mode
		TestSupport.waitFor(() -> detail.findViewById(R.id.detailComponents).findViewById(R.id.shareGrid) != null);
		GridView inline = detail.findViewById(R.id.detailComponents).findViewById(R.id.shareGrid);
		assertEquals(Arrays.asList("朋友圈", "微信好友", "海报分享"), labels(inline));
		tap(inline, "海报分享");
		PosterShareGridPop poster = (PosterShareGridPop) shadowOf(app).getLatestPopupWindow();
		assertTrue(poster.isShowing() && poster.isPosterShareMode());
		assertEquals(Arrays.asList("微信好友", "朋友圈", "保存至手机"), labels(poster.shareGrid));

		tap(poster.shareGrid, "保存至手机");
		byte[] png = Files.readAllBytes(poster.posterFile.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(Arrays.asList(600, 900), Arrays.asList(saved.getWidth(), saved.getHeight()));
		page.pause().stop().destroy();
	}
}

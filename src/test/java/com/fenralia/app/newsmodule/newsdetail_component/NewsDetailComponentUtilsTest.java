/*
 * Opens the seeded PARK article's detail page through NewsDetailActivityTest.tapArticle and checks
 * which views fill R.id.detailComponents and in what order. It does this first with the seeded
 * component list, then after replacing that list in the article record on StandInServer. shown()
 * reduces each child to its class, or, for a comment component, to whether its write box is
 * visible. waitForReplies drains background work after each test.
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.newsmodule.activity.NewsDetailActivityTest;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRecommendNewsView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRelatedNewsView;
import com.fenralia.app.newsmodule.newsdetail_component.comment.CommentComponent;
import com.fenralia.app.newsmodule.view.RelatedVideoH;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The detail components of a tapped article, as the content API serves them. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailComponentUtilsTest {
	@After
	public void waitForReplies() {
		TestSupport.waitForBackgroundWork();
	}


	/**
	 * Returns as soon as the box has any child, then reads every child present at that moment.
	 */
	static List<Object> shown(ViewGroup box) {
		TestSupport.waitFor(() -> box.getChildCount() > 0);
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < box.getChildCount(); i++) {
			View child = box.getChildAt(i);
			out.add(child instanceof CommentComponent
					? "comments, write box " + (child.findViewById(R.id.commentWrite).getVisibility() == View.VISIBLE)
					: child.getClass());
		}
		return out;
	}

	@Test
	public void componentsFollowServedOrderByWidget() throws Exception {
		StandInServer.reset();
		// as seeded: related 1001, share 1009, recommend 1010, comments 1005; no share app here, so no share row
		ActivityController<NewsDetailActivity> page = NewsDetailActivityTest.tapArticle(NewsDetailActivityTest.PARK, NewsDetailActivity.class);
		assertEquals(Arrays.asList(ComponentRelatedNewsView.class, ComponentRecommendNewsView.class, "comments, write box true"),
				shown(page.get().findViewById(R.id.detailComponents)));
		page.pause().stop().destroy();

		// The first article record is edited in place, so the next tap is served the new component
		// list.
		JSONObject park = StandInServer.records("articles").get(0);
		park.put("component", new JSONArray("[{\"id\":\"a\",\"widget\":1010},{\"id\":\"b\",\"widget\":424242},"
				+ "{\"id\":\"c\",\"widget\":1011},{\"id\":\"d\",\"widget\":1012},{\"id\":\"e\",\"widget\":1005},{\"id\":\"f\",\"widget\":1001},{\"id\":\"g\",\"widget\":1003}]"));
		page = NewsDetailActivityTest.tapArticle(NewsDetailActivityTest.PARK, NewsDetailActivity.class);
		// Served order is kept: 1010 recommend, 424242 dropped, 1011 and 1012 comment rows without
		// a write box, 1005 comments with one, 1001 related news, 1003 RelatedVideoH.
		assertEquals(Arrays.asList(ComponentRecommendNewsView.class, "comments, write box false", "comments, write box false",
				"comments, write box true", ComponentRelatedNewsView.class, RelatedVideoH.class), shown(page.get().findViewById(R.id.detailComponents)));
		// the related videos lie in one horizontal strip
		View videos = ((ViewGroup) ((ViewGroup) ((ViewGroup) page.get().findViewById(R.id.detailComponents)).getChildAt(5)
				.findViewById(R.id.componentList)).getChildAt(0)).getChildAt(0);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) videos).getOrientation());
		// Each opened page goes through pause, stop and destroy before the next one is opened or
		// the test ends.
		page.pause().stop().destroy();
	}
}

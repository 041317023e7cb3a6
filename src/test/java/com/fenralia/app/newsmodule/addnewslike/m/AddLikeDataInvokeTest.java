/*
 * Runs the tip-off like button wired by NewsLikePresenter.initLikes with type 5 against
 * StandInServer. Each reply's supportCount (success) or fault message (as a String) goes into
 * results. click() waits for one result and then checks that isHaveResult is true again, meaning
 * the button is free. The sequence covers a like, a duplicate click while in flight, a refused
 * like, a cancel and a failed connection.
 */
package com.fenralia.app.newsmodule.addnewslike.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The like button of a tip-off (type 5): like, cancel, and the in-flight flag back on every outcome. */
@RunWith(RobolectricTestRunner.class)
public class AddLikeDataInvokeTest {
	/**
	 * Holds Integer counts from successes and Strings from faults, and click() removes them first
	 * in, first out.
	 */
	private final List<Object> results = new ArrayList<>();
	private AddLikeDataInvoke invoker;

	@Test
	public void likeAndCancelFreeTheButtonOnEveryOutcome() {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.reset();
		StandInServer.point(app);
		UserInfo user = new UserInfo();
		user.userid = "reader";
		UserInfo.save(app, user);
		NewsLikePresenter presenter = new NewsLikePresenter(app, new ILikesNumUpdate() {
			public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reply) {
				results.add(reply.supportCount);
			}

			public void updateLikesFault(Object message) {
				results.add(String.valueOf(message));
			}
		});
		invoker = presenter.addLikeDataInvoke;
		ArticleItem tipOff = new ArticleItem();
		tipOff.id = 2002;
		tipOff.supportCount = 7;
		View like = new View(app);
		TextView count = new TextView(app);
		// The count shows the item's own supportCount, 7, before any request.
		NewsLikePresenter.initLikes(invoker, like, count, tipOff, app, true, 5);
		assertEquals("7", count.getText().toString());

		like.performClick();
		// While a request is pending, isHaveResult is false and further clicks are dropped.
		assertFalse(invoker.isHaveResult());
		like.performClick(); // ignored while the first is in flight
		// Only one reply arrives for the two clicks: 7 + 1 = 8.
		assertEquals(8, click(null));
		assertEquals(8, favorCount(2002));
		// A like also sends an analysis_like event carrying the content id to the collector.
		TestSupport.waitFor(() -> StandInServer.collected().stream().anyMatch(c -> "analysis_like".equals(c.get("event")) && "2002".equals(c.get("contentId"))));
		assertTrue(click(like).toString().contains("已经点过赞了")); // a refused like

		// Selected means already liked, so this click cancels: 8 - 1 = 7.
		like.setSelected(true);
		assertEquals(7, click(like));
		assertEquals(7, favorCount(2002));
		// Nothing listens on port 1, so the request fails and arrives as a fault String, and
		// finally points the app back at the server.
		AppFactoryGlobalConfig.getAppServerConfigInfo(app).api = "http://127.0.0.1:1";
		try {
			assertTrue(click(like) instanceof String); // no connection
		} finally {
			StandInServer.point(app);
		}
	}

	/** Clicks (unless null) and returns the one result, after which the button is free again. */
	private Object click(View like) {
		if (like != null) {
			like.performClick();
		}
		// The button must be free again once a result arrives, on every outcome.
		TestSupport.waitFor(() -> !results.isEmpty());
		assertTrue(invoker.isHaveResult());
		return results.remove(0);
	}

	/**
	 * Returns the favorCount of the revelation with that id, or -1 when none matches.
	 */
	private static int favorCount(long id) {
		for (JSONObject o : StandInServer.records("revelations")) {
			if (o.optLong("id") == id) {
				return o.optInt("favorCount");
			}
		}
		return -1;
	}
}

/*
 * Drives the news detail page from a real tap on the home column and checks the events
 * StandInServer collects: page start, periodic beats, close, and comment, like and attention
 * clicks. tapArticle builds NavigateActivity, waits for the title, climbs to the nearest clickable
 * ancestor, clicks it, and rebuilds the started intent as a chosen subclass. Each subclass varies
 * one input: SydstDetail swaps the tenant string and SilentDetail turns collection off. The Before
 * method resets the server, the UAR records and the signed-in user, and the After method drains
 * background work so no reply leaks into the next test.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.pdmi.module_uar.http.UarStatisticsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import standin.server.StandInServer;

/** The detail page's data collection, from a tap on an article of the home column. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
	/**
	 * The seeded article every test taps; its content id and catalog id both come back as "1".
	 */
	public static final String PARK = "市区新建三座口袋公园";
	/**
	 * Collected events are filtered on this class name; a subclass page records its own name,
	 * which the collection-off test relies on.
	 */
	static final String PAGE = NewsDetailActivity.class.getName();

	/** Sydst's build of the page: the tenant resource reads "sydst". */
	public static class SydstDetail extends NewsDetailActivity {
		/**
		 * Built on the first call and cached, so every later call returns the same wrapped
		 * instance.
		 */
		private Resources resources;

		@Override
		public Resources getResources() {
			Resources base = super.getResources();
			return resources != null ? resources : (resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public String getString(int id) {
					// Only the tenant id string is replaced; every other id is read from the real
					// resources.
					return id == R.string.tenantid ? "sydst" : super.getString(id);
				}
			});
		}
	}

	/** A page that turns collection off. */
	public static class SilentDetail extends NewsDetailActivity {
		public SilentDetail() {
			// Set in the constructor, so collection is already off before onCreate runs.
			enableCollect = false;
		}
	}

	@Before
	public void setUp() {
		StandInServer.reset();
		UarStatisticsUtils.records.clear();
		UserInfo.clear(RuntimeEnvironment.getApplication());
	}

	@After
	public void waitForReplies() {
		TestSupport.waitForBackgroundWork();
	}

	/**
	 * Opens the home column, taps the article with this title and opens the page it starts,
	 * as the class given (a subclass of the detail page, or the page itself).
	 */
	public static <T extends Activity> ActivityController<T> tapArticle(String title, Class<T> as) {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.point(app);
		View home = Robolectric.buildActivity(NavigateActivity.class).setup().get().getWindow().getDecorView();
		TestSupport.waitFor(() -> find(home, title) != null);
		View tapped = find(home, title);
		// Climbs from the title to the first ancestor with a click listener, which is the row that
		// starts the page.
		while (!tapped.hasOnClickListeners()) {
			tapped = (View) tapped.getParent();
		}
		// Drains intents started earlier, so the next read returns the one this click starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		tapped.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PAGE, intent.getComponent().getClassName());
		// Re-targets the intent at the requested class and keeps its extras, so a subclass opens
		// the same article.
		ActivityController<T> page = Robolectric.buildActivity(as, intent.setClass(app, as)).setup();
		// Non-empty detail content shows that the article has loaded.
		TestSupport.waitFor(() -> ((TextView) page.get().findViewById(R.id.detailContent)).length() > 0);
		return page;
	}

	public static TextView find(View view, String text) {
		// isShown also excludes views hidden by an ancestor. The search is depth-first, so the
		// first match in child order wins.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static long count(String event) {
		// Counts only events from the base page class, so events from a subclass page do not
		// count.
		return StandInServer.collected().stream().filter(m -> PAGE.equals(m.get("page")) && event.equals(m.get("event"))).count();
	}

	static void idleSeconds(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void pageSendsStartBeatsWhileShownAndClose() {
		ActivityController<NewsDetailActivity> page = tapArticle(PARK, NewsDetailActivity.class);
		TestSupport.waitFor(() -> count("page_start") == 1);
		Map<String, String> start = StandInServer.collected().stream().filter(m -> "page_start".equals(m.get("event"))).findFirst().get();
		assertEquals(Arrays.asList("1", "1", PARK), Arrays.asList(start.get("contentId"), start.get("catalogId"), start.get("title")));
		// Advances the main looper's clock by one beat interval, converted from milliseconds to
		// seconds, to bring one beat each time.
		idleSeconds(DataCollectRequest.BEAT_INTERVAL / 1000);
		TestSupport.waitFor(() -> count("page_beat") == 1);
		idleSeconds(DataCollectRequest.BEAT_INTERVAL / 1000);
		TestSupport.waitFor(() -> count("page_beat") == 2);

		page.pause().stop().destroy();
		TestSupport.waitFor(() -> count("page_close") == 1);
		// After the page is destroyed, three more intervals pass without new beats, so beats stop
		// with the page.
		idleSeconds(3 * DataCollectRequest.BEAT_INTERVAL / 1000);
		// A condition that is always true still drains background work, so any late request would
		// be counted.
		TestSupport.waitFor(() -> true);
		assertEquals(2, count("page_beat"));
		assertTrue("no browse statistics for this tenant", UarStatisticsUtils.records.isEmpty());
	}

	@Test
	public void sydstAlsoSendsBrowseStatistics() {
		ActivityController<SydstDetail> page = tapArticle(PARK, SydstDetail.class);
		TestSupport.waitFor(() -> UarStatisticsUtils.records.contains("open 1"));
		page.pause().stop().destroy();
		TestSupport.waitFor(() -> UarStatisticsUtils.records.contains("close 1"));
		// Exactly one open and one close for content 1, in that order.
		assertEquals(Arrays.asList("open 1", "close 1"), UarStatisticsUtils.records);
	}

	static void clickAll(HandleDataCollectActivity page, boolean on) {
		page.collectComment("发送", "1", "1");
		page.collectLike(on, PARK, "1");
		page.collectAttention(on, "小周", "u1");
	}

	@Test
	public void clicksCollectedOnlySignedInAndNothingWhenCollectionOff() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserInfo reader = new UserInfo();
		reader.userid = "reader";
		UserInfo.save(app, reader);
		// The user is signed in, but SilentDetail must record nothing for these clicks.
		ActivityController<SilentDetail> silent = tapArticle(PARK, SilentDetail.class);
		clickAll(silent.get(), true);
		silent.pause().stop().destroy();

		UserInfo.clear(app);
		// The clicks while signed out must record nothing; only the three made after signing in
		// again count.
		ActivityController<NewsDetailActivity> page = tapArticle(PARK, NewsDetailActivity.class);
		clickAll(page.get(), true);
		UserInfo.save(app, reader);
		clickAll(page.get(), false);
		TestSupport.waitFor(() -> count("comment") + count("like") + count("attention") >= 3);
		page.pause().stop().destroy();
		// Sorted so that arrival order does not matter. With on=false, like and attention carry
		// isSave -1, while the comment carries 1.
		assertEquals(Arrays.asList("attention reader -1", "comment reader 1", "like reader -1"), StandInServer.collected().stream()
				.filter(m -> !m.get("event").startsWith("page_")).map(m -> m.get("event") + " " + m.get("userid") + " " + m.get("isSave"))
				.sorted().collect(Collectors.toList()));
		// SilentDetail leaves no record at all, not even page events.
		assertFalse(StandInServer.collected().stream().anyMatch(m -> m.get("page").equals(SilentDetail.class.getName())));
	}
}

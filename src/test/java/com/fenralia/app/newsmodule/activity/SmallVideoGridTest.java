/*
 * Tests SmallVideoGridActivity in its plain and QC forms against StandInServer: paging, failed
 * requests, recreation, keyword search and the round trip through the player. open() starts the
 * grid the way a caller does, from a bare FragmentActivity, and keeps the list. titles() reads the
 * adapter's data directly, while row() scrolls a position into view to read its on-screen text.
 * insertions() records where new items go, so a test can prove a later page is appended after the
 * existing items rather than reloading the list. The After method drains background work so no
 * reply crosses into the next test.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamcloud.project.shanshipin.activity.QCTikTokActivity;
import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.video.vod.QCSmallVideoNewsListFragment;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/** The small-video grid, plain and QC, as a component's "more" opens it. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoGridTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so the recreation test can save state and destroy the first instance.
	 */
	private ActivityController<SmallVideoGridActivity> controller;
	private SmallVideoGridActivity grid;
	private RecyclerView list;

	@Before
	public void serve() {
		// QC grid cells ask for a new layout in every pre-draw; frames then come with the clock, as
		// on a device, instead of back to back within one idle.
		ShadowChoreographer.setPaused(true);
		// Resets the seeded data and points the settings at the server, so each test starts the
		// same.
		StandInServer.reset();
		StandInServer.point(app);
	}

	@After
	public void waitForReplies() {
		TestSupport.waitForBackgroundWork();
	}

	private void open(String catalogId, boolean txqc) {
		// Robolectric records started activities without launching them, so the host's started
		// intent is captured and built by hand.
		FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CatalogItem catalog = new CatalogItem();
		catalog.catid = catalogId;
		// The flag picks the QC grid; the title, catalog and 3 are passed as given.
		SmallVideoGridActivity.startActivity(from, "小视频", catalogId, catalog, txqc, 3);
		controller = Robolectric.buildActivity(SmallVideoGridActivity.class, shadowOf(from).getNextStartedActivity()).setup();
		grid = controller.get();
		list = grid.findViewById(R.id.mRecyclerView);
	}

	/** Where the list's later insertions start, from now on. */
	private List<Integer> insertions() {
		List<Integer> starts = new ArrayList<>();
		// Registered only when called, so the first page load is not counted; each later page load
		// adds one inserted range.
		list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				starts.add(positionStart);
			}
		});
		return starts;
	}

	private List<String> titles() {
		List<String> out = new ArrayList<>();
		// Reads the backing data rather than the views, so items count before they are laid out.
		for (ArticleItem item : ((SmallVideoListAdapter) list.getAdapter()).data) {
			out.add(item.title);
		}
		return out;
	}

	private View row(int position) {
		list.scrollToPosition(position);
		// The holder exists only after a later layout pass, hence the wait after scrolling.
		TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The user's swipe to the list end, which asks for the next page. */
	private void scrollToEnd() {
		// Scrolls up one pixel, then 100000 pixels down, more than the list's height, so the
		// scroll reaches the last row even when the list is already at its end.
		list.scrollBy(0, -1);
		list.scrollBy(0, 100000);
	}

	private void search(String text) {
		EditText box = grid.findViewById(R.id.topSearchText);
		box.setText(text);
		// Fires the editor action as the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private void assertStateShows(int drawable) {
		assertEquals(View.VISIBLE, grid.findViewById(R.id.loadingLayout).getVisibility());
		ImageView image = grid.findViewById(R.id.image_loading);
		// Compares constant states, because two getDrawable calls return different instances of
		// the same drawable.
		assertEquals(grid.getDrawable(drawable).getConstantState(), image.getDrawable().getConstantState());
	}

	@Test
	public void gridShowsPagesAndOpensThePlayerAtTheTappedItem() {
		open("1", false);
		TestSupport.waitFor(() -> titles().size() == 3);
		assertEquals(Arrays.asList("市区新建三座口袋公园", "夏季用电高峰来临", "本地高校毕业季"), titles());
		assertTrue(TestSupport.texts(row(1)).contains("夏季用电高峰来临"));

		List<Integer> inserted = insertions();
		scrollToEnd();
		TestSupport.waitFor(() -> titles().size() == 6);
		// One insertion starting at 3: the second page is appended after the first three items.
		assertEquals(Collections.singletonList(3), inserted);
		assertEquals(Arrays.asList("老旧小区改造进展", "周末天气：多云转晴", "非遗展览开幕"), titles().subList(3, 6));

		// Row 4 is the fifth item. The player gets all six items and opens on that item's title.
		row(4).performClick();
		Intent play = shadowOf(grid).getNextStartedActivity();
		assertEquals(TikTokActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(6, play.getParcelableArrayListExtra("list").size());
		TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, play).setup().get();
		assertEquals("周末天气：多云转晴", ((TextView) player.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void failedPageIsAskedAgainAndFailedFirstPageShowsNetworkState() {
		AppFactoryGlobalConfig.ServerAppConfigInfo settings = AppFactoryGlobalConfig.getAppServerConfigInfo(app);
		// Kept so the finally block can restore the setting even if the wait fails.
		String api = settings.api;
		open("1", false);
		TestSupport.waitFor(() -> titles().size() == 3);
		// Loopback port 1 makes the next page request fail.
		settings.api = "http://127.0.0.1:1";
		try {
			scrollToEnd();
			TestSupport.waitFor(() -> ShadowToast.showedToast("获取数据失败"));
		} finally {
			settings.api = api;
		}
		assertEquals(3, titles().size());
		// A failed later page keeps the three items and shows no state layout. The next swipe asks
		// for the same page again and gets its first item at index 3.
		assertEquals(View.GONE, grid.findViewById(R.id.loadingLayout).getVisibility());
		scrollToEnd();
		TestSupport.waitFor(() -> titles().size() > 3);
		assertEquals("老旧小区改造进展", titles().get(3));

		// Catalog "404" fails on the first page, so the grid shows both the toast and the
		// network-state image.
		open("404", false);
		TestSupport.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.net_not_give_force)));
		assertStateShows(R.drawable.net_not_give_force);
	}

	@Test
	public void recreatedGridShowsItsOneListAgain() {
		open("1", false);
		TestSupport.waitFor(() -> titles().size() == 3);
		Bundle saved = new Bundle();
		// Saves the state, destroys the activity, and rebuilds it with the same intent and the
		// saved Bundle.
		controller.saveInstanceState(saved).pause().stop().destroy();
		grid = Robolectric.buildActivity(SmallVideoGridActivity.class, grid.getIntent()).setup(saved).get();
		list = grid.findViewById(R.id.mRecyclerView);
		TestSupport.waitFor(() -> titles().size() == 3);
		// One fragment after restore, so the activity does not add a second one next to the
		// restored fragment.
		assertEquals(1, grid.getSupportFragmentManager().getFragments().size());
		assertEquals("市区新建三座口袋公园", titles().get(0));
	}

	@Test
	public void qcGridPagesOnAfterAnErrorAnswerAndDropsASwipeDuringALoad() {
		open("101", true);
		TestSupport.waitFor(() -> titles().size() == 3);
		List<String> first = titles();
		QCSmallVideoNewsListFragment page = (QCSmallVideoNewsListFragment) grid.getSupportFragmentManager().findFragmentById(R.id.baoliao_container);
		XSmartRefreshLayout layout = grid.findViewById(R.id.ptrLayout);
		// Breaks the CMS base path, and init rebuilds the client with it so the refresh fails;
		// point is called again afterwards to aim the settings back at the server.
		AppFactoryGlobalConfig.getAppServerConfigInfo(app).cms += "/none";
		CMSApi.init();
		page.onRefresh(layout);
		TestSupport.waitFor(() -> ShadowToast.showedToast("获取数据失败"));
		StandInServer.point(app);
		// A failed refresh keeps the items already shown.
		assertEquals(first, titles());

		List<Integer> inserted = insertions();
		// After the error answer, loading more still appends the next page at position 3.
		page.onLoadMore(layout);
		TestSupport.waitFor(() -> titles().size() == 6);
		assertEquals(first, titles().subList(0, 3));
		assertEquals("郊外的油菜花", titles().get(3));
		assertEquals(Collections.singletonList(3), inserted);

		// A load started during a refresh is dropped, and the refresh's first page replaces the
		// list, leaving the first three items.
		page.onRefresh(layout);
		page.onLoadMore(layout);
		TestSupport.waitForBackgroundWork();
		assertEquals(first, titles());
	}

	@Test
	public void qcGridSearchesByKeywordAndShowsNoContentForAnEmptyAnswer() {
		open("101", true);
		TestSupport.waitFor(() -> titles().size() == 3);
		assertEquals(Arrays.asList("我家楼下的梧桐", "桥头的手艺人", "湖面的晨雾"), titles());

		search("糖画");
		TestSupport.waitFor(() -> titles().equals(Collections.singletonList("老街的糖画")));
		assertTrue(TestSupport.texts(row(0)).contains("老街的糖画"));

		search("没有这样的视频");
		TestSupport.waitFor(() -> titles().isEmpty());
		// An empty answer clears the list and shows the no-content image.
		assertStateShows(R.drawable.no_content);
	}

	@Test
	public void qcGridTapOpensQcPlayerWhoseResultUpdatesTheCount() throws Exception {
		open("101", true);
		TestSupport.waitFor(() -> titles().size() == 3);
		search("糖画");
		TestSupport.waitFor(() -> titles().equals(Collections.singletonList("老街的糖画")));
		// The cell shows the old count, 14, before the record changes.
		assertTrue(TestSupport.texts(row(0)).contains("14"));
		// Raises favorCount to 99 for record 2003 on the server only, so the player reads the new
		// value while the grid still holds 14.
		for (JSONObject r : StandInServer.records("revelations")) {
			if (r.getInt("id") == 2003) {
				r.put("favorCount", 99);
			}
		}

		row(0).performClick();
		ShadowActivity.IntentForResult play = shadowOf(grid).getNextStartedActivityForResult();
		assertEquals(QCTikTokActivity.class.getName(), play.intent.getComponent().getClassName());
		// The grid expects the player's result under request code 250.
		assertEquals(250, play.requestCode);
		// The system hands the player its own copy of the items, as it parcels the intent.
		Parcel parcel = Parcel.obtain();
		play.intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The player is built from the parceled copy, so the new count can reach the grid only
		// through the result.
		QCTikTokActivity player = Robolectric.buildActivity(QCTikTokActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
		TextView count = player.findViewById(R.id.hitCount);
		TestSupport.waitFor(() -> "99".equals(count.getText().toString()));
		player.finish();
		// Hands the player's result code and intent to the grid, as the system does after finish.
		shadowOf(grid).receiveResult(play.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
		View cell = row(0);
		// The cell picks up 99 from the result.
		TestSupport.waitFor(() -> TestSupport.texts(cell).contains("99"));
	}
}

/*
 * Hosts MySmallVideoListFragment in a bare FragmentActivity under Robolectric and checks paging,
 * refresh, the player launch, row badges and the empty state against StandInServer records.
 * serve() resets the server and saves a signed-in "reader" before each test, so the fragment asks
 * for that user's items. waitForReplies then drains background work after each test so no late
 * reply reaches the next one. show() must run before row() or the fields are read, since it sets
 * host, page and list.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamcloud.project.shanshipin.activity.QCTikTokActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.QCMySmallVideoListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/** The signed-in reader's own small videos of one status. */
@RunWith(RobolectricTestRunner.class)
public class MySmallVideoListTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private FragmentActivity host;
	private MySmallVideoListFragment page;
	private RecyclerView list;

	@Before
	public void serve() {
		StandInServer.reset();
		StandInServer.point(app);
		UserInfo user = new UserInfo();
		user.userid = "reader";
		UserInfo.save(app, user);
	}

	@After
	public void waitForReplies() {
		TestSupport.waitForBackgroundWork();
	}

	private QCMySmallVideoListAdapter show(String status) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		page = MySmallVideoListFragment.newInstance(status);
		// commitNow attaches the fragment synchronously, so mRootView exists on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		list = page.mRootView.findViewById(R.id.mRecyclerView);
		return (QCMySmallVideoListAdapter) list.getAdapter();
	}

	private View row(int position) {
		list.scrollToPosition(position);
		// scrollToPosition only requests a layout, and the holder exists only after a later pass,
		// hence the wait.
		TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void pagesAppendWhileMoreRefreshReplacesAndTapOpensPlayer() throws Exception {
		// Records with id up to 2025 are handed to "reader" so the status-"2" list spans two
		// pages: 20 rows at first, 26 once the second page arrives.
		for (JSONObject r : StandInServer.records("revelations")) {
			if (r.getInt("id") <= 2025) {
				r.put("uid", "reader");
			}
		}
		QCMySmallVideoListAdapter adapter = show("2");
		TestSupport.waitFor(() -> adapter.getItemCount() == 20);
		assertEquals("我家楼下的梧桐", adapter.getData(0).getTitle());

		// a failed load-more leaves page 2 to the next try
		AppFactoryGlobalConfig.getAppServerConfigInfo(app).cms = "http://127.0.0.1:1";
		CMSApi.init();
		page.onLoadMore((XSmartRefreshLayout) page.mRootView.findViewById(R.id.ptrLayout));
		TestSupport.waitForBackgroundWork();
		StandInServer.point(app);
		// With the server restored, scrolling far past the end fires load-more again, and 6 more
		// rows are appended after the first 20.
		list.scrollBy(0, 100000);
		TestSupport.waitFor(() -> adapter.getItemCount() == 26);
		assertEquals("孩子们的足球赛", adapter.getData(20).getTitle());

		// Refresh replaces rather than appends: the count drops back to 20 and row 0 is the
		// first-page title again.
		page.onRefresh((XSmartRefreshLayout) page.mRootView.findViewById(R.id.ptrLayout));
		TestSupport.waitFor(() -> adapter.getItemCount() == 20);
		assertEquals("我家楼下的梧桐", adapter.getData(0).getTitle());

		assertTrue(TestSupport.texts(row(2)).contains("湖面的晨雾"));
		row(2).performClick();
		// The tap is expected to start QCTikTokActivity for result with all 20 loaded items as a
		// parcelable list; building the player from that intent shows the tapped row's title.
		ShadowActivity.IntentForResult play = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(QCTikTokActivity.class.getName(), play.intent.getComponent().getClassName());
		assertEquals(20, play.intent.getParcelableArrayListExtra("list").size());
		QCTikTokActivity player = Robolectric.buildActivity(QCTikTokActivity.class, play.intent).setup().get();
		assertEquals("湖面的晨雾", ((TextView) player.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void passedRowOnAHolderThatShowedABadgeShowsNone() {
		QCMySmallVideoListAdapter adapter = show("");
		TestSupport.waitFor(() -> adapter.getItemCount() > 0);
		int refused = 0, passed = 0;
		// The loop keeps the last index of a status-5 row and of a status-2 row among those
		// loaded.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			if (adapter.getData(i).getStatus() == 5) refused = i;
			if (adapter.getData(i).getStatus() == 2) passed = i;
		}
		// The raw Adapter type lets the test call createViewHolder and bindViewHolder itself,
		// binding two rows into one holder as recycling would; the second bind must clear the
		// badge the first one set.
		RecyclerView.Adapter any = adapter;
		RecyclerView.ViewHolder holder = any.createViewHolder(list, 0);
		any.bindViewHolder(holder, refused);
		assertTrue(TestSupport.texts(holder.itemView).contains("未通过"));
		any.bindViewHolder(holder, passed);
		assertFalse(TestSupport.texts(holder.itemView).contains("未通过"));
	}

	@Test
	public void emptyFirstPageShowsNoContent() {
		// Status "9" is expected to match no records, so the first page comes back empty.
		QCMySmallVideoListAdapter adapter = show("9");
		View state = page.mRootView.findViewById(R.id.loadingLayout);
		ImageView image = state.findViewById(R.id.image_loading);
		// The wait covers both the visibility of the loading layout and the image being set, and
		// checks them together.
		TestSupport.waitFor(() -> state.getVisibility() == View.VISIBLE && image.getDrawable() != null);
		assertEquals(0, adapter.getItemCount());
		// Comparing constant states checks that the drawable came from no_content without relying
		// on instance identity.
		assertEquals(app.getDrawable(R.drawable.no_content).getConstantState(), image.getDrawable().getConstantState());
	}
}

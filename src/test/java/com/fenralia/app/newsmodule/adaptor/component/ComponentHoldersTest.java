/*
 * Checks component row holders, first as the home column builds them from seed catalog "1" and
 * then as Component32Holder is bound directly through RecyclerAdapterImplFkInnerComponent. Each
 * test begins from restored seed data, with the app pointed at StandInServer and nobody signed in.
 * row() waits for the adapter, scrolls and waits again, so a holder is returned only once it is
 * laid out. Taps are checked through opened(), and each call consumes one started intent, so the
 * order of clicks and calls matters.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.fenralia.app.adapter.RecyclerAdapterImplFkInnerComponent;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.newsmodule.activity.SmallVideoGridActivity;
import com.fenralia.app.newsmodule.fragment.video.vod.QCSmallVideoNewsListFragment;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import standin.server.StandInServer;

/** The rows of the home column (seed catalog "1": widgets 999931, 999932, 999938) and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class ComponentHoldersTest {
	/**
	 * Reads the extra key from the fragment's companion so the test checks the same key the grid
	 * screen reads.
	 */
	private static final String CATALOGID = QCSmallVideoNewsListFragment.Companion.getCATALOGID();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// start, reset, point, clear: reset restores seed records, point aims the app's api at the
		// server, and clear makes every test start signed out.
		StandInServer.start();
		StandInServer.reset();
		StandInServer.point(app);
		UserInfo.clear(app);
	}

	/** The holder of a list's row, scrolled into view and laid out. */
	private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		// Data may arrive asynchronously, so this waits for at least position + 1 items before
		// scrolling, because scrolling past the end creates no holder.
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() > position);
		list.scrollToPosition(position);
		// scrollToPosition only requests layout, and the holder exists only after the next layout
		// pass.
		TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position);
	}

	/** The launcher's home column, the row at position. */
	private static RecyclerView.ViewHolder homeRow(int position) {
		// setup() runs create, start and resume, but the column's list may appear later, hence the
		// wait.
		NavigateActivity home = Robolectric.buildActivity(NavigateActivity.class).setup().get();
		TestSupport.waitFor(() -> home.findViewById(R.id.mRecyclerView) != null);
		return row(home.findViewById(R.id.mRecyclerView), position);
	}

	private static ViewGroup playerOf(RecyclerView videos, int position) {
		// The holder puts the playing tile's VideoView in this container, so a child count of 0
		// means that tile is not playing.
		return row(videos, position).itemView.findViewById(R.id.videoContainer);
	}

	private Intent opened() {
		// Returns null when nothing further was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void component31ShowsTwoTitlesAndOpensTheTappedArticle() {
		Component31Holder row = (Component31Holder) homeRow(0);
		assertEquals("市区新建三座口袋公园", row.getBigTitleTv().getText().toString());
		assertEquals("夏季用电高峰来临", row.getSmallTitleTv().getText().toString());
		// Both titles open NewsDetailActivity with their own article under "data", so the small
		// title is tapped first to tell the two intents apart.
		row.getSmallTitleTv().performClick();
		Intent detail = opened();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("夏季用电高峰来临", ((ArticleItem) detail.getParcelableExtra("data")).getTitle());
		row.getBigTitleTv().performClick();
		assertEquals("市区新建三座口袋公园", ((ArticleItem) opened().getParcelableExtra("data")).getTitle());
	}

	@Test
	public void component32ListsVideosPlaysTheFirstAndMoreOpensTheGrid() {
		Component32Holder row = (Component32Holder) homeRow(1);
		RecyclerView videos = row.getMRecyclerView();
		assertEquals(3, videos.getAdapter().getItemCount());
		assertTrue(TestSupport.texts(row.itemView).containsAll(Arrays.asList("视频", "航拍城市夜景")));
		// Only the first tile autoplays, and its URI ends with the seed's video file path.
		VideoView player = (VideoView) playerOf(videos, 0).getChildAt(0);
		assertTrue(shadowOf(player).getVideoURIString(), shadowOf(player).getVideoURIString().endsWith("/files/v9.mp4"));
		assertEquals(0, playerOf(videos, 1).getChildCount());

		assertEquals(View.VISIBLE, row.getMoreLayout().getVisibility());
		row.getMoreLayout().performClick();
		Intent grid = opened();
		assertEquals(SmallVideoGridActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("3", grid.getStringExtra(CATALOGID));
		assertEquals("视频", grid.getStringExtra("title"));
		// The default passed is true, so this proves the extra was set to false explicitly.
		assertFalse(grid.getBooleanExtra(Intent.EXTRA_DOCK_STATE, true));
	}

	@Test
	public void component38LoadsItsVideosFromTheCms() {
		// Widget 999938 is built by Component32Holder too, but it fetches its videos instead of
		// reading them from the element list.
		Component32Holder row = (Component32Holder) homeRow(2);
		// the newest published small videos of tip-off catalog 101, as many as the component's page
		TestSupport.waitFor(() -> TestSupport.texts(row.itemView).contains("我家楼下的梧桐"));
		RecyclerView videos = row.getMRecyclerView();
		assertEquals(3, videos.getAdapter().getItemCount());
		// Three tiles give a right border of three single widths.
		assertEquals(row.getSingleWidth() * 3, row.getRightBorder());
		// Unlike widget 999932, this row starts no player.
		assertEquals(0, playerOf(videos, 0).getChildCount());

		row.itemView.findViewById(R.id.moreSmallVideo).performClick();
		Intent grid = opened();
		assertEquals(SmallVideoGridActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("101", grid.getStringExtra(CATALOGID));
		assertEquals(3, grid.getIntExtra(QCSmallVideoNewsListFragment.Companion.getPAGESIZE(), 0));
		// Here the flag is set to true, the opposite of the 999932 row.
		assertTrue(grid.getBooleanExtra(Intent.EXTRA_DOCK_STATE, false));
	}

	@Test
	public void reboundRowsShowOnlyTheirOwnTitleAndVideos() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecyclerAdapterImplFkInnerComponent<ComponentItem> adapter = new RecyclerAdapterImplFkInnerComponent<>(host);
		// Creates the holder for view type 999932 directly, with no list attached, so binding can
		// be called repeatedly.
		Component32Holder row = (Component32Holder) adapter.onCreateViewHolder(new FrameLayout(host), 999932);
		row.bindViewHolder(ComponentItem.parse(new JSONObject("{\"widget\":999932,\"title_type\":0,"
				+ "\"element\":[{\"id\":1,\"title\":\"甲\"},{\"id\":2,\"title\":\"乙\"}]}")));
		// title_type 0 hides the title.
		assertEquals(View.GONE, row.getTitleContainer().getVisibility());

		// title_type 1 shows the title, and show_more 1 appends a more tile, so one video makes 2
		// tiles.
		ComponentItem tiled = ComponentItem.parse(new JSONObject("{\"widget\":999932,\"title\":\"短视频\",\"title_type\":1,"
				+ "\"show_more\":1,\"navigate_id\":\"3\",\"other_field\":{\"more_position\":0},\"element\":[{\"id\":3,\"title\":\"丙\"}]}"));
		row.bindViewHolder(tiled);
		assertEquals(View.VISIBLE, row.getTitleContainer().getVisibility());
		SmallVideoListAdapter tiles = (SmallVideoListAdapter) row.getMRecyclerView().getAdapter();
		assertEquals(2, tiles.getItemCount());

		// bound again, the video still opens the player and the more tile the grid
		row.bindViewHolder(tiled);
		// Rebinding does not append a second more tile.
		assertEquals(2, tiles.getItemCount());
		// Tile 0 is the video and opens the player, while tile 1 is the more tile and opens the
		// grid.
		tiles.getClick().onItemClick(0);
		assertEquals(TikTokActivity.class.getName(), opened().getComponent().getClassName());
		tiles.getClick().onItemClick(1);
		assertEquals(SmallVideoGridActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void tiledRowMovesThePlayerMarksFollowedAuthorsAndEndsInAMoreTile() throws Exception {
		UserInfo reader = new UserInfo();
		// With this reader, u1 should end up marked as followed.
		reader.userid = "reader"; // follows u1 and u3 in the seed
		UserInfo.save(app, reader);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecyclerView list = new RecyclerView(host);
		list.setLayoutManager(new LinearLayoutManager(host));
		RecyclerAdapterImplFkInnerComponent<ComponentItem> adapter = new RecyclerAdapterImplFkInnerComponent<>(host);
		// %s becomes 1 or 2, giving v1.mp4 or v2.mp4.
		String video = "\"video\":{\"mp4Address\":[{\"title\":\"标清\",\"url\":\"http://127.0.0.1/v%s.mp4\"}]}";
		// Two videos, one element without a video and one more tile make 4 tiles.
		adapter.getData().add(ComponentItem.parse(new JSONObject("{\"widget\":999932,\"title\":\"短视频\",\"title_type\":1,"
				+ "\"show_more\":1,\"navigate_id\":\"3\",\"navigate\":{\"name\":\"视频\"},\"other_field\":{\"more_position\":0},\"element\":["
				+ "{\"id\":1,\"title\":\"甲\",\"spider_user\":{\"userId\":\"u1\"}," + String.format(video, 1) + "},"
				+ "{\"id\":2,\"title\":\"乙\",\"spider_user\":{\"userId\":\"u2\",\"isAttention\":true}," + String.format(video, 2) + "},"
				+ "{\"id\":3,\"title\":\"丙\"}]}")));
		list.setAdapter(adapter);
		host.setContentView(list);
		Component32Holder row = (Component32Holder) row(list, 0);
		// The JSON marks u2 as followed and u1 not, yet the expected result is the reverse, so the
		// marks come from the reader's follow state fetched after binding.
		TestSupport.waitFor(() -> row.getDataList().get(0).spider_user.isAttention());
		assertFalse(row.getDataList().get(1).spider_user.isAttention());

		RecyclerView videos = row.getMRecyclerView();
		SmallVideoListAdapter tiles = (SmallVideoListAdapter) videos.getAdapter();
		assertEquals(4, tiles.getItemCount());
		VideoView first = (VideoView) playerOf(videos, 0).getChildAt(0);
		// Moving the play index and rebinding moves the player from tile 0 to tile 1.
		tiles.setPlayIndex(1);
		tiles.notifyDataSetChanged();
		VideoView second = (VideoView) playerOf(videos, 1).getChildAt(0);
		assertEquals("http://127.0.0.1/v2.mp4", shadowOf(second).getVideoURIString());
		// The new player shows its loading view while the video starts.
		assertEquals(View.VISIBLE, row(videos, 1).itemView.findViewById(R.id.mLoadingView).getVisibility());
		assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
		// The old player is stopped and taken out of its container.
		assertEquals(0, playerOf(videos, 0).getChildCount());
		// a tile without a video stops the last one and plays nothing
		tiles.setPlayIndex(2);
		tiles.notifyDataSetChanged();
		assertEquals(0, playerOf(videos, 2).getChildCount());
		assertEquals(ShadowVideoView.STOP, shadowOf(second).getCurrentVideoState());

		// Tile 3 is the more tile.
		row(videos, 3).itemView.performClick();
		Intent grid = opened();
		assertEquals(SmallVideoGridActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("3", grid.getStringExtra(CATALOGID));
		assertEquals("视频", grid.getStringExtra("title"));
	}
}

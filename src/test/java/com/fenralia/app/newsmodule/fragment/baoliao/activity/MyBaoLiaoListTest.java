/*
 * Opens MyBaoLiaoListActivity for the signed-in reader against StandInServer. It checks how each
 * tip-off's status shows in its row and which rows open on a tap. It then follows the footer to
 * BaoLiaoActivity, which lists everyone's published tip-offs. position() finds a row by scanning
 * the adapter's data for a title, and row() scrolls and idles the main looper so the holder is
 * laid out. screen is reassigned to the second activity near the end.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The signed-in reader's tip-offs, as the "my tip-offs" component entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyBaoLiaoListTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MyBaoLiaoListActivity screen;

	/** The row of the list entry at the position, scrolled into view. */
	private View row(int position) {
		RecyclerView list = screen.findViewById(R.id.mRecyclerView);
		list.scrollToPosition(position);
		// Idling runs the pending layout, and without it the holder lookup returns null.
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private View row(String title) {
		return row(position(title));
	}

	private int position(String title) {
		for (int i = 0; i < screen.adapter.getItemCount(); i++) {
			if (title.equals(screen.adapter.getData(i).getTitle())) {
				return i;
			}
		}
		// Fails with the missing title named, not with a later null.
		throw new AssertionError("no row " + title);
	}

	@Test
	public void statusesShowCountOrBadgeAndOnlyShownOrPassedRowsOpen() throws Exception {
		StandInServer.reset();
		StandInServer.point(app);
		for (JSONObject r : StandInServer.records("revelations")) {
			if (r.getInt("id") == 2201) {
				// Gives revelation 2201 status 4 and hides it, so one of the reader's rows takes a
				// different status.
				r.put("status", 4).put("is_display", false);
			}
		}
		UserInfo user = new UserInfo();
		user.userid = "reader";
		UserInfo.save(app, user);
		screen = Robolectric.buildActivity(MyBaoLiaoListActivity.class,
				new Intent(app, MyBaoLiaoListActivity.class).putExtra("title", "我的爆料")).setup().get();
		// Four tip-off rows plus the footer make 5 items.
		TestSupport.waitFor(() -> screen.adapter.getItemCount() == 5);

		// A passed tip-off shows its count, here 1.
		assertTrue(TestSupport.texts(row("我家楼下的梧桐")).contains("1"));
		assertTrue(TestSupport.texts(row("未通过的小视频")).contains("未通过"));
		assertTrue(TestSupport.texts(row("待审核的小视频")).contains("未发布"));
		assertTrue(TestSupport.texts(row("小区路灯坏了")).contains("未发布"));
		// a holder that showed a badge, bound again for a passed tip-off, shows none
		RecyclerView.Adapter any = screen.adapter;
		RecyclerView.ViewHolder holder = any.createViewHolder(screen.findViewById(R.id.mRecyclerView), 0);
		any.bindViewHolder(holder, position("未通过的小视频"));
		// Binding a passed tip-off must clear the badge left by the previous bind.
		any.bindViewHolder(holder, position("我家楼下的梧桐"));
		assertFalse(TestSupport.texts(holder.itemView).contains("未通过"));

		row("未通过的小视频").performClick();
		row("待审核的小视频").performClick();
		// Neither the failed nor the pending tip-off opens a screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		row("我家楼下的梧桐").performClick();
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("我家楼下的梧桐", ((ArticleItem) it.getParcelableExtra("data")).getTitle());

		// Position 4 is the footer.
		View footer = row(4);
		assertTrue(TestSupport.texts(footer).contains("已无更多我的爆料，点击查看更多其他爆料"));
		footer.performClick();
		it = shadowOf(app).getNextStartedActivity();
		assertEquals(BaoLiaoActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(app.getString(R.string.baoliao_all), it.getStringExtra("title"));
		// An empty catalogId asks for tip-offs from every catalog.
		assertEquals("", it.getStringExtra("catalogId"));
		// everyone's published tip-offs, every page, without the footer row
		screen = Robolectric.buildActivity(BaoLiaoActivity.class, it).setup().get();
		// Waiting for at least 26 and then asserting exactly 26 shows every page loaded with no
		// footer row added.
		TestSupport.waitFor(() -> screen.adapter.getItemCount() >= 26);
		assertEquals(26, screen.adapter.getItemCount());
		// The title bar reads "爆料", not the title passed in the intent.
		assertEquals("爆料", ((TextView) screen.findViewById(R.id.title)).getText().toString());
	}
}

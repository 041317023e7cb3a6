/*
 * Checks, under Robolectric, how AppModuleUtils turns a navigation entry into a column fragment
 * and how it converts category children into a CatalogItem tree. Small builders fill the Navigate
 * and CategoryChildren fields, pick() asks getNavigateFragment for a fragment, and the two assert
 * helpers compare the fragment's class and Bundle keys with the entry. The single-catalog path
 * must set "catalog" but not "catalogs", and the list path must set "catalogs" but not "catalog".
 * One test instead opens SearchNavigateActivity from a data URI against StandInServer and checks
 * what the page shows.
 */
package com.fenralia.app.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.newsmodule.fragment.component.ComponentListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment;
import com.fenralia.app.reslib.enums.Navigate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The column page of a navigation entry: the fragment AppModuleUtils picks and the arguments it gets. */
@RunWith(RobolectricTestRunner.class)
public class AppModuleUtilsTest {
	/**
	 * The Robolectric application, passed as the context to getNavigateFragment and used to start
	 * the search page.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sets the four fields the picker reads and returns the same object, so one call both builds
	 * and configures an entry. The name comes from the id: id "3" gives "栏目3", which the helpers
	 * later compare with the "title" argument.
	 */
	private static <T extends Navigate> T nav(T navigate, String id, String category, int style) {
		navigate.id = id;
		navigate.name = "栏目" + id;
		navigate.category = category;
		navigate.style = style;
		return navigate;
	}

	/**
	 * Children always get style 0. With no grandchildren the list stays null rather than empty, so
	 * the conversion test sets an empty list by hand to cover that case too.
	 */
	private static Navigate.CategoryChildren child(String id, String category, Navigate.CategoryChildren... grandchildren) {
		Navigate.CategoryChildren child = nav(new Navigate.CategoryChildren(), id, category, 0);
		child.categoryChildrenList = grandchildren.length == 0 ? null : Arrays.asList(grandchildren);
		return child;
	}

	/**
	 * Every pick passes 2 as the middle argument, so these tests cover only that value.
	 */
	private Fragment pick(Navigate navigate) {
		return AppModuleUtils.getNavigateFragment(navigate, 2, app);
	}

	/** The fragment is of the class, and its arguments name the entry's one catalog. */
	private static void assertSingle(Class<?> type, Navigate navigate, Fragment fragment) {
		// Compares classes exactly rather than with instanceof, so a subclass of the expected
		// fragment fails.
		assertEquals(type, fragment.getClass());
		Bundle args = fragment.getArguments();
		// The catalog read back from the Bundle must mirror the entry: its id, type and style come
		// from the entry's id, category and style.
		CatalogItem catalog = args.getParcelable("catalog");
		assertEquals(navigate.id, catalog.getCatid());
		assertEquals(navigate.category, catalog.getCatalog_type());
		assertEquals(navigate.style, catalog.getCatalogStyle());
		assertEquals(navigate.id, args.getString("id"));
		assertEquals(navigate.name, args.getString("title"));
		// assertSame requires the Bundle to hold the very Navigate passed to pick, not a copy.
		assertSame(navigate, args.getSerializable("navigate"));
		assertNull(args.get("catalogs"));
	}

	/** The fragment is of the class, and its arguments list the entry's children. */
	private static void assertList(Class<?> type, Navigate navigate, int children, Fragment fragment) {
		assertEquals(type, fragment.getClass());
		Bundle args = fragment.getArguments();
		// The size is compared with the children given, including 0 for a flagged entry, so the
		// list must be present even when empty; size() on a missing list would throw.
		ArrayList<CatalogItem> catalogs = args.getParcelableArrayList("catalogs");
		assertEquals(children, catalogs.size());
		assertEquals(navigate.name, args.getString("title"));
		assertSame(navigate, args.getSerializable("navigate"));
		assertNull(args.get("catalog"));
	}

	@Test
	public void columnPageOfADataUriShowsItsCatalog() {
		// Starts the server, resets what it serves and points the app's settings at it before the
		// activity is built, so the page's requests reach it.
		StandInServer.start();
		StandInServer.reset();
		StandInServer.point(app);
		// The URI has only a query and no scheme or path. The page should show the "title" value
		// and keep the search bar visible.
		Uri uri = new Uri.Builder().appendQueryParameter("id", "2").appendQueryParameter("showSecond", "false")
				.appendQueryParameter("title", "民生新闻").appendQueryParameter("navname", "民生")
				.appendQueryParameter("type", "1").build();
		SearchNavigateActivity page = Robolectric.buildActivity(SearchNavigateActivity.class,
				new Intent(app, SearchNavigateActivity.class).setData(uri)).setup().get();
		View root = page.getWindow().getDecorView();
		// Waits for an article of catalog 2. The test then checks that an article the home column
		// shows is absent, proving the list came from id 2.
		TestSupport.waitFor(() -> TestSupport.texts(root).contains("社区食堂受欢迎"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.navigateSearch).getVisibility());
		assertTrue(TestSupport.texts(root).contains("民生新闻"));
		assertFalse(TestSupport.texts(root).contains("市区新建三座口袋公园"));
		Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.navigateContainer);
		// A type "1" entry lands on the banner list, matching the category "1" fallback in the
		// picking test.
		assertEquals(NewsListWidthBannerFragment.class, shown.getClass());
	}

	@Test
	public void navigateFragmentPicksByCategoryAndStyle() {
		// Category "5" with style 4 picks the small-video list; category "6" with style 1 picks
		// the component list.
		Navigate smallVideos = nav(new Navigate(), "3", "5", 4);
		assertSingle(SmallVideoNewsListFragment.class, smallVideos, pick(smallVideos));
		Navigate components = nav(new Navigate(), "1", "6", 1);
		assertSingle(ComponentListFragment.class, components, pick(components));
		// a style whose fragment this app lacks falls back to the banner list with the same arguments
		Navigate live = nav(new Navigate(), "4", "6", 3);
		assertSingle(NewsListWidthBannerFragment.class, live, pick(live));
		Navigate unregistered = nav(new Navigate(), "2", "1", 0);
		assertSingle(NewsListWidthBannerFragment.class, unregistered, pick(unregistered));

		// two children ask for the second navigation, which falls back to the banner list
		Navigate parent = nav(new Navigate(), "7", "6", 1);
		// Two children send the entry to the list path, so the banner list gets both children as
		// "catalogs".
		parent.categoryChildren = Arrays.asList(child("71", "6"), child("72", "1"));
		assertList(NewsListWidthBannerFragment.class, parent, 2, pick(parent));
		Navigate flagged = nav(new Navigate(), "8", "6", 1);
		// The flag alone forces the list path with no children, which leaves an empty but present
		// "catalogs" list.
		flagged.is_second_navigate = 1;
		assertList(NewsListWidthBannerFragment.class, flagged, 0, pick(flagged));
		// one child is no second navigation: the category decides, the child still travels
		Navigate single = nav(new Navigate(), "9", "6", 1);
		// With one child the category still picks ComponentListFragment, but the arguments use the
		// list form with one catalog.
		single.categoryChildren = Arrays.asList(child("91", "6"));
		assertList(ComponentListFragment.class, single, 1, pick(single));
		// category 49 never takes the second navigation nor the children's list
		Navigate special = nav(new Navigate(), "49", "49", 0);
		// Reuses the parent's two children; assertSingle then proves neither the list path nor
		// "catalogs" is taken.
		special.categoryChildren = parent.categoryChildren;
		assertSingle(NewsListWidthBannerFragment.class, special, pick(special));
	}

	@Test
	public void catalogChildrenKeepNestingAndSwapCategory63Id() {
		// A category "63" child converts with small_video_category_id "77" as its catid, while its
		// type stays "63" and its icon is copied.
		Navigate.CategoryChildren video = child("12", "63");
		video.small_video_category_id = "77";
		video.icon = "http://127.0.0.1/icon.png";
		// The branch nests two grandchildren; the conversion keeps both, in the order given.
		Navigate.CategoryChildren branch = child("10", "6", child("11", "1"), video);
		branch.three_navigate_string = "third";
		Navigate.CategoryChildren leaf = child("13", "1");
		// An empty child list converts to null catalog items, the same as a null one.
		leaf.categoryChildrenList = new ArrayList<>();

		List<CatalogItem> items = AppModuleUtils.getCatalogChildren(Arrays.asList(branch, leaf));
		assertEquals(2, items.size());
		CatalogItem first = items.get(0);
		assertEquals("10", first.getCatid());
		assertEquals("third", first.three_navigate_string);
		assertEquals(2, first.getCatalogItems().size());
		assertEquals("11", first.getCatalogItems().get(0).getCatid());
		CatalogItem swapped = first.getCatalogItems().get(1);
		assertEquals("77", swapped.getCatid());
		assertEquals("63", swapped.getCatalog_type());
		assertEquals(video.icon, swapped.icon);
		assertEquals("13", items.get(1).getCatid());
		assertNull(items.get(1).getCatalogItems());
		// A null input gives an empty list, not null.
		assertTrue(AppModuleUtils.getCatalogChildren(null).isEmpty());
	}
}

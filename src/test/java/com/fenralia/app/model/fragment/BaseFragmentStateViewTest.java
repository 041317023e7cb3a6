/*
 * Hosts a BaseFragment subclass in a Robolectric FragmentActivity and drives showStateView and
 * closeStateView. It checks the state layout's visibility, its image or progress bar, and the
 * latest toast. The page uses fragment_catalog_page, which holds loadingLayout. It hands that view
 * to BaseFragment as loadingView only when withLoadingView is set, so one test can cover a page
 * without one.
 */
package com.fenralia.app.model.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.reslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentStateViewTest {

	/** A page whose layout carries the state view; it takes it as loading view only when asked. */
	public static class StatePage extends BaseFragment {
		/**
		 * Must be set before the fragment is added, since initView reads it while the view is
		 * created.
		 */
		boolean withLoadingView = true;

		@Override
		public int getLayoutResID() {
			return R.layout.fragment_catalog_page;
		}

		@Override
		public void initView() {
			if (withLoadingView) {
				loadingView = findViewById(R.id.loadingLayout);
			}
		}
	}

	private static StatePage show(boolean withLoadingView) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		StatePage page = new StatePage();
		page.withLoadingView = withLoadingView;
		// commitNow runs the transaction at once, so the view exists and initView has run when
		// show returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return page;
	}

	private static void assertShows(StatePage page, int drawable) {
		View state = page.mRootView.findViewById(R.id.loadingLayout);
		ImageView image = state.findViewById(R.id.image_loading);
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(View.GONE, state.<ProgressBar>findViewById(R.id.progressBar).getVisibility());
		// Drawables from one resource share a ConstantState, so comparing those tells which
		// picture is shown without comparing pixels.
		Drawable expected = page.requireContext().getDrawable(drawable);
		assertEquals(expected.getConstantState(), image.getDrawable().getConstantState());
	}

	@Test
	public void stateViewShowsEachStateAndCloses() {
		StatePage page = show(true);
		page.showStateView(page.TYPE_NO_CONTENT, true);
		assertShows(page, R.drawable.no_content);
		// The no-content state raises no toast; the network state below is expected to raise one.
		assertNull(ShadowToast.getTextOfLatestToast());

		page.showStateView(page.TYPE_NET_NOT_GIVE_FORCE, true);
		assertShows(page, R.drawable.net_not_give_force);
		assertEquals(page.getString(R.string.net_not_give_force), ShadowToast.getTextOfLatestToast());

		page.showStateView(page.TYPE_LOADING, true);
		// Loading swaps the picture for the progress bar.
		assertEquals(View.GONE, page.loadingImage.getVisibility());
		assertEquals(View.VISIBLE, page.loadingProgress.getVisibility());

		// Without a picture address the bundled image is shown, whatever the state.
		page.showStateView(page.TYPE_NO_CONTENT, false);
		assertShows(page, R.drawable.no_content);

		page.closeStateView();
		assertEquals(View.GONE, page.mRootView.findViewById(R.id.loadingLayout).getVisibility());
	}

	@Test
	public void pageBackFromTheBackStackShowsStatesOnItsNewView() {
		StatePage page = show(true);
		page.showStateView(page.TYPE_LOADING, true);
		FragmentManager manager = page.getParentFragmentManager();
		// Replacing with a back-stack entry destroys the page's view but keeps the fragment.
		// Popping creates a fresh view, and the state must show on that new view, not the old one.
		manager.beginTransaction().replace(android.R.id.content, new StatePage()).addToBackStack(null).commit();
		manager.executePendingTransactions();
		manager.popBackStackImmediate();
		page.showStateView(page.TYPE_NO_CONTENT, true);
		assertShows(page, R.drawable.no_content);
	}

	@Test
	public void pageWithoutLoadingViewReturnsQuietly() {
		StatePage page = show(false);
		// Without a loadingView neither call may throw or toast. The state layout stays gone and
		// loadingImage is never set.
		page.showStateView(page.TYPE_NET_NOT_GIVE_FORCE, true);
		page.closeStateView();
		assertEquals(View.GONE, page.mRootView.findViewById(R.id.loadingLayout).getVisibility());
		assertNull(page.loadingImage);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Drives the detail page's like button on two seeded articles through StandInServer. Signed out
 * with guest likes off, a click opens login. With touristSupport 1, a guest can only add likes. A
 * signed-in reader likes, sees a second page's like refused, then cancels. AcquisitionManager's
 * favors list grows per counted action, so its size shows which clicks were recorded.
 * touristSupport is shared config and is restored in finally.
 */
package com.fenralia.app.newsmodule.addnewslike.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.chinamcloud.collect.AcquisitionManager;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.newsmodule.activity.NewsDetailActivityTest;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.LoginActivity;
import com.fenralia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/** The like button of the detail page of a tapped article. */
@RunWith(RobolectricTestRunner.class)
public class NewsLikePresenterTest {

	@After
	public void waitForReplies() {
		TestSupport.waitForBackgroundWork();
	}

	@Test
	public void likeFollowsSignInTouristSupportAndSelectedState() {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.reset();
		UserInfo.clear(app);
		List<String[]> favors = AcquisitionManager.getInstance().favors;
		// The manager is a shared instance, so entries from earlier tests must be removed before
		// counting.
		favors.clear();
		AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(app);
		int touristSupport = config.touristSupport;
		ActivityController<NewsDetailActivity> page = NewsDetailActivityTest.tapArticle(NewsDetailActivityTest.PARK, NewsDetailActivity.class);
		View like = page.get().findViewById(R.id.detailLike);
		TextView num = page.get().findViewById(R.id.detailLikeNum);
		try {
			// 0 forbids guest likes, so the click goes to login and records nothing.
			config.touristSupport = 0;
			like.performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			assertEquals(0, favors.size());
			config.touristSupport = 1;
			like.performClick();
			// The article's count goes 1 to 2, and the next guest click goes 2 to 3 instead of
			// cancelling.
			TestSupport.waitFor(() -> "2".equals(num.getText().toString()));
			like.performClick(); // a guest only adds: the heart stays selected
			TestSupport.waitFor(() -> "3".equals(num.getText().toString()));
			assertTrue(like.isSelected());
			// Record 0 is this article, and the server now holds 3.
			assertEquals(3, StandInServer.records("articles").get(0).optInt("supportCount"));
		} finally {
			config.touristSupport = touristSupport;
		}
		page.pause().stop().destroy();

		UserInfo reader = new UserInfo();
		reader.userid = "reader";
		UserInfo.save(app, reader);
		page = NewsDetailActivityTest.tapArticle("夏季用电高峰来临", NewsDetailActivity.class);
		View like2 = page.get().findViewById(R.id.detailLike);
		TextView num2 = page.get().findViewById(R.id.detailLikeNum);
		like2.performClick();
		// Dropped while the first is in flight, so favors reaches 3: the two guest likes plus this
		// one.
		like2.performClick(); // while the first waits for its reply
		assertEquals(3, favors.size());
		// The second article's count goes 2 to 3.
		TestSupport.waitFor(() -> "3".equals(num2.getText().toString()));
		assertTrue(like2.isSelected());
		// a page opened after the like shows the heart unselected; its like is refused
		ActivityController<NewsDetailActivity> again = NewsDetailActivityTest.tapArticle("夏季用电高峰来临", NewsDetailActivity.class);
		again.get().findViewById(R.id.detailLike).performClick();
		TestSupport.waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
		again.pause().stop().destroy();
		// The selected heart cancels: 3 back to 2, unselected, and a fourth favor entry.
		like2.performClick();
		TestSupport.waitFor(() -> "2".equals(num2.getText().toString()));
		assertFalse(like2.isSelected());
		assertEquals(2, StandInServer.records("articles").get(1).optInt("supportCount"));
		assertEquals(4, favors.size());
		page.pause().stop().destroy();
	}
}

/*
 * Drives one comment row inside an article's detail page against StandInServer. The setup gives
 * the first article a comment widget and makes the first seeded comment belong to the saved
 * reader, then opens the page. Once the row appears, the test checks its texts and toggles praise
 * twice, checking the count and colour each time. It then checks that the reader's own comment
 * offers delete, and that deleting after sign-out starts the login screen.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.newsmodule.activity.NewsDetailActivityTest;
import com.fenralia.app.user.LoginActivity;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.server.StandInServer;

/** Comment rows in the comment component of a tapped article. */
@RunWith(RobolectricTestRunner.class)
public class CommentHolderTest {
	@After
	public void waitForReplies() {
		// Lets pending replies finish before the next test resets the server, so a late reply
		// cannot land in it.
		TestSupport.waitForBackgroundWork();
	}


	@Test
	public void rowShowsCommentPraiseTogglesAndDeleteNeedsSignIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.reset();
		// Widget 1005 in the article's component list is what the page renders as the comment
		// section.
		StandInServer.records("articles").get(0).put("component", new JSONArray("[{\"id\":\"c\",\"widget\":1005,\"title\":\"评论\"}]"));
		// The owner must match the user saved next, otherwise the comment's menu would have no
		// delete item.
		StandInServer.records("comments").get(0).put("uid", "reader");
		UserInfo reader = new UserInfo();
		reader.userid = "reader";
		UserInfo.save(app, reader);
		ActivityController<NewsDetailActivity> page = NewsDetailActivityTest.tapArticle(NewsDetailActivityTest.PARK, NewsDetailActivity.class);
		View root = page.get().getWindow().getDecorView();
		// Comments load asynchronously, so searching for the text before it arrives would return
		// null.
		TestSupport.waitFor(() -> NewsDetailActivityTest.find(root, "公园离家很近，点赞") != null);
		View row = NewsDetailActivityTest.find(root, "公园离家很近，点赞");
		// find returns the view holding the text, so this climbs parents until it reaches the view
		// that also contains likeNum, which is the whole row.
		while (row.findViewById(R.id.likeNum) == null) {
			row = (View) row.getParent();
		}
		// Order is author, praise count, content, time.
		assertEquals(Arrays.asList("小周", "3", "公园离家很近，点赞", "2024-06-02 09:10"), TestSupport.texts(row));

		TextView likeNum = row.findViewById(R.id.likeNum);
		row.findViewById(R.id.likeAction).performClick();
		// The first click adds one praise (3 becomes 4) and turns the count red.
		TestSupport.waitFor(() -> "4".equals(likeNum.getText().toString()));
		assertEquals(Color.RED, likeNum.getCurrentTextColor());
		row.findViewById(R.id.likeAction).performClick();
		// The second click cancels that praise (4 back to 3), which the server record must also
		// show.
		TestSupport.waitFor(() -> "3".equals(likeNum.getText().toString()));
		assertNotEquals(Color.RED, likeNum.getCurrentTextColor());
		assertEquals(3, StandInServer.records("comments").get(0).getInt("supports"));

		// the reader's own comment offers delete; signed out meanwhile, delete asks to sign in
		row.findViewById(R.id.commentContent).performClick();
		// The latest dialog is the menu opened by tapping the content, and delete is its third
		// item.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("删除", dialog.getListView().getAdapter().getItem(2));
		UserInfo.clear(app);
		// Drains activities already started so the next check sees only the one started by delete.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		shadowOf(dialog).clickOnItem(2);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Runs the lifecycle to the end so the page releases its views before the next test.
		page.pause().stop().destroy();
	}
}

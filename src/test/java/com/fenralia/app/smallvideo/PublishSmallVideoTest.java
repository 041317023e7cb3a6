package com.fenralia.app.smallvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.newsmodule.activity.SmallVideoGridActivity;
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.LoginActivity;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.server.StandInServer;

/** Publishing a small video, from the QC grid's publish button through the form to the list. */
@RunWith(RobolectricTestRunner.class)
public class PublishSmallVideoTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Known contents, so the bytes the server received can be compared exactly with the files that
	 * were picked.
	 */
	private final byte[] video = "video bytes".getBytes();
	private final byte[] cover = "cover bytes".getBytes();
	/**
	 * Set by each test once it builds the publish activity; field, submit and waitForFrame all
	 * read it.
	 */
	private PublishSmallVideoActivity form;

	/** The media store: a content Uri's last segment names a file in the app's files. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row holds an id and then a path, so the caller's projection must have exactly
			// two columns or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {1L, new File(getContext().getFilesDir(), uri.getLastPathSegment()).getPath()});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void serve() throws Exception {
		// frames come with the clock, as in SmallVideoGridTest
		ShadowChoreographer.setPaused(true);
		StandInServer.reset();
		StandInServer.point(app);
		Robolectric.buildContentProvider(Media.class).create("test.media");
		File clip = new File(app.getFilesDir(), "clip.mp4");
		Files.write(clip.toPath(), video);
		Files.write(new File(app.getFilesDir(), "cover.png").toPath(), cover);
		// An 8 by 8 frame at time 0 of clip.mp4; the form shows it as the cover until another one
		// is chosen.
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		UserInfo.clear(app);
	}

	/**
	 * With a saved user, the grid's publish button offers the picker instead of opening
	 * LoginActivity, as the first test shows.
	 */
	private static void signIn() {
		UserInfo user = new UserInfo();
		user.userid = "reader";
		user.nickname = "读者";
		UserInfo.save(RuntimeEnvironment.getApplication(), user);
	}

	private EditText field(int id) {
		return form.findViewById(id);
	}

	/**
	 * The outcome shows up later, as a toast, a finished form or a server record, so callers wait
	 * or assert afterwards.
	 */
	private void submit(String title, String content) {
		field(R.id.titleEdit).setText(title);
		field(R.id.editContent).setText(content);
		form.findViewById(R.id.submitForm).performClick();
	}

	/** Waits for the first frame of the chosen video, shown as the cover. */
	private Drawable waitForFrame() {
		ImageView image = form.findViewById(R.id.videoImage);
		TestSupport.waitFor(() -> image.getDrawable() != null);
		return image.getDrawable();
	}

	@Test
	public void publishButtonSignsInThenChosenVideoAndCoverArePublishedAndListed() throws Exception {
		FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Starts the grid through its own startActivity and builds it from the intent that call
		// started, so it gets the app's extras; the published record must carry catalog id 101.
		SmallVideoGridActivity.startActivity(from, "随手拍", "101", new CatalogItem(), true, 3);
		SmallVideoGridActivity grid = Robolectric.buildActivity(SmallVideoGridActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		View publish = grid.findViewById(R.id.publishVideo);
		// While signed out, the click starts LoginActivity instead of the picker.
		publish.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

		signIn();
		publish.performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 1 of the choice dialog starts a picker for result; the test answers it with the
		// clip's Uri, and the grid then starts PublishSmallVideoActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
		shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.media/clip.mp4")));
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(PublishSmallVideoActivity.class.getName(), open.getComponent().getClassName());
		form = Robolectric.buildActivity(PublishSmallVideoActivity.class, open).setup().get();

		// The frame is kept so that the wait below can tell when the chosen cover replaces it.
		Drawable frame = waitForFrame();
		form.findViewById(R.id.chooseVideoAlbum).performClick();
		ShadowActivity.IntentForResult coverPick = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).receiveResult(coverPick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.media/cover.png")));
		ImageView image = form.findViewById(R.id.videoImage);
		TestSupport.waitFor(() -> image.getDrawable() != frame);

		submit("桥下的晚风", "河边散步拍到的晚霞");
		TestSupport.waitFor(() -> form.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		List<JSONObject> all = StandInServer.records("revelations");
		JSONObject sent = all.get(all.size() - 1);
		assertEquals("桥下的晚风", sent.getString("title"));
		assertEquals("101", sent.getString("catalogId"));
		String imageUrl = sent.getJSONArray("image").getString(0);
		String videoUrl = sent.getJSONArray("video").getJSONObject(0).getJSONArray("formats").getJSONObject(0).getString("url");
		// Each upload is looked up by the last path segment of its URL, and its bytes must match
		// the picked file.
		assertArrayEquals(cover, StandInServer.uploads().get(imageUrl.substring(imageUrl.lastIndexOf('/') + 1)));
		assertArrayEquals(video, StandInServer.uploads().get(videoUrl.substring(videoUrl.lastIndexOf('/') + 1)));

		EditText box = grid.findViewById(R.id.topSearchText);
		box.setText("晚风");
		// A search for a word from the title must list just the new video.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SmallVideoListAdapter adapter = (SmallVideoListAdapter) ((RecyclerView) grid.findViewById(R.id.mRecyclerView)).getAdapter();
		TestSupport.waitFor(() -> adapter.getItemCount() == 1 && "桥下的晚风".equals(adapter.getItem(0).title));
	}

	@Test
	public void formRefusesEmptyFieldsToastsFailedUploadAndMarksSensitiveWords() throws Exception {
		signIn();
		// Opens the form directly and hands it the clip's Uri under the ACTION_ATTACH_DATA extra.
		Intent open = new Intent(app, PublishSmallVideoActivity.class)
				.putExtra(Intent.ACTION_ATTACH_DATA, Uri.parse("content://test.media/clip.mp4"));
		form = Robolectric.buildActivity(PublishSmallVideoActivity.class, open).setup().get();
		waitForFrame();
		// Counted first so the end can check that the refused and blocked submits added no record.
		int before = StandInServer.records("revelations").size();

		submit("", "简介");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		submit("标题", "");
		assertEquals("简介不能为空", ShadowToast.getTextOfLatestToast());
		// Neither empty-field submit got far enough to upload anything.
		assertTrue(StandInServer.uploads().isEmpty());

		AppFactoryGlobalConfig.ServerAppConfigInfo settings = AppFactoryGlobalConfig.getAppServerConfigInfo(app);
		String vms = settings.vms;
		// Loopback port 1 refuses connections; VMSApi.init is run again after each change of the
		// address so the upload client uses the current one.
		settings.vms = "http://127.0.0.1:1";
		VMSApi.init();
		try {
			submit("标题", "简介");
			TestSupport.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.baoliao_upload_video_fail)));
		} finally {
			settings.vms = vms;
			VMSApi.init();
		}

		// A title with a sensitive word gives both fields the error background, adds no record and
		// leaves the form open.
		submit("街头赌博", "简介");
		TestSupport.waitFor(() -> "内容存在敏感词，请修改后再次提交".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.baoliao_incorrect_word_bg, shadowOf(field(R.id.titleEdit).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.baoliao_incorrect_word_bg, shadowOf(field(R.id.editContent).getBackground()).getCreatedFromResId());
		assertEquals(before, StandInServer.records("revelations").size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void submitWantsAVideoAndAMissingCatalogClosesTheProgress() throws Exception {
		// the server has no small-video catalog
		((JSONObject) ReflectionHelpers.getStaticField(StandInServer.class, "seed")).put("revelationCatalogs", new JSONArray());
		signIn();
		// Built without an intent, so no video is chosen when the first submit runs.
		form = Robolectric.buildActivity(PublishSmallVideoActivity.class).setup().get();
		TestSupport.waitForBackgroundWork();
		submit("标题", "简介");
		assertEquals("请先选择一个视频", ShadowToast.getTextOfLatestToast());

		// Sets the clip as the chosen video without a picker, so the next submit gets past the
		// video check.
		form.queryVideoInfo(Uri.parse("content://test.media/clip.mp4"));
		submit("标题", "简介");
		TestSupport.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.baoliao_get_catalog_fail)));
		// The progress dialog shown during submit must be closed again after the catalog failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

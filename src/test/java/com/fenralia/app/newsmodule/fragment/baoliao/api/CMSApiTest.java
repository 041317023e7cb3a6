/*
 * Runs the CMSApi and VMSApi calls end to end against StandInServer under Robolectric, covering
 * catalog lists, image and video multipart uploads, adding tip-offs, and reading them back through
 * the list, own-list and detail calls. setUp empties the server's state and points the app's
 * configured addresses at it before each test, so the counts asserted here depend on the seeded
 * records plus what the test itself adds. The other tests cover three things: the converter
 * factory falling back from fastjson to Gson, per-file upload progress callbacks delivered through
 * the main looper, and the base address CMSApi.init builds from a setting that has no scheme.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ResourceMode;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import standin.server.StandInServer;

/** CMSApi and VMSApi, as the small-video screens call them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CMSApiTest {
	/**
	 * Tenant id used by the list, add and upload calls in this class; tenant() also sends it as
	 * the TenantID form part.
	 */
	static final String T = "fenralia";

	@Before
	public void setUp() {
		// Resetting first keeps totals such as 27 and 4 below independent of anything an earlier
		// test added.
		StandInServer.reset();
		StandInServer.point(RuntimeEnvironment.getApplication());
	}

	@Test
	public void everyBlApiCallAnswersFromServerState() throws Exception {
		CMSApi.BLApi api = CMSApi.getBlApi();
		// The plain catalog list is expected to hold two catalogs; the overload taking 29 narrows
		// it to one, id 101, which is the catalog the list calls below filter on as "[101]".
		assertEquals(2, api.getRevelationCatalogList(T).execute().body().returnData.catalog.size());
		List<Catalog> videos = api.getRevelationCatalogList(T, 29).execute().body().returnData.catalog;
		assertEquals("1 101", videos.size() + " " + videos.get(0).id);

		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
		// A real 30x20 PNG is written so that the width and height in the upload reply can be
		// checked against known numbers.
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		SubmitImageReturnData image = api.uploadImg(tenant(), CMSApi.filesToMultipartBodyParts(Collections.singletonList(png))).execute().body();
		assertEquals(200, image.state);
		ImageReturnData cover = image.data.get(0);
		assertEquals("cover.png 30x20", cover.filename + " " + cover.width + "x" + cover.height);

		File mp4 = file("clip.mp4", 3000);
		SubmitVideoReturnData video = VMSApi.getVmsVideoApi().uploadVideo("servlet/BlUploadServlet?TenantID=" + T + "&type=video",
				tenant(), VMSApi.filesToMultipartBodyParts(Collections.singletonList(mp4))).execute().body();
		assertTrue(video.isState());
		// The stored name is the last path segment of the returned URL, so a URL ending in
		// "/files/x.mp4" gives "x.mp4"; it is the key into StandInServer.uploads(), whose bytes
		// must match the local file exactly.
		String stored = video.data.get(0).url.substring(video.data.get(0).url.lastIndexOf('/') + 1);
		assertArrayEquals(Files.readAllBytes(mp4.toPath()), StandInServer.uploads().get(stored));

		// The form copy of the interceptor keeps '&', '%', quotes and Chinese as typed.
		String resources = JSON.toJSONString(Arrays.asList(new ResourceMode(cover.url, cover.filename, 1, "", 30, 20),
				new ResourceMode(video.data.get(0).url, "clip.mp4", 2, "", 0, 0)));
		String title = "河边的晚霞 & 50%";
		// The first add is expected to return "0000" and the second, with a different title,
		// "0001".
		assertEquals("0000", add(api, title, "傍晚 \"随手拍\"", resources));
		assertEquals("0001", add(api, "赌博广告", "内容", resources));

		SmallVideoListReturnData list = api.getSmallVideoList(T, "", "[8]", 1, 10, "[101]").execute().body();
		assertEquals(27, list.returnData.total);
		// Index 0 is the tip-off just added, so the list is expected newest first.
		BaoLiaoMeta added = list.returnData.revelations.get(0);
		assertEquals(title, added.title);
		assertEquals("傍晚 \"随手拍\"", added.content);
		// The cover URL comes back exactly as it was put into the resources JSON.
		assertEquals(cover.url, added.image.get(0));
		// fastjson reads the untyped video entries as JSON objects
		assertEquals(video.data.get(0).url, new JSONObject(added.video.get(0).toString())
				.getJSONArray("formats").getJSONObject(0).getString("url"));
		// Searching for a fragment that contains '&' and '%' matches only the added tip-off, which
		// shows the title reached the server unaltered.
		list = api.getSmallVideoList(T, "晚霞 & 50%", "[8]", 1, 10, "[101]").execute().body();
		assertEquals(1, list.returnData.total);

		// The reader's own list puts the new tip-off first among its 4 entries.
		list = api.getMySmallVideoList(T, "reader", "", "8", 1, 10).execute().body();
		assertEquals(title, list.returnData.revelations.get(0).title);
		assertEquals(4, list.returnData.total);
		// The detail call takes a comma-separated id list and returns the items in that order: the
		// added one first, then seeded record 2002.
		List<BaoLiaoMeta> detail = api.getRevelationDetail(T, added.id + ",2002", 8, "reader").execute().body().returnData;
		assertEquals(title + "|江边的落日", detail.get(0).title + "|" + detail.get(1).title);
	}

	@Test
	public void replyFallsBackToGsonWhereFastjsonCannotRead() throws Exception {
		// The factory is called directly on hand-made response bodies, with no request involved.
		GsonConverterFactoryX factory = GsonConverterFactoryX.create();
		// fastjson refuses an unknown "@type"; Gson reads the same text
		SubmitImageReturnData image = (SubmitImageReturnData) factory.responseBodyConverter(SubmitImageReturnData.class, new Annotation[0], null)
				.convert(json("{\"@type\":\"x.Unknown\",\"state\":200,\"data\":[{\"url\":\"u\",\"width\":3}]}"));
		assertEquals(200, image.state);
		assertEquals(3, image.data.get(0).width);
		// a collection type is not bound reflectively and goes to Gson directly
		List<?> list = (List<?>) factory.responseBodyConverter(new TypeToken<List<ImageReturnData>>() {
		}.getType(), new Annotation[0], null).convert(json("[{\"url\":\"u\",\"height\":4}]"));
		assertEquals(4, ((ImageReturnData) list.get(0)).height);
	}

	@Test
	public void uploadProgressIsReportedOnTheSecondWriteOnly() throws Exception {
		// Both files are 5000 bytes. The expected percentages match 2048-byte steps: 2048*100/5000
		// truncates to 40, 4096*100/5000 to 81, then 100.
		File first = file("a.png", 5000), second = file("b.mp4", 5000);
		List<Integer> progress = new ArrayList<>();
		List<String> ends = new ArrayList<>();
		ProgressRequestBody.UploadCallbacks callbacks = new ProgressRequestBody.UploadCallbacks() {
			public void onProgressUpdate(int percentage) {
				progress.add(percentage);
			}

			public void onError() {
				ends.add("error");
			}

			public void onFinish() {
				ends.add("finish");
			}
		};
		Map<File, ProgressRequestBody.UploadCallbacks> files = new HashMap<>();
		files.put(first, callbacks);
		assertEquals(200, CMSApi.getBlApi().uploadImg(tenant(), CMSApi.filesToMultipartBodyParts(files)).execute().body().state);
		// Idling the main looper runs any queued callback posts before the recorded lists are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(0, 40, 81, 100), progress);
		assertEquals(Arrays.asList("finish"), ends);
		assertFalse(ends.contains("error"));

		// media without a callback upload silently; an empty file is done at once
		progress.clear();
		ends.clear();
		// LinkedHashMap keeps a, b, c in insertion order, which the file names in the reply are
		// expected to follow.
		Map<LocalMediaWithState, File> media = new LinkedHashMap<>();
		media.put(new LocalMediaWithState("a"), first);
		media.put(new LocalMediaWithState("b"), second);
		media.put(new LocalMediaWithState("c"), file("c.mp4", 0));
		// watched uses new key objects, so a callback is found only if HashMap matches
		// LocalMediaWithState keys by value, not by identity; "a" has no callback and reports
		// nothing.
		Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> watched = new HashMap<>();
		watched.put(new LocalMediaWithState("b"), callbacks);
		watched.put(new LocalMediaWithState("c"), callbacks);
		SubmitVideoReturnData video = VMSApi.getVmsVideoApi().uploadVideo("servlet/BlUploadServlet", tenant(),
				VMSApi.filesToMultipartBodyParts(media, watched)).execute().body();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a.png b.mp4 c.mp4", video.data.get(0).filename + " " + video.data.get(1).filename + " " + video.data.get(2).filename);
		// b reports the same 0, 40, 81, 100 as before; the empty c adds a single 100, and both b
		// and c report finish.
		assertEquals(Arrays.asList(0, 40, 81, 100, 100), progress);
		assertEquals(Arrays.asList("finish", "finish"), ends);
	}

	@Test
	public void cmsAddressWithoutSchemeGetsThePlaceholderBase() {
		AppFactoryGlobalConfig.ServerAppConfigInfo settings = AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication());
		settings.cms = "cms.example";
		try {
			CMSApi.init();
			// init rewrites the setting in place, putting the placeholder base in front of the
			// bare host.
			assertEquals("http://appfac/cms.example", settings.cms);
		} finally {
			// The finally block points the settings back at StandInServer, so a failed assert does
			// not leave the placeholder address for later tests in the same process.
			StandInServer.point(RuntimeEnvironment.getApplication());
		}
	}

	/**
	 * Adds a tip-off to catalog 101 with the given title, content and resources JSON and returns
	 * only the reply's returnCode; every other positional value is the same on each call.
	 */
	private static String add(CMSApi.BLApi api, String title, String content, String resources) throws Exception {
		return api.addRevelation(T, "101", content, "0", "读者", "读者", resources, "App", "8", "", "", "", "android", "",
				"0", "", "0", title, "reader", "江边", "1.0", "2.0").execute().body().returnCode;
	}

	/**
	 * Form parts holding only the tenant id, in the shape the upload calls take.
	 */
	private static Map<String, RequestBody> tenant() {
		Map<String, RequestBody> params = new HashMap<>();
		params.put("TenantID", CMSApi.convertToRequestBody(T));
		return params;
	}

	private static File file(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Every byte equals (byte) size, so 3000 gives -72 and 5000 gives -120 in each position; a
		// size of 0 gives an empty file.
		Arrays.fill(bytes, (byte) size);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(file.toPath(), bytes);
		return file;
	}

	/**
	 * Wraps text as an application/json body so a converter can be fed without a network round
	 * trip.
	 */
	private static ResponseBody json(String text) {
		return ResponseBody.create(MediaType.parse("application/json"), text);
	}
}

/*
 * Drives ComponentClickUtils by showing a component JSON as the only row of a
 * RecyclerAdapterImplFkInnerComponent list in a bare Activity, tapping its more button or first
 * entry, and reading the next activity the application was asked to start. grid() builds a
 * widget-99992 component around one entry, and headline() builds a widget-999931 component with no
 * entries. tap() zeroes ComponentClickUtils.lastClickTime before each click so that back-to-back
 * taps are not dropped. The cases cover navigate entries, article types, entries that need
 * sign-in, other-app and SDK entries, the repeat guard, the component-level fallback, and the
 * local broadcast for table components.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.adapter.RecyclerAdapterImplFkInnerComponent;
import com.fenralia.app.asr.VoiceHelper;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.user.LoginActivity;
import com.fenralia.app.user.model.UserInfo;
import com.politics.activity.NeedToAskingPoliticsActivity;
import com.politics.activity.PoliticsListActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yft.StudyScoreActivity;
import com.yft.YftRankActivity;
import com.yxw.cn_eval.CnSentActivity;
import com.yxw.cn_eval.CnWordActivity;
import com.zimeiti.activity.MySubscribeActivity;
import com.zimeiti.activity.SubscribeMoreActivity;
import com.zimeiti.details.MediaAuthorDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A tap on a component row of a column page, dispatched by ComponentClickUtils. */
@RunWith(RobolectricTestRunner.class)
public class ComponentClickTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh host Activity.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	/** A grid component (widget 99992) whose one entry is the given element JSON. */
	private static String grid(String element) {
		return grid("", element);
	}

	/**
	 * extra is spliced in before "element" and must end with a comma when not empty; the
	 * component's navigate_id "7" shows up in several expected extras.
	 */
	private static String grid(String extra, String element) {
		return "{\"widget\":99992,\"title\":\"便民服务\",\"name\":\"服务\",\"sname\":\"便民\",\"navigate_id\":\"7\","
				+ extra + "\"element\":[" + element + "]}";
	}

	/** Shows the component as the one row of a component list; returns the view the user taps. */
	private View line(String component) throws Exception {
		RecyclerView list = new RecyclerView(host);
		list.setLayoutManager(new LinearLayoutManager(host));
		RecyclerAdapterImplFkInnerComponent<ComponentItem> adapter = new RecyclerAdapterImplFkInnerComponent<>(host);
		adapter.getData().add(ComponentItem.parse(new JSONObject(component)));
		list.setAdapter(adapter);
		host.setContentView(list);
		// Idling the main looper lets the RecyclerView lay out its row before child 0 is read.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		View more = row.findViewById(R.id.moreButton);
		// A row with a moreButton returns that button; otherwise the first view inside
		// componentElements is tapped.
		return more != null ? more : ((ViewGroup) row.findViewById(R.id.componentElements)).getChildAt(0);
	}

	/** Taps the component as if the last tap were long ago (the one-second guard reads the wall clock). */
	private Intent tap(String component) throws Exception {
		View view = line(component);
		// Without zeroing, a tap within a second of the previous test's tap would start nothing.
		ComponentClickUtils.lastClickTime = 0;
		view.performClick();
		// The result is null when the tap started nothing, which several cases assert.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Checks the column page and its query: "id title showSecond". */
	private static void assertColumn(Class<?> screen, String query, Intent intent) {
		assertOpens(screen, intent);
		Uri uri = intent.getData();
		// A missing parameter prints as "null", so it fails the comparison visibly.
		assertEquals(query, uri.getQueryParameter("id") + " " + uri.getQueryParameter("title") + " "
				+ uri.getQueryParameter("showSecond"));
	}

	private void signIn() {
		UserInfo user = new UserInfo();
		// Saving a UserInfo with a userid is the signed-in state; before it, gated types open
		// LoginActivity.
		user.userid = "reader";
		UserInfo.save(app, user);
	}

	@Test
	public void navigateEntryOpensColumnTipOffPageOrVoiceHelper() throws Exception {
		String nav = "\"navigate\":{\"id\":\"12\",\"category\":\"6\",\"name\":\"民生\",\"sname\":\"民生频道\"}";
		// The column opens with the entry's title rather than the navigate name, while navname and
		// type carry the navigate name and category.
		Intent it = tap(grid("{\"title\":\"看民生\"," + nav + "}"));
		assertColumn(NavigateActivity.class, "12 看民生 false", it);
		assertEquals("民生 6", it.getData().getQueryParameter("navname") + " " + it.getData().getQueryParameter("type"));
		String second = "\"other_field\":{\"show_second\":1},";
		// With title_to_search on the entry and show_second 1 on the component, the entry opens
		// SearchNavigateActivity with showSecond true.
		assertColumn(SearchNavigateActivity.class, "12 看民生 true",
				tap(grid(second, "{\"title\":\"看民生\",\"title_to_search\":1," + nav + "}")));
		// the entry's own show_second overrides the component's
		assertColumn(NavigateActivity.class, "12 看民生 false",
				tap(grid(second, "{\"title\":\"看民生\",\"show_second\":0," + nav + "}")));

		// Category 31 opens BaoLiaoActivity, passing the entry title and the navigate id as
		// catalogId.
		it = tap(grid("{\"title\":\"我要爆料\",\"navigate\":{\"id\":\"101\",\"category\":\"31\"}}"));
		assertOpens(BaoLiaoActivity.class, it);
		assertEquals("我要爆料", it.getStringExtra("title"));
		assertEquals("101", it.getStringExtra("catalogId"));
		// Category 44 opens VoiceHelper with the component's logo under the extra key
		// Intent.ACTION_ATTACH_DATA.
		it = tap(grid("\"logo\":\"http://127.0.0.1/voice.png\",", "{\"title\":\"语音\",\"navigate\":{\"id\":\"5\",\"category\":\"44\"}}"));
		assertOpens(VoiceHelper.class, it);
		assertEquals("http://127.0.0.1/voice.png", it.getStringExtra(Intent.ACTION_ATTACH_DATA));
	}

	@Test
	public void articleTypesOpenLinkArticleAlbumOrMiniProgram() throws Exception {
		// Type 108 with a url reaches NewsDetailActivity as type 4 with linkNews false and
		// fromComponent 1.
		Intent it = tap(grid("{\"type\":108,\"id\":5,\"title\":\"外链\",\"url\":\"http://127.0.0.1/a\"}"));
		assertOpens(NewsDetailActivity.class, it);
		ArticleItem article = it.getParcelableExtra("data");
		assertEquals(4, article.getType());
		assertFalse(article.linkNews);
		assertEquals(1, article.fromComponent);
		// Type 4 with a catalogId and no url is marked linkNews.
		article = tap(grid("{\"type\":4,\"id\":6,\"catalogId\":\"2\",\"title\":\"外链二\"}")).getParcelableExtra("data");
		assertTrue(article.linkNews);
		// Type 4 with this url opens it through ACTION_VIEW instead of the detail page.
		it = tap(grid("{\"type\":4,\"id\":7,\"catalogId\":\"2\",\"title\":\"外链三\",\"url\":\"http://example.org/p\"}"));
		assertEquals(Intent.ACTION_VIEW + " http://example.org/p", it.getAction() + " " + it.getData());

		// Type 116 opens the column of its nid, 31, not of its catalogId, 9.
		assertColumn(NavigateActivity.class, "31 城市专辑 false",
				tap(grid("{\"type\":116,\"nid\":\"31\",\"catalogId\":\"9\",\"title\":\"城市专辑\"}")));

		String mini = "{\"type\":107,\"title\":\"小程序\",\"small_procedures_id\":\"gh_1\",\"small_procedures_path\":\"pages/a\"}";
		// With WeChat absent, the mini-program entry starts no activity and shows a toast.
		assertNull(tap(grid(mini)));
		assertEquals("请安装微信", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// WeChat installed with the signature the SDK accepts
		String sdk;
		try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
			// ISO-8859-1 maps each byte to one char, so the regex can search the raw class bytes.
			sdk = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
		// The first long lowercase hex run found there becomes the signature of the installed
		// package.
		Matcher cert = Pattern.compile("3082[0-9a-f]{200,}").matcher(sdk);
		assertTrue(cert.find());
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.signatures = new Signature[] {new Signature(cert.group())};
		shadowOf(app.getPackageManager()).installPackage(wx);
		// The one-element array lets the anonymous cursor hand the query arguments back to the
		// test.
		String[][] launched = new String[1][];
		// The mini-program launch is observed as a query on this content URI, and setQuery
		// captures its selection arguments.
		shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"),
				new BaseCursor() {
					@Override
					public void setQuery(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
						launched[0] = args;
					}

					@Override
					public void close() {
					}
				});
		tap(grid(mini));
		// The expected arguments are the app's WeChat id string, gh_1, pages/a, then "0" and an
		// empty string.
		assertArrayEquals(new String[] {app.getString(R.string.share_platform_weixinid), "gh_1", "pages/a", "0", ""}, launched[0]);
	}

	@Test
	public void signedInEntriesOpenSubscriptionsTipOffsAuthorAndAsking() throws Exception {
		// Types 103 and 105 need sign-in and open LoginActivity; type 104 does not and opens the
		// author page with its userId.
		assertOpens(LoginActivity.class, tap(grid("{\"type\":103,\"title\":\"我的爆料\"}")));
		assertOpens(LoginActivity.class, tap(grid("{\"type\":105,\"title\":\"问一问\"}")));
		Intent it = tap(grid("{\"type\":104,\"title\":\"号主\",\"userId\":\"u9\"}"));
		assertOpens(MediaAuthorDetailActivity.class, it);
		assertEquals("u9", it.getStringExtra("userId"));

		signIn();
		Class<?>[] screens = {MySubscribeActivity.class, SubscribeMoreActivity.class, MyBaoLiaoListActivity.class};
		// Types 101 to 103 map in order onto the three screens, indexed by type - 101, each
		// carrying the entry title.
		for (int type = 101; type <= 103; type++) {
			it = tap(grid("{\"type\":" + type + ",\"title\":\"入口" + type + "\"}"));
			assertOpens(screens[type - 101], it);
			assertEquals("入口" + type, it.getStringExtra("title"));
		}
		// Once signed in, type 105 opens the asking screen with the component's navigate_id, 7, as
		// catalogId.
		it = tap(grid("{\"type\":105,\"title\":\"问一问\"}"));
		assertOpens(NeedToAskingPoliticsActivity.class, it);
		assertEquals("问一问", it.getStringExtra("title"));
		assertEquals("7", it.getStringExtra("catalogId"));
	}

	@Test
	public void politicsStudyAndMailboxEntriesNeedSignInAndPickTheirKind() throws Exception {
		// Signed out, all seven types open LoginActivity.
		int[] types = {106, 111, 112, 113, 114, 109, 110};
		for (int type : types) {
			assertOpens(LoginActivity.class, tap(grid("{\"type\":" + type + "}")));
		}
		signIn();
		// Types 106, 111, 112, 113 and 114 map to politics_type 1 to 5 in that order, each with
		// its kind label; 113 and 114 share a label.
		String[] kinds = {"问政", "诉求", "信访", "信件", "信件"};
		for (int i = 0; i < kinds.length; i++) {
			Intent it = tap(grid("{\"type\":" + types[i] + ",\"title\":\"我的" + kinds[i] + "\"}"));
			assertOpens(PoliticsListActivity.class, it);
			assertEquals("我的" + kinds[i], it.getStringExtra("title"));
			CatalogItem catalog = it.getParcelableExtra("catalog");
			assertEquals(i + 1, catalog.politics_type);
			assertEquals(kinds[i], catalog.politics_identification);
		}
		// Types 109 and 110 open the study score and rank screens rather than the politics list.
		assertOpens(StudyScoreActivity.class, tap(grid("{\"type\":109}")));
		assertOpens(YftRankActivity.class, tap(grid("{\"type\":110}")));
	}

	@Test
	public void otherAppsAndSdkEntriesAndTapsWithinASecond() throws Exception {
		// Registering a launcher activity for com.other.app makes the package manager report a
		// launch intent for that package.
		ComponentName main = new ComponentName("com.other.app", "com.other.app.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// Type 6 opens an installed app's launcher activity; for a package that is not installed
		// it opens the download url with ACTION_VIEW.
		Intent it = tap(grid("{\"type\":6,\"android_scheme\":\"com.other.app\",\"android_download\":\"http://127.0.0.1/o.apk\"}"));
		assertEquals(main, it.getComponent());
		it = tap(grid("{\"type\":6,\"android_scheme\":\"com.absent.app\",\"android_download\":\"http://127.0.0.1/a.apk\"}"));
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://127.0.0.1/a.apk", it.getDataString());

		// The sdk field decides over type: cn_word with type 4 still opens CnWordActivity.
		assertOpens(CnWordActivity.class, tap(grid("{\"sdk\":\"cn_word\",\"type\":4}")));
		assertOpens(CnSentActivity.class, tap(grid("{\"sdk\":\"cn_sent\"}")));
		// Entries with sdk morefun or jinan open an intent whose data is the entry's url.
		assertEquals("http://127.0.0.1/fun", tap(grid("{\"sdk\":\"morefun\",\"url\":\"http://127.0.0.1/fun\"}")).getDataString());
		assertEquals("http://127.0.0.1/jn", tap(grid("{\"sdk\":\"jinan\",\"url\":\"http://127.0.0.1/jn\"}")).getDataString());

		// The first tap opens the article with the component's navigate_id 7, a second tap at once
		// starts nothing, and one after 1100 ms goes through again.
		View view = line(grid("{\"type\":1,\"id\":1,\"title\":\"市区新建三座口袋公园\"}"));
		ComponentClickUtils.lastClickTime = 0;
		view.performClick();
		assertEquals("7", shadowOf(app).getNextStartedActivity().getStringExtra("navigate_id"));
		view.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		Thread.sleep(1100);
		view.performClick();
		assertOpens(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity());
	}

	/** Component31's "more" taps the component itself, with no entry. */
	private static String headline(String extra) {
		return "{\"widget\":999931,\"title\":\"专题\"," + extra + "\"element\":[]}";
	}

	@Test
	public void componentWithoutEntryOpensTurnNavigateBeforeNavigateWithNameFallbacks() throws Exception {
		String names = "\"name\":\"专题名\",\"sname\":\"专题简称\",";
		// When turn_navigate is present its id, 21, wins over navigate's 22, and the component's
		// name is the title.
		assertColumn(NavigateActivity.class, "21 专题名 false", tap(headline(names
				+ "\"turn_navigate\":{\"id\":\"21\",\"category\":\"6\"},\"navigate\":{\"id\":\"22\",\"name\":\"旧\"},")));
		// Here navigate has no names, so the title comes from the component's sname, and
		// show_second 1 sets showSecond true.
		assertColumn(NavigateActivity.class, "22 专题简称 true", tap(headline(names
				+ "\"other_field\":{\"show_second\":1},\"navigate\":{\"id\":\"22\",\"category\":\"6\"},")));
		// navigate's own sname is preferred to its name and to the component's names.
		assertColumn(NavigateActivity.class, "22 简 false", tap(headline(names
				+ "\"navigate\":{\"id\":\"22\",\"name\":\"全\",\"sname\":\"简\"},")));
		assertColumn(NavigateActivity.class, "22 全 false", tap(headline(names
				+ "\"navigate\":{\"id\":\"22\",\"name\":\"全\"},")));
		// With no names anywhere, the component title is used.
		assertColumn(NavigateActivity.class, "22 专题 false", tap(headline("\"navigate\":{\"id\":\"22\"},")));
		// Without turn_navigate or navigate the tap starts nothing.
		assertNull(tap(headline(names)));
	}

	@Test
	public void tableClickBroadcastsChosenCatalogLocally() throws Exception {
		List<Intent> got = new ArrayList<>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, new IntentFilter("table.choose"));
		// grid("") gives a component with an empty element array; only the parsed component object
		// is needed here.
		ComponentItem table = ComponentItem.parse(new JSONObject(grid("")));
		// An entry with a navigate is broadcast as a CatalogItem built from its id, name, category
		// and style; the entry without one sends nothing, so only one intent arrives.
		ComponentClickUtils.handleTableComponentClick(app, table,
				new JSONObject("{\"navigate\":{\"id\":\"3\",\"category\":\"6\",\"style\":2,\"name\":\"视频\"}}"), "table.choose", true);
		ComponentClickUtils.handleTableComponentClick(app, table, new JSONObject("{\"title\":\"无栏目\"}"), "table.choose", false);
		// LocalBroadcastManager delivers through the main looper, so it is idled before the
		// received intents are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		// isHandTrigger carries the boolean passed on the call that sent the broadcast.
		assertTrue(got.get(0).getBooleanExtra("isHandTrigger", false));
		CatalogItem catalog = got.get(0).getParcelableExtra("data");
		assertEquals("3 视频 6 2", catalog.getCatid() + " " + catalog.getCatname() + " " + catalog.getCatalog_type() + " "
				+ catalog.getCatalogStyle());
	}
}

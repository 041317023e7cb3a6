/*
 * Checks the BaoLiaoMetaXKt conversions that turn getSmallVideoList replies and single BaoLiaoMeta
 * records into ArticleListData, ArticleItem and SmallVideoMod. One test pages through real replies
 * from StandInServer. The other builds metas by hand to cover the image list, video JSON, missing
 * lists and missing reply parts.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CmsBaseResult;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.model.SmallVideoMod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/** The conversions the small-video strip applies to a getSmallVideoList reply. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoMetaXTest {
	@Test
	public void smallVideoPagesBecomeArticlesAndTiles() throws Exception {
		StandInServer.reset();
		StandInServer.point(RuntimeEnvironment.getApplication());
		// start() returns the server's base URL, which the expected video address is built from.
		String base = StandInServer.start();
		SmallVideoListReturnData page = CMSApi.getBlApi().getSmallVideoList("fenralia", "", "[8]", 2, 10, "[101]").execute().body();
		ArticleListData data = BaoLiaoMetaXKt.parse2ArticleListData(page);
		// With page size 10, page 2 still reports more and page 3 does not, so the seeded list
		// ends within the third page.
		assertTrue(data.more);
		assertEquals(10, data.articleList.size());
		page = CMSApi.getBlApi().getSmallVideoList("fenralia", "", "[8]", 3, 10, "[101]").execute().body();
		data = BaoLiaoMetaXKt.parse2ArticleListData(page);
		assertFalse(data.more);
		ArticleItem oldest = data.articleList.get(data.articleList.size() - 1);
		assertEquals(2001, oldest.id);
		// The meta's video entry becomes an object keyed by its type, here mp4Address, whose value
		// is the list of formats.
		JSONObject format = new JSONObject(oldest.video).getJSONArray("mp4Address").getJSONObject(0);
		assertEquals("标清 " + base + "/files/sv1.mp4", format.getString("title") + " " + format.getString("url"));
		ArticleItem second = data.articleList.get(data.articleList.size() - 2);
		assertEquals("江边的落日|阿杰|7|7|1", second.title + "|" + second.ReferName + "|" + second.supportCount + "|" + second.hitCount_format + "|" + second.commentCount);
		List<SmallVideoMod> tiles = BaoLiaoMetaXKt.parse2SmallVideoList(page, 1);
		// The second argument, 1, comes back as the tile's type; this tile has the same title,
		// author and hit count as the article checked above.
		assertEquals("江边的落日|阿杰|7|1", tiles.get(4).title + "|" + tiles.get(4).author + "|" + tiles.get(4).hitCount + "|" + tiles.get(4).type);
	}

	@Test
	public void imagesVideosAndMissingLists() {
		BaoLiaoMeta meta = new BaoLiaoMeta();
		meta.image = Arrays.asList("a.jpg", "b.jpg");
		meta.video = Collections.<Object>singletonList("{\"type\":\"m3u8Address\",\"formats\":[{\"url\":\"v.m3u8\"}]}");
		ArticleItem item = BaoLiaoMetaXKt.parse2ArticleItem(meta);
		assertEquals("a.jpg", item.logo);
		// A {type, formats} video entry is reshaped to {type: formats}, so m3u8Address maps
		// straight to its one format.
		assertEquals("{\"m3u8Address\":[{\"url\":\"v.m3u8\"}]}", item.video);
		assertEquals("a.jpg", BaoLiaoMetaXKt.parse2SmallVideo(meta, 0).poster);
		meta.video = Collections.<Object>singletonList("{\"type\":\"mp4Address\"}");
		// An entry with a type but no formats gives an empty object.
		assertEquals("{}", BaoLiaoMetaXKt.parse2ArticleItem(meta).video);

		meta.image = null;
		meta.video = null;
		// With both lists null, logo and poster fall back to "" while video stays null.
		item = BaoLiaoMetaXKt.parse2ArticleItem(meta);
		assertEquals("", item.logo);
		assertNull(item.video);
		assertEquals("", BaoLiaoMetaXKt.parse2SmallVideo(meta, 0).poster);

		SmallVideoListReturnData reply = new SmallVideoListReturnData();
		// The loop walks three replies: returnData null, then revelations null, then a list of the
		// meta and a null. The first two give no articles and null tiles, the third gives one of
		// each because the null entry is skipped, and more stays false throughout.
		for (int i = 0; i < 3; i++) {
			ArticleListData data = BaoLiaoMetaXKt.parse2ArticleListData(reply);
			List<SmallVideoMod> tiles = BaoLiaoMetaXKt.parse2SmallVideoList(reply, 0);
			assertFalse(data.more);
			assertEquals(i < 2 ? 0 : 1, data.articleList.size());
			assertEquals(i < 2 ? null : 1, tiles == null ? null : tiles.size());
			reply.returnData = new CmsBaseResult<>();
			reply.returnData.revelations = i == 0 ? null : Arrays.asList(meta, null);
		}
	}
}

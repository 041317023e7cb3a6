package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.TestSupport;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** A catalog's pages as the column lists load them. */
@RunWith(RobolectricTestRunner.class)
public class NewsListDataInvokerTest {
	/**
	 * Success data goes in as ArticleListData and faults as their String form, so a caller tells
	 * them apart by type.
	 */
	private final List<Object> replies = new ArrayList<>();
	private final DataInvokeCallBack<ArticleListData> callBack = new DataInvokeCallBack<ArticleListData>() {
		public void success(ArticleListData data) {
			replies.add(data);
		}

		public void fault(Object error) {
			replies.add(String.valueOf(error));
		}
	};

	@Test
	public void pagesThroughACatalog() {
		StandInServer.reset();
		StandInServer.point(RuntimeEnvironment.getApplication());
		NewsListDataInvoker invoker = new NewsListDataInvoker(callBack);
		ArticleListData first = (ArticleListData) load(invoker, "1", 1);
		assertEquals("市区新建三座口袋公园|周末天气：多云转晴", first.articleList.get(0).title + "|" + first.articleList.get(4).title);
		assertEquals(5, first.articleList.size());
		assertEquals(4, first.componentItems.size());
		assertEquals(999932, first.componentItems.get(1).getWidget());
		assertTrue(first.more);
		// The asserts describe seven items in all with a page size of five: five items and more
		// set to true on page 1, then only ids 6 and 7 on page 2, where more turns false.
		assertEquals(7, first.orginData.optJSONObject("data").optInt("total"));
		ArticleListData last = (ArticleListData) load(invoker, "1", 2);
		List<Long> ids = new ArrayList<>();
		for (ArticleItem item : last.articleList) {
			ids.add(item.id);
		}
		assertEquals("[6, 7]", ids.toString());
		assertTrue(last.componentItems.isEmpty());
		assertFalse(last.more);
		assertEquals("栏目不存在", load(invoker, "99", 1));

		// after destory() a reply in flight reaches nobody
		invoker.getArticleListById("1", 1, 5);
		invoker.destory();
		NewsListDataInvoker other = new NewsListDataInvoker(callBack);
		load(other, "2", 1);
		// load has already taken the reply of other, so anything still in replies after this wait
		// could only come from the destroyed invoker.
		TestSupport.waitFor(() -> true);
		assertTrue(replies.isEmpty());

		AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).api = "http://127.0.0.1:1";
		try {
			assertTrue(load(other, "1", 1).toString().contains("refused"));
		} finally {
			StandInServer.point(RuntimeEnvironment.getApplication());
		}
	}

	private Object load(NewsListDataInvoker invoker, String catalogId, int page) {
		invoker.getArticleListById(catalogId, page, 5);
		TestSupport.waitFor(() -> !replies.isEmpty());
		return replies.remove(0);
	}
}

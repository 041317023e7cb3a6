/*
 * Requests one page of a catalog and turns the reply into an ArticleListData of articles,
 * components and a more flag. The constructor wraps the caller's callback in the inherited
 * dataReciver handler, and each request's success and failure go to that handler.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of a catalog (GET /content/catalog) and hands it on as an ArticleListData.
 */
public class NewsListDataInvoker extends BaseDataInvoker {

	public NewsListDataInvoker(DataInvokeCallBack callBack) {
		dataReciver = new BaseDataReciverHandler<ArticleListData>(callBack);
	}

	public void getArticleListById(String catalogId, int pageIndex, int pageSize) {
		Map<String, String> params = new HashMap<>();
		params.put("catalogId", catalogId);
		params.put("page", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		// The handler is read when the request starts, so the reply goes to the handler current at
		// that moment, even if dataReciver is replaced before it arrives.
		final BaseDataReciverHandler handler = dataReciver;
		DataInvokeUtil.request("GET", "/content/catalog", params, new DataInvokeCallBack<JSONObject>() {
			@Override
			public void success(JSONObject reply) {
				handler.Suceess(parse(reply));
			}

			@Override
			public void fault(Object error) {
				handler.Failure(error);
			}
		});
	}

	/**
	 * data: {"meta":[article...],"component":[component...],"more":bool}
	 */
	static ArticleListData parse(JSONObject reply) {
		ArticleListData result = new ArticleListData();
		// The raw reply is kept even when data is missing; in that case the lists stay as
		// ArticleListData created them.
		result.orginData = reply;
		JSONObject data = reply.optJSONObject("data");
		if (data == null) {
			return result;
		}
		result.more = data.optBoolean("more");
		JSONArray meta = data.optJSONArray("meta");
		// A missing meta or component array skips its loop, leaving that list as it was.
		for (int i = 0; meta != null && i < meta.length(); i++) {
			result.articleList.add(ArticleItem.parse(meta.optJSONObject(i)));
		}
		JSONArray components = data.optJSONArray("component");
		for (int i = 0; components != null && i < components.length(); i++) {
			result.componentItems.add(ComponentItem.parse(components.optJSONObject(i)));
		}
		return result;
	}
}

package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Marks which authors of a list the signed-in reader follows.
 */
public class SpiderAttentionUtils {

    /**
     * Asks the content API for the ids the user follows, sets each item's author attention and
     * posts it, so rows showing the same author elsewhere follow. A failed request changes nothing.
     */
    public static void handleAttentionList(UserInfo userInfo, ArrayList<ArticleItem> items) {
        // Copied now, so items added to or removed from the caller's list later are not marked.
        final ArrayList<ArticleItem> list = new ArrayList<>(items);
        Map<String, String> params = new HashMap<>();
        // userInfo must not be null.
        params.put("uid", userInfo.getUserid());
        DataInvokeUtil.request("GET", "/content/attention", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                // A reply without data or ids means no one is followed: every author is then
                // marked unfollowed and posted.
                JSONArray ids = data == null ? null : data.optJSONArray("ids");
                Set<String> followed = new HashSet<>();
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    followed.add(ids.optString(i));
                }
                for (ArticleItem item : list) {
                    // Items without an author account are skipped.
                    if (item.spider_user == null) {
                        continue;
                    }
                    String id = item.spider_user.getUserId();
                    boolean attention = followed.contains(id);
                    item.spider_user.setAttention(attention);
                    // Posted once per item, so an author on several rows is posted once for each
                    // row.
                    LiveEventBus.get("SPIDER_USER_ATTENTION" + id, SpiderAttention.class)
                            .post(new SpiderAttention(id, attention));
                }
            }

            @Override
            public void fault(Object error) {
            }
        });
    }
}

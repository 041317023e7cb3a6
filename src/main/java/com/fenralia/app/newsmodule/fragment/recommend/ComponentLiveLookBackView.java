package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;

import com.fenralia.app.model.component.ComponentItem;

import com.fenralia.app.newsmodule.view.ArticleListComponentView;

import java.util.Map;

/**
 * Look-back programs of a live article: text rows for widget 1007, a strip of cards for 1013.
 */
public class ComponentLiveLookBackView extends ArticleListComponentView {

    public ComponentLiveLookBackView(Context context, int widget) {
        // Any widget other than 1013, including 1007, gets text rows.
        super(context, widget == 1013 ? HORIZONTAL : LIST);
    }

    public void setData(String articleId, ComponentItem componentItem, String vid, int groupId) {
        Map<String, String> params = relatedParams(articleId, componentItem);
        // A null vid is sent as an empty value, so the key is always present.
        params.put("vid", vid == null ? "" : vid);
        loadRelated(params);
    }
}

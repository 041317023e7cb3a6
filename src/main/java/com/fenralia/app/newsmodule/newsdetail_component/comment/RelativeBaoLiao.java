package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.view.ArticleListComponentView;

import java.util.Map;

/**
 * Tip-offs related to the article (widget 1015), under an optional header view of the host.
 */
public class RelativeBaoLiao extends ArticleListComponentView {

    public RelativeBaoLiao(Context context, View header) {
        super(context, LIST);
        // Index 0 puts the header above the inflated title and list. Since the whole view hides
        // when the list is empty, the header hides with it.
        if (header != null) {
            addView(header, 0);
        }
    }

    /**
     * catalogId narrows the tip-offs to that catalog when not empty.
     */
    public void bindData(ArticleItem articleItem, ComponentItem componentItem, String catalogId) {
        Map<String, String> params = relatedParams(articleItem.getId() + "", componentItem);
        // A null catalogId is sent as empty, the same as no narrowing.
        params.put("catalogId", catalogId == null ? "" : catalogId);
        loadRelated(params);
    }
}

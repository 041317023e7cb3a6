package com.fenralia.app.newsmodule.view;

import android.content.Context;

import com.fenralia.app.model.component.ComponentItem;

/**
 * Related videos (widget 1003) in a horizontal strip.
 */
public class RelatedVideoH extends ArticleListComponentView {

    public RelatedVideoH(Context context) {
        super(context, HORIZONTAL);
    }

    public void setData(String articleId, ComponentItem componentItem, int groupId) {
        loadRelated(relatedParams(articleId, componentItem));
    }
}

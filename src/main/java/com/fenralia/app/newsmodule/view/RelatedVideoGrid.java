package com.fenralia.app.newsmodule.view;

import android.content.Context;

import com.fenralia.app.model.component.ComponentItem;

/**
 * Related videos (widget 1002) in a two-column grid.
 */
public class RelatedVideoGrid extends ArticleListComponentView {

    public RelatedVideoGrid(Context context) {
        super(context, GRID);
    }

    public void setData(String articleId, ComponentItem componentItem, int groupId) {
        loadRelated(relatedParams(articleId, componentItem));
    }
}

package com.fenralia.app.newsmodule.view;

import android.content.Context;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;

/**
 * Shoulder-screen videos of the article (widgets 1008, 1014): the component's own "element"
 * entries as cards under its title.
 */
public class PartVideoIntroduction extends ArticleListComponentView {

    public PartVideoIntroduction(Context context) {
        super(context, HORIZONTAL);
    }

    public void setData(ArticleItem articleItem, ComponentItem componentItem) {
        setTitle(componentItem.getTitle());
        // A component without orginDataObject, or one with no "element" array, passes null to
        // showArticles.
        showArticles(componentItem.orginDataObject == null ? null : componentItem.orginDataObject.optJSONArray("element"));
    }
}

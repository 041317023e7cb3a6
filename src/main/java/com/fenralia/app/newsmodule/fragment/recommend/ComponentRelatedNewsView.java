package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;

import com.fenralia.app.newsmodule.view.ArticleListComponentView;

/**
 * Related news of the article (widget 1001), as text rows.
 */
public class ComponentRelatedNewsView extends ArticleListComponentView {

    /**
     * Text rows. Nothing loads until setData is called.
     */
    public ComponentRelatedNewsView(Context context) {
        super(context, LIST);
    }
}

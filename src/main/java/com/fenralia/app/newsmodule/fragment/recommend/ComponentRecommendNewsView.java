package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;

import com.fenralia.app.newsmodule.view.ArticleListComponentView;

/**
 * Recommended news for the article (widget 1010), as text rows.
 */
public class ComponentRecommendNewsView extends ArticleListComponentView {

    /**
     * Text rows. Nothing loads until setData is called.
     */
    public ComponentRecommendNewsView(Context context) {
        super(context, LIST);
    }
}

package com.fenralia.app.newsmodule.view;

import android.content.Context;

/**
 * Related videos (widget 1003) in a horizontal strip.
 */
public class RelatedVideoH extends ArticleListComponentView {

    public RelatedVideoH(Context context) {
        // Only the layout mode differs from RelatedVideoGrid.
        super(context, HORIZONTAL);
    }
}

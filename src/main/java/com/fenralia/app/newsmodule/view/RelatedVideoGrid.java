package com.fenralia.app.newsmodule.view;

import android.content.Context;

/**
 * Related videos (widget 1002) in a two-column grid.
 */
public class RelatedVideoGrid extends ArticleListComponentView {

    public RelatedVideoGrid(Context context) {
        // Only the layout mode differs from RelatedVideoH.
        super(context, GRID);
    }
}

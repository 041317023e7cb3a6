package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.activity.NewsDetailActivity;
import com.fenralia.app.reslib.enums.Navigate;

/**
 * Opens a list item by what it is: a catalog of type 10010 (an album) opens its column page, a
 * link news (type 4) with a url opens that url, an article opens the news detail screen. Anything
 * else is ignored.
 */
public class NewsItemClickUtils {

    /**
     * Catalog type that marks an album.
     */
    static final int OpenCatalog = 10010;

    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem source) {
        // Defaults: tag 0, not from a component, share shown.
        OpenItemNewsHandle(context, type, item, source, 0, false, true);
    }

    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem source, int tag) {
        OpenItemNewsHandle(context, type, item, source, tag, false, true);
    }

    /**
     * The column page gets the same data URI as a component's column (see
     * ComponentClickUtils.openNavigate); the detail screen gets the article under "data" and the
     * source catalog's id under "navigate_id".
     */
    public static void OpenItemNewsHandle(Context context, int type, Parcelable item, CatalogItem source, int tag, boolean fromComponent, boolean isShowShare) {
        // A type of 10010 whose item is not a CatalogItem falls through to the article branches.
        if (type == OpenCatalog && item instanceof CatalogItem) {
            CatalogItem catalog = (CatalogItem) item;
            Navigate navigate = new Navigate();
            navigate.id = catalog.getCatid();
            navigate.name = catalog.getCatname();
            // A null catalog type goes on as empty.
            navigate.category = catalog.getCatalog_type() == null ? "" : catalog.getCatalog_type();
            ComponentClickUtils.openNavigate(navigate, context, catalog, false, catalog.getCatname());
        } else if (type == 4 && item instanceof ArticleItem && ((ArticleItem) item).linkNews
                && !TextUtils.isEmpty(((ArticleItem) item).getUrl())) {
            SDKNewsItemJump.jumpMoFunSDK(context, ((ArticleItem) item).getUrl());
        } else if (item instanceof ArticleItem) {
            // Type 4 articles that are not link news, or that have an empty url, also end up here.
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("data", item);
            // navigate_id is left out only when source is null. Callers that pass a new
            // CatalogItem still send its id.
            if (source != null) {
                intent.putExtra("navigate_id", source.getCatid());
            }
            context.startActivity(intent);
        }
    }
}

/*
 * Builds the map of article fields for page-event collection, all as strings.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.news.ArticleItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The article fields sent with each page event.
 */
public class HQYDataCollectUtils {

    public static Map<String, String> buildDataCollectParamsMap(ArticleItem articleItem) {
        Map<String, String> params = new HashMap<>();
        // A null article gives an empty map rather than null, so callers can add to it.
        if (articleItem == null) {
            return params;
        }
        params.put("contentId", articleItem.getId() + "");
        params.put("catalogId", articleItem.getCatalogId() + "");
        params.put("contentType", articleItem.getType() + "");
        // A null title or url becomes "", so every key holds a string.
        params.put("title", articleItem.getTitle() == null ? "" : articleItem.getTitle());
        params.put("url", articleItem.getUrl() == null ? "" : articleItem.getUrl());
        return params;
    }
}

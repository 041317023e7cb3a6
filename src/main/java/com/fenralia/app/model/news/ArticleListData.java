package com.fenralia.app.model.news;

import com.fenralia.app.model.component.ComponentItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded page of a catalog: the raw reply (whose "data" holds the payload), whether another
 * page follows, its articles and its components.
 */
public class ArticleListData extends BaseMessageReciver {
    public JSONObject orginData;
    public boolean more;
    /**
     * Both lists start empty, never null, so loaders can add to them at once.
     */
    public List<ArticleItem> articleList = new ArrayList<>();
    public ArrayList<ComponentItem> componentItems = new ArrayList<>();
}

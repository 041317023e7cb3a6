/*
 * Lays out an article list for a detail component and fills it from the related-list API. The
 * constructor fixes the style and builds listLayout inside the inflated container. setData or a
 * subclass calls relatedParams, which also sets the heading, and then loadRelated, whose reply
 * goes to showArticles. showArticles rebuilds every row through createItemView, and each row's tap
 * goes to open, which subclasses override to route taps elsewhere.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A detail component that shows a heading and a list of articles, as text rows (LIST), a
 * horizontal strip of cards (HORIZONTAL) or a two-column grid of cards (GRID). The list comes from
 * the content API's related list or from the component's own "element" entries; a tap opens the
 * article. The view hides itself when the list is empty.
 */
public class ArticleListComponentView extends LinearLayout {
    /**
     * Style values, fixed at construction; createItemView uses text rows only for LIST and cards
     * for every other value.
     */
    public static final int LIST = 0, HORIZONTAL = 1, GRID = 2;
    static final String TAG = "ArticleListComponent";

    /**
     * Which details the text rows show; null shows none.
     */
    public ShowSwitch showSwitch;
    protected final TextView titleView;
    protected final ViewGroup listLayout;
    private final int style;

    public ArticleListComponentView(Context context, int style) {
        super(context);
        this.style = style;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.article_list_component, this, true);
        titleView = findViewById(R.id.componentTitle);
        ViewGroup container = findViewById(R.id.componentList);
        // GRID places cards in a two-column GridLayout, filled row by row.
        if (style == GRID) {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(2);
            listLayout = grid;
            container.addView(grid);
        } else {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(style == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            listLayout = list;
            // HORIZONTAL puts a HorizontalScrollView around the row so cards wider than the screen
            // can be scrolled; LIST adds its column directly.
            if (style == HORIZONTAL) {
                HorizontalScrollView scroll = new HorizontalScrollView(context);
                scroll.addView(list);
                container.addView(scroll);
            } else {
                container.addView(list);
            }
        }
    }

    protected void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the heading instead of leaving a blank line.
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Shows the component's title and returns the query of its related list.
     */
    protected Map<String, String> relatedParams(String articleId, ComponentItem component) {
        // Sets the heading as a side effect, so callers that build params this way need no
        // separate setTitle.
        setTitle(component.getTitle());
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        // Ids and widget are sent as strings; e.g. a component with id 12 and widget 1001 sends
        // componentId "12" and widget "1001".
        params.put("componentId", component.getId() + "");
        params.put("widget", component.getWidget() + "");
        return params;
    }

    /**
     * Shows the component's related list for the article.
     */
    public void setData(String articleId, ComponentItem componentItem, int groupId) {
        loadRelated(relatedParams(articleId, componentItem));
    }

    /**
     * GET /content/related; its data.meta becomes the list.
     */
    protected void loadRelated(Map<String, String> params) {
        // The request is asynchronous; rows change only when its callback runs.
        DataInvokeUtil.request("GET", "/content/related", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                showArticles(data == null ? null : data.optJSONArray("meta"));
            }

            @Override
            public void fault(Object error) {
                Log.w(TAG, "related list not loaded: " + error);
                // A failure clears the rows and so hides the whole view.
                showArticles(null);
            }
        });
    }

    protected void showArticles(JSONArray array) {
        // Each reply replaces all earlier rows.
        listLayout.removeAllViews();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (json != null) {
                listLayout.addView(createItemView(ArticleItem.parse(json)));
            }
        }
        // With no rows the component hides, heading included.
        setVisibility(listLayout.getChildCount() == 0 ? GONE : VISIBLE);
    }

    protected View createItemView(ArticleItem item) {
        View view;
        if (style == LIST) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.article_list_row, listLayout, false);
            TextView info = view.findViewById(R.id.itemInfo);
            String text = infoText(item);
            info.setText(text);
            // The info line is hidden when showSwitch is null or allows nothing that has a value.
            info.setVisibility(text.isEmpty() ? GONE : VISIBLE);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.article_list_card, listLayout, false);
            GlideUtils.loadUrl(item.getLogo(), (ImageView) view.findViewById(R.id.itemImage), null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }
        ((TextView) view.findViewById(R.id.itemTitle)).setText(item.getTitle());
        // Goes through open, so an override changes what a tap does for every row.
        view.setOnClickListener(v -> open(item));
        return view;
    }

    private String infoText(ArticleItem item) {
        // Joins source, publish date and hit count in that order, each only when allowed and not
        // empty, with two spaces after each; e.g. allowed source "A" and date "B" give "A  B" once
        // the trim drops the trailing spaces.
        StringBuilder text = new StringBuilder();
        if (showSwitch != null) {
            append(text, showSwitch.allowShowSource, item.ReferName);
            append(text, showSwitch.allowShowPublishDate, item.getPublishDate_format());
            append(text, showSwitch.allowShowHitCount, item.hitCount_format);
        }
        return text.toString().trim();
    }

    private static void append(StringBuilder text, boolean allowed, String value) {
        if (allowed && !TextUtils.isEmpty(value)) {
            text.append(value).append("  ");
        }
    }

    protected void open(ArticleItem item) {
        // The item's own type picks how it opens, with an empty CatalogItem as the source.
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, new CatalogItem());
    }
}

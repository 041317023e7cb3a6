/*
 * Keeps its own article list and an anonymous adapter over it. The adapter exists as soon as the
 * fragment does, createAdapter returns it, and showPage refills the list from each loaded page.
 * Rows use the platform layout simple_list_item_1, whose root is a TextView.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fallback column page: the catalog's articles as a plain list of titles; a tap opens the
 * article by its type.
 */
public class NewsListWidthBannerFragment extends CatalogPageFragment {
    /**
     * Final and shared by the adapter and showPage; it is only ever cleared and refilled, never
     * replaced.
     */
    private final List<ArticleItem> articles = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArticleItem item = articles.get(position);
            ((TextView) holder.itemView).setText(item.getTitle());
            // The listener is set again on every bind, so a recycled row opens the article it now
            // shows, with this page's catalogItem.
            holder.itemView.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), item.getType(), item, catalogItem));
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    };

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter;
    }

    @Override
    protected boolean showPage(ArticleListData data) {
        articles.clear();
        // A null articleList leaves the list empty, so showPage returns false and the base class
        // shows no content.
        if (data.articleList != null) {
            articles.addAll(data.articleList);
        }
        adapter.notifyDataSetChanged();
        return !articles.isEmpty();
    }
}

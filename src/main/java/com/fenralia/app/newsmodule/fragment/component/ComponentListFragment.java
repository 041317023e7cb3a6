/*
 * Puts the componentItems of the loaded page into a RecyclerAdapterImplFkInnerComponent. The base
 * class calls createAdapter once from initView and calls showPage from its success callback, so
 * the adapter field is set before any page arrives.
 */
package com.fenralia.app.newsmodule.fragment.component;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.adapter.RecyclerAdapterImplFkInnerComponent;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.fragment.newslist.CatalogPageFragment;

/**
 * A column page of components: the catalog's components, one row each, bound by the holder its
 * widget code picks.
 */
public class ComponentListFragment extends CatalogPageFragment {
    private RecyclerAdapterImplFkInnerComponent<ComponentItem> adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new RecyclerAdapterImplFkInnerComponent<>(getContext());
        adapter.setCatalogItem(catalogItem);
        return adapter;
    }

    @Override
    protected boolean showPage(ArticleListData data) {
        // Replaces the rows instead of appending to them. An empty componentItems makes the base
        // class show its no-content view.
        adapter.data.clear();
        adapter.data.addAll(data.componentItems);
        adapter.notifyDataSetChanged();
        return !data.componentItems.isEmpty();
    }
}

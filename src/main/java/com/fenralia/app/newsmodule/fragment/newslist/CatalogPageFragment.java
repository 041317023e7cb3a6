/*
 * Base of the column pages. initArgs picks the catalog, initView gives the list the subclass's
 * adapter, and initOther shows loading and asks NewsListDataInvoker for page 1. The invoker
 * answers through success or fault. success hands the data to showPage, and showPage's result
 * picks the content or the no-content state. Only the first page is ever requested, and the
 * invoker is released in onDestroy.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;

import java.util.ArrayList;

/**
 * A column page that loads the first page of its catalog through NewsListDataInvoker and shows it
 * in one list. The catalog comes from the arguments AppModuleUtils builds: "catalog", or the first
 * of "catalogs".
 */
public abstract class CatalogPageFragment extends BaseFragment implements DataInvokeCallBack<ArticleListData> {
    /**
     * The size of the single page-1 request.
     */
    protected static final int PAGE_SIZE = 20;

    protected CatalogItem catalogItem;
    protected RecyclerView recyclerView;
    private NewsListDataInvoker dataInvoker;

    /**
     * The list's adapter, made once the views exist.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Shows a loaded page; returns false when it holds nothing to show.
     */
    protected abstract boolean showPage(ArticleListData data);

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_catalog_page;
    }

    @Override
    protected void initArgs() {
        Bundle args = getFragmentArguments();
        if (args == null) {
            return;
        }
        catalogItem = args.getParcelable("catalog");
        ArrayList<CatalogItem> catalogs = args.getParcelableArrayList("catalogs");
        // "catalog" wins over "catalogs". An empty or missing list leaves catalogItem null, and
        // initOther then shows no content.
        if (catalogItem == null && catalogs != null && !catalogs.isEmpty()) {
            catalogItem = catalogs.get(0);
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());
        loadingView = findViewById(R.id.loadingLayout);
    }

    @Override
    protected void initOther() {
        // Without a catalog no request is made and dataInvoker stays null.
        if (catalogItem == null) {
            showStateView(TYPE_NO_CONTENT, true);
            return;
        }
        showStateView(TYPE_LOADING, true);
        dataInvoker = new NewsListDataInvoker(this);
        dataInvoker.getArticleListById(catalogItem.getCatid(), 1, PAGE_SIZE);
    }

    @Override
    public void success(ArticleListData data) {
        // A reply can arrive after the view is gone. getView() is then null, and nothing is shown.
        if (getView() == null) {
            return;
        }
        // A null page, or one for which showPage returns false, shows the no-content state.
        if (data != null && showPage(data)) {
            closeStateView();
        } else {
            showStateView(TYPE_NO_CONTENT, true);
        }
    }

    @Override
    public void fault(Object error) {
        if (getView() != null) {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, true);
        }
    }

    @Override
    public void onDestroy() {
        // dataInvoker is null when initOther returned early for lack of a catalog.
        if (dataInvoker != null) {
            dataInvoker.destory();
        }
        super.onDestroy();
    }
}

/*
 * Keeps the refresh layout, list, adapter and catalog fields that subclasses read and change.
 * initView builds the list from the subclass hooks and registers this fragment as both the refresh
 * and load-more listener, so the subclass's onRefresh and onLoadMore do all the loading with
 * pageIndex and perPageSize. A floating button is added to the root view the first time it is
 * needed and is reused after that.
 */
package com.fenralia.app.newsmodule.fragment.nav2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.view.XRecyclerView;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

/**
 * A paged list of one catalog in a refresh layout. The arguments "catalog", "id" and "PAGESIZE"
 * give the catalog, its id and the page size; subclasses supply the adapter and layout manager and
 * do the loading in onRefresh/onLoadMore.
 */
public abstract class BaseRecyclerListFragment<T extends BaseRecyclerAdapterX> extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    protected XSmartRefreshLayout refreshLayout;
    protected XRecyclerView recyclerView;
    protected T recyclerAdapter;
    protected CatalogItem catalogItem;
    protected String catalogID;
    /**
     * Starts at 1; this class never changes it, and subclasses move it as they load.
     */
    protected int pageIndex = 1;
    /**
     * 15 unless the arguments carry "PAGESIZE".
     */
    protected int perPageSize = 15;
    private FloatButtonGroup floatButton;
    /** The host activity, set on attach; subclasses hand it to their adapters. */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view callbacks, so subclasses can use activity from initView
        // on.
        activity = requireActivity();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_recycler_list_layout;
    }

    public abstract T getRecyclerAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    protected void initArgs() {
        Bundle args = getFragmentArguments();
        // Without arguments, catalogItem and catalogID stay null and perPageSize stays at 15.
        if (args == null) return;
        catalogItem = args.getParcelable("catalog");
        catalogID = args.getString("id");
        perPageSize = args.getInt("PAGESIZE", perPageSize);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.ptrLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(getLayoutManager());
        // Both subclass hooks are called here, so each run of initView gets a fresh adapter and
        // layout manager.
        recyclerAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        initStateView();
        // The loading state stays until a subclass's load replaces it.
        showStateView(TYPE_LOADING, false);
    }

    /** Shows the floating button that the page data describes, at the bottom end of the page. */
    protected void initFloatWin(JSONObject data) {
        // A new button is made on first use, or when the old one has been taken out of the view
        // tree. Otherwise the attached button is kept and only its data changes.
        if (floatButton == null || floatButton.getParent() == null) {
            floatButton = new FloatButtonGroup(requireContext());
            // Half of dimen90, used as both width and height, so the button is square.
            int size = getResources().getDimensionPixelSize(R.dimen.dimen90) / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.bottomMargin = params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen15);
            // The ALIGN_PARENT rules take effect only when mRootView is a RelativeLayout.
            mRootView.addView(floatButton, params);
        }
        floatButton.setData(data);
        floatButton.setVisibility(View.VISIBLE);
    }

    protected void hideFloatWin() {
        // Hides the button but leaves it attached, so a later initFloatWin shows the same button
        // again.
        if (floatButton != null) floatButton.setVisibility(View.GONE);
    }
}

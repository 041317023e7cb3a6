// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the pull gesture is handed to
// androidx SwipeRefreshLayout; load-more fires when the user scrolls or drags the list child at its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Unlike the real SmartRefreshLayout, a ViewGroup that draws its own header and footer and also
 * loads more on a pull-up over any scrollable content, this is a SwipeRefreshLayout with no
 * footer, whose load-more fires only from the scroll events of a RecyclerView added as a direct
 * child.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: inside this class the short name is SwipeRefreshLayout's own listener type.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else setRefreshing(false);
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) autoLoadMore();
                }

                // A page too short to scroll still loads more when the user drags it at its end.
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !rv.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    private void autoLoadMore() {
        if (!enableLoadMore || loadingMore || noMoreData || isRefreshing() || loadMoreListener == null) return;
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
    }

    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        setRefreshing(false);
        if (success) noMoreData = false;
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}

package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that passes change notices on to its adapter, so list pages can notify the view
 * they hold.
 */
public class XRecyclerView extends RecyclerView {
    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        // Without an adapter the notice is dropped and nothing is thrown.
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // Same rule as above: no adapter, no notice.
        if (getAdapter() != null) getAdapter().notifyItemRangeInserted(positionStart, itemCount);
    }

    public void notifyItemChanged(int position) {
        if (getAdapter() != null) getAdapter().notifyItemChanged(position);
    }
}

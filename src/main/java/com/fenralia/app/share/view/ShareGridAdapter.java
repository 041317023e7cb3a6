/*
 * Backs a grid with a list of ShareGridItem. setData swaps the list and redraws, and getView
 * inflates share_grid_item only when no recycled cell is offered, then sets its icon and label.
 */
package com.fenralia.app.share.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon-and-label cells of a share grid, over the list it was last given.
 */
public class ShareGridAdapter extends BaseAdapter {
    /**
     * Starts empty so the grid can be attached before any setData; it is never null.
     */
    private List<ShareGridItem> data = new ArrayList<>();

    public void setData(List<ShareGridItem> data) {
        // The caller's list is held, not copied, so later edits to it show on the next redraw.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ShareGridItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.share_grid_item, parent, false);
        ShareGridItem item = data.get(position);
        ((ImageView) view.findViewById(R.id.shareItemIcon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.shareItemLabel)).setText(item.label);
        return view;
    }
}

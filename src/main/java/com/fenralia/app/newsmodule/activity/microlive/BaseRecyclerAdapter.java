/*
 * Holds the rows in a public list that callers and subclasses fill directly. The row count is the
 * list size, and rows are read back by position. Creating holders and binding them is left to
 * subclasses.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list adapter over data, whose rows report taps to an ItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter<?> adapter);
    }

    protected Context context;
    /**
     * Changing this list does not notify the RecyclerView; whoever changes it must call the notify
     * methods.
     */
    public ArrayList<T> data = new ArrayList<>();
    protected ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ArrayList<T> getData() {
        return data;
    }

    /**
     * A position outside 0 to size−1 throws, as ArrayList.get does.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

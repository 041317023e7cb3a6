package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRecyclerAdapter that inflates rows itself and wires each bound row's tap to the listener.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    public View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(index, true, this);
                }
            });
        }
    }
}

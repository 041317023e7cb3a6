package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;
import com.fenralia.app.model.component.ComponentItem;

/**
 * BaseRecyclerAdapter that inflates rows itself and wires each bound row's tap to the listener.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    public View inflate(int layoutRes, ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the row itself; attaching here would
        // add it twice.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    /**
     * The base binding: a component row whose holder has bindViewHolder(ComponentItem) gets its
     * component, so holders that subclasses do not match are bound too.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        if (item instanceof IRecyclerViewComponent) {
            try {
                // getMethod finds only public methods, inherited ones included. Kotlin's default
                // public funs are found.
                holder.getClass().getMethod("bindViewHolder", ComponentItem.class)
                        .invoke(holder, ((IRecyclerViewComponent) item).getComponentModel());
            } catch (NoSuchMethodException e) {
                // a holder bound only by the subclass
            } catch (ReflectiveOperationException e) {
                // Any other reflective failure, such as an exception thrown inside bindViewHolder,
                // is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        // The tap is wired only when a listener exists at bind time. A listener set later reaches
        // rows bound afterwards.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, because rows can move after binding.
                // NO_POSITION means the row is being removed or not yet laid out.
                int index = holder.getAdapterPosition();
                // The listener is checked again because it may have been cleared since binding.
                if (index != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(index, true, this);
                }
            });
        }
    }
}

/*
 * A focusable, full-width popup built from share_pop_grid. The grid shows what
 * setShareGridAdaptorData supplies, and the cancel view closes it. Grid taps come to onItemClick,
 * which dismisses first when clickDismiss is set and then forwards to the listener from
 * setShareGirdListener. show places it at the bottom of the anchor's window.
 */
package com.fenralia.app.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.List;

/**
 * Share panel shown at the bottom of the screen; a tap on an item closes it (unless clickDismiss
 * is off) and is handed to the listener.
 */
public class SharePopGridWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    public GridView shareGrid;
    public boolean clickDismiss = true;
    protected final Context context;
    private final ShareGridAdapter adapter = new ShareGridAdapter();
    private AdapterView.OnItemClickListener listener;

    public SharePopGridWindow(Context context) {
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        super(LayoutInflater.from(context).inflate(R.layout.share_pop_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        shareGrid = getContentView().findViewById(R.id.shareGrid);
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(this);
        getContentView().findViewById(R.id.shareCancel).setOnClickListener(v -> dismiss());
        // A background drawable is set so that touches outside the popup, enabled just after,
        // close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setShareGridAdaptorData(List<ShareGridItem> data) {
        adapter.setData(data);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing before forwarding means a listener that opens another panel does so after
        // this one has closed. With clickDismiss false the panel stays open.
        if (clickDismiss) {
            dismiss();
        }
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}

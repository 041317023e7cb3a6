/*
 * Configures and inflates the inline share block through chained setters, each returning this.
 * build() reads the stored values once, so setters called after it do not change views it already
 * built, except for the click listener. It chooses the heading, fills a ShareGridAdapter with the
 * items, and routes grid clicks to the listener along with the clicked ShareGridItem.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.view.ShareGridAdapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Builds the inline share component of the detail page: a heading (text, or a picture for top
 * type 2, none for type 3) and one row of share items.
 */
public class ShareComponent {

    /**
     * Receives the same arguments as AdapterView.OnItemClickListener, plus the adapter's item at
     * that position.
     */
    public interface ItemClickInfoListener {
        void onItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem item);
    }

    /**
     * Marks the method of a host object that receives a share item click
     * (AdapterView, View, int, long, ShareGridItem).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AdapterViewItemClicked {
    }

    private final Context context;
    /**
     * With the defaults, the heading is text (type 1) and centred (location 2) until the setters
     * change them.
     */
    private int topType = 1;
    private int topLocation = 2;
    private String targetText;
    private String targetImageUrl;
    private List<ShareGridItem> items;
    private ItemClickInfoListener listener;

    public ShareComponent(Context context) {
        this.context = context;
    }

    public ShareComponent setTopType(int topType) {
        this.topType = topType;
        return this;
    }

    /**
     * 1 puts the heading at the start, otherwise it is centred.
     */
    public ShareComponent setTopLocation(int topLocation) {
        this.topLocation = topLocation;
        return this;
    }

    public ShareComponent setTargetText(String targetText) {
        this.targetText = targetText;
        return this;
    }

    public ShareComponent setTargetImageUrl(String targetImageUrl) {
        this.targetImageUrl = targetImageUrl;
        return this;
    }

    public ShareComponent setShareGridAdaptorData(List<ShareGridItem> items) {
        this.items = items;
        return this;
    }

    public ShareComponent setOnItemClickInfoListener(ItemClickInfoListener listener) {
        this.listener = listener;
        return this;
    }

    public View build() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_component, null);
        TextView title = view.findViewById(R.id.shareTitle);
        ImageView titleImage = view.findViewById(R.id.shareTitleImage);
        // Gravity set on the root LinearLayout aligns its children, so the heading and the grid
        // move together.
        int gravity = topLocation == 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL;
        ((LinearLayout) view).setGravity(gravity);
        // A picture heading needs type 2 and a URL starting with "http". Type 2 with a null or
        // relative URL falls through to the text heading, and type 3 makes neither visible.
        if (topType == 2 && targetImageUrl != null && targetImageUrl.startsWith("http")) {
            titleImage.setVisibility(View.VISIBLE);
            GlideUtils.loadUrl(targetImageUrl, titleImage, null, null);
        } else if (topType != 3) {
            title.setVisibility(View.VISIBLE);
            // A null targetText leaves the TextView blank but still visible.
            title.setText(targetText);
        }
        GridView grid = view.findViewById(R.id.shareGrid);
        ShareGridAdapter adapter = new ShareGridAdapter();
        adapter.setData(items);
        // One column per item keeps every item in a single row; max(1, …) avoids setting zero
        // columns when the list is empty.
        grid.setNumColumns(Math.max(1, adapter.getCount()));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, itemView, position, id) -> {
            if (listener != null) {
                // listener is read at click time, so one set after build() is still called.
                listener.onItemClicked(parent, itemView, position, id, adapter.getItem(position));
            }
        });
        return view;
    }
}

/*
 * Adapter for the small-video list that chooses one holder layout for the whole list from the
 * isTxqc flag, then passes each position's ArticleItem to that holder's setBaseNewsItemData when
 * the row is bound.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class SmallVideoListAdapter(context: Context, var isTxqc: Boolean = false) :
        BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * isTxqc is read only when a holder is created, so holders that already exist keep the layout
     * they were built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (isTxqc) {
            return SmallVideoTxqc(inflate(R.layout.appfac_txqc_smallvideo_newstyleitem, parent))
        } else {
            return SmallVideoHolder(
                inflate(
                    R.layout.small_video_grid_item,
                    parent
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only the two holder types built in onCreateViewHolder are filled; any other holder is
        // left as the base class bound it.
        if (holder is SmallVideoHolder) {
            holder.setBaseNewsItemData(getItem(position) as ArticleItem)
        } else if (holder is SmallVideoTxqc) {
            holder.setBaseNewsItemData(getItem(position) as ArticleItem)
        }
    }
}

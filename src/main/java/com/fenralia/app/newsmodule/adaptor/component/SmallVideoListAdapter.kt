/*
 * Lists small-video entries whose type field chooses the row kind: types 0 and 1 get a player area
 * and text, and other types show only a poster. isTxqc picks between a plain and a poster-only
 * layout family when holders are created. is_title_read picks which labels type 0 rows show.
 * playIndex picks the one row that gets a player through the shared SimpleVideoUtil. setData
 * replaces the content and rebinds everything, and each bound row stores its position as a tag so
 * the adapter-wide click handler can pass it to click.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.SmallVideoMod
import com.fenralia.app.newsmodule.utils.SimpleVideoUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SmallVideoListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener {
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The adapter's own copy of the entries. setData refills it, so the caller's list is not kept.
     */
    val list: MutableList<SmallVideoMod> = ArrayList()
    /**
     * One helper serves all rows; only the row whose position equals playIndex hands its container
     * to it.
     */
    private var simpleVideoUtil: SimpleVideoUtil =
        SimpleVideoUtil(context)

    var click: OnItemClickListener? = null
    /**
     * A single fit-center transform shared by all poster-only styles and passed to the image
     * loader.
     */
    private val transForm = FitCenter()

    /**
     * Holds the row view of the most recently bound holder, whatever its position; every bind
     * overwrites it.
     */
    var itemView: View? = null
    override fun onClick(v: View?) {
        // Passes on the position that onBindViewHolder wrote into the view's tag when it last
        // bound that row.
        click?.onItemClick(v?.tag as Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // isTxqc is read only here, so a change affects only holders created afterwards. Holders
        // that already exist keep the layout they were inflated with.
        return when (viewType) {
            1 -> {
                if (isTxqc) {
                    QCStyleVideoHolder2(
                        LayoutInflater.from(context)
                            .inflate(R.layout.component32_item_txqc_4_3, parent, false)
                    )
                } else
                    VideoHolder2(
                        LayoutInflater.from(context)
                            .inflate(R.layout.component32_item_, parent, false)
                    )
            }

            0 -> {
                if (isTxqc) {
                    QCStyleVideoHolder(
                        LayoutInflater.from(context)
                            .inflate(R.layout.component32_item_4txqc, parent, false)
                    )
                } else {
                    VideoHolder(
                        LayoutInflater.from(context)
                            .inflate(R.layout.component32_item, parent, false)
                    )
                }

            }

            else -> {
                VideoHolderMore(
                    LayoutInflater.from(context)
                        .inflate(R.layout.component32_item_more, parent, false)
                )

            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also re-runs the playIndex check for
     * each one.
     */
    fun setData(list: List<SmallVideoMod>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        // The entry's raw type is the view type. onCreateViewHolder and onBindViewHolder branch on
        // the same values, so each cast in onBindViewHolder matches the holder created for that
        // type.
        return list[position].type
    }

    /**
     * Position of the row that gets a player; the default 0 means the first row. A change takes
     * effect only for rows bound after it.
     */
    var playIndex = 0
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mod = list[position]

        when (mod.type) {
            0 -> {
                val holder = viewHolder as VideoHolder
                // Cleared on every bind because holders are reused, so a player left over from
                // another position is removed before this row's case is decided.
                holder.videoContainer.removeAllViews()
                // For example, with is_title_read set to 1 a row shows its title and the play
                // count in source. Any other value shows the author and the play count instead.
                if (is_title_read == 1) {
                    holder.title.visibility = View.VISIBLE
                    holder.source.visibility = View.VISIBLE
                    holder.name.visibility = View.GONE
                    holder.playCount.visibility = View.GONE
                } else {
                    holder.title.visibility = View.GONE
                    holder.source.visibility = View.GONE
                    holder.name.visibility = View.VISIBLE
                    holder.playCount.visibility = View.VISIBLE
                }

                // QC holders subclass VideoHolder, so the visibility chosen above is applied first
                // and then overridden here to show the title only.
                if (viewHolder is QCStyleVideoHolder) {
                    holder.source.visibility = View.GONE
                    holder.name.visibility = View.GONE
                    holder.playCount.visibility = View.GONE
                    holder.title.visibility = View.VISIBLE
                    GlideUtils.loadUrl(
                        mod.poster,
                        holder.videoPoster,
                        null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                        false, false, transForm
                    )
                } else {
                    Glide.with(context).load(mod.poster).into(holder.videoPoster)
                }
                holder.title.text = mod.title
                // source and playCount carry the same count label; the branch above decides which
                // of the two is visible.
                holder.source.text = mod.hitCount.toString() + "次播放"
                holder.name.text = mod.author
                holder.playCount.text = mod.hitCount.toString() + "次播放"

                // QC rows never get a player, even at playIndex.
                if (viewHolder !is QCStyleVideoHolder && playIndex == position) {
                    simpleVideoUtil.setData(
                        holder.videoContainer,
                        mod.videoAddress?.getOrNull(0)?.url, holder.mLoadingView
                    )
                }
            }

            1 -> {
                // Type 1 rows always show title and source; is_title_read does not apply to them.
                val holder: VideoHolder2 = viewHolder as VideoHolder2
                holder.videoContainer.removeAllViews()
                holder.title.text = mod.title
                holder.source.text = mod.source

                if (viewHolder !is QCStyleVideoHolder2) {
                    Glide.with(context).load(mod.poster).into(holder.videoPoster)
                } else {
                    GlideUtils.loadUrl(
                        mod.poster,
                        holder.videoPoster,
                        null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                        false, false, transForm
                    )
                }

                if (viewHolder !is QCStyleVideoHolder2 && playIndex == position) {
                    simpleVideoUtil.setData(
                        holder.videoContainer,
                        mod.videoAddress?.getOrNull(0)?.url, holder.mLoadingView
                    )
                }

            }

            // "More" rows, as any other type, only show a poster. They have no player and no text.
            else -> {
                val holder: VideoHolderMore = viewHolder as VideoHolderMore

                GlideUtils.loadUrl(
                    mod.poster,
                    holder.videoPoster,
                    null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )
            }
        }
        // The tag and listener are set for every row kind, so more rows report clicks too.
        viewHolder.itemView.tag = position
        viewHolder.itemView.setOnClickListener(this)

        this.itemView = viewHolder.itemView

    }


    inner class VideoHolderMore(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoPoster = itemView.findViewById<ImageView>(R.id.videoPoster)!!
    }

    /**
     * Declared open so the QC variant reuses the same views. Both layouts must contain all these
     * ids, or the !! lookups throw when the holder is created.
     */
    open inner class VideoHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer = itemView.findViewById<FrameLayout>(R.id.videoContainer)!!
        val videoPoster = itemView.findViewById<ImageView>(R.id.videoPoster)!!
        val title = itemView.findViewById<TextView>(R.id.title)!!
        val source = itemView.findViewById<TextView>(R.id.source)!!
        val mLoadingView = itemView.findViewById<View>(R.id.mLoadingView)!!
    }

    inner class QCStyleVideoHolder2(itemView: View) : VideoHolder2(itemView)

    open inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoContainer = itemView.findViewById<FrameLayout>(R.id.videoContainer)!!
        val videoPoster = itemView.findViewById<ImageView>(R.id.videoPoster)!!
        val title = itemView.findViewById<TextView>(R.id.title)!!
        val source = itemView.findViewById<TextView>(R.id.source)!!
        val name = itemView.findViewById<TextView>(R.id.name)!!
        val playCount = itemView.findViewById<TextView>(R.id.playCount)!!
        val mLoadingView = itemView.findViewById<View>(R.id.mLoadingView)!!
    }

    inner class QCStyleVideoHolder(itemView: View) : VideoHolder(itemView)

    /**
     * Only the value 1 changes behaviour, and it is read at bind time.
     */
    var is_title_read = 0
    /**
     * Must be set before rows are created in order to take effect.
     */
    var isTxqc = false
}

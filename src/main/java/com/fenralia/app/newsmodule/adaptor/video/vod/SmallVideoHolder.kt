/*
 * Binds one ArticleItem into a grid cell by loading its logo URL into the image view and setting
 * its title text; the adapter calls setBaseNewsItemData each time the cell is bound.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SmallVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var logo: ImageView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)

    fun setBaseNewsItemData(articleItem: ArticleItem) {
        // The global default image-load drawable is passed with the URL, and no load listener is
        // given.
        GlideUtils.loadUrl(articleItem.logo, logo, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        title.text = articleItem.title

    }
}

/*
 * Binds a component whose JSON holds an "element" array of articles into two title views. Tapping
 * a title opens the first or second article, and the more button opens the component itself.
 * bindViewHolder fills item and dataList. The click listeners set up in init read those fields
 * only when tapped, so they act on the latest binding.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class Component31Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var bigTitleTv = itemView.findViewById<TextView>(R.id.text_big_title)!!
    var smallTitleTv = itemView.findViewById<TextView>(R.id.text_small_title)!!
    /**
     * The component from the last binding. It is compared on rebind and passed to the more-button
     * handler, which gets null if nothing has been bound yet.
     */
    var item: ComponentItem? = null
    /**
     * Articles parsed from the latest binding, in array order. Index 0 backs the big title and
     * index 1 the small one.
     */
    var dataList = ArrayList<ArticleItem>()

    fun bindViewHolder(componentItem: ComponentItem) {
        // Skip rebinding when the same component is bound again
        if (this.item == componentItem) {
            return
        }
        this.item = componentItem
        // Cleared before parsing so that a component with fewer elements than the previous one
        // leaves no old titles or articles behind.
        dataList.clear()
        bigTitleTv.text = ""
        smallTitleTv.text = ""
        try {
            // If "element" is missing, the array is null and the loop never runs, and the title
            // views stay empty.
            val dataArray = componentItem.orginDataObject.optJSONArray("element")
            var i = 0
            while (dataArray != null && i < dataArray.length()) {
                val jsonObject = dataArray.optJSONObject(i)
                // Entries that are not objects are skipped. For an array [x, null, y], x and y
                // become indices 0 and 1.
                if (jsonObject != null) {
                    val articleItem = ArticleItem.parse(jsonObject)

                    dataList.add(articleItem)
                }
                // Titles are set as soon as parsed entries 0 and 1 exist. Later entries are still
                // parsed and kept in dataList.
                if (dataList.size == 1) {
                    bigTitleTv.text = dataList[0].title
                }
                if (dataList.size == 2) {
                    smallTitleTv.text = dataList[1].title
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        bigTitleTv.setOnClickListener {
            // If the binding produced no articles, the tap does nothing.
            if (dataList.size != 0) {
                // The article's style flag is recomputed from the server config on every tap, just
                // before the article is opened.
                dataList[0].isBigImageStyle =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
                        .content_list_images == "4"
                NewsItemClickUtils.OpenItemNewsHandle(
                    itemView.context, dataList[0].type, dataList[0], CatalogItem()
                )
            }
        }

        smallTitleTv.setOnClickListener {
            if (dataList.size > 1) {
                dataList[1].isBigImageStyle =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(
                        itemView.context
                    )
                        .content_list_images == "4"
                NewsItemClickUtils.OpenItemNewsHandle(
                    itemView.context, dataList[1].type, dataList[1], CatalogItem()
                )
            }
        }
        // The more button may be absent from the layout; in that case no listener is attached.
        itemView.findViewById<View?>(R.id.moreButton)
            ?.setOnClickListener {
                ComponentClickUtils.OpenItemComponent(
                    itemView.context, item, null
                )
            }
    }

}

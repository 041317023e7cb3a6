/*
 * Row holders for component lists. Most share one binding that fills a title and a column of
 * tappable lines from the component's raw JSON. The subclasses differ only by type, and some
 * expose that binding under setData or bindViewHolder. The last three holders have no binding at
 * all.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils

/**
 * A component row showing the component's title and one line per "element" entry. A tap on a
 * line dispatches that entry through ComponentClickUtils, which opens it by its navigate data or
 * article type.
 */
open class ComponentElementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Written by the adapter before binding.
     */
    var catalogItem: CatalogItem? = null
    private val titleView: TextView = itemView.findViewById(R.id.componentTitle)
    private val elementLayout: LinearLayout = itemView.findViewById(R.id.componentElements)

    fun setViewHolderData(componentItem: ComponentItem) {
        // A null or empty title hides the title view.
        val title: String? = componentItem.title
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A recycled row may still hold another component's lines.
        elementLayout.removeAllViews()
        // Without raw data or an "element" array, the method returns after clearing, so the row
        // shows only its title.
        val elements = componentItem.orginDataObject?.optJSONArray("element") ?: return
        for (i in 0 until elements.length()) {
            // Entries that are not JSON objects are skipped, so three object entries give three
            // lines.
            val element = elements.optJSONObject(i) ?: continue
            val line = LayoutInflater.from(itemView.context)
                .inflate(R.layout.component_element_item, elementLayout, false) as TextView
            line.text = ArticleItem.parse(element).title
            // Each listener captures its own element, so a tap opens that entry with its
            // component.
            line.setOnClickListener {
                ComponentClickUtils.OpenItemComponent(itemView.context, componentItem, element)
            }
            elementLayout.addView(line)
        }
    }
}

/**
 * These subclasses add nothing; setViewHolderData is their whole binding.
 */
class ScrollbroadcastHolder(itemView: View) : ComponentElementHolder(itemView)

class ScrollbroadcasStyletHolder(itemView: View) : ComponentElementHolder(itemView)

class GonggeHolder(itemView: View) : ComponentElementHolder(itemView)

class Groupingpalacehodler(itemView: View) : ComponentElementHolder(itemView)

class EqualbannerHodler(itemView: View) : ComponentElementHolder(itemView)

class ComponentSubscribe16Style(itemView: View) : ComponentElementHolder(itemView)

class ComponentSubscribe17Style(itemView: View) : ComponentElementHolder(itemView)

class CptSubscribeSwitchStyle(itemView: View) : ComponentElementHolder(itemView)

class Component22Holder(itemView: View) : ComponentElementHolder(itemView)

class Component23Holder(itemView: View) : ComponentElementHolder(itemView)

class Component24Holder(itemView: View) : ComponentElementHolder(itemView)

class Component19Style(itemView: View) : ComponentElementHolder(itemView) {
    /**
     * The name setData is not found by the reflective lookup in BaseRecyclerAdapterX, so the base
     * binding skips this holder.
     */
    fun setData(componentItem: ComponentItem) = setViewHolderData(componentItem)
}

class Component20Holder(itemView: View) : ComponentElementHolder(itemView) {
    /**
     * The name and single ComponentItem parameter match the reflective lookup in
     * BaseRecyclerAdapterX.onBindViewHolder, so the base binding fills these rows.
     */
    fun bindViewHolder(componentItem: ComponentItem) = setViewHolderData(componentItem)
}

class Component25Holder(itemView: View) : ComponentElementHolder(itemView) {
    fun bindViewHolder(componentItem: ComponentItem) = setViewHolderData(componentItem)
}

class Component26Holder(itemView: View) : ComponentElementHolder(itemView) {
    fun bindViewHolder(componentItem: ComponentItem) = setViewHolderData(componentItem)
}

class Component27Holder(itemView: View) : ComponentElementHolder(itemView) {
    fun bindViewHolder(componentItem: ComponentItem) = setViewHolderData(componentItem)
}

/**
 * The adapter creates these rows but never binds them, so they stay blank.
 */
class Component28Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * Like Component28Holder, these are plain holders with no binding.
 */
class Component30Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

class Component34Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

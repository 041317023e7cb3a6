/*
 * Adapts a list of component items for a RecyclerView, choosing one of many holder classes for
 * each row. getItemViewType reads each item's itemType. onCreateViewHolder turns that number into
 * an inflated layout and a holder. onBindViewHolder first runs the base bind, then checks the
 * holder's class to decide how to pass it the item's componentModel. The shared catalogItem field
 * is read at bind time and handed to most holders before their data; an itemType with no case gets
 * a blank WhiteViewHolder.
 */
package com.fenralia.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chinamcloud.project.shanshipin.listadpter.ShanShiPinLiveComponent
import com.fenralia.app.model.adaptor.IRecyclerViewComponent
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.component.ComponentType
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.component.Component19Style
import com.fenralia.app.newsmodule.adaptor.component.Component20Holder
import com.fenralia.app.newsmodule.adaptor.component.Component22Holder
import com.fenralia.app.newsmodule.adaptor.component.Component23Holder
import com.fenralia.app.newsmodule.adaptor.component.Component24Holder
import com.fenralia.app.newsmodule.adaptor.component.Component25Holder
import com.fenralia.app.newsmodule.adaptor.component.Component26Holder
import com.fenralia.app.newsmodule.adaptor.component.Component27Holder
import com.fenralia.app.newsmodule.adaptor.component.Component28Holder
import com.fenralia.app.newsmodule.adaptor.component.Component30Holder
import com.fenralia.app.newsmodule.adaptor.component.Component31Holder
import com.fenralia.app.newsmodule.adaptor.component.Component32Holder
import com.fenralia.app.newsmodule.adaptor.component.Component34Holder
import com.fenralia.app.newsmodule.adaptor.component.ComponentSubscribe16Style
import com.fenralia.app.newsmodule.adaptor.component.ComponentSubscribe17Style
import com.fenralia.app.newsmodule.adaptor.component.CptSubscribeSwitchStyle
import com.fenralia.app.newsmodule.adaptor.component.EqualbannerHodler
import com.fenralia.app.newsmodule.adaptor.component.GonggeHolder
import com.fenralia.app.newsmodule.adaptor.component.Groupingpalacehodler
import com.fenralia.app.newsmodule.adaptor.component.ScrollbroadcasStyletHolder
import com.fenralia.app.newsmodule.adaptor.component.ScrollbroadcastHolder

/**
 * T is nullable in its bound, but every read below either unwraps the item with !! or casts it to
 * the non-null interface, so a null item at a bound or typed position throws.
 */
class RecyclerAdapterImplFkInnerComponent<T : IRecyclerViewComponent?>(context: Context) : BaseRecyclerAdapterX<T>(context) {
    /**
     * Read on each bind rather than stored per row, so a new value reaches rows only when they are
     * bound again; until a caller sets it, holders receive null.
     */
    var catalogItem: CatalogItem? = null

    /**
     * Has no branch in onBindViewHolder, so it only shows its inflated layout.
     */
    class WhiteViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * viewType is the itemType returned by getItemViewType. Each inflate passes parent with
     * attachToRoot false, so the view gets the parent's layout params while RecyclerView attaches
     * it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        /**
         * These three tests run before the when, so if one of their constants equals a when case,
         * this branch wins.
         */
        if (ComponentType.Scrollbroadcast == viewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.ass_scrollbraadcast, parent, false)
            holder = ScrollbroadcastHolder(view)
        } else if (ComponentType.ScrollbroadcastStyle == viewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.ass_scrollbraadcaststly, parent, false)
            holder = ScrollbroadcasStyletHolder(view)
        } else if (ComponentType.Type38 == viewType || ComponentType.Type32 == viewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.component32, parent, false)
            holder = Component32Holder(view)
        } else {
            when (viewType) {
                ComponentType.gongge -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.assenbly_viewpager, parent, false)
                    holder = GonggeHolder(view)
                }
                ComponentType.Groupingpalace -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.assembly_gongge, parent, false)
                    holder = Groupingpalacehodler(view)
                }
                ComponentType.Equalbanner -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.assembly_equalbanner, parent, false)
                    holder = EqualbannerHodler(view)
                }
                ComponentType.Type16 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_subcribe16, parent, false)
                    holder = ComponentSubscribe16Style(view)
                }
                ComponentType.Type17 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_subcribe17, parent, false)
                    holder = ComponentSubscribe17Style(view)
                }
                ComponentType.Type19 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.componenttype19, parent, false)
                    holder = Component19Style(view)
                }
                ComponentType.Type20 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.componenttype20, parent, false)
                    holder = Component20Holder(view)
                }
                ComponentType.Type21 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.cpt_sub_switch_style, parent, false)
                    holder = CptSubscribeSwitchStyle(view)
                }
                ComponentType.Type22 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_type22, parent, false)
                    holder = Component22Holder(view)
                }
                ComponentType.Type23 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_type23, parent, false)
                    holder = Component23Holder(view)
                }
                ComponentType.Type24 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_type24, parent, false)
                    holder = Component24Holder(view)
                }
                ComponentType.Type25 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_type25, parent, false)
                    holder = Component25Holder(view)
                }
                ComponentType.Type26 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component_type26, parent, false)
                    holder = Component26Holder(view)
                }
                ComponentType.Type27 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component27, parent, false)
                    holder = Component27Holder(view)
                }
                ComponentType.Type28 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component28, parent, false)
                    holder = Component28Holder(view)
                }
                ComponentType.Type29 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component29, parent, false)
                    holder = ShanShiPinLiveComponent(view)
                }
                ComponentType.Type30 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component30, parent, false)
                    holder = Component30Holder(view)
                }
                ComponentType.Type31 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component31, parent, false)
                    holder = Component31Holder(view)
                }
                ComponentType.Type34 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component34, parent, false)
                    holder = Component34Holder(view)
                }
                // Types 34, 35 and 36 share Component34Holder, each on its own layout,
                // so that holder must cope with all three.
                ComponentType.Type35 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component35, parent, false)
                    holder = Component34Holder(view)
                }
                ComponentType.Type36 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.component36, parent, false)
                    holder = Component34Holder(view)
                }
                else -> {
                    // Any itemType not listed falls here instead of throwing, giving a row with no
                    // data bound.
                    val view = LayoutInflater.from(context).inflate(R.layout.aappfactory_album_groupemptytitle, parent, false)
                    holder = WhiteViewHolder(view)
                }
            }
        }
        /**
         * holder is a val assigned exactly once in every branch, so the compiler guarantees it is
         * set here.
         */
        return  holder
    }

    /**
     * Sets catalogItem before the data, so it is already in place if setViewHolderData reads it.
     * Throws if the item at index is null.
     */
    fun showSubscribe16Data(componentSubscribe16Style: ComponentSubscribe16Style, index: Int) {
        val data = getItem(index)
        val componentModel: ComponentItem = data!!.componentModel
        componentSubscribe16Style.catalogItem = catalogItem
        componentSubscribe16Style.setViewHolderData(componentModel)
    }

    /**
     * Same steps as showSubscribe16Data, for the Type17 holder and layout.
     */
    fun showSubscribe17Data(componentSubscribe17Style: ComponentSubscribe17Style, index: Int) {
        val data = getItem(index)
        val componentModel: ComponentItem = data!!.componentModel
        componentSubscribe17Style.catalogItem = catalogItem
        componentSubscribe17Style.setViewHolderData(componentModel)
    }

    /**
     * Unlike the subscribe helpers, this passes no catalogItem; only the model reaches the holder.
     */
    fun setCPType19Data(component19Style: Component19Style, index: Int) {
        val data = getItem(index)
        val componentModel: ComponentItem = data!!.componentModel
        component19Style.setData(componentModel)
    }

    /**
     * componentModel is unwrapped with !!, so an item without a model throws here rather than
     * inside the holder.
     */
    fun setSptSubSwitchData(cptSubscribeSwitchStyle: CptSubscribeSwitchStyle, index: Int) {
        val data = getItem(index)
        val componentModel = data!!.componentModel
        cptSubscribeSwitchStyle.setViewHolderData(componentModel!!)
    }

    /**
     * Passes the model through bindViewHolder rather than setViewHolderData, and passes no
     * catalogItem.
     */
    fun setCPType20Data(component20Holder: Component20Holder, index: Int) {
        val data = getItem(index)
        val componentModel: ComponentItem = data!!.componentModel
        component20Holder.bindViewHolder(componentModel)
    }

    /**
     * The base bind always runs first. The is-checks then run in order and the first match wins,
     * so a holder class that extends another listed one is bound by whichever branch comes first.
     * Holder types with no branch, such as Component32Holder, Component34Holder and
     * WhiteViewHolder, get only the base bind. A holder is reused for other positions of the same
     * view type, so each branch sets catalogItem and data again on every call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if(holder is ScrollbroadcastHolder){
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)

        }else  if(holder is ScrollbroadcasStyletHolder){
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)

        }else if(holder is GonggeHolder){
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)

        }else if(holder is  EqualbannerHodler){
            holder.catalogItem = catalogItem
            // Casting to the non-null interface throws if getItem returns null, just as the !! in
            // the branches above does.
            var item = (getItem(position) as IRecyclerViewComponent)
            holder.setViewHolderData(item.componentModel)

        } else if(holder is Groupingpalacehodler){

            holder.catalogItem = catalogItem
            var item = (getItem(position) as IRecyclerViewComponent)
            holder.setViewHolderData(item.componentModel)

        } else if(holder is ComponentSubscribe16Style){
            // The helpers read getItem(position) the same way the inline branches do, just from a
            // separate public method.
            showSubscribe16Data(holder, position)
        } else if (holder is ComponentSubscribe17Style) {
            showSubscribe17Data(holder, position)
        } else if (holder is Component19Style) {
            setCPType19Data(holder, position)
        } else if (holder is Component20Holder) {
            setCPType20Data(holder, position)
        } else if (holder is CptSubscribeSwitchStyle) {
            setSptSubSwitchData(holder, position)

        } else if (holder is Component22Holder) {
            holder.catalogItem = catalogItem
            var item = (getItem(position) as IRecyclerViewComponent)
            holder.setViewHolderData(item.componentModel)
        } else if (holder is Component23Holder) {
            holder.catalogItem = catalogItem
            var item = (getItem(position) as IRecyclerViewComponent)
            holder.setViewHolderData(item.componentModel)
        } else if (holder is Component24Holder) {
            holder.catalogItem = catalogItem
            var item = (getItem(position) as IRecyclerViewComponent)
            holder.setViewHolderData(item.componentModel)
        } else if (holder is Component25Holder) {
            holder.catalogItem = catalogItem
            val item = getItem(position) as IRecyclerViewComponent
            // Types 25 and 26 take their data through bindViewHolder rather than
            // setViewHolderData, after catalogItem is set.
            holder.bindViewHolder(item.componentModel)
        } else if (holder is Component26Holder) {
            holder.catalogItem = catalogItem
            val item = getItem(position) as IRecyclerViewComponent
            holder.bindViewHolder(item.componentModel)

        } else if (holder is Component27Holder) {
            // Component27Holder is the only inline branch that receives no catalogItem.
            val item = getItem(position) as IRecyclerViewComponent
            holder.bindViewHolder(item.componentModel)
        }

    }

    /*提供数据item的类型*/
    override fun getItemViewType(position: Int): Int {
        // For example, an item whose itemType is ComponentType.Type22 makes onCreateViewHolder
        // inflate component_type22 into a Component22Holder. onBindViewHolder then gives that
        // holder catalogItem and the item's componentModel. A null item throws on this cast.
        return (getItem(position) as IRecyclerViewComponent).itemType
    }

}

/*
 * Shows a horizontally scrolling strip of short videos as one row of a component list, and opens
 * player or grid screens from it. bindViewHolder reads the component's JSON config and sets up the
 * title. It then fills two lists: dataList, the article items handed to the player activities, and
 * smallVideoList, the display models given to SmallVideoListAdapter. The lists are filled either
 * from the embedded elements (parseVideo) or, for the Type38 variant flagged by setIsQc, from an
 * asynchronous CMS request. A scroll listener turns the scroll offset into the adapter's playIndex
 * using singleWidth and rightBorder, which bind sets. The holder also listens on LiveEventBus so
 * follow-state changes reach the article items.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chinamcloud.project.shanshipin.activity.QCTikTokActivity
import com.chinamcloud.project.shanshipin.activity.TikTokActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.component.ComponentType
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.SmallVideoGridActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.parse2ArticleListData
import com.fenralia.app.newsmodule.fragment.baoliao.model.parse2SmallVideoList
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData
import com.fenralia.app.newsmodule.model.Address
import com.fenralia.app.newsmodule.model.SmallVideoMod
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.SpiderAttentionUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.GlobalSwitch
import com.fenralia.app.user.model.UserInfo

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Observer<SpiderAttention> so parseVideo can register the holder itself on each
 * author's attention channel; onChanged receives those events.
 */
class Component32Holder(itemView: View) : RecyclerView.ViewHolder(itemView),
        Observer<SpiderAttention> {
    /**
     * Display models for the adapter. In the embedded-data path there is one per element, in the
     * same order as dataList, plus a trailing type 2 "more" tile in tiled style.
     */
    private val smallVideoList = ArrayList<SmallVideoMod>()

    var mRecyclerView: RecyclerView = itemView.findViewById(R.id.mRecyclerView)
    var titleText: TextView = itemView.findViewById(R.id.jinghuaTitle)
    var flagView: View = itemView.findViewById(R.id.flag_view)
    var titleImage: ImageView = itemView.findViewById(R.id.jinghuatitle_image)
    var titleContainer: View = itemView.findViewById(R.id.titleContainer)
    /**
     * Set to true only through setIsQc. It switches the data source to loadCms38Data, clicks to
     * QCTikTokActivity, and applies the alternate title styling.
     */
    var qcShowTop: Boolean = false
    var catalogItem: CatalogItem = CatalogItem()
    var componentItem: ComponentItem? = null
    /**
     * Article items passed to the player activities; a clicked adapter position is used directly
     * as the start index into this list.
     */
    var dataList = java.util.ArrayList<ArticleItem>()
    var mShowSwitch: ShowSwitch = ShowSwitch()
    /**
     * Pixel width of one tile, used to convert the scroll offset into a tile index; bindViewHolder
     * recomputes it per style.
     */
    var singleWidth: Int = itemView.resources.getDimensionPixelOffset(R.dimen.item_32_1)
    /**
     * Total content width, singleWidth times the tile count, used by the scroll listener to detect
     * the end of the strip.
     */
    var rightBorder = 0
    var moreLayout: View = itemView.findViewById(R.id.moreLayout)
    var moreTitleView: TextView = itemView.findViewById(R.id.moreTitleView)
    var moreTitleIcon: ImageView = itemView.findViewById(R.id.moreTitleIcon)
    var tenantid: String =
            itemView.context.resources.getString(R.string.tenantid)
    var baseEnv: String =
            "demo"
    var defaultEnv: String = "default"


    var is_title_read = 0    //标题是否已读标识：1，已读；0，未读
    var style = 0            //样式: 0 平铺; 1 独占一页
    var more_read_total = 0  //查看更多，已读列表标识：1，已读；0，未读
    var moreName: String? = null    //查看更多名称
    var moreIcon: String? = null    //查看更多图标
    var titleName: String? = null   //查看更多标题

    var adapter: SmallVideoListAdapter? = SmallVideoListAdapter(itemView.context)
    var catalogId: String? = ""

    /**
     * Must run before the lists are loaded, because qcShowTop decides between parseVideo and
     * loadCms38Data.
     */
    fun setIsQc() {
        qcShowTop = true
        adapter?.isTxqc = true
    }

    init {
        // Clicks reach this listener only after a bind, so componentItem is non-null here.
        adapter?.click = (object : SmallVideoListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // In tiled style with show_more, the last position is the appended "more" tile, so
                // it opens the grid instead of the player.
                if (!qcShowTop && style == 0 && componentItem!!.show_more == 1 && position == smallVideoList.size - 1) {
                    SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid, catalogItem)
                } else {
                    if (!qcShowTop) {
                        TikTokActivity.startActivity(itemView.context, dataList, position, catalogItem.catid, 0, more_read_total, qcShowTop)
                    } else {
                        // The QC variant takes the catalog id from the first element's "nid",
                        // falling back to catalogItem.id, and the page count from its "page",
                        // defaulting to 3.
                        val elementArray = componentItem!!.orginDataObject.optJSONArray("element")
                        val jsonObject = elementArray?.optJSONObject(0)
                        catalogItem.catid = jsonObject?.optString("nid", catalogItem.id) ?: catalogItem.id

                        var page = jsonObject?.optInt("page", 3) ?: 3

                        QCTikTokActivity.startActivity(itemView.context,
                                dataList,
                                position,
                                catalogItem.id,
                                1,
                                0,
                                true, false, "2", catalogItem.catid, page)
                    }

                }
            }
        })
        // The strip scrolls horizontally, left to right, without reversing.
        val linearLayoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL, false
        )
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = adapter

        // Picks which tile should play from the current scroll offset and pushes it to the adapter
        // only when it changes.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Last offset that was acted on, kept per listener so small movements since then can
            // be ignored.
            var lastScrollX = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager = mRecyclerView
                        .layoutManager as LinearLayoutManager
                val x = getScrollXDistance(layoutManager)
                // Movements under 15 px since the last handled offset are skipped, which throttles
                // recomputation.
                if (Math.abs(x - lastScrollX) < 15) {
                    return
                }
                // Scrolling forward picks the last fully visible tile; backward picks the first
                // fully visible one. Example: singleWidth 300 and width 1080 at x 600 gives
                // 1680/300−1 = 4; going back at x 450 gives ceil(1.5) = 2.
                var index: Int = if (x > lastScrollX) {
                    (x + recyclerView.measuredWidth) / singleWidth - 1
                } else {
                    Math.ceil(x.toDouble() / singleWidth.toDouble()).toInt()
                }
                // Within 15 px of the start, the first tile is forced.
                if (x < 15) {
                    index = 0
                }
                // rightBorder minus width minus x is the remaining scroll; under 15 px, the last
                // tile is forced.
                if (rightBorder - mRecyclerView.measuredWidth - x < 15) {
                    index = adapter!!.list.size - 1
                }

                Log.e("CCCCCC", "$x  $index  ${if (x > lastScrollX) "<—" else "—>"}")
                lastScrollX = x

                // When the index lands on the trailing "more" tile in tiled style, playIndex is
                // left as it was.
                if (style == 0 && componentItem!!.show_more == 1 && index == adapter!!.list.size - 1) {
                } else {
                    // The full rebind happens only on an actual index change.
                    if (adapter!!.playIndex != index) {
                        adapter!!.playIndex = index
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        })

    }

    /**
     * Loads the QC strip asynchronously. It uses the first element's "nid" as the catalog id, and
     * componentItem.page (default 3) as the page size passed to getSmallVideoList.
     */
    private fun loadCms38Data() {
        val elementArray = componentItem?.orginDataObject?.optJSONArray("element")
        val jsonObject = elementArray?.optJSONObject(0)
        catalogItem.catid = jsonObject?.optString("nid", catalogItem.id) ?: catalogItem.id
        catalogId = catalogItem.catid
        var page = componentItem?.page ?: 3
        val call = CMSApi.getBlApi().getSmallVideoList(itemView.context.getString(R.string.tenantid),
                "", "[8]", 1, page, "[" + catalogId + "]")
        call.enqueue(object : Callback<SmallVideoListReturnData> {
            override fun onResponse(call: Call<SmallVideoListReturnData>, response: Response<SmallVideoListReturnData>?) {
                val smallVideoListReturnData = response?.body()
                // A response counts as success only with a non-null body and returnCode "0000";
                // anything else leaves the lists as bindViewHolder cleared them.
                if (smallVideoListReturnData != null && "0000" == smallVideoListReturnData.returnCode) {
                    val articleListData = smallVideoListReturnData.parse2ArticleListData()
                    // Both lists are replaced rather than appended, so a repeated response does
                    // not duplicate entries.
                    dataList.clear()
                    dataList.addAll(articleListData.articleList)
                    smallVideoList.clear()
                    val parseList = smallVideoListReturnData.parse2SmallVideoList(style)
                    parseList?.let { smallVideoList.addAll(it) }
                    adapter?.setData(smallVideoList)
                    // Recomputed here because the lists fill after bindViewHolder has already set
                    // rightBorder from the empty lists; no "more" tile is appended in this path.
                    rightBorder = singleWidth * smallVideoList.size
                }
            }

            // Failures are ignored; the strip stays empty.
            override fun onFailure(call: Call<SmallVideoListReturnData>, t: Throwable) {
            }
        })
    }

    /**
     * 计算水平滑动距离
     */
    private fun getScrollXDistance(linearManager: LinearLayoutManager): Int {
        // Estimates the total horizontal offset by assuming every tile has the first visible one's
        // width. Example: position 3, width 300, left −120 gives 900 + 120 = 1020. A child view
        // must be laid out at that position.
        val position = linearManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = linearManager.findViewByPosition(position)
        val itemWidth = firstVisiableChildView!!.width
        return position * itemWidth - firstVisiableChildView.left
    }

    /**
     * Appends to dataList and smallVideoList without clearing them; callers clear first.
     */
    private fun parseVideo() {
        // With no component bound there is nothing to parse.
        if (componentItem == null) {
            return
        }
        // Each element yields one ArticleItem in dataList and one SmallVideoMod in smallVideoList,
        // at the same index.
        val elementArray = JSONArray(componentItem!!.getElement())
        for (i in 0 until elementArray.length()) {
            val jsonObject = elementArray.optJSONObject(i)
            val logo = jsonObject.optString("logo")
            val articleItem = ArticleItem.parse(jsonObject)
            // Items take the show switch stored on the component and the element's "logo" as their
            // image.
            articleItem.mShowSwitch = componentItem!!.mShowSwitch
            articleItem.logo = logo
            dataList.add(articleItem)

            if (articleItem.spider_user != null) {
                // Removing before observing keeps a single registration per author channel when
                // the same user appears again or the item is rebound. Observation is tied to the
                // host activity's lifecycle.
                LiveEventBus.get("SPIDER_USER_ATTENTION" + articleItem.spider_user.getUserId(), SpiderAttention::class.java)
                        .removeObserver(this)
                LiveEventBus.get("SPIDER_USER_ATTENTION" + articleItem.spider_user.getUserId(), SpiderAttention::class.java)
                        .observe(ViewUtils.searchTintContextHostActivity(itemView.context) as LifecycleOwner, this)
            }


            // The model is added before its fields are filled; the list holds the same object, so
            // later assignments still show.
            val smallVideoMod = SmallVideoMod()
            smallVideoMod.type = style
            smallVideoList.add(smallVideoMod)

            smallVideoMod.title = jsonObject.optString("title")
            smallVideoMod.hitCount = jsonObject.optString("hitCount_format")
            smallVideoMod.author = jsonObject.optString("Author")
            smallVideoMod.source = jsonObject.optString("ReferName")

            // The poster is set only when a "video" object exists. The address list comes from the
            // first key present, in order: mp4Address, vodAddress, tsAddress.
            val videoObject = jsonObject.optJSONObject("video")
            videoObject?.let {
                smallVideoMod.poster = logo
                if (it.has("mp4Address")) {
                    smallVideoMod.videoAddress = resolutionAddress(it.optJSONArray("mp4Address"))
                } else if (it.has("vodAddress")) {
                    smallVideoMod.videoAddress = resolutionAddress(it.optJSONArray("vodAddress"))
                } else if (it.has("tsAddress")) {
                    smallVideoMod.videoAddress = resolutionAddress(it.optJSONArray("tsAddress"))
                }
            }
        }
    }


    /**
     * Binds a component to the row. It must run before any click or scroll, since those read
     * componentItem and the lists built here.
     */
    fun bindViewHolder(componentItem: ComponentItem) {

        // Marks the QC variant before anything reads qcShowTop.
        if (componentItem.widget == ComponentType.Type38) {
            setIsQc()
        }

        // Re-binding the same item only rebuilds the lists from its elements and the tiled "more"
        // tile, skipping the title setup. In the server-loaded variant nothing is rebuilt.
        if (this.componentItem == componentItem) {
            if (!qcShowTop) {
                dataList.clear()
                smallVideoList.clear()
                parseVideo()
                if (style == 0 && componentItem.show_more == 1) {
                    smallVideoList.add(SmallVideoMod().also { it.poster = moreIcon; it.type = 2 })
                }
            }
            return
        }
        // Stores the item and derives the catalog used by the grid and player activities. The name
        // prefers sname and falls back to name when sname is empty.
        this.componentItem = componentItem
        catalogItem.setCatid("" + componentItem.navigate_id)
        catalogItem.setCatalog_type("" + componentItem.category)
        catalogItem.setCatalogStyle(componentItem.style)
        catalogItem.setCatname(if (TextUtils.isEmpty(componentItem.sname)) componentItem.name else componentItem.sname)

        try {
            val jsonObject = componentItem.orginDataObject
            // Each display flag is true only when its value is exactly 1. Without a show_switch
            // object, the global defaults apply.
            val showSwitch = jsonObject.optJSONObject("show_switch")

            if (showSwitch != null) {
                mShowSwitch.allowShowHitCount = showSwitch.optInt("show_hit_count", 0) == 1
                mShowSwitch.allowShowInteractionCount = showSwitch.optInt("show_interaction_count", 0) == 1
                mShowSwitch.allowShowPublishDate = showSwitch.optInt("show_publish_date", 0) == 1
                mShowSwitch.allowShowSource = showSwitch.optInt("show_source", 0) == 1
                mShowSwitch.allowShowComment = showSwitch.optInt("show_comment", 0) == 1
            } else {
                mShowSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount
                mShowSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                mShowSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                mShowSwitch.allowShowSource = GlobalSwitch.allowShowSource
                mShowSwitch.allowShowComment = GlobalSwitch.allowShowComment
            }
            // other_field supplies the read markers, the style (more_position: 0 tiled, 1 separate
            // area), and the "more" label and icon.
            val other_field = jsonObject.optJSONObject("other_field")

            if (other_field != null) {
                more_read_total = other_field.optInt("more_read_total", 0)
                style = other_field.optInt("more_position", 0)  //样式: 0 平铺; 1 独占一页
                is_title_read = other_field.optInt("is_title_read", 0)
                adapter?.is_title_read = is_title_read

                if (componentItem.show_more == 1) {
                    moreName = other_field.optString("more_name", itemView.context.resources.getString(R.string.Jinghua_seeMore))
                    // The icon key depends on style: more_icon_0 for tiled, more_icon_1 otherwise.
                    moreIcon = if (style == 0)
                        other_field.optString("more_icon_0")
                    else
                        other_field.optString("more_icon_1")
                }
            }
            val navigate = jsonObject.optJSONObject("navigate")
            if (navigate != null) {
                // titleName becomes the title of the grid screen.
                titleName = navigate.optString("name")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val tintColor = DefaultBgUtil.getTintColor(itemView.context)
        titleText.setTextColor(tintColor)
        flagView.setBackgroundColor(tintColor)

        titleContainer.visibility = View.VISIBLE
        // title_type 1 shows text, 2 loads the title as an image URL, and any other value hides
        // the whole title area.
        when (componentItem.title_type) {
            1 -> {
                titleImage.visibility = View.GONE
                titleText.text = componentItem.title
                var layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // text_align 1 centres the text without the flag bar; any other value places it
                // after R.id.title_view, start-aligned, with a 24 px left padding.
                if (componentItem.text_align != 1) {
                    flagView.visibility = View.VISIBLE
                    layoutParams.alignWithParent = false
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.title_view)
                    titleText.gravity = Gravity.START
                    titleText.setPadding(24, 0, 0, 0)
                } else {
                    flagView.visibility = View.GONE
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams.removeRule(RelativeLayout.END_OF)
                    titleText.gravity = Gravity.CENTER
                }
                titleText.setLayoutParams(layoutParams)
            }
            //标题配置选图片标题
            2 -> {
                titleImage.visibility = View.VISIBLE
                GlideUtils.loadUrl(componentItem.title, titleImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            }
            else -> titleContainer.visibility = View.GONE
        }

        // In the server-loaded variant the lists fill later in the callback, so the attention
        // lookup below sees the emptied lists and the callback sets rightBorder again.
        dataList.clear()
        // Clearing before the reload keeps the lists from growing across binds, since parseVideo
        // only appends.
        smallVideoList.clear()
        if (!qcShowTop) {
            parseVideo()
        } else {
            loadCms38Data()
        }

        // For a logged-in user, the follow state is applied to dataList, which by now holds only
        // the embedded-data items.
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (userInfo!!.isLogin) {
            SpiderAttentionUtils.handleAttentionList(userInfo, dataList)
        }

        // Recomputed per style before rightBorder is derived below.
        singleWidth = if (style == 0) {
            itemView.resources.getDimensionPixelOffset(R.dimen.item_32_1)
        } else {
            itemView.resources.getDimensionPixelOffset(R.dimen.item_32_2)
        }

        // The QC title gets a fixed dark colour, bold text, no flag bar or padding, and a leading
        // drawable.
        if (qcShowTop) {
            titleText.setTextColor(0xff020a05.toInt())
            val paint = titleText.paint
            paint.isFakeBoldText = true
            flagView.visibility = View.GONE
            titleText.setPadding(0, 0, 0, 0)
            val titleCompDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.apptxqc_small_titledl)
            titleText.setCompoundDrawablePadding(itemView.resources.getDimensionPixelOffset(R.dimen.dimen10))
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(titleCompDrawable, null, null, null)
        }

        if (componentItem.show_more == 1) {
            // The QC variant uses its own moreSmallVideo button. It opens the grid in QC mode with
            // the nid/page values from the first element.
            if (qcShowTop) {
                itemView.findViewById<View>(R.id.moreSmallVideo).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.moreSmallVideo).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val elementArray = componentItem.orginDataObject.optJSONArray("element")
                        val jsonObject = elementArray?.optJSONObject(0)
                        catalogItem.catid = jsonObject?.optString("nid", catalogItem.id) ?: catalogItem.id

                        var page = jsonObject?.optInt("page", 3) ?: 3
                        SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid, catalogItem, true, page)
                    }
                })
            } else {
                // Tiled style appends a type 2 tile at the end, which is why the click and scroll
                // code treat position size−1 as "more". Style 1 instead uses the separate
                // moreLayout.
                if (style == 0) {
                    val smallVideoMod = SmallVideoMod()
                    smallVideoMod.poster = moreIcon
                    smallVideoMod.type = 2
                    smallVideoList.add(smallVideoMod)
                } else {
                    moreLayout.visibility = View.VISIBLE
                    moreTitleView.setText(moreName)
                    GlideUtils.loadUrl(moreIcon, moreTitleIcon, null,
                            ContextCompat.getDrawable(itemView.context, R.drawable.cpt32_moreicon))

                    moreLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid, catalogItem)
                        }
                    })
                }
            }
        } else {
            // Without show_more, the separate "more" area is hidden.
            moreLayout.visibility = View.GONE
        }
        adapter?.setData(smallVideoList)
        // Example: 5 videos plus the "more" tile at 300 px each gives 1800.
        rightBorder = singleWidth * smallVideoList.size
    }


    /**
     * Converts an array of {title, url} objects into Address pairs. A null array gives null and an
     * empty one gives an empty list. getJSONObject throws JSONException for a non-object entry.
     */
    @Throws(JSONException::class)
    private fun resolutionAddress(addressArray: JSONArray?): ArrayList<Address>? {
        if (addressArray != null) {
            var address = ArrayList<Address>()
            for (k in 0 until addressArray.length()) {
                address.add(
                        Address(
                                addressArray.getJSONObject(k)?.optString("title"),
                                addressArray.getJSONObject(k)?.optString("url")
                        )
                )
            }
            return address
        } else {
            return null
        }
    }

    /**
     * Sets isAttention on every item whose author id matches the event; only the model flags
     * change here, and no redraw is requested.
     */
    override fun onChanged(spiderAttention: SpiderAttention?) {
        for (articleItem in dataList) {
            if (articleItem.spider_user != null && articleItem.spider_user.getUserId() == spiderAttention?.id) {
                articleItem.spider_user.isAttention = spiderAttention?.attention!!
            }
        }
    }
}

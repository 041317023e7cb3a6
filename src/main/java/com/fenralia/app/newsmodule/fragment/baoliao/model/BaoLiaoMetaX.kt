/*
 * Extension functions that turn BaoLiaoMeta records from a small-video list response into
 * ArticleItem or SmallVideoMod objects. Null entries in the revelations list are dropped before
 * mapping, and the list converters reuse the per-item converters.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaoLiaoMeta
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData
import com.fenralia.app.newsmodule.model.SmallVideoMod
import org.json.JSONArray
import org.json.JSONObject

fun SmallVideoListReturnData.parse2ArticleListData(): ArticleListData {
    val articleListData = ArticleListData()
    articleListData.orginData = JSONObject()
    // More pages exist only when returnData is present and page is below pages. For example, page
    // 2 of 3 gives true and page 3 of 3 gives false.
    articleListData.more =
        returnData != null && returnData!!.page < returnData!!.pages

    val articleItems = returnData?.revelations?.filterNotNull()?.map {
        it.parse2ArticleItem()
    }
    // A missing returnData or revelations list gives an empty article list, not null.
    articleListData.articleList = articleItems ?: listOf()
    return articleListData
}

fun List<BaoLiaoMeta?>.parse2ArticleItem(): ArrayList<ArticleItem> {
    val articleItems = filterNotNull().map {
        it.parse2ArticleItem()
    }
    val result = ArrayList<ArticleItem>()
    result.addAll(articleItems)
    return result
}

fun BaoLiaoMeta.parse2ArticleItem(): ArticleItem {
    val articleItem = ArticleItem()
    articleItem.id = this.id
    articleItem.title = this.title
    // The first image becomes the logo, and a null or empty image list gives an empty string.
    articleItem.logo = if (image.isNullOrEmpty()) "" else image!![0]
    articleItem.Author = this.avatar
    articleItem.summary = this.content
    articleItem.url = this.shareHtml
    // favorCount feeds both the formatted hit count and supportCount.
    articleItem.hitCount_format = this.favorCount.toString()
    articleItem.commentCount = this.commentCount
    articleItem.supportCount = this.favorCount
    articleItem.ReferName = this.nickName
    try {
        // Only the first video entry is read, and it is re-keyed so its type maps to its formats
        // array; for example, {"type":"T","formats":[…]} becomes {"T":[…]}. Any exception, such as
        // an empty video list or text that is not JSON, is printed and leaves video unassigned.
        val json = JSONObject(this.video[0].toString())
        val type = json.optString("type")
        val formats: JSONArray? = json.optJSONArray("formats")
        val videoInfo = JSONObject()
        videoInfo.putOpt(type, formats)
        articleItem.video = videoInfo.toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return articleItem
}

fun SmallVideoListReturnData.parse2SmallVideoList(type: Int): List<SmallVideoMod>? {
    if (this.returnData != null) {
        val page = this.returnData!!.page
        val pages = this.returnData!!.pages
    }
    // Returns null, not an empty list, when returnData or revelations is missing.
    return this.returnData?.revelations?.filterNotNull()?.map {
        it.parse2SmallVideo(type)
    }

}

fun BaoLiaoMeta.parse2SmallVideo(type: Int): SmallVideoMod {
    val smallVideoMod = SmallVideoMod()
    smallVideoMod.title = this.title
    smallVideoMod.poster = if (image.isNullOrEmpty()) "" else image!![0]
    smallVideoMod.type = type
    smallVideoMod.author = this.nickName
    smallVideoMod.hitCount = this.favorCount.toString()
    smallVideoMod.source = this.nickName
    return smallVideoMod
}

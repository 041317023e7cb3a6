/*
 * Holder for the alternate small-video card. It loads the cover into a view with rounded top
 * corners and square bottom corners, loads the author avatar, and fills in the title, hit count
 * and author name. A pre-draw listener registered once at construction keeps the shadow layer as
 * wide as its parent. The holder also passes itself to the cover load as its load listener.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform2
import com.fenralia.app.assembly.views.RoundAngleImageView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class SmallVideoTxqc( itemView: View) : RecyclerView.ViewHolder(itemView), GlideUtils.GlideLoadListener {

    var logo: RoundAngleImageView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)
    var userIcon: ImageView = itemView.findViewById(R.id.userIcon)
    var hitCount: TextView = itemView.findViewById(R.id.hitCount)
    var authorName: TextView = itemView.findViewById(R.id.authorName)
    /**
     * One rounded transform, sized from dimen6, is kept per holder and reused on every bind.
     */
    var trans: GlideRoundTransform2 = GlideRoundTransform2(itemView.context,
            itemView.resources.getDimension(R.dimen.dimen6))
    var shadowLayout: View = itemView.findViewById(R.id.shadowLayout)

    init {

        shadowLayout.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                // A shadow view with no parent skips the resize.
                if (shadowLayout.parent != null) {
                    shadowLayout.minimumWidth = (shadowLayout.parent as ViewGroup).width
                    //让阴影层宽度与父布局一致
                    shadowLayout.layoutParams.width = (shadowLayout.parent as ViewGroup).width
                    shadowLayout.requestLayout()
                }
                // Returning true lets the current frame draw, and the new width takes effect on
                // the layout pass that requestLayout schedules.
                return true
            }

        })
    }

    fun setBaseNewsItemData(articleItem: ArticleItem) {
        // Only the top corners are rounded. The view gets topRadius, and both bottom radii of the
        // transform are set to zero, using the same dimen6 radius throughout.
        logo.radius = itemView.resources.getDimensionPixelOffset(R.dimen.dimen6)
        logo.topRadius = true
        trans.radiusBottomLeft = 0F
        trans.radiusBottomRight = 0F
        GlideUtils.loadUrl(articleItem.logo, logo, this, null, false,
                false, trans, false, true)
        //渲染作者头像
        GlideUtils.loadUrl(articleItem.Author, userIcon, null, null)
        title.text = articleItem.title
        hitCount.text = articleItem.hitCount_format
        authorName.text = articleItem.ReferName
    }

    override fun success() {

    }

    override fun success(drawable: Drawable?) {
        if (drawable != null) {
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight

        }
    }

    override fun failed() {

    }

}

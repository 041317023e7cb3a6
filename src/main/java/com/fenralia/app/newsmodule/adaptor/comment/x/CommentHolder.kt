/*
 * Binds one NewsCommentItem into a comment row and answers the base holder's queries about that
 * comment. setData stores the item and fills in the avatar, name, text, time, area, author and top
 * badges, and the like state. Every overridden property reads from that stored item, so setData
 * must run before any of them, or before any click callback, is used. A like tap goes to the base
 * performPraiseRule, and the outcome comes back through onPraiseResult, which updates the count
 * and icon in place. Reply and delete are passed on to the listener and invoker held by the base
 * class.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenralia.app.assembly.views.CircularImageViewX
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.user.model.UserInfo

class CommentHolder(itemView: View) : BaseCommentHolder(itemView) {
    //用户头像
    val header_icon: CircularImageViewX = itemView.findViewById(R.id.header_icon)

    //评论主要内容
    val commentMainInfo: View = itemView.findViewById(R.id.commentMainInfo)

    //评论用户名称
    val commentUser: TextView = itemView.findViewById(R.id.commentUser)

    //作者标签
    val mAuthorLogo: ImageView = itemView.findViewById(R.id.authorLogo)

    //置顶标签
    val mTopLogo: ImageView = itemView.findViewById(R.id.top_logo)

    //点赞与支持数量
    val likeNum: TextView = itemView.findViewById(R.id.likeNum)

    //点赞的按钮
    val likeAction: ImageView = itemView.findViewById(R.id.likeAction)

    //评论地域
    val commentArea: TextView = itemView.findViewById(R.id.commentArea)

    //评论时间
    val commentTime: TextView = itemView.findViewById(R.id.commentTime)

    //评论内容
    val contentView: TextView = itemView.findViewById(R.id.commentContent)

    val footerLine = itemView.findViewById<View>(R.id.footerLine)
    /**
     * This is lateinit, so reading it before setData throws UninitializedPropertyAccessException.
     */
    lateinit var item: NewsCommentItem

    fun setData(item: NewsCommentItem) {
        this.item = item
        // For spider or micro-live comments the like count and button are hidden.
        if (isSpider || microLive) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }

        // Only component widgets 1011 and 1012 get the smaller restyled text.
        if (getComponentWidget() == 1012
            || getComponentWidget() == 1011
        ) {
            setViewStyle()
        }

        commentMainInfo.setOnClickListener(this)
        contentView.setOnClickListener(this)
        header_icon.defaultBackGroundColor = Color.TRANSPARENT
        header_icon.defaultRes = R.drawable.new_user_logo_login
        header_icon.setDefaultRes()
        header_icon.load(item.avatar)
        contentView.setText(item.content)
        commentTime.setText(item.created_format)
        commentUser.setText(item.nickname)
        // The author badge shows only when the flag is exactly the string "1".
        if ("1" == item.addUserLeaveFlag) {
            mAuthorLogo.setVisibility(View.VISIBLE)
        } else {
            mAuthorLogo.setVisibility(View.GONE)
        }

        if (item.isTopFlag) {
            mTopLogo.setVisibility(View.VISIBLE)
        } else {
            mTopLogo.setVisibility(View.GONE)
        }

        likeNum.setText(item.supports.toString())
        setAreaGrade(item.area_grade, commentArea)
        // A value of 0 shows the gray not-liked state, and any other value shows the red liked
        // state.
        if (item.issupport == 0) {
            likeAction.setImageDrawable(
                header_icon.context.resources.getDrawable(R.drawable.common_like_no)
            )
            likeNum.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.textgray
                )
            )
        } else {
            likeAction.setImageDrawable(
                itemView.context.resources.getDrawable(R.drawable.common_like_yes)
            )
            likeNum.setTextColor(Color.RED)
        }
        likeAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                performPraiseRule();
            }
        })

    }


    fun hideFootLine() {
        footerLine?.visibility = View.GONE
    }


    private fun setViewStyle() {
        val density: Float = this.itemView.resources.displayMetrics.density
        // getDimension returns pixels, and dividing by density turns that back into the number the
        // textSize setter treats as sp. For example, 24px at density 2 gives a size of 12.
        commentUser.textSize =
            this.itemView.resources.getDimension(R.dimen.textsize_twelve) / density
        commentUser.setTextColor(this.itemView.resources.getColor(R.color._333))
        contentView.textSize =
            this.itemView.resources.getDimension(R.dimen.textsize_twelve) / density
        contentView.setTextColor(this.itemView.resources.getColor(R.color._666))
        commentTime.textSize =
            this.itemView.resources.getDimension(R.dimen.textsize_twelve) / density
        commentTime.setTextColor(this.itemView.resources.getColor(R.color._999))
        likeNum.setTextColor(this.itemView.resources.getColor(R.color._666))
    }

    override fun onShowCommentDialog() {
        // Before the comment dialog opens, the shared popup factory is given this item's like
        // state.
        CommentPopFactroy.getInstance().pKey = item.issupport
    }

    override val uid: String
        get() = item.uid

    override val commentContent: String
        get() = item.content

    override val commentUserName: String
        get() = item.nickname

    override val commentUserAvatar: String
        get() = item.avatar

    override val commentPublishDate: String
        get() = item.created

    override val commentId: String
        get() = item.commentid.toString()

    override val contentTextView: TextView
        get() = contentView

    /**
     * Only the value 1 counts as liked here.
     */
    override val isSupport: Boolean
        get() = item.issupport == 1

    /**
     * On success the count goes up by one and issupport becomes 1. On failure it goes down by one
     * and issupport becomes 0. For example, a count of 5 goes to 6, and the next reversal brings
     * it back to 5.
     */
    override fun onPraiseResult(result: Boolean) {
        if (result) {
            likeNum.setTextColor(Color.RED)
            likeAction.setImageDrawable(itemView.resources.getDrawable(R.drawable.common_like_yes))
            item.supports = item.getSupports() + 1
            item.setIssupport(1)
        } else {
            likeNum.setTextColor(Color.parseColor("#FF999999"))
            likeAction.setImageDrawable(itemView.resources.getDrawable(R.drawable.common_like_no))
            item.supports = item.getSupports() - 1
            item.setIssupport(0)
        }
        // Any count of zero or less is shown as "0", even though the stored count itself is not
        // clamped.
        this.likeNum.setText(if (item.getSupports() > 0) item.getSupports().toString() else "0")
    }

    override fun onReply() {
        commentReplyListener?.onCommentReply(item)
    }

    /**
     * Deletion needs a logged-in user; anyone else is sent to login. Before deleting, the adapter
     * is told whether this item heads a reply list.
     */
    override fun onDelete() {
        val userInfo = UserInfo.getUserInfo(
            itemView.context
        )
        if (userInfo.isLogin) {
            if (refreshAdapter != null) {
                refreshAdapter!!.isReplyListHeader(item.isReplyListHeader)
            }

            if (commentInvoker != null) {
                commentInvoker!!.deleteComment(
                    item.commentid.toString(),
                    UserInfo.getUserInfo(
                        itemView.context
                    ).userid
                )
            }
        } else {
            intoLogin()
        }
    }

    /**
     * This holder always reports comment type 3.
     */
    override val commentType: Int
        get() = 3


}

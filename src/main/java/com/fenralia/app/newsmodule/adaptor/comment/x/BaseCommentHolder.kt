package com.fenralia.app.newsmodule.adaptor.comment.x

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import org.json.JSONObject

/**
 * A comment row: a tap offers reply, praise (or its cancel) and, on one's own comment, delete.
 * Praise goes to the content API here; reply and delete go to the listener and invoker that the
 * list sets.
 */
abstract class BaseCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    interface CommentReplyListener {
        fun onCommentReply(item: NewsCommentItem)
    }

    interface RefreshAdapter {
        fun isReplyListHeader(header: Boolean)
    }

    interface CommentInvoker {
        fun deleteComment(commentId: String, uid: String)
    }

    /** Rows of a spider article or a micro live show no praise controls. */
    var isSpider = false
    var microLive = false

    /** Widget code of the comment component showing this row. */
    var widget = 0
    var commentReplyListener: CommentReplyListener? = null
    var refreshAdapter: RefreshAdapter? = null
    var commentInvoker: CommentInvoker? = null
    /**
     * Guards performPraiseRule so that one request at a time runs per row.
     */
    private var praising = false

    abstract val uid: String
    abstract val commentContent: String
    abstract val commentUserName: String
    abstract val commentUserAvatar: String
    abstract val commentPublishDate: String
    abstract val commentId: String
    abstract val contentTextView: TextView
    abstract val isSupport: Boolean
    abstract val commentType: Int

    abstract fun onPraiseResult(result: Boolean)
    abstract fun onReply()
    abstract fun onDelete()

    /** Called before the action dialog opens. */
    open fun onShowCommentDialog() {
    }

    fun getComponentWidget(): Int = widget

    fun setAreaGrade(areaGrade: String?, view: TextView) {
        // Both null and empty hide the view.
        view.visibility = if (areaGrade.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.text = areaGrade
    }

    /**
     * Praises the comment, or cancels the praise when it is already praised
     * (POST /content/comment/praise); signed-out readers are sent to sign in, and a tap while a
     * request is waiting does nothing.
     */
    fun performPraiseRule() {
        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (!userInfo.isLogin) {
            intoLogin()
            return
        }
        // The sign-in check comes first, so a signed-out tap always leads to sign-in.
        if (praising) {
            return
        }
        praising = true
        // Captured before the request, so the result matches what was asked even if the row
        // rebinds meanwhile.
        val cancel = isSupport
        val params = hashMapOf(
            "commentId" to commentId, "uid" to userInfo.userid,
            "cancel" to if (cancel) "1" else "0", "type" to commentType.toString()
        )
        DataInvokeUtil.request("POST", "/content/comment/praise", params, object : DataInvokeCallBack<JSONObject> {
            override fun success(data: JSONObject?) {
                // Cleared on both outcomes, so a failure does not block later taps.
                praising = false
                // true means the comment is now praised, false that the praise was cancelled.
                onPraiseResult(!cancel)
            }

            override fun fault(error: Any?) {
                praising = false
                ToastUtil.show(itemView.context, error.toString())
            }
        })
    }

    fun intoLogin() {
        ToastUtil.show(itemView.context, R.string.please_login)
        LoginUtils.invokeLogin(itemView.context)
    }

    override fun onClick(v: View?) {
        // Runs before the user and the actions are read.
        onShowCommentDialog()
        val context = itemView.context
        val userInfo = UserInfo.getUserInfo(context)
        val actions = mutableListOf("回复", if (CommentPopFactroy.getInstance().pKey == 1) "取消赞" else "赞")
        // Delete is offered only to the signed-in author of the comment.
        if (userInfo.isLogin && userInfo.userid == uid) {
            actions.add("删除")
        }
        AlertDialog.Builder(context).setTitle(commentUserName)
            .setItems(actions.toTypedArray()) { _, which ->
                when (which) {
                    0 -> onReply()
                    1 -> performPraiseRule()
                    else -> onDelete()
                }
            }.show()
    }
}

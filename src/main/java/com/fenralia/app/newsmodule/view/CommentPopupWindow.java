/*
 * Runs a focusable input popup, anchored at the bottom of the window, for posting comments and
 * replies. show() checks that the reader is signed in, stores the article and reply target, and
 * opens the window. The send button calls send(), which posts the text with the signed-in user's
 * details. On success it clears the input, closes the window and passes the article, text and
 * reply id to the listener. The sending flag keeps one request in flight at a time, and articleId
 * and replyId are read again when the reply arrives.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment box: sends a comment, or a reply to a comment, on an article
 * (POST /content/comment/add) and tells the listener once it is accepted.
 */
public class CommentPopupWindow extends PopupWindow {

    public interface OnCommentListener {
        /**
         * id is the article's, extra the replied comment's id ("" for a comment).
         */
        void onComment(String id, String content, String extra);
    }

    private final Context context;
    private final EditText input;
    private OnCommentListener onCommentListener;
    private String articleId;
    private String replyId;
    private boolean sending;

    public CommentPopupWindow(Context context) {
        // The last argument makes the popup focusable so the EditText can take keyboard input; the
        // width fills the parent and the height wraps the inflated layout.
        super(LayoutInflater.from(context).inflate(R.layout.comment_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        input = getContentView().findViewById(R.id.commentInput);
        getContentView().findViewById(R.id.commentSend).setOnClickListener(v -> send());
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // ADJUST_RESIZE makes the window resize for the soft keyboard, so the box stays above the
        // keyboard instead of under it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * Opens the box at the bottom of anchor's window; a signed-out reader is sent to sign in
     * instead. replyId null writes a comment, otherwise a reply, hinted with hint.
     */
    public void show(View anchor, String articleId, String replyId, String hint) {
        if (!UserInfo.isLogin(context)) {
            ToastUtil.show(context, R.string.please_login);
            LoginUtils.invokeLogin(context);
            return;
        }
        this.articleId = articleId;
        this.replyId = replyId;
        input.setHint(hint);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void send() {
        // Trimmed, so text made only of spaces counts as empty and gets a toast rather than a
        // request.
        String content = input.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.show(context, "请输入评论内容");
            return;
        }
        // This check comes after the empty test, so a blank tap during a request still shows the
        // toast. A second tap with text is dropped until success or fault clears the flag.
        if (sending) {
            return;
        }
        sending = true;
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        UserInfo userInfo = UserInfo.getUserInfo(context);
        params.put("uid", userInfo.getUserid());
        // A missing nickname or avatar is sent as an empty string, while uid is put exactly as
        // returned.
        params.put("nickname", userInfo.getNickname() == null ? "" : userInfo.getNickname());
        params.put("avatar", userInfo.avatar == null ? "" : userInfo.avatar);
        params.put("content", content);
        // The key is left out entirely for a plain comment, and the listener then gets "" as
        // extra.
        if (replyId != null) {
            params.put("replyId", replyId);
        }
        DataInvokeUtil.request("POST", "/content/comment/add", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
                // content is the trimmed text captured before the request, and the listener is
                // called only after the popup has been dismissed.
                sending = false;
                input.setText("");
                dismiss();
                ToastUtil.show(context, "评论成功");
                if (onCommentListener != null) {
                    onCommentListener.onComment(articleId, content, replyId == null ? "" : replyId);
                }
            }

            @Override
            public void fault(Object error) {
                // Only the flag is reset on failure; the text stays in the box so the user can tap
                // send again.
                sending = false;
                ToastUtil.show(context, String.valueOf(error));
            }
        });
    }
}

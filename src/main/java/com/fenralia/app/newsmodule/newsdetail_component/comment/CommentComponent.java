/*
 * Shows an article's comments as rows inflated into a plain LinearLayout and pages through them.
 * setDetailComponent stores the article and component and loads page 1, and the "more" view asks
 * for the page after the last one loaded. A reply for page 1 replaces the rows, while later pages
 * append. The field page is the only paging state and changes only when a reply with data arrives.
 * Each row reports replies and deletes back to this view, which opens the shared
 * CommentPopupWindow or posts the delete and reloads.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.BaseCommentHolder;
import com.fenralia.app.newsmodule.adaptor.comment.x.CommentHolder;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The article's comments (widgets 1004, 1005, 1011, 1012) in CommentHolder rows, page by page
 * (GET /content/comments). A component of type 1 shows only the list; otherwise it also offers a
 * box to write a comment. Replies and deletes of its rows are carried out here.
 */
public class CommentComponent extends LinearLayout implements BaseCommentHolder.CommentReplyListener, BaseCommentHolder.CommentInvoker {
    static final String TAG = "CommentComponent";
    private final TextView writeView;
    private final TextView moreView;
    private final LinearLayout listLayout;
    private final CommentPopupWindow commentWindow;
    private ArticleItem articleItem;
    private ComponentItem componentItem;
    /**
     * Last page shown; starts at 1 and is overwritten with the loaded page index on each reply
     * that carries data.
     */
    private int page = 1;

    public CommentComponent(Context context, FragmentManager fragmentManager, int groupId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.comment_component, this, true);
        writeView = findViewById(R.id.commentWrite);
        moreView = findViewById(R.id.commentMore);
        listLayout = findViewById(R.id.commentList);
        commentWindow = new CommentPopupWindow(context);
        // The host page hears of new comments (it collects them and reloads its lists);
        // without such a host this list reloads itself.
        commentWindow.setOnCommentListener((id, content, extra) -> {
            if (getContext() instanceof CommentPopupWindow.OnCommentListener) {
                ((CommentPopupWindow.OnCommentListener) getContext()).onComment(id, content, extra);
            } else {
                reload();
            }
        });
        // Needs setDetailComponent to have run first, since articleItem is null until then; it
        // passes no comment id, where onCommentReply passes the replied comment's id.
        writeView.setOnClickListener(v -> commentWindow.show(this, articleItem.getId() + "", null, "写评论..."));
        // Asks for the page after page; e.g. with page 2 shown it loads 3, and page advances only
        // when that reply arrives.
        moreView.setOnClickListener(v -> load(page + 1));
    }

    public void setDetailComponent(ArticleItem articleItem, ComponentItem componentItem) {
        this.articleItem = articleItem;
        this.componentItem = componentItem;
        String title = componentItem.getTitle();
        ((TextView) findViewById(R.id.commentTitle)).setText(title == null || title.isEmpty() ? "评论" : title);
        writeView.setVisibility(componentItem.type == 1 ? GONE : VISIBLE);
        reload();
    }

    public void reload() {
        load(1);
    }

    private void load(int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleItem.getId() + "");
        params.put("page", pageIndex + "");
        // A reader who is not signed in sends an empty uid.
        params.put("uid", UserInfo.isLogin(getContext()) ? UserInfo.getUserInfo(getContext()).getUserid() : "");
        DataInvokeUtil.request("GET", "/content/comments", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                // A reply without data leaves the rows, page and visibility as they were.
                if (data == null) {
                    return;
                }
                page = pageIndex;
                // Page 1 replaces the existing rows, which is how reload and a delete show a fresh
                // list; later pages append below.
                if (pageIndex == 1) {
                    listLayout.removeAllViews();
                }
                JSONArray meta = data.optJSONArray("meta");
                CommentHolder last = null;
                for (int i = 0; meta != null && i < meta.length(); i++) {
                    last = addRow(NewsCommentItem.parse(meta.optJSONObject(i)));
                }
                // When the server reports no more pages, the final row hides its foot line; e.g. a
                // last page of 3 comments hides the third row's.
                if (last != null && !data.optBoolean("more")) {
                    last.hideFootLine();
                }
                moreView.setVisibility(data.optBoolean("more") ? VISIBLE : GONE);
                // The empty note counts all rows, not just this page, so it shows only when no
                // rows are present at all.
                findViewById(R.id.commentEmpty).setVisibility(listLayout.getChildCount() == 0 ? VISIBLE : GONE);
            }

            @Override
            public void fault(Object error) {
                // A failed request only logs; rows and page stay unchanged.
                Log.w(TAG, "comments not loaded: " + error);
            }
        });
    }

    private CommentHolder addRow(NewsCommentItem item) {
        CommentHolder holder = new CommentHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_comment_item, listLayout, false));
        // Needs componentItem, so rows can be built only after setDetailComponent.
        holder.setWidget(componentItem.getWidget());
        holder.setCommentReplyListener(this);
        holder.setCommentInvoker(this);
        holder.setData(item);
        listLayout.addView(holder.itemView);
        return holder;
    }

    @Override
    public void onCommentReply(@NonNull NewsCommentItem item) {
        // The popup gets the replied comment's id, and its author's nickname forms the hint.
        commentWindow.show(this, articleItem.getId() + "", item.commentid, "回复 " + item.nickname);
    }

    /**
     * POST /content/comment/delete, then the list is loaded again.
     */
    @Override
    public void deleteComment(@NonNull String commentId, @NonNull String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("uid", uid);
        DataInvokeUtil.request("POST", "/content/comment/delete", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
                ToastUtil.show(getContext(), "已删除");
                // Reloading from page 1 removes the deleted row but also drops any later pages
                // that were shown.
                reload();
            }

            @Override
            public void fault(Object error) {
                // The error object's text is shown as is.
                ToastUtil.show(getContext(), String.valueOf(error));
            }
        });
    }
}

/*
 * Shows the article passed in the intent at once, then requests the full article and redraws it
 * with its components when the reply arrives. The field articleItem, inherited from the base
 * activity, is the state every step shares: the click handlers read it at tap time, so they act on
 * whichever version was shown last. Likes go through NewsLikePresenter and come back through
 * updateLikesSuccess and updateLikesFault. A submitted comment reloads the comment components.
 * onDestroy stops delivery of like replies that are still in flight.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.newsdetail_component.comment.CommentComponent;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The news detail screen for the article under extra "data": it shows the article as loaded from
 * the content API (GET /content/article) with its components, and a bar to comment, like and
 * share. Page start, beats and close are collected through HandleDataCollectActivity.
 */
public class NewsDetailActivity extends HandleDataCollectActivity implements ILikesNumUpdate, ComponentLiveListFragment.GetProgramData {
    private TextView titleView;
    private TextView summaryView;
    private TextView contentView;
    private View likeButton;
    private TextView likeNum;
    private ViewGroup componentContainer;
    private NewsLikePresenter likePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem item = getIntent().getParcelableExtra("data");
        // Only a non-null extra replaces the article that the base activity already holds.
        if (item != null) {
            articleItem = item;
        }
        // The views are looked up before showArticle runs, because showArticle writes to all of
        // them.
        titleView = findViewById(R.id.detailTitle);
        summaryView = findViewById(R.id.detailSummary);
        contentView = findViewById(R.id.detailContent);
        likeButton = findViewById(R.id.detailLike);
        likeNum = findViewById(R.id.detailLikeNum);
        componentContainer = findViewById(R.id.detailComponents);
        // Its addLikeDataInvoke is handed to initLikes in showArticle and released in onDestroy.
        likePresenter = new NewsLikePresenter(this, this);
        findViewById(R.id.detailComment).setOnClickListener(v ->
                commentDialogFram.show(v, articleItem.getId() + "", null, "写评论..."));
        findViewById(R.id.detailShare).setOnClickListener(v ->
                ShareGridPopUtils.showPosterShare(this, articleItem, new CatalogItem(), false, false, getWindow().getDecorView()));
        // The article is drawn from the extra first, so the screen has content while loadArticle
        // waits for its reply.
        showArticle();
        onPageStart();
        loadArticle();
    }

    private void loadArticle() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as text, whatever type getId returns.
        params.put("id", articleItem.getId() + "");
        DataInvokeUtil.request("GET", "/content/article", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                // A reply without a "data" object, or one that arrives after isFinish() reports
                // true, leaves the screen as it is.
                if (data == null || isFinish()) {
                    return;
                }
                // The whole article is replaced, so showArticle sets the likes up again from the
                // reloaded values.
                articleItem = ArticleItem.parse(data);
                showArticle();
                addComponents(data.optJSONArray("component"));
            }

            @Override
            public void fault(Object error) {
                ToastUtil.show(NewsDetailActivity.this, String.valueOf(error));
            }
        });
    }

    private void showArticle() {
        titleView.setText(articleItem.getTitle());
        summaryView.setText(articleItem.summary);
        // The summary view is hidden for a null or empty summary, so it takes no space.
        summaryView.setVisibility(TextUtils.isEmpty(articleItem.summary) ? View.GONE : View.VISIBLE);
        String content = articleItem.getContent();
        // HTML content becomes styled text; null content clears the view.
        contentView.setText(content == null ? "" : HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        NewsLikePresenter.initLikes(likePresenter.addLikeDataInvoke, likeButton, likeNum, articleItem, this);
    }

    /**
     * ex[0] (this) takes live programs and inline share clicks; ex[1] is the catalog for tip-offs.
     */
    private void addComponents(JSONArray array) {
        ArrayList<ComponentItem> items = new ArrayList<>();
        // A null array runs no iterations, which leaves the list empty and the container cleared.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (json != null) {
                items.add(ComponentItem.parse(json));
            }
        }
        // Old views are removed first, so the container holds only the components of this reply.
        componentContainer.removeAllViews();
        NewsDetailComponentUtils.addComponentList(componentContainer, items, articleItem, this,
                getSupportFragmentManager(), 0, this, articleItem.getCatalogId());
    }

    /**
     * A tap on an item of the inline share component.
     */
    @ShareComponent.AdapterViewItemClicked
    public void onShareItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem item) {
        // The tapped item is wrapped in a one-item share set and passed with index 0, so the
        // handler acts on exactly that item.
        SBShareUtils shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.BaseShareGridData.add(item);
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, 0, articleItem, new CatalogItem(), this, null);
    }

    @Override
    public void onProgramSelected(ArticleItem program) {
        // The program opens by its own type, with an empty catalog.
        NewsItemClickUtils.OpenItemNewsHandle(this, program.getType(), program, new CatalogItem());
    }

    /**
     * Besides collecting the comment, the comment lists load again to show it.
     */
    @Override
    public void onComment(String id, String content, String extra) {
        // The base class collects the comment before the lists reload.
        super.onComment(id, content, extra);
        // Only direct children of the container are checked, so a comment component nested deeper
        // is not reloaded.
        for (int i = 0; i < componentContainer.getChildCount(); i++) {
            if (componentContainer.getChildAt(i) instanceof CommentComponent) {
                ((CommentComponent) componentContainer.getChildAt(i)).reload();
            }
        }
    }

    /**
     * The like button's selected state flips with each accepted like or unlike of a signed-in
     * reader; a guest can only like, so the button stays selected.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver dataReciver) {
        // For a signed-in reader, a button that is not selected gives liked = true, and a selected
        // one gives false. For a guest, liked is always true.
        boolean liked = !UserInfo.isLogin(this) || !likeButton.isSelected();
        likeButton.setSelected(liked);
        // Storing the count keeps it correct if showArticle runs again.
        articleItem.supportCount = dataReciver.supportCount;
        likeNum.setText(String.valueOf(dataReciver.supportCount));
        // A count of 0 hides the number but keeps its space.
        likeNum.setVisibility(dataReciver.supportCount > 0 ? View.VISIBLE : View.INVISIBLE);
        collectLike(liked, articleItem.getTitle(), articleItem.getId() + "");
    }

    /**
     * A refused like shows the reply's message; a failed connection its error.
     */
    @Override
    public void updateLikesFault(Object error) {
        // If the error text is {"message":"x"}, the toast shows x. JSON without "message", or text
        // that is not JSON, is shown as it is.
        String text = String.valueOf(error);
        try {
            text = new JSONObject(text).optString("message", text);
        } catch (JSONException e) {
            // not a reply of the server
        }
        ToastUtil.show(this, text);
    }

    @Override
    protected void onDestroy() {
        // Delivery stops before the activity is torn down, so no late reply reaches the views.
        likePresenter.addLikeDataInvoke.destory();
        super.onDestroy();
    }
}

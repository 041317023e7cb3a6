/*
 * Base activity that reports page lifecycle, page beats and button actions (comment, forward,
 * like, follow) to the data-collect service, and for the "sydst" tenant also queues browse
 * statistics on SdkRun. onCreate records the entry time and, when the intent carries a "data" item
 * with a positive id, builds pageInfoBean through initShunYiOpen; the tenant share, like, comment
 * and close statistics run only once that bean exists. Page beats are registered in onStart and
 * onResume and unregistered in onStop and onPause. enableCollect gates the data-collect calls, but
 * not the tenant statistics in onCreate, onDestroy or onComment.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.SdkRun;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.newsmodule.datacollect.IPageEventDataCollect;
import com.fenralia.app.newsmodule.utils.HQYDataCollectUtils;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.fenralia.datacollect.collect.IPageBeatDataProvider;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.touchtv.analysisSDK.TouchtvAnalytics;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;

public abstract class HandleDataCollectActivity extends BaseBackActivity implements IButtonClickDataCollect, IPageEventDataCollect, CommentPopupWindow.OnCommentListener {
    // 数据采集所需信息
    public ArticleItem articleItem = new ArticleItem();

    // 是否启用数据采集
    protected boolean enableCollect = true;

    /**
     * 评论
     */
    protected CommentPopupWindow commentDialogFram;

    // 页面节拍数据提供器
    protected IPageBeatDataProvider iPageBeatDataProvider = new IPageBeatDataProvider() {
        @Override
        public Map<String, String> getPageBeatData() {
            // The map is rebuilt from the current articleItem on every beat, so a later
            // replacement of that field shows up in the following beats.
            return HQYDataCollectUtils.buildDataCollectParamsMap(articleItem);
        }

        @Override
        public String getPageName() {
            // Runtime class name, so each subclass reports beats under its own name rather than
            // this base class.
            return HandleDataCollectActivity.this.getClass().getName();
        }
    };

    /**
     * Only forwards to collectPageStart, so it is a no-op when enableCollect is false.
     */
    protected void onPageStart() {
        // 页面开始数据采集
        collectPageStart();
    }


    @Override
    public void initButtonClick() {

    }
    protected PageInfoBean pageInfoBean;

    /**
     * nextInt(6) yields 0 to 5, so the starting value is 0.5 to 1.0; for example 3 gives (3+5)/10
     * = 0.8.
     */
    protected float scrollProp =(float) (new Random().nextInt(6)+5)/ 10;

    /**
     * The value only rises: anything below the current value is ignored, and the check runs before
     * clamping. For example, from 0.7, a call with 0.6 is dropped and a call with 1.4 stores 1.0.
     */
    public void setScrollProp(float scrollProp) {
        Log.w("Appfac","setScrollProp value:"+scrollProp);
        if(scrollProp<this.scrollProp){
            return;
        }
        if(scrollProp>1){
            scrollProp = 1;
        }
        this.scrollProp = scrollProp;
    }

    /**
     * Wall-clock milliseconds set in onCreate and read by the close statistics to compute the stay
     * time.
     */
    double inTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inTime = System.currentTimeMillis();
        commentDialogFram = new CommentPopupWindow(HandleDataCollectActivity.this);
        commentDialogFram.setOnCommentListener(this);
        ArticleItem intentItem = getIntent().getParcelableExtra("data");
        // Open tracking is skipped when there is no "data" extra or its id is not positive. In
        // that case pageInfoBean stays null, and the share, like, comment and close statistics
        // below are skipped too.
        if (intentItem!=null&&intentItem.getId() > 0) {
            TouchtvAnalytics.getInstance().readNews(intentItem.getId() + "");
            initShunYiOpen(intentItem);
        }
    }

    protected final void initShunYiOpen(ArticleItem articleItem) {
        // Runs only when the tenantid string resource equals "sydst"; otherwise pageInfoBean stays
        // null.
        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
            pageInfoBean = new PageInfoBean();
            String naviId = getIntent().getStringExtra("navigate_id");
            // The "navigate_id" extra is preferred, then the catalog id as text, and "0" if the
            // result is still empty.
            if (TextUtils.isEmpty(naviId)) {
                naviId= articleItem.getCatalogId() + "";
            }
            naviId = TextUtils.isEmpty(naviId) ? "0" : naviId;
            pageInfoBean.setChannelId(naviId);
            pageInfoBean.setContentId(articleItem.getId() + "");
            pageInfoBean.setContentType(articleItem.getType());
            pageInfoBean.setPubTime(articleItem.getPublishDate_format());
            pageInfoBean.setTitle(articleItem.getTitle());
            pageInfoBean.setUrl(articleItem.getUrl());
            // The queued task reads the pageInfoBean field when it runs, not when it is queued.
            SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null));
        }
    }

    /**
     * 顺义退出页面，统计
     */
    protected void setShunyiCloseBrower() {
        if ("sydst".equals(getResources().getString(R.string.tenantid)) && pageInfoBean != null) {
            SdkRun.addTask(() -> {
                // The end time is taken inside the queued task, so the stay time runs until the
                // task executes, not until onDestroy.
                double outTime = System.currentTimeMillis();
                // Seconds truncated to two decimals; for example 12345 ms gives 12.345, which
                // becomes 12.34.
                Double stayTime = new BigDecimal((outTime - inTime) / 1000).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                // Truncates and writes back to the field; for example 0.857 becomes 0.85. Values
                // passed later to setScrollProp are compared against this truncated value.
                scrollProp = new BigDecimal(scrollProp).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                UarStatisticsUtils.statisticsBrowseClose(pageInfoBean, scrollProp, stayTime);

            });
        }
    }

    @Override
    protected void onDestroy() {
        // The close event is queued before super.onDestroy and before the page-close collection,
        // and only when initShunYiOpen set pageInfoBean.
        setShunyiCloseBrower();
        super.onDestroy();
        // 销毁页面事件数据采集
        collectPageDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 页面节拍数据采集
        collectPageBeat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both onStop and onPause unregister the same provider instance that onStart and onResume
        // register, so the unregister calls refer to the object that was registered.
        stopCollectPageBeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面节拍数据采集
        collectPageBeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止页面节拍数据采集
        stopCollectPageBeat();
    }

    @Override
    public void collectComment(String clickButtonName, String clickButtonId, String pageId) {
        if (!enableCollect) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(HandleDataCollectActivity.this);
        // Comments are reported only for a logged-in user. Otherwise the event is logged and
        // dropped.
        if (userInfo.isLogin()) {
            DataCollectRequestButtonClickExpansion.operateComment(this.getClass().getName(), 1, articleItem.getCatalogId() + "",
                    articleItem.getId() + "", clickButtonName, userInfo.getNickname(), clickButtonId, userInfo.getUserid(),pageId);
        } else {
            Log.e(TAG, "user is not login why collect comment!");
        }
    }

    @Override
    public void collectForward(String clickButtonName, String clickButtonId, String desc, String pageId, String painId, String imgUrl) {
        if (!enableCollect) {
            return;
        }
        if (pageInfoBean != null) {
            // The tenant share statistic is queued before the forward event is sent, and neither
            // runs when enableCollect is false.
            SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseShare(pageInfoBean));
        }
        DataCollectRequestButtonClickExpansion.forward(this.getClass().getName(), clickButtonName, clickButtonId, desc, pageId, painId,imgUrl);
    }

    @Override
    public void collectLike(boolean isLike, String pageName, String extra) {
        if (!enableCollect) {
            return;
        }
        if (pageInfoBean != null) {
            SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseLike(isLike, pageInfoBean));
        }
        UserInfo userInfo = UserInfo.getUserInfo(HandleDataCollectActivity.this);
        if (userInfo.isLogin()) {
            Log.d(TAG, "collect like praise");
            // Maps like to 1 and unlike to -1, the same convention collectAttention uses for
            // follow and unfollow.
            int isSave = 1;
            if (!isLike) {
                isSave = -1;
            }
            DataCollectRequestButtonClickExpansion.operateLike(getClass().getName(), isSave, pageName, extra, userInfo.getNickname(), userInfo.getUserid());
        } else {
            Log.e(TAG, "user is not login why collect like !");
        }
    }

    @Override
    public void collectAttention(boolean isFollow, String mediaName, String mediaId) {
        if (!enableCollect) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(HandleDataCollectActivity.this);
        if (userInfo.isLogin()) {
            // 1 for follow, -1 for unfollow.
            int isSave = 1;
            if (!isFollow) {
                isSave = -1;
            }
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(getClass().getName(), mediaName, mediaId, isSave, userInfo.getUserid(), userInfo.getNickname());
        } else {
            Log.e(TAG, "user is not login why collect attention !");
        }
    }

    @Override
    public void collectPageStart() {
        if (!enableCollect) {
            return;
        }
        DataCollectRequest.onPageStartEvent(getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
    }

    @Override
    public void collectPageDestroy() {
        if (enableCollect) {
            DataCollectRequest.onPageCloseEvent(getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
        }
    }


    @Override
    public void collectPageBeat() {
        if (enableCollect) {
            DataCollectRequest.registerPageBeat(iPageBeatDataProvider);
        }
    }

    @Override
    public void stopCollectPageBeat() {
        if (enableCollect) {
            DataCollectRequest.unRegisterPageBeat(iPageBeatDataProvider);
        }
    }

    @Override
    public void onComment(String id, String content,String extra) {
        // id, content and extra are passed as collectComment's clickButtonName, clickButtonId and
        // pageId, in that order.
        collectComment(id, content, extra);
        // Queued even when enableCollect is false or the user is not logged in, because only the
        // collectComment call above checks those conditions.
        if (pageInfoBean != null) {
            SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseComment(pageInfoBean));
        }
    }

}

/*
 * Builds the lower part of a news detail screen by turning each ComponentItem's widget code into a
 * view appended to the holder, or, for the live-list code, into a fragment shown in the activity's
 * own layout. The list is walked in order, so views appear in list order; codes without a case add
 * nothing. The varargs ex carries extras by position: ex[0] is a live-list data callback or a
 * share click handler, ex[1] a value turned into a string and ex[2] a View, both for the report
 * widget. An exception during the build stops it, is logged, and leaves already-added views in
 * place.
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveLookBackView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRecommendNewsView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRelatedNewsView;
import com.fenralia.app.newsmodule.newsdetail_component.comment.CommentComponent;
import com.fenralia.app.newsmodule.newsdetail_component.comment.RelativeBaoLiao;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.view.PartVideoIntroduction;
import com.fenralia.app.newsmodule.view.RelatedVideoGrid;
import com.fenralia.app.newsmodule.view.RelatedVideoH;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.share.model.ShareGridItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; TAG tags the log lines written below.
 */
public class NewsDetailComponentUtils {
    static final String TAG = NewsDetailComponentUtils.class.getSimpleName();

    /**
     * 新闻详情组件展示
     *
     * @param holder          容器
     * @param componentItems  组件数据
     * @param articleItem     新闻明细数据
     * @param ctx             上下文
     * @param supportFragment supportFragment
     * @param groupId         组别ID
     * @param ex              拓展参数
     */
    public static void addComponentList(ViewGroup holder, ArrayList<ComponentItem> componentItems, ArticleItem articleItem, Context ctx, FragmentManager supportFragment, int groupId, Object... ex) {
        // Any runtime failure inside the loop, such as a null articleItem or a wrong type in ex,
        // lands in the catch at the end, so the items after the failing one are not rendered while
        // earlier views stay in holder.
        try {
            // A null list adds nothing; an empty list simply skips the loop.
            if (componentItems == null) {
                return;
            }
            for (int i = 0; i < componentItems.size(); i++) {
                // ctx does not change inside the loop, so in practice this check decides on the
                // first pass and then returns before anything is added.
                if (ctx == null) {//ctx 有时会为空，引起下面代码崩溃；
                    return;
                }
                // Null entries are skipped and the remaining items are still processed.
                if (componentItems.get(i) != null) {
                    switch (componentItems.get(i).getWidget()) {
                        case 1001:
                            //相关新闻
                            final ComponentRelatedNewsView relatedNewsHv = new ComponentRelatedNewsView(ctx);
                            // showSwitch is set before setData so it is already in place when
                            // setData runs; the article id is turned into a string by
                            // concatenating with "".
                            relatedNewsHv.showSwitch = componentItems.get(i).mShowSwitch ;
                            relatedNewsHv.setData(articleItem.getId() + "", componentItems.get(i),groupId);
                            holder.addView(relatedNewsHv);
                            break;
                        case 1002:
                            //横向网格布局相关视频
                            final RelatedVideoGrid videoGrid = new RelatedVideoGrid(ctx);
                            videoGrid.setData(articleItem.getId() + "", componentItems.get(i),groupId);
                            holder.addView(videoGrid);
                            break;
                        case 1003:
                            //相关视频
                            final RelatedVideoH videoH = new RelatedVideoH(ctx);
                            videoH.setData(articleItem.getId() + "", componentItems.get(i),groupId);
                            holder.addView(videoH);
                            break;
                        // 1004 falls through to 1005, so both build the same comment component
                        // with the item left unchanged, unlike 1011 and 1012 below.
                        case 1004:
                            //评论
                        case 1005:
                            //评论
                            CommentComponent component = new CommentComponent(ctx, supportFragment,groupId);
                            component.setDetailComponent(articleItem, componentItems.get(i));
                            holder.addView(component);
                            break;
                        case 1006:
                            //直播列表
                            holder.setVisibility(View.GONE);

                            final ComponentLiveListFragment componentLiveListFragment = new ComponentLiveListFragment();
                            // ex[0] must exist and be a GetProgramData; otherwise the outer catch
                            // ends the loop after the holder was already hidden.
                            componentLiveListFragment.programGetHandle = (ComponentLiveListFragment.GetProgramData) ex[0];
                            Bundle bundle = new Bundle();
                            bundle.putString("componentId", componentItems.get(i).getId() + "");
                            bundle.putString("article_id", articleItem.getId() + "");
                            // needPay is true only when the goods ID is non-empty; a null or ""
                            // goods ID gives false.
                            boolean isPay = !TextUtils.isEmpty(articleItem.getGoodsID());
                            bundle.putBoolean("needPay", isPay);
                            bundle.putString("vid", articleItem.getVid());
                            componentLiveListFragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = supportFragment.beginTransaction();
                            // ctx must be an Activity whose window holds liveListContent and
                            // scrollContent; a failure here is only printed, the loop goes on and
                            // the holder stays hidden.
                            try {
                                ((Activity) ctx).getWindow().getDecorView().findViewById(R.id.liveListContent).setVisibility(View.VISIBLE);
                                ((Activity) ctx).getWindow().getDecorView().findViewById(R.id.scrollContent).setVisibility(View.GONE);
                                fragmentTransaction.replace(R.id.liveListContent, componentLiveListFragment);
                                fragmentTransaction.show(componentLiveListFragment);
                                // Runs the replace at once instead of queueing it, and does not
                                // throw if the activity state was already saved.
                                fragmentTransaction.commitNowAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1007:
                            //直播回看日子
                        case 1013:
                            // 1007 and 1013 share one view type; the widget code is passed in so
                            // the view itself receives which of the two it shows.
                            final ComponentLiveLookBackView lookBackView = new ComponentLiveLookBackView(ctx, componentItems.get(i).getWidget());
                            lookBackView.setData(articleItem.getId() + "", componentItems.get(i), articleItem.getVid(), groupId);
                            holder.addView(lookBackView);
                            break;
                        case 1008:
                        case 1014:
                            // For articles of type 1 both 1008 and 1014 add nothing.
                            if (articleItem.getType() == 1) {
                                break;

                            }
                            //关联肩屏视频
                            PartVideoIntroduction partVideoIntroduction = new PartVideoIntroduction(ctx);
                            partVideoIntroduction.setData(articleItem, componentItems.get(i));
                            holder.addView(partVideoIntroduction);
                            break;
                        case 1009:
                            //分享
                            SBShareUtils shareGridDataUtil = new SBShareUtils();
                            shareGridDataUtil.initAllowedGridData(ctx);
                            final List<ShareGridItem> allowedShareGridData = shareGridDataUtil.getAllowedShareGridData();
                            // With no allowed share targets no share component is added at all.
                            if (allowedShareGridData == null || allowedShareGridData.isEmpty()) {
                                break;
                            }
                            // The poster item is added only after the emptiness check, so it
                            // appears only when at least one other target is allowed.
                            shareGridDataUtil.addAllowPosterShareItem();
                            String tempTitle = "";
                            // topLocation defaults to 2; text_align 1 gives 1, and any other
                            // value, for example 0 or 3, keeps 2.
                            int topLocation = 2;
                            ComponentItem componentShareItem = componentItems.get(i);
                            if (componentShareItem.text_align != 2) {
                                if (componentShareItem.text_align == 1) {
                                    topLocation = 1;
                                }
                            }
                            // Each branch assigns the value it already has, so title_type reaches
                            // setTopType unchanged for every input.
                            int topType = componentShareItem.title_type;
                            if (topType == 1) {
                                topType = 1;
                            } else if (topType == 2) {
                                topType = 2;
                            } else if (topType == 3) {
                                topType = 3;
                            }
                            tempTitle = componentShareItem.getTitle();
                            // The component title is passed both as the target text and as the
                            // target image URL.
                            View shareComponent = new ShareComponent(ctx).setTopType(topType).
                                    setTopLocation(topLocation)
                                    .setTargetText(tempTitle)
                                    .setTargetImageUrl(tempTitle)
                                    .setShareGridAdaptorData(allowedShareGridData)
                                    .setOnItemClickInfoListener(new ShareComponent.ItemClickInfoListener() {
                                        @Override
                                        public void onItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem shareGridItem) {
                                            // This listener runs on a later click, outside the
                                            // outer try, so exceptions thrown here are not caught
                                            // by it.
                                            Object clickHandler = null;
                                            // With no extras every click does nothing, the poster
                                            // item included.
                                            if (ex.length == 0) {
                                                return;
                                            } else {
                                                clickHandler = ex[0];
                                            }
                                            // The label is looked up by the clicked position in
                                            // shareGridDataUtil's list; the poster entry opens the
                                            // poster share with a new empty CatalogItem, anchored
                                            // to the decor view of the host activity found from
                                            // ctx.
                                            if (SBShareUtils.SharePoster.equals(shareGridDataUtil.allowedShareGridData.get(position).label)) {
                                                final CatalogItem selectCatalogItem = new CatalogItem();
                                                ShareGridPopUtils.showPosterShare(ctx, articleItem, selectCatalogItem, false, false, ((Activity) ViewUtils.searchTintContextHostActivity(ctx)).getWindow().getDecorView(), true);
                                            } else {
                                                if (clickHandler != null) {
                                                    // 调用 ex[0] 中带 AdapterViewItemClicked 注解的方法
                                                    final Method[] methods = clickHandler.getClass().getMethods();
                                                    for (Method method : methods) {
                                                        method.setAccessible(true);
                                                        final ShareComponent.AdapterViewItemClicked annotation = method.getAnnotation(ShareComponent.AdapterViewItemClicked.class);
                                                        if (annotation != null) {
                                                            Log.i(TAG, "annotation has " + annotation);
                                                            try {
                                                                // The method must accept (AdapterView, View, int,
                                                                // long, ShareGridItem); on success the search stops,
                                                                // while a thrown exception is printed and the search
                                                                // moves on to the next annotated method.
                                                                method.invoke(clickHandler, parent, view, position, id, shareGridItem);
                                                                break;
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    .build();
                            holder.addView(shareComponent);
                            break;
                        case 1010:
                            //推荐新闻
                            final ComponentRecommendNewsView recommendNewsHv = new ComponentRecommendNewsView(ctx);
                            recommendNewsHv.showSwitch = componentItems.get(i).mShowSwitch ;
                            recommendNewsHv.setData(articleItem.getId() + "", componentItems.get(i),groupId);
                            holder.addView(recommendNewsHv);
                            break;
                        case 1011:
                            //评论 列表不显示评论
                            CommentComponent commentListComponent = new CommentComponent(ctx, supportFragment,groupId);
                            ComponentItem commentListItem = componentItems.get(i);
                            // type is set on the list's own item, so the change stays visible to
                            // the caller after this method returns.
                            commentListItem.type = 1;

                            commentListComponent.setDetailComponent(articleItem, commentListItem);
                            holder.addView(commentListComponent);
                            break;
                        case 1012:
                            //评论 仅列表
                            ComponentItem listOnlyItem = componentItems.get(i);
                            // Same result as 1011: the item is marked type 1 before the comment
                            // component reads it, only the order of the two steps differs.
                            listOnlyItem.type = 1;
                            CommentComponent listOnlyComponent = new CommentComponent(ctx, supportFragment,groupId);
                            listOnlyComponent.setDetailComponent(articleItem, listOnlyItem);
                            holder.addView(listOnlyComponent);
                            break;
                        case 1015:
                            //报料
                            RelativeBaoLiao relativeBaoLiao = new RelativeBaoLiao(ctx, ex.length > 2 && ex[2] instanceof View ? (View) ex[2] : null);
                            relativeBaoLiao.bindData(articleItem,componentItems.get(i), ex.length > 1 ? String.valueOf(ex[1]) : "");
                            holder.addView(relativeBaoLiao);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // The trace and a warning line are both written; the caller gets no sign of the
            // failure besides the partly filled holder.
            e.printStackTrace();
            Log.w(TAG, e.toString());
        }
    }

}

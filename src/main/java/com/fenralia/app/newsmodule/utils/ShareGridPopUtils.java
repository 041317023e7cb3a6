/*
 * Builds and shows the article share grid popups and wires their item clicks. A shared
 * SBShareUtils list supplies the grid items, and click positions are looked up in that same list,
 * so both must stay in the same order. The poster variant can switch an open popup into a poster
 * mode, where the grid is rebuilt and clicks save or share a generated image instead of sharing
 * the article. The overloads without a share util set up the poster item from server config, then
 * delegate to the popup-building method.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.Share_poster;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;

public class ShareGridPopUtils {


    /**
     * Shows a plain share grid. The comment and likes items are removed whatever showComment says;
     * collection is removed only when showCollection is false. The context must be an Activity,
     * because the click handler casts it.
     */
    public static void show(Context context, ArticleItem item, final CatalogItem catalogItem, boolean showComment, boolean showCollection, View threeDotTabView) {
        final SBShareUtils shareGridDataUtil = new SBShareUtils();
        SharePopGridWindow sharePopWindow = new SharePopGridWindow(context);
        // The listener uses the same shareGridDataUtil that feeds the adapter, so a click position
        // indexes the list shown on screen.
        sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, catalogItem, (Activity) context, null);
            }
        });

        shareGridDataUtil.initBaseShareGridData(context);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        if (!showCollection) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        }
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

        sharePopWindow.show(threeDotTabView);
    }



    //分享弹窗
    public static PosterShareGridPop showPosterShare(Context context, ArticleItem item, final CatalogItem catalogItem, boolean showComment, boolean showCollection, final SBShareUtils shareGridDataUtil, View threeDotTabView) {
        // The popup is final so the listener can switch its mode, rebuild its grid and dismiss it.
        final PosterShareGridPop sharePopWindow = new PosterShareGridPop(context);

        sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked label is read from BaseShareGridData at the click position, which
                // holds only while the adapter shows that list.
                if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    // Picking the poster item strips every non-share item, adds a save-image item
                    // and re-feeds the adapter, so later positions refer to the rebuilt list.
                    shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);

                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                    shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
                    shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
                    shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
                    shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
                    shareGridDataUtil.addSavePosterImage();
                    sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                    sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getShare_poster(), item);

                    // Poster mode is set after the rebuild, so the next click goes to the image
                    // branch below.
                    sharePopWindow.setPosterShareMode(true);
                } else {
                    if (sharePopWindow.isPosterShareMode()) {

                        // In poster mode, the save item stores the image; any other label is
                        // turned into a share target through shareMediaMap.
                        if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                            sharePopWindow.saveImage();
                        } else {
                            sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                        }

                    } else {
                        // Outside poster mode the popup closes first, and the normal share handler
                        // then acts on the same list.
                        sharePopWindow.dismiss();
                        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, catalogItem, (Activity) context, null);
                    }

                }

            }
        });

        // These removals run after the listener is set but before the data is handed to the
        // adapter; likes are always removed.
        if (!showComment) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        if (!showCollection) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        }
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(threeDotTabView);

        return sharePopWindow;
    }



    public static void showPosterShare(Context context, ArticleItem item, final CatalogItem catalogItem, boolean showComment, boolean showCollection, View threeDotTabView) {
        // Delegates with clickSharePoster set to false, so the poster item is never clicked
        // automatically.
        showPosterShare(context, item, catalogItem, showComment, showCollection, threeDotTabView, false);

    }

    public static void showPosterShare(Context context, ArticleItem item, final CatalogItem catalogItem, boolean showComment, boolean showCollection, View threeDotTabView, boolean clickSharePoster) {


        SBShareUtils shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initPostShareGrid(context);

        PosterShareBean share_poster = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getShare_poster();

        // The poster item is removed first and comes back only when the server config enables
        // posters.
        shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);//默认移除海报按钮

        boolean dismissClick = true;

        // The passed item is changed: its share_poster is replaced on every call by a picture
        // poster built from its logo.
        item.share_poster = new Share_poster();
        item.share_poster.type = "pic";
        item.share_poster.value = item.getLogo();

        // Posters are enabled only for a non-null config with is_poster equal to 1; only then is
        // dismissClick false.
        if (share_poster != null && share_poster.is_poster == 1) {

            dismissClick = false;
            shareGridDataUtil.addPosterShareItem();//服务配置支持海报分享
        }

        PosterShareGridPop posterShareGridPop = showPosterShare(context, item, catalogItem, showComment, showCollection, shareGridDataUtil, threeDotTabView);
        posterShareGridPop.clickDismiss = dismissClick;
        if (clickSharePoster) {
            // findItemIndex gives -1 when the poster item is absent, for example when the server
            // disabled posters, and then no click is simulated.
            int position = shareGridDataUtil.findItemIndex(SBShareUtils.SharePoster);
            if (position != -1) {
                posterShareGridPop.onItemClick(null, posterShareGridPop.shareGrid.getChildAt(position), position, 0);
            }

        }



    }
}

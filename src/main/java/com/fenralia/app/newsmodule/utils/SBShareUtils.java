/*
 * Builds the share panel entries for news screens on top of ShareGridDataUtil's two inherited
 * lists, BaseShareGridData for the full panel and allowedShareGridData for the platform-only set.
 * A platform is added only when the server config's share setting for it is above zero and its app
 * is installed. The poster and save-image entries are appended separately, so callers run one of
 * the init methods first and then add them in the order they should appear.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

/**
 * Labels double as item keys, so findItemIndex and click handlers match entries by these strings.
 */
public class SBShareUtils extends ShareGridDataUtil {
    public static String Save2Phone = "保存至手机";
    public static String SharePoster = "海报分享";

    @Override
    public void initAllowedGridData(Context context) {
        // Entries come from initFields and the server's other-function config; a missing config
        // object disables all three platforms.
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }
        initFields(context);
        OtherFunctionBean otherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        boolean qq_enable = otherFunctionBean != null && otherFunctionBean.getShare().getQq() > 0;
        boolean weibo_enable = otherFunctionBean != null && otherFunctionBean.getShare().getWeibo() > 0;
        boolean wx_enable = otherFunctionBean != null && otherFunctionBean.getShare().getWechat() > 0;
        if (wx_enable) {
            if (SocialShareControl.isWeiXinInstall(context)) {//初始化微信分享
                // WeChat moments is added before WeChat friend here, the reverse of the full
                // panel's order.
                allowedShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, WeiXinCircle));
                allowedShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
            }
        }
        if (qq_enable) {//初始化qq分享
            if (SocialShareControl.isQQInstall(context)) {
                allowedShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq, QQ));
            }
        }
        if (weibo_enable) {//初始化微博
            if (SocialShareControl.isSinaInstall(context)) {
                allowedShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo));
            }
        }
    }

    /**
     * Linear search of BaseShareGridData by label, returning the first match or -1; entries added
     * twice are found at their first position.
     */
    public int findItemIndex(String label) {
        for (int i = 0; i < BaseShareGridData.size(); i++) {
            if (BaseShareGridData.get(i).label.equals(label)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void initBaseShareGridData(Context context) {
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }
        initFields(context);
        OtherFunctionBean otherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        boolean qq_enable = otherFunctionBean != null && otherFunctionBean.getShare().getQq() > 0;
        boolean weibo_enable = otherFunctionBean != null && otherFunctionBean.getShare().getWeibo() > 0;
        boolean wx_enable = otherFunctionBean != null && otherFunctionBean.getShare().getWechat() > 0;
        // Full panel order: favourite, comment, WeChat friend and moments, Weibo, QQ, then copy
        // link last; platform entries are skipped when disabled or not installed.
        BaseShareGridData.add(new ShareGridItem(Collection, R.drawable.grid_collection, Collection));
        BaseShareGridData.add(new ShareGridItem(Comment, R.drawable.grid_write_comment, Comment));
        if (wx_enable) {
            if (SocialShareControl.isWeiXinInstall(context)) {//初始化微信分享
                BaseShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
                BaseShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle_new, WeiXinCircle));
            }
        }
        if (weibo_enable) {//初始化微博
            if (SocialShareControl.isSinaInstall(context)) {
                BaseShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina_new, SinaWeiBo));
            }
        }
        if (qq_enable) {//初始化qq分享
            if (SocialShareControl.isQQInstall(context)) {
                BaseShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq_new, QQ));
            }
        }
        BaseShareGridData.add(new ShareGridItem(CopyLink, R.drawable.grid_copy_link, CopyLink));
    }

    /**
     * Rebuilds the full panel and appends the poster entry after copy link.
     */
    public void initPostShareGrid(Context context){
        initBaseShareGridData(context);
        addPosterShareItem();
    }

    /**
     * Appends without checking for an existing poster entry, so repeated calls add duplicates.
     */
    public void addPosterShareItem(){
        BaseShareGridData.add(new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));
    }

    public void addSavePosterImage(){
        BaseShareGridData.add(new ShareGridItem(Save2Phone, R.drawable.save_share_poster, Save2Phone));
    }

    /**
     * Poster entry for the platform-only list; it is appended after whatever platforms
     * initAllowedGridData added.
     */
    public void addAllowPosterShareItem(){
        allowedShareGridData.add(new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));
    }

}

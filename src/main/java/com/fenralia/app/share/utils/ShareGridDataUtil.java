package com.fenralia.app.share.utils;

import android.content.Context;

import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The item lists of the share panels; subclasses fill them for the platforms that are enabled.
 * BaseShareGridData feeds the popups, allowedShareGridData the inline share component.
 */
public class ShareGridDataUtil {
    /**
     * These labels are public and can be changed; removeGridItem matches items by label text, so
     * they must agree.
     */
    public static String WeiXinCircle = "朋友圈";
    public static String WeiXinFriend = "微信好友";
    public static String QQ = "QQ";
    public static String SinaWeiBo = "微博";
    public static String Collection = "收藏";
    public static String CancelCollection = "取消收藏";
    public static String Comment = "评论";
    public static String CopyLink = "复制链接";
    public static String Likes = "点赞";

    public List<ShareGridItem> BaseShareGridData = new ArrayList<>();
    public List<ShareGridItem> allowedShareGridData = new ArrayList<>();

    /**
     * In the base both fill methods only call initFields; subclasses add the items.
     */
    public void initAllowedGridData(Context context) {
        initFields(context);
    }

    public void initBaseShareGridData(Context context) {
        initFields(context);
    }

    /**
     * Called before a list is filled; the base has nothing to prepare.
     */
    protected void initFields(Context context) {
    }

    /**
     * Removes every item with this label from the popup list.
     */
    public void removeGridItem(String label) {
        // Only the popup list is touched; allowedShareGridData keeps its items.
        Iterator<ShareGridItem> iterator = BaseShareGridData.iterator();
        while (iterator.hasNext()) {
            // A null item label makes equals throw; a null argument matches nothing. Removing
            // through the iterator avoids the ConcurrentModificationException of a for-each loop.
            if (iterator.next().label.equals(label)) {
                iterator.remove();
            }
        }
    }

    public List<ShareGridItem> getAllowedShareGridData() {
        return allowedShareGridData;
    }
}

/*
 * Turns a share-panel tap into an action by its label. shareMediaMap maps a label to a platform:
 * WeChat labels build a web-page message for sendToWeChat, while QQ and Weibo get the title and
 * url as text through sendToApp. The copy-link label puts the url on the clipboard. Only a handled
 * tap reaches the forward collection at the end.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries out a tap on a share panel item: the article link goes to WeChat through its SDK, to QQ
 * and Weibo through their apps, or to the clipboard.
 */
public class ShareGridClickUtil {

    /**
     * The four platforms a label can map to; copy link has no entry and is matched by label
     * instead.
     */
    public enum ShareMedia {WEIXIN, WEIXIN_CIRCLE, QQ, SINA}

    /**
     * Share platform of each panel label.
     */
    public static Map<String, ShareMedia> shareMediaMap = new HashMap<>();

    static {
        shareMediaMap.put(ShareGridDataUtil.WeiXinFriend, ShareMedia.WEIXIN);
        shareMediaMap.put(ShareGridDataUtil.WeiXinCircle, ShareMedia.WEIXIN_CIRCLE);
        shareMediaMap.put(ShareGridDataUtil.QQ, ShareMedia.QQ);
        shareMediaMap.put(ShareGridDataUtil.SinaWeiBo, ShareMedia.SINA);
    }

    /**
     * position indexes shareGridDataUtil.BaseShareGridData; labels other than the platforms and
     * copy link do nothing here. A handled tap is collected as a forward when the activity
     * collects clicks.
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGridDataUtil, int position, ArticleItem item, CatalogItem catalogItem, Activity activity, Object extra) {
        // An out-of-range position does nothing.
        if (position < 0 || position >= shareGridDataUtil.BaseShareGridData.size()) {
            return;
        }
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        // null for any label not in shareMediaMap, such as copy link.
        ShareMedia media = shareMediaMap.get(label);
        if (media == ShareMedia.WEIXIN || media == ShareMedia.WEIXIN_CIRCLE) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = item.getUrl();
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = item.getTitle();
            message.description = item.summary;
            sendToWeChat(activity, message, media == ShareMedia.WEIXIN_CIRCLE);
        } else if (media != null) {
            sendToApp(activity, media, item.getTitle() + " " + item.getUrl(), null);
        } else if (ShareGridDataUtil.CopyLink.equals(label)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.getTitle(), item.getUrl()));
            ToastUtil.show(activity, "链接已复制");
        } else {
            // Any other label returns before collection, so unhandled taps are not counted.
            return;
        }
        if (activity instanceof IButtonClickDataCollect) {
            ((IButtonClickDataCollect) activity).collectForward(label, label, item.getTitle(), item.getId() + "", "", item.getLogo());
        }
    }

    public static void sendToWeChat(Context context, WXMediaMessage message, boolean timeline) {
        // The WeChat app id comes from a string resource and is registered before each send.
        String appId = context.getString(R.string.share_platform_weixinid);
        // The true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a per-request transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Moments (timeline) for the circle label, a chat (session) otherwise.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A false result from sendReq shows a failure toast; nothing else reports the outcome.
        if (!api.sendReq(req)) {
            ToastUtil.show(context, "分享到微信失败");
        }
    }

    /**
     * QQ and Weibo have no served SDK: the text, or the image when imageUri is given, goes to
     * their app through a send intent.
     */
    public static void sendToApp(Context context, ShareMedia media, String text, String imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With an image the text is not sent; the read-permission flag lets the target app open
        // the stream URI.
        if (imageUri != null) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Every media other than QQ is sent to the Weibo package.
        intent.setPackage(media == ShareMedia.QQ ? "com.tencent.mobileqq" : "com.sina.weibo");
        // NEW_TASK lets a non-Activity context start the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "未安装分享应用");
        }
    }
}

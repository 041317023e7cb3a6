/*
 * Each method packs its arguments into a string map under fixed keys. It hands the map to
 * DataCollectRequest.send with its own event name (comment, forward, like or attention), so it
 * goes to the same collect endpoint as page events. send turns null values into empty strings.
 */
package com.fenralia.datacollect.collect;

import java.util.HashMap;
import java.util.Map;

/**
 * Button click events (comment, forward, like, attention) sent like the page events.
 */
public class DataCollectRequestButtonClickExpansion {

    public static void operateComment(String page, int isSave, String catalogId, String articleId, String btnName, String nickname, String btnId, String userid, String pageId) {
        Map<String, String> params = new HashMap<>();
        // isSave goes as decimal text; 1 becomes "1".
        params.put("isSave", isSave + "");
        params.put("catalogId", catalogId);
        params.put("articleId", articleId);
        params.put("btnName", btnName);
        params.put("nickname", nickname);
        params.put("btnId", btnId);
        params.put("userid", userid);
        params.put("pageId", pageId);
        // The page goes to send as its own argument, not inside params; send adds it under the key
        // page.
        DataCollectRequest.send("comment", page, params);
    }

    public static void forward(String page, String btnName, String btnId, String desc, String pageId, String painId, String imgUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("btnName", btnName);
        params.put("btnId", btnId);
        params.put("desc", desc);
        params.put("pageId", pageId);
        params.put("painId", painId);
        params.put("imgUrl", imgUrl);
        DataCollectRequest.send("forward", page, params);
    }

    /**
     * page fills the page field, while pageName travels as an ordinary parameter, so the server
     * gets both.
     */
    public static void operateLike(String page, int isSave, String pageName, String extra, String nickname, String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("isSave", isSave + "");
        params.put("pageName", pageName);
        params.put("extra", extra);
        params.put("nickname", nickname);
        params.put("userid", userid);
        DataCollectRequest.send("like", page, params);
    }

    public static void operateMeidaAttention(String page, String mediaName, String mediaId, int isSave, String userid, String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("mediaName", mediaName);
        params.put("mediaId", mediaId);
        // Same userid and nickname keys as the comment and like events, so reports can join them.
        params.put("isSave", isSave + "");
        params.put("userid", userid);
        params.put("nickname", nickname);
        DataCollectRequest.send("attention", page, params);
    }
}

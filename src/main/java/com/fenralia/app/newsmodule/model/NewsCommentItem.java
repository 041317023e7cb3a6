/*
 * Holds one comment as parsed from the comments reply, with its like count and whether the reader
 * liked it; CommentComponent builds a row from each parsed item.
 */
package com.fenralia.app.newsmodule.model;

import org.json.JSONObject;

/**
 * A reader's comment on an article; parse reads each field from the JSON key of the same name.
 * isReplyListHeader is local: the comment heads a reply list.
 */
public class NewsCommentItem {
    public String commentid;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    public String created;
    public String created_format;
    public String area_grade;
    public String addUserLeaveFlag;
    public boolean isTopFlag;
    public int supports;
    public int issupport;
    public boolean isReplyListHeader;

    /**
     * Missing keys leave strings as "", numbers as 0 and flags false; isReplyListHeader is never
     * read from JSON, so it stays false until set.
     */
    public static NewsCommentItem parse(JSONObject json) {
        NewsCommentItem item = new NewsCommentItem();
        item.commentid = json.optString("commentid");
        item.uid = json.optString("uid");
        item.nickname = json.optString("nickname");
        item.avatar = json.optString("avatar");
        item.content = json.optString("content");
        item.created = json.optString("created");
        item.created_format = json.optString("created_format");
        item.area_grade = json.optString("area_grade");
        item.addUserLeaveFlag = json.optString("addUserLeaveFlag");
        item.isTopFlag = json.optBoolean("isTopFlag");
        item.supports = json.optInt("supports");
        item.issupport = json.optInt("issupport");
        return item;
    }

    public int getSupports() {
        return supports;
    }

    /**
     * Changes only the liked flag; supports is left as it was.
     */
    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }
}

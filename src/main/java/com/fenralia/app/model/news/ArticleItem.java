/*
 * Holds one news entry that parse reads from API JSON; missing keys fall back to empty strings or
 * 0. Nested video and image values are kept as JSON text, and spider_user becomes a SpiderUser
 * only when that key holds an object. To cross a Parcel, fastjson writes the whole object as one
 * JSON string and reads it back, so the copy carries only what fastjson can write and fill again.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * A news entry (article, video, link, album ...) as the content API and the component "element"
 * arrays give it; parse reads each field from the JSON key of the same name. It travels between
 * screens as a Parcelable holding its own JSON text.
 */
public class ArticleItem implements Parcelable {
    public long id;
    public String title;
    public String logo;
    public String Author;
    public String ReferName;
    public String summary;
    public String url;
    public String content;
    public String catalogId;
    public int type;
    public String publishDate_format;
    public int hitCount;
    public String hitCount_format;
    public int commentCount;
    public int supportCount;
    /** JSON text of the video object. */
    public String video;
    /** JSON-array text of the images. */
    public String image;
    public String goodsID;
    public String vid;
    public String small_procedures_id;
    public String small_procedures_path;
    public String android_scheme;
    public String android_download;
    /**
     * Not read by parse; set through setFromComponent.
     */
    public int fromComponent;
    /**
     * Starts true and is not read by parse; only setLinkNews or a direct assignment changes it.
     */
    public boolean linkNews = true;
    /**
     * isBigImageStyle, share_poster and mShowSwitch are not filled by parse and keep their
     * defaults until assigned.
     */
    public boolean isBigImageStyle;
    public Share_poster share_poster;
    public ShowSwitch mShowSwitch;
    public SpiderUser spider_user;

    /** The author account of a self-media entry, followed or not by the reader. */
    public static class SpiderUser {
        public String userId;
        /**
         * Private, unlike userId, so it is reached through isAttention and setAttention; parse
         * sets it directly from within the outer class.
         */
        private boolean attention;

        public String getUserId() {
            return userId;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }
    }

    public static ArticleItem parse(JSONObject json) {
        ArticleItem item = new ArticleItem();
        // The opt getters do not throw on a missing key: optLong and optInt give 0 and optString
        // gives an empty string.
        item.id = json.optLong("id");
        item.title = json.optString("title");
        item.logo = json.optString("logo");
        item.Author = json.optString("Author");
        item.ReferName = json.optString("ReferName");
        item.summary = json.optString("summary");
        item.url = json.optString("url");
        item.content = json.optString("content");
        item.catalogId = json.optString("catalogId");
        item.type = json.optInt("type");
        item.publishDate_format = json.optString("publishDate_format");
        item.hitCount = json.optInt("hitCount");
        item.hitCount_format = json.optString("hitCount_format");
        item.commentCount = json.optInt("commentCount");
        item.supportCount = json.optInt("supportCount");
        // has is checked first so an absent key leaves the field null; a present value becomes its
        // toString text, so an object or array stays in JSON form.
        item.video = json.has("video") ? json.opt("video").toString() : null;
        item.image = json.has("image") ? json.opt("image").toString() : null;
        item.goodsID = json.optString("goodsID");
        item.vid = json.optString("vid");
        item.small_procedures_id = json.optString("small_procedures_id");
        item.small_procedures_path = json.optString("small_procedures_path");
        item.android_scheme = json.optString("android_scheme");
        item.android_download = json.optString("android_download");
        // optJSONObject gives null when the key is missing or not an object, and spider_user then
        // stays null.
        JSONObject spider = json.optJSONObject("spider_user");
        if (spider != null) {
            item.spider_user = new SpiderUser();
            item.spider_user.userId = spider.optString("userId");
            // Read from the JSON key isAttention; a missing key gives false.
            item.spider_user.attention = spider.optBoolean("isAttention");
        }
        return item;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPublishDate_format() {
        return publishDate_format;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getVid() {
        return vid;
    }

    public void setFromComponent(int fromComponent) {
        this.fromComponent = fromComponent;
    }

    public void setLinkNews(boolean linkNews) {
        this.linkNews = linkNews;
    }

    public String getSmall_procedures_id() {
        return small_procedures_id;
    }

    public String getSmall_procedures_path() {
        return small_procedures_path;
    }

    public String getAndroid_scheme() {
        return android_scheme;
    }

    public String getAndroid_download() {
        return android_download;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole entry goes in as one fastjson string, and createFromParcel reads exactly one
        // string back, so the two must stay in step.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            // fastjson builds a new ArticleItem from the text by matching JSON keys to its fields
            // and setters.
            return JSON.parseObject(source.readString(), ArticleItem.class);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}

package com.fenralia.app.model.news;

import java.util.List;

/**
 * A reader's tip-off (or small video) as the CMS returns it, read by fastjson (or Gson); field
 * names are the JSON keys.
 * baoLiaoMetaType is local only: 1 marks the "see more" row of a list.
 */
public class BaoLiaoMeta {
    public long id;
    public String title;
    public String content;
    public String addTime_format;
    public int status;
    public int commentCount;
    public int favorCount;
    /**
     * image and video stay null when the reply omits them.
     */
    public List<String> image;
    public String logo;
    public int logo_type;
    public boolean is_display;
    public String avatar;
    public String nickName;
    public String shareHtml;
    /** Each entry: {"type": ..., "formats": [...]}. */
    public List<Object> video;
    /**
     * No reply key sets this, so parsed tip-offs keep 0. Only rows built locally carry 1.
     */
    public int baoLiaoMetaType;

    public String getTitle() {
        return title;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public int getStatus() {
        return status;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<String> getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public boolean getIs_display() {
        return is_display;
    }

    public int getBaoLiaoMetaType() {
        return baoLiaoMetaType;
    }

    public void setBaoLiaoMetaType(int baoLiaoMetaType) {
        this.baoLiaoMetaType = baoLiaoMetaType;
    }
}

// Stand-in for the PDMI UAR statistics module (com.pdmi.module_uar): the page info bean, keeping
// what it is given in public fields.
package com.pdmi.module_uar.bean.param;

public class PageInfoBean {
    public String channelId;
    public String contentId;
    public int contentType;
    public String pubTime;
    public String title;
    public String url;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

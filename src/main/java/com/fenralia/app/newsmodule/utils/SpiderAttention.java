package com.fenralia.app.newsmodule.utils;

/**
 * Event posted on "SPIDER_USER_ATTENTION" + id when the reader follows (attention true) or
 * unfollows the author account id.
 */
public class SpiderAttention {
    public String id;
    public boolean attention;

    /**
     * Both values are kept as given.
     */
    public SpiderAttention(String id, boolean attention) {
        this.id = id;
        this.attention = attention;
    }
}

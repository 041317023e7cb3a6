package com.fenralia.app.model.news;

/**
 * What a shared poster shows: type "pic" with the image URL as value.
 */
public class Share_poster {
    /**
     * Both fields are null until the reply data fills them in.
     */
    public String type;
    public String value;
}

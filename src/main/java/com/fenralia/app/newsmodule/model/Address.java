package com.fenralia.app.newsmodule.model;

/**
 * One playable address of a video, with its label (e.g. a resolution).
 */
public class Address {
    public String title;
    public String url;

    /**
     * Both values are kept as given, null included.
     */
    public Address(String title, String url) {
        this.title = title;
        this.url = url;
    }
}

package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded file of a tip-off, as sent in its resource list: type 1 image, 2 video.
 */
public class ResourceMode {

    public String url;

    public String filename;

    /**
     * 1 for an image, 2 for a video.
     */
    public int type;

    public String desc;

    public int width;

    public int height;

    /**
     * width and height give the media size in pixels.
     */
    public ResourceMode(String url, String filename, int type, String desc, int width, int height) {
        this.url = url;
        this.filename = filename;
        this.type = type;
        this.desc = desc;
        this.width = width;
        this.height = height;
    }
}

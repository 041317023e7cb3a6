package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded image: its address, stored file name and size in pixels.
 */
public class ImageReturnData {

    public String url;

    public String filename;

    /**
     * The pixel sizes read as 0 when the reply leaves them out.
     */
    public int width;

    public int height;
}

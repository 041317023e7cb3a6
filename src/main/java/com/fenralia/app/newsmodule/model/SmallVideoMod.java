package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * One tile of a small-video strip; type is the tile's view type: 0 tiled, 1 full page, 2 "more".
 */
public class SmallVideoMod {
    public String title;
    public String poster;
    public int type;
    public String author;
    public String hitCount;
    public String source;
    /**
     * Null until whoever builds the tile sets it. Nothing here fills any field.
     */
    public List<Address> videoAddress;
}

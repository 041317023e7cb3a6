package com.fenralia.app.model.news;

/**
 * Which article details a component shows under its entries.
 */
public class ShowSwitch {
    /**
     * Every flag defaults to false, so a detail stays hidden until it is switched on.
     */
    public boolean allowShowHitCount;
    public boolean allowShowInteractionCount;
    public boolean allowShowPublishDate;
    public boolean allowShowSource;
    public boolean allowShowComment;
}

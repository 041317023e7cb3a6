package com.fenralia.app.reslib.enums;

/**
 * App-wide defaults for the article details a component shows when it sets no "show_switch".
 */
public class GlobalSwitch {
    /**
     * These are mutable statics; a change applies to every component shown after it.
     */
    public static boolean allowShowHitCount = true;
    public static boolean allowShowInteractionCount = true;
    public static boolean allowShowPublishDate = true;
    public static boolean allowShowSource = true;
    public static boolean allowShowComment = true;
}

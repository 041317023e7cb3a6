package com.fenralia.app.reslib.enums;

/**
 * Poster sharing settings ("share_poster" in the settings file); is_poster 1 turns it on.
 */
public class PosterShareBean {
    /**
     * An int field starts at 0, so poster sharing stays off unless the settings set it to 1.
     */
    public int is_poster;
}

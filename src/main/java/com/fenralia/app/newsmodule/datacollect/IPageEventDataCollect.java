package com.fenralia.app.newsmodule.datacollect;

/**
 * Page events sent to the data collector: start, close, and the beat while the page is shown.
 */
public interface IPageEventDataCollect {
    void collectPageStart();

    void collectPageDestroy();

    /**
     * Sent while the page is shown; stopCollectPageBeat ends the beats.
     */
    void collectPageBeat();

    void stopCollectPageBeat();
}

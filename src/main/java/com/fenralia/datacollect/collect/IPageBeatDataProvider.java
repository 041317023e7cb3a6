package com.fenralia.datacollect.collect;

import java.util.Map;

/**
 * Supplies the data of each beat sent while a page is registered.
 */
public interface IPageBeatDataProvider {
    /**
     * Called on each beat; a null map sends only event and page.
     */
    Map<String, String> getPageBeatData();

    String getPageName();
}

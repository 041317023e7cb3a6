package com.fenralia.app.reslib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The column fragments this app holds, by navigation category code.
 */
public class ModuleReferenceConfig {
    /**
     * Keys are category codes as strings; a code absent from the map has no fragment here. The map
     * is public and can be changed at run time.
     */
    public static Map<String, String> moduleRefence = new HashMap<>();

    static {
        moduleRefence.put("6", "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment");
        moduleRefence.put("5", "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment");
    }
}

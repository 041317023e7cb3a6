package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * A tip-off catalog.
 */
public class Catalog {

    /**
     * Server id of the catalog; the class keeps no other field.
     */
    public String id;
}

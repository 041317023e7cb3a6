package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Reply of the tip-off catalog request.
 */
public class CatalogListBeen extends NewBaseBeen {

    /**
     * Stays null when the reply carries no returnData object.
     */
    public ReturnData returnData;

    public static class ReturnData {

        public List<Catalog> catalog;
    }
}

/*
 * Type that the fragment's list request body is parsed into. returnData holds one CmsBaseResult
 * page of BaoLiaoMeta, reachable by field or getter.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import com.fenralia.app.model.news.BaoLiaoMeta;

public class SmallVideoListReturnData extends NewBaseBeen {


    public CmsBaseResult<BaoLiaoMeta> returnData;

    public CmsBaseResult<BaoLiaoMeta> getReturnData() {
        return returnData;
    }

    public void setReturnData(CmsBaseResult<BaoLiaoMeta> returnData) {
        this.returnData = returnData;
    }
}

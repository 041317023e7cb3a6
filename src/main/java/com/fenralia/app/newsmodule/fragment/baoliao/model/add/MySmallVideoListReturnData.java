/*
 * Response wrapper extending NewBaseBeen. Its returnData holds one CmsBaseResult page of
 * BaoLiaoMeta items, reachable through the public field or its getter and setter.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import com.fenralia.app.model.news.BaoLiaoMeta;

public class MySmallVideoListReturnData extends NewBaseBeen {


    public CmsBaseResult<BaoLiaoMeta> returnData;

    public CmsBaseResult<BaoLiaoMeta> getReturnData() {
        return returnData;
    }

    public void setReturnData(CmsBaseResult<BaoLiaoMeta> returnData) {
        this.returnData = returnData;
    }
}

/*
 * Response wrapper extending NewBaseBeen whose returnData is a plain BaoLiaoMeta list without
 * paging counts.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import com.fenralia.app.model.news.BaoLiaoMeta;

import java.util.List;

public class SmallVideoDetailListReturnData extends NewBaseBeen {


    public List<BaoLiaoMeta> returnData;
}

// Stand-in for the PDMI UAR statistics module (com.pdmi.module_uar): records each browse statistic
// as "<event> <contentId>" in the order it is given.
package com.pdmi.module_uar.http;

import com.pdmi.module_uar.bean.param.PageInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UarStatisticsUtils {
    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());

    private static void record(String event, PageInfoBean bean) {
        records.add(event + " " + (bean == null ? null : bean.contentId));
    }

    public static void statisticsBrowseOpen(PageInfoBean bean, Object extra) {
        record("open", bean);
    }

    public static void statisticsBrowseClose(PageInfoBean bean, float scrollProp, Double stayTime) {
        record("close", bean);
    }

    public static void statisticsBrowseShare(PageInfoBean bean) {
        record("share", bean);
    }

    public static void statisticsBrowseLike(boolean isLike, PageInfoBean bean) {
        record(isLike ? "like" : "unlike", bean);
    }

    public static void statisticsBrowseComment(PageInfoBean bean) {
        record("comment", bean);
    }
}

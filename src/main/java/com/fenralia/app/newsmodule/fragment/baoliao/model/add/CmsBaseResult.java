/*
 * Generic page of results: items in revelations, plus total, page, pages and pageSize counts.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

public class CmsBaseResult<T> {

    public List<T> revelations;

    public int total;

    public int page;

    public int pages;

    public int pageSize;
}

package com.fenralia.app.model.news;

/**
 * Reply of a tip-off list: its paging and whether more tip-offs may be opened after the last page.
 */
public class BaoLiaoListModel {
    /**
     * A reply without "data" leaves this null; check it before calling getPaging().
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public Paging paging;
        public MoreTipoff more_tipoff;

        public Paging getPaging() {
            return paging;
        }

        public MoreTipoff getMore_tipoff() {
            return more_tipoff;
        }
    }

    public static class Paging {
        public int currentPage;
        public int lastPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }
    }

    public static class MoreTipoff {
        /**
         * Kept as the text of the reply, not as a boolean.
         */
        public String is_turn_more_tipoff;

        public String getIs_turn_more_tipoff() {
            return is_turn_more_tipoff;
        }
    }
}

package com.fenralia.app.newsmodule.fragment.baoliao;

/**
 * A tap on the row at position of a tip-off list.
 */
public interface OnItemClickListener {
    /**
     * position is the adapter position of the tapped row.
     */
    void onClick(int position);
}

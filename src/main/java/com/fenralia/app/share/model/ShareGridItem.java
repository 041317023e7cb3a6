package com.fenralia.app.share.model;

/**
 * One entry of a share panel: its label, icon and the platform key it stands for.
 */
public class ShareGridItem {
    public String label;
    /**
     * A drawable resource id, passed straight to setImageResource by ShareGridAdapter.
     */
    public int icon;
    public String platform;

    public ShareGridItem(String label, int icon, String platform) {
        this.label = label;
        this.icon = icon;
        this.platform = platform;
    }
}

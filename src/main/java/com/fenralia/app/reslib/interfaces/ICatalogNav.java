package com.fenralia.app.reslib.interfaces;

import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.StyleOther;

/**
 * A navigation entry (a column or one of its children) that can be turned into a CatalogItem.
 */
public interface ICatalogNav {
    String getNavigate();

    int getStyle();

    String getId();

    String getLbsNavigateDataId();

    String getCategory();

    String getName();

    String getLbs_ide();

    String getLbsItem();

    String getSnavigate_type();

    String getLbsItemList();

    String getAmbushList();

    /**
     * StyleOther keeps none of its keys, so the object returned carries no settings to read.
     */
    StyleOther getStyleOther();

    AfpAdCatalog getAfpAdCatalog();

    /**
     * Flags here are ints taken from the navigation JSON; this interface gives them no meaning of
     * its own.
     */
    int getIs_second_navigate();

    int getIs_select_politics_spider();

    int getSecond_is_home();

    String getSecondIconInfo();

    int getPolitics_type();

    String getPolitics_identification();

    int getPolitics_class_show();

    String getSmall_video_category_id();
}

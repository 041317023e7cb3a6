/*
 * Holds one navigation column as plain public fields and exposes them through ICatalogNav.
 * CategoryChildren extends it, so each child column carries every column field plus icon size and
 * its own child list, forming a tree of any depth. Only is_second_navigate and second_navigate
 * have setters; other fields are assigned directly. The class is Serializable, so columns can go
 * through Java serialization as long as the objects they reference can too.
 */
package com.fenralia.app.reslib.enums;

import com.fenralia.app.reslib.interfaces.ICatalogNav;

import java.io.Serializable;
import java.util.List;

/**
 * A navigation column: its id (the catalog to show), names, category code and style (which choose
 * the screen), and its child columns. The settings file's "home" is one, keyed by these field
 * names.
 */
public class Navigate implements ICatalogNav, Serializable {
    /**
     * id and catid are separate fields, and getId() returns only id.
     */
    public String id;
    public String catid;
    public String name;
    public String sname;
    public String category;
    /**
     * Zero when unset, like the other int fields.
     */
    public int style;
    public AfpAdCatalog afpAdCatalog;
    public StyleOther styleOther;
    /**
     * A value of 1 makes haveSecondNavigate true; any other value, including the default 0, means
     * no second bar.
     */
    public int is_second_navigate;
    public NavigateTableStyle second_navigate;
    /**
     * Left null when nothing sets it, so callers of getCategoryChildren() see null rather than an
     * empty list.
     */
    public List<CategoryChildren> categoryChildren;
    public String navigate;
    public String lbsNavigateDataId;
    public String lbs_ide;
    public String lbsItem;
    public String snavigate_type;
    public String lbsItemList;
    public String ambushList;
    public int is_select_politics_spider;
    public int second_is_home;
    public String secondIconInfo;
    public int politics_type;
    public String politics_identification;
    public int politics_class_show;
    public String small_video_category_id;

    /** A child column; its own children form a third level. */
    public static class CategoryChildren extends Navigate {
        public int icon_width;
        public int icon_height;
        public String icon;
        public String three_navigate_string;
        /**
         * A CategoryChildren has two child lists: the inherited categoryChildren, returned by
         * getCategoryChildren(), and this one, returned by getCategoryChildrenList().
         */
        public List<CategoryChildren> categoryChildrenList;

        public int getIcon_width() {
            return icon_width;
        }

        public int getIcon_height() {
            return icon_height;
        }

        public String getIcon() {
            return icon;
        }

        public String getThree_navigate_string() {
            return three_navigate_string;
        }

        public List<CategoryChildren> getCategoryChildrenList() {
            return categoryChildrenList;
        }
    }

    /**
     * Lets a caller switch the second bar after loading; haveSecondNavigate reads only this value.
     */
    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public void setSecond_navigate(NavigateTableStyle second_navigate) {
        this.second_navigate = second_navigate;
    }

    public List<CategoryChildren> getCategoryChildren() {
        return categoryChildren;
    }

    /**
     * Each ICatalogNav getter from here on returns its field as stored, with no default or
     * conversion, so nulls and zeros pass straight through.
     */
    @Override
    public String getNavigate() {
        return navigate;
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLbs_ide() {
        return lbs_ide;
    }

    @Override
    public String getLbsItem() {
        return lbsItem;
    }

    @Override
    public String getSnavigate_type() {
        return snavigate_type;
    }

    @Override
    public String getLbsItemList() {
        return lbsItemList;
    }

    @Override
    public String getAmbushList() {
        return ambushList;
    }

    @Override
    public StyleOther getStyleOther() {
        return styleOther;
    }

    @Override
    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    @Override
    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    @Override
    public int getIs_select_politics_spider() {
        return is_select_politics_spider;
    }

    @Override
    public int getSecond_is_home() {
        return second_is_home;
    }

    @Override
    public String getSecondIconInfo() {
        return secondIconInfo;
    }

    @Override
    public int getPolitics_type() {
        return politics_type;
    }

    @Override
    public String getPolitics_identification() {
        return politics_identification;
    }

    @Override
    public int getPolitics_class_show() {
        return politics_class_show;
    }

    @Override
    public String getSmall_video_category_id() {
        return small_video_category_id;
    }
}

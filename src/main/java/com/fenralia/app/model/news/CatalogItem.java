/*
 * Holds one column (catalog) for the list screens as public fields with setters, which callers
 * fill one by one; nothing here reads server JSON. To cross a Parcel, fastjson writes the object
 * as one string and CREATOR parses it back into a new object, so nested catalogItems travel inside
 * their parent's string.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.StyleOther;

import java.util.ArrayList;

/**
 * A column (catalog) as the list screens receive it: catid is the catalog to load, catalog_type
 * and catalogStyle choose the screen, catname is its title. The other fields are copied from the
 * navigation entry it was made from. It travels as a Parcelable holding its own JSON text.
 */
public class CatalogItem implements Parcelable {
    /**
     * The catalog the list screen loads; a separate field from id, and only catid has a setter.
     */
    public String catid;
    /**
     * No setter here: it is either assigned directly as a public field or filled by fastjson when
     * unparcelling.
     */
    public String id;
    public String catname;
    public String catalog_type;
    /**
     * 0 until setCatalogStyle is called, since no parse step fills it.
     */
    public int catalogStyle;
    public StyleOther styleOther;
    public AfpAdCatalog afpAdCatalog;
    public int politics_type;
    public String politics_identification;
    public String navigate;
    public String lbsNavigateDataId;
    public String lbs_ide;
    /**
     * lbsItem, lbsItemList, ambushArrayList, second_icon_info and three_navigate_string are kept
     * as plain strings and copied as they are.
     */
    public String lbsItem;
    public String snavigate_type;
    public String lbsItemList;
    public String ambushArrayList;
    public int is_second_navigate;
    public int is_select_politics_spider;
    public int second_is_home;
    public String second_icon_info;
    public int politics_class_show;
    public String small_video_category_id;
    public int icon_width;
    public int icon_height;
    public String icon;
    public String three_navigate_string;
    /**
     * Child catalogs; null until setCatalogItems is called, and each child is written inside its
     * parent's parcel string.
     */
    public ArrayList<CatalogItem> catalogItems;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getId() {
        return id;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    public void setPolitics_type(int politics_type) {
        this.politics_type = politics_type;
    }

    public void setPolitics_identification(String politics_identification) {
        this.politics_identification = politics_identification;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    public void setLbs_ide(String lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    public void setLbsItem(String lbsItem) {
        this.lbsItem = lbsItem;
    }

    public void setSnavigate_type(String snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    public void setLbsItemList(String lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    public void setAmbushArrayList(String ambushArrayList) {
        this.ambushArrayList = ambushArrayList;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public void setIs_select_politics_spider(int is_select_politics_spider) {
        this.is_select_politics_spider = is_select_politics_spider;
    }

    public void setSecond_is_home(int second_is_home) {
        this.second_is_home = second_is_home;
    }

    public void setSecond_icon_info(String second_icon_info) {
        this.second_icon_info = second_icon_info;
    }

    public void setPolitics_class_show(int politics_class_show) {
        this.politics_class_show = politics_class_show;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public void setIcon_height(int icon_height) {
        this.icon_height = icon_height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setThree_navigate_string(String three_navigate_string) {
        this.three_navigate_string = three_navigate_string;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this catalog.
     */
    public ArrayList<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(ArrayList<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole catalog tree, children included, goes into one string, so a catalog with many
        // nested items makes a long parcel.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel source) {
            // fastjson creates a new CatalogItem and fills it from the keys of the string written
            // by writeToParcel, so the result is a separate object from the one written.
            return JSON.parseObject(source.readString(), CatalogItem.class);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            // A fresh array of nulls of the requested size, for the framework to fill.
            return new CatalogItem[size];
        }
    };
}

/*
 * Chooses and builds the Android Fragment that shows a navigation entry or catalog item. It picks
 * a fully qualified class name from the category string and the style, then creates the fragment
 * by reflection through Fragment.instantiate with a Bundle of arguments. getNavigateFragment works
 * on a Navigate and gets its arguments from setNewsFragmentCatalogArgs, which turns the entry and
 * any nested children into CatalogItem objects through getCatalogChildren and getNavigateArgs.
 * getViewContentFragment makes a similar choice from an already converted CatalogItem. Both read
 * the shared static map ModuleReferenceConfig.moduleRefence from category to class name, and both
 * try NewsListWidthBannerFragment when the chosen class cannot be instantiated.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import java.util.ArrayList;
import java.util.List;

public class AppModuleUtils {
    /**
     * Returns the fragment for one top-level entry, or null when every step fails. navigateIndex
     * is copied onto the result only when it is an HqyNavFragment, and parentPosition is the child
     * count that must be exceeded before secondary navigation is used.
     */
    public static Fragment getNavigateFragment(Navigate navigate, int navigateIndex, Context context, int parentPosition) {
        try {
            String fragmentClass;

            // Categories "49" and "13" skip the child and style checks: they use the mapped class
            // when one is registered and the banner list otherwise, so an entry with children
            // still gets a single list here.
            if ("49".equals(navigate.getCategory())||"13".equals(navigate.getCategory())) {
                if (ModuleReferenceConfig.moduleRefence.containsKey(navigate.getCategory())) {
                    fragmentClass = ModuleReferenceConfig.moduleRefence.get(navigate.getCategory());
                } else {
                    fragmentClass = "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment";
                }
            } else {

                // A second-level flag, or a child count above parentPosition, selects SecondNav.
                // With the default parentPosition of 1, three children give 3 > 1 and SecondNav,
                // while exactly one child falls through to the category lookup.
                if (Nav2ParserKt.haveSecondNavigate(navigate) || (navigate.getCategoryChildren() != null && navigate.getCategoryChildren().size() > parentPosition)) {
                    //第一层多于1个就使用二级导航
                    fragmentClass = "com.fenralia.app.fbnavsk.SecondNav";
                } else {

                    // Unregistered categories go straight to the banner list; within registered
                    // ones, categories "6", "5" and "30" pick fixed classes by style before the
                    // map value is used.
                    if (ModuleReferenceConfig.moduleRefence.containsKey(navigate.getCategory())) {

                        // For category "6", style 3 and styles 1 or 2 take fixed classes, and any
                        // other style uses the mapped class.
                        if ("6".equals(navigate.getCategory())) {
                            if (3 == navigate.getStyle()) {//直播新样式
                                fragmentClass = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
                            } else if (1 == navigate.getStyle() || 2 == navigate.getStyle()) {
                                fragmentClass = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
                            } else {
                                fragmentClass = ModuleReferenceConfig.moduleRefence.get(navigate.getCategory());
                            }
                        } else if ("5".equals(navigate.getCategory())&&navigate.getStyle() == 3) {//山市屏频道programlib
                            fragmentClass = "com.chinamcloud.project.shanshipin.fragment.ShanShiPinProgramLib";
                        } else if ("5".equals(navigate.getCategory())&&navigate.getStyle() == 4) {//小视频栏目
                            fragmentClass = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
                        } else if ("30".equals(navigate.getCategory()) &&navigate.getStyle() == 1) {//自媒体
                            fragmentClass = "com.zimeiti.fragment.ZiMeiTi2NavType30Style1Fragment";
                        } else {
                            fragmentClass = ModuleReferenceConfig.moduleRefence.get(navigate.getCategory());

                        }
                    } else {
                        fragmentClass = "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment";
                    }
                }
            }


            // Arguments are built inside the try, so an exception from setNewsFragmentCatalogArgs
            // also reaches the fallback. The fallback rebuilds the bundle and tries
            // NewsListWidthBannerFragment; if that fails too, fragment stays null.
            Fragment fragment = null;
            try {
                Bundle bundle = setNewsFragmentCatalogArgs(navigate, null);
                fragment = Fragment.instantiate(context, fragmentClass, bundle);
            } catch (Exception e) {
                try {
                    Bundle bundle = setNewsFragmentCatalogArgs(navigate, null);
                    fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment", bundle);
                } catch (Exception err) {
                }
            }

            // Other fragment types ignore navigateIndex.
            if (fragment != null && fragment instanceof HqyNavFragment) {
                ((HqyNavFragment) fragment).navigateIndex = navigateIndex;
            }

            return fragment;
        } catch (Exception e) {
            // Any exception outside the inner tries, such as one from a null navigate, is printed,
            // and the method returns null below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses parentPosition 1, so more than one child means secondary navigation.
     */
    public static Fragment getNavigateFragment(Navigate navigate, int index, Context context) {
        return getNavigateFragment(navigate, index, context,1);
    }

    /**
     * Builds the argument Bundle and, when a fragment is passed, also sets the bundle as that
     * fragment's arguments; getNavigateFragment passes null and gives the bundle to
     * Fragment.instantiate instead.
     */
    public static Bundle setNewsFragmentCatalogArgs(Navigate navigate, Fragment fragment) {
        Bundle bundle = new Bundle();
        if ("Politics_Choose_Object".equals(navigate.getCategory())) {
            bundle.putBoolean("IsStep1Choose",true);//是否政务Step1选分类过来的数据
        }
        ArrayList<CatalogItem> subCatalogItem;
        // Entries other than "49" that have a child list or a second-level flag get their
        // converted children under "catalogs"; when only the flag is set, getCatalogChildren(null)
        // yields an empty list. Every other entry gets one CatalogItem under "catalog", with its
        // id.
        if (!"49".equals(navigate.getCategory()) && (navigate.getCategoryChildren() != null || Nav2ParserKt.haveSecondNavigate(navigate))) {
            subCatalogItem = getCatalogChildren(navigate.getCategoryChildren());

            bundle.putString("title", navigate.getName());
            bundle.putParcelableArrayList("catalogs", subCatalogItem);

        }else {
            CatalogItem catalogItem = getNavigateArgs(navigate);
            bundle.putParcelable("catalog", catalogItem);
            bundle.putString("id", catalogItem.getCatid());
            bundle.putString("title", navigate.getName());
        }
        // The original Navigate is stored in both branches, alongside the converted data.
        bundle.putSerializable("navigate", navigate);
        if (fragment != null) {
            fragment.setArguments(bundle);
        }

        return bundle;
    }

    /**
     * Converts a child list to CatalogItems depth-first and keeps the order. A null list gives an
     * empty list rather than null, because callers put the result straight into the bundle.
     */
    public static ArrayList<CatalogItem> getCatalogChildren(List<Navigate.CategoryChildren> categoryChildrenList) {
        ArrayList<CatalogItem> subCatalogItem = new ArrayList<>();
        if (categoryChildrenList == null) {
            return subCatalogItem;
        }
        for (Navigate.CategoryChildren categoryChildren : categoryChildrenList) {
            CatalogItem catalogItem = getNavigateArgs(categoryChildren);
            catalogItem.setIcon_width(categoryChildren.getIcon_width());
            catalogItem.setIcon_height(categoryChildren.getIcon_height());
            // A null icon leaves whatever icon the new CatalogItem already has.
            if (categoryChildren.getIcon() != null) {
                catalogItem.setIcon(categoryChildren.getIcon());
            }
            // Only non-empty grandchild lists recurse, so leaf items get no nested list and no
            // three_navigate_string; the recursion depth follows the nesting of the data.
            if(categoryChildren.getCategoryChildrenList() != null && categoryChildren.getCategoryChildrenList().size() > 0 ) {
                catalogItem.setThree_navigate_string(categoryChildren.getThree_navigate_string());
                catalogItem.setCatalogItems(getCatalogChildren(categoryChildren.getCategoryChildrenList()));
            }
            subCatalogItem.add(catalogItem);
        }
        return subCatalogItem;
    }

    /**
     * Copies the fields of ICatalogNav onto a new CatalogItem, so the same code serves top-level
     * Navigate entries and their CategoryChildren.
     */
    public static CatalogItem getNavigateArgs(ICatalogNav navigate) {
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setNavigate(navigate.getNavigate());
        catalogItem.setCatalogStyle(navigate.getStyle());
        catalogItem.setCatid(navigate.getId());
        catalogItem.setLbsNavigateDataId(navigate.getLbsNavigateDataId());

        catalogItem.setCatalog_type(navigate.getCategory());
        catalogItem.setCatname(navigate.getName());
        catalogItem.setLbs_ide(navigate.getLbs_ide());
        catalogItem.setLbsItem(navigate.getLbsItem());
        catalogItem.setSnavigate_type(navigate.getSnavigate_type());
        catalogItem.setLbsItemList(navigate.getLbsItemList());
        catalogItem.setAmbushArrayList(navigate.getAmbushList());
        catalogItem.setStyleOther(navigate.getStyleOther());
        catalogItem.setAfpAdCatalog(navigate.getAfpAdCatalog());
        catalogItem.setIs_second_navigate(navigate.getIs_second_navigate());
        catalogItem.setIs_select_politics_spider(navigate.getIs_select_politics_spider());
        catalogItem.setSecond_is_home(navigate.getSecond_is_home());
        catalogItem.setSecond_icon_info(navigate.getSecondIconInfo());
        catalogItem.setPolitics_type(navigate.getPolitics_type());
        catalogItem.setPolitics_identification(navigate.getPolitics_identification());
        catalogItem.setPolitics_class_show(navigate.getPolitics_class_show());
        catalogItem.small_video_category_id = navigate.getSmall_video_category_id();
        // Category "63" replaces the catid set above with small_video_category_id, so this step
        // must run after setCatid; the bundle "id" then carries that value.
        if("63".equals(navigate.getCategory())){
            catalogItem.setCatid(navigate.getSmall_video_category_id());
        }
        return catalogItem;
    }

    /**
     * Picks and creates the fragment for one converted CatalogItem. It uses catalog_type and
     * catalogStyle the way getNavigateFragment uses category and style, but nested items select
     * HammerNavigateSub instead of SecondNav, and the result never gets a "title" or "navigate"
     * argument.
     */
    public static Fragment getViewContentFragment(Context context, CatalogItem catalogItem) {
        Fragment fragment;
        Bundle bundle = new Bundle();

        try {
            String fragmentClass;

            // Unregistered types skip all style checks and go to NewsListWidthBannerFragment in
            // the else branch below.
            if (ModuleReferenceConfig.moduleRefence.containsKey(catalogItem.getCatalog_type())) {

                // An item other than "49" with at least one nested CatalogItem selects
                // HammerNavigateSub.
                if(!"49".equals(catalogItem.getCatalog_type())&&catalogItem.getCatalogItems()!=null&&catalogItem.getCatalogItems().size()>0){
                    fragmentClass = "com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub";
                }else{
                    if ("6".equals(catalogItem.getCatalog_type())) {
                        if (3 == catalogItem.getCatalogStyle()) {//直播新样式
                            fragmentClass = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
                        } else if (1 == catalogItem.getCatalogStyle() || 2 == catalogItem.getCatalogStyle()) {
                            fragmentClass = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
                        } else {
                            fragmentClass = ModuleReferenceConfig.moduleRefence.get(catalogItem.getCatalog_type());
                        }
                    } else if ("5".equals(catalogItem.getCatalog_type())&&catalogItem.getCatalogStyle() == 3) {//山市屏频道programlib
                        fragmentClass = "com.chinamcloud.project.shanshipin.fragment.ShanShiPinProgramLib";
                    } else if ("5".equals(catalogItem.getCatalog_type())&&catalogItem.getCatalogStyle() == 4) {//小视频栏目
                        fragmentClass = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
                    } else if ("30".equals(catalogItem.getCatalog_type()) &&catalogItem.getCatalogStyle() == 1) {//自媒体
                        fragmentClass = "com.zimeiti.fragment.ZiMeiTi2NavType30Style1Fragment";
                    } else {
                        fragmentClass = ModuleReferenceConfig.moduleRefence.get(catalogItem.getCatalog_type());

                    }
                }


                // SecondNav can only come from the map value here; in that case it is replaced by
                // NewsListWidthBannerFragment, which gets only "catalog" and "id".
                if(!"com.fenralia.app.fbnavsk.SecondNav".equals(fragmentClass)){

                    // If both instantiations fail, fragment is null and setArguments below throws,
                    // and the outer catch turns that into a null return.
                    try {
                        fragment = Fragment.instantiate(context, fragmentClass);
                    } catch (Exception e) {
                        try {
                            fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");

                        } catch (Exception err) {
                            fragment = null;
                        }
                    }


                    // The item is also wrapped in a one-element list under "catalogs", so
                    // fragments that read a list get the same item.
                    ArrayList<CatalogItem> catalogItems = new ArrayList<>();
                    catalogItems.add(catalogItem);
                    if ("Politics_Choose_Object".equals(catalogItem.getCatalog_type())) {
                        bundle.putBoolean("IsStep1Choose",true);//是否政务Step1选分类过来的数据
                    }

                    bundle.putParcelable("catalog", catalogItem);
                    bundle.putString("id", catalogItem.getCatid());
                    bundle.putParcelableArrayList("catalogs", catalogItems);

                    fragment.setArguments(bundle);
                }else{
                    fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
                    bundle.putParcelable("catalog", catalogItem);
                    bundle.putString("id", catalogItem.getCatid());


                    fragment.setArguments(bundle);
                }

            }else {
                fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
                bundle.putParcelable("catalog", catalogItem);
                    bundle.putString("id", catalogItem.getCatid());


                fragment.setArguments(bundle);
            }

            return fragment;
        } catch (Exception e) {
            // Exceptions that reach this point, such as one from a null catalogItem, are printed
            // and the method returns null.
            e.printStackTrace();
            return null;
        }
    }
}

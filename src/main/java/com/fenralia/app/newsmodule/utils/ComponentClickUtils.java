/*
 * Routes a tap on a home-page component to a screen, an SDK, another app or a local broadcast.
 * OpenItemComponent is the entry point: it debounces taps through the shared static lastClickTime
 * and lets handleJumpToOtherApplication claim the tap first. It then picks a path from the tap's
 * JSON: a navigate object goes through parseNavigate to openNavigate, an article-like object is
 * dispatched on its type code, and missing JSON falls back to the component's own navigate data.
 * handleTableComponentClick reports a tab choice as a local broadcast, openWxSmallApp launches a
 * WeChat mini program, and many branches send a logged-out user to LoginUtils.invokeLogin instead.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.asr.VoiceHelper;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.NavigateTableStyle;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.politics.activity.NeedToAskingPoliticsActivity;
import com.politics.activity.PoliticsListActivity;
import com.politics.controller.MyPoliticsListController;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yft.StudyScoreActivity;
import com.yft.YftRankActivity;
import com.yxw.cn_eval.CnSentActivity;
import com.yxw.cn_eval.CnWordActivity;
import com.zimeiti.activity.MySubscribeActivity;
import com.zimeiti.activity.SubscribeMoreActivity;
import com.zimeiti.details.MediaAuthorDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 首页组件内点击逻辑
 */
public class ComponentClickUtils {

    /**
     * Type codes compared with ArticleItem.getType() in OpenItemComponent; each value selects
     * exactly one branch there, so they must stay distinct from each other and from the plain 4,
     * 6, 107 and 108 codes the method also tests.
     */
    static final int MySubscribe = 101;
    static final int AllSubscribe = 102;
    static final int TYPE_MY_BAOLIAO = 103;
    static final int MEDIA_NUMBER_DETAIL = 104;
    static final int MEDIA_NUMBER_ASKING = 105;
    static final int MyPolitics = 106;
    static final int SuQiu = 111;
    static final int XinFang = 112;
    static final int MY_MAIL_SHUJI = 113;
    static final int MY_MAIL_ZHUANYUAN = 114;
    static final int STUDY_POINT = 109;
    static final int STUDY_EXCEL = 110;
    static final int OpenAlbum = 116;
    public static final String TAG = "ComponentClickUtils";
    /**
     * Time in milliseconds of the last accepted OpenItemComponent call; it is static, so a tap on
     * any component blocks taps on every other component for the debounce window.
     */
    protected static long lastClickTime;

    /**
     * jsonObject is the tapped element's data and may be null, in which case
     * componentItem.orginDataObject supplies the navigate target; componentItem must not be null
     * because its fields seed the catalog.
     */
    public static void OpenItemComponent(Context context, ComponentItem componentItem,  JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        // Debounce: ignored taps do not update lastClickTime, so the window counts from the last
        // accepted tap; with an accepted tap at 5000 ms, a tap at 5800 (gap 800) is dropped and
        // one at 6001 (gap 1001) goes through. The initial value 0 lets the first tap pass.
        if ( time - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = time;
        //动态跳转到其他app
        boolean ret = handleJumpToOtherApplication(context, jsonObject);
        if (ret) return;
        // 组件跳转栏目
        boolean showSecond = false;
        // The component-wide show_second flag (1 means use the short name) is read from
        // other_field in the component's raw data; the per-tap JSON can override it later.
        if (componentItem.orginDataObject != null && componentItem.orginDataObject.has("other_field")){
            showSecond = componentItem.orginDataObject.optJSONObject("other_field").optInt("show_second", 0) == 1;
        }

        // Catalog seeded from the component; the branches below overwrite its id, type, style and
        // name from the tap's own navigate data where present.
        CatalogItem source = new CatalogItem();
        source.setCatid(componentItem.getNavigate_id() + "");

        source.setCatalog_type(componentItem.getCategory() + "");
        source.setCatalogStyle(componentItem.getStyle());
        source.setStyleOther(componentItem.getStyle_other());
        String catName = componentItem.name;
        if (showSecond) {
            catName = componentItem.sname;
        }
        source.setCatname(catName);
        // catName is recomputed independently of the catalog name; it is read later only as a
        // title fallback in the no-JSON branch.
        catName = componentItem.name;
        if (showSecond) {
            catName = componentItem.sname;
        }

        // Only a non-null tap object takes the JSON-driven paths; otherwise control drops to the
        // fallback that reads the component's raw data.
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            if (jsonObject.has("navigate")) {
                JSONObject navigateObject = jsonObject.optJSONObject("navigate");
                // The navigate id replaces the component's navigate_id, and every route in this
                // branch uses the new id.
                source.setCatid(navigateObject.optString("id"));
                String type = navigateObject.optString("category");
                // Two categories bypass the navigate screen: "31" opens BaoLiaoActivity with the
                // tap title and the catalog id, and "44" opens VoiceHelper with the component logo
                // passed under ACTION_ATTACH_DATA.
                if ("31".equals(type)) {
                    BaoLiaoActivity.startActivity(context, jsonObject.optString("title", ""), source.getCatid());
                } else if ("44".equals(type)) {
                    Intent intent = new Intent(context, VoiceHelper.class);
                    intent.putExtra(Intent.ACTION_ATTACH_DATA, componentItem.getLogo());
                    context.startActivity(intent);
                } else {
                    source.setCatalog_type(type);
                    source.setCatalogStyle(navigateObject.optInt("style", 0));
                    // style_other is converted with fastjson; if conversion throws, setStyleOther
                    // is not called and the component's style from the seeding step stays in
                    // place.
                    try {
                        source.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject(navigateObject.optJSONObject("style_other") + "", StyleOther.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A show_second key in the tap JSON wins over the component-level flag;
                    // without the key the component value is kept.
                    boolean secondShow = showSecond;
                    if (jsonObject.has("show_second")) {
                        secondShow = jsonObject.optInt("show_second", 0) == 1;
                    }
                    // With secondShow false the catalog takes name, with true it takes sname; a
                    // missing key yields an empty string rather than null.
                    source.setCatname(!secondShow ? navigateObject.optString("name", "") : navigateObject.optString("sname", ""));
                    try {
                        AfpAdCatalog adCatalog = new AfpAdCatalog();
                        // optJSONObject returns null when "ad" is absent, so the optInt call
                        // throws, the exception is caught, and the catalog is left without an ad
                        // position.
                        adCatalog.setPosition_id(navigateObject.optJSONObject("ad").optInt("position_id", 0));
                        source.setAfpAdCatalog(adCatalog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catName = !secondShow ? navigateObject.optString("sname", "") : navigateObject.optString("name", "");
                    // getInt throws when title_to_search is missing, leaving 0; only the value 1
                    // switches openNavigate to the search variant of the catalog screen.
                    int title_to_search=0; //搜索标识
                    try {
                      title_to_search = jsonObject.getInt("title_to_search");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    openNavigate(parseNavigate(navigateObject), context, source, secondShow, jsonObject.optString("title", ""),(title_to_search==1)? true:false);
                }
            } else {
                // Non-navigate taps are treated as article items; sourceCatalog names the
                // originating column after the component's sname and is passed to most of the
                // screens opened below.
                String cattitle = jsonObject.optString("title", "");
                CatalogItem sourceCatalog = new CatalogItem();
                sourceCatalog.setCatname(componentItem.getSname());
                sourceCatalog.setCatid(componentItem.getNavigate_id() + "");
                sourceCatalog.setStyleOther(componentItem.getStyle_other());
                String cataId = null;

                try {
                    // optString returns "" when catalogId is absent, so cataId is empty rather
                    // than null in that case; later checks use TextUtils.isEmpty to cover both.
                    cataId = jsonObject.optString("catalogId");
                } catch (Exception e) {

                }
                // fromComponent is set to 1 before dispatch so every handler below receives an
                // item marked as opened from a component.
                ArticleItem ai = ArticleItem.parse(jsonObject);
                ai.setFromComponent(1);
                // SDK checks run in this order and the first match wins; only when none match is
                // the article type inspected.
                if (JiNanLightTowerSDK.isJiNanSDKInvoke(jsonObject)) {
                    JiNanLightTowerSDK.invokeJiNanSDK(context, jsonObject);
                } else if (SDKNewsItemJump.isMoreFunSDK(jsonObject)) {
                    String catLinkMorefunUrl = SDKNewsItemJump.parseMorefunUrl(jsonObject);
                    SDKNewsItemJump.jumpMoFunSDK(context, catLinkMorefunUrl);
                } else if (SDKNewsItemJump.isCnWordActivity(jsonObject)) { //每日两词
                    Intent intent = new Intent();
                    intent.setClass(context, CnWordActivity.class);
                    context.startActivity(intent);
                } else if (SDKNewsItemJump.isCnSentActivity(jsonObject)) {
                    Intent intent = new Intent();
                    intent.setClass(context, CnSentActivity.class);
                    context.startActivity(intent);
                } else {
                    // is_share defaults to 1, so sharing is shown unless the JSON explicitly sets
                    // it to a different value.
                    boolean isShowShare = jsonObject.optInt("is_share", 1) == 1 ? true : false;
                    // Types 4 and 108 are both normalised to 4 before opening; tag defaults to 2
                    // and is passed through with the share flag.
                    if (ai.getType() == 4 || ai.getType() == 108) {
                        int tag = jsonObject.optInt("tag", 2);
                        ai.setType(4);
                        // Without a catalogId the item is opened as a non-linked news item.
                        if (TextUtils.isEmpty(cataId)){
                            ai.setLinkNews(false);
                        }
                        NewsItemClickUtils.OpenItemNewsHandle(context, ai.getType(), ai, sourceCatalog, tag, true, isShowShare);
                    } else if (ai.getType() == 107) {
                        openWxSmallApp(context, ai.getSmall_procedures_id(), ai.getSmall_procedures_path());
                    } else if (ai.getType() == OpenAlbum) { // 开启专辑页面
                        CatalogItem catalogItem = new CatalogItem();
                        catalogItem.setCatid(jsonObject.optString("nid", cataId));
                        catalogItem.setCatname(cattitle);
                        sourceCatalog.setCatname(cattitle);
                        NewsItemClickUtils.OpenItemNewsHandle(context, NewsItemClickUtils.OpenCatalog, catalogItem, sourceCatalog);

                    } else if (isToDetail(ai)){ // 订阅相关
                        // Each of the three types accepted by isToDetail has a case below, so the
                        // intent always has a target class before startActivity.
                        if (UserInfo.isLogin(context)){
                            Intent intent = new Intent();
                            intent.putExtra("title", cattitle);
                            switch (ai.getType()){
                                case TYPE_MY_BAOLIAO:
                                    intent.setClass(context, MyBaoLiaoListActivity.class);
                                    break;
                                case AllSubscribe:
                                    intent.setClass(context, SubscribeMoreActivity.class);
                                    break;
                                case MySubscribe:
                                    intent.setClass(context, MySubscribeActivity.class);
                                    break;
                            }
                            context.startActivity(intent);
                        }else {
                            LoginUtils.invokeLogin(context);
                        }

                    } else if (isMediaDetailAbout(ai)){ // 号主、众议相关
                        Intent intent = new Intent();
                        intent.putExtra("title", cattitle);

                        switch (ai.getType()){
                            case MEDIA_NUMBER_DETAIL:
                                // 号主详情
                                try {
                                    MediaAuthorDetailActivity.start(context, jsonObject.optString("userId"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case MEDIA_NUMBER_ASKING:
                                if (UserInfo.isLogin(context)){
                                    NeedToAskingPoliticsActivity.startActivity(context, ai.getTitle(), source.getCatid(), source.getCatid(), source);
                                }else {
                                    LoginUtils.invokeLogin(context);
                                }
                                break;
                        }
                    }  else { // 各类问政
                        // Types 106, 111 and 112 open the same politics list with
                        // MyPoliticsListController; only politics_type (1, 2 or 3) and the
                        // identification label differ, and they are written into sourceCatalog
                        // before the screen starts.
                        if (ai.getType() == MyPolitics
                                || ai.getType() == SuQiu
                                || ai.getType() == XinFang
                        ) {
                            if (UserInfo.getUserInfo(context).isLogin()) {
                                if (ai.getType() == MyPolitics) {
                                    sourceCatalog.setPolitics_type(1);
                                    sourceCatalog.setPolitics_identification("问政");
                                } else if (ai.getType() == SuQiu) {
                                    sourceCatalog.setPolitics_type(2);
                                    sourceCatalog.setPolitics_identification("诉求");
                                } else if (ai.getType() == XinFang) {
                                    sourceCatalog.setPolitics_type(3);
                                    sourceCatalog.setPolitics_identification("信访");
                                }
                                PoliticsListActivity.startActivity(context, cattitle, null,
                                        null, true, new MyPoliticsListController(), sourceCatalog);
                            } else {
                                LoginUtils.invokeLogin(context);
                            }
                        } else if (ai.getType() == STUDY_POINT) { // 积分
                            if (UserInfo.getUserInfo(context).isLogin()) {
                                Intent intent = new Intent();
                                intent.setClass(context, StudyScoreActivity.class);

                                context.startActivity(intent);
                            } else {
                                LoginUtils.invokeLogin(context);
                            }
                        } else if (ai.getType() == STUDY_EXCEL) { // 排行榜
                            if (UserInfo.getUserInfo(context).isLogin()) {
                                Intent intent = new Intent();
                                intent.setClass(context, YftRankActivity.class);
                                context.startActivity(intent);
                            } else {
                                LoginUtils.invokeLogin(context);
                            }
                        } else if (ai.getType() == MY_MAIL_SHUJI) { // 我的书记信箱
                            // Both mailbox types build a fresh catalog holding only politics_type
                            // (4 here, 5 below) and the "信件" label, so the component's catalog id
                            // and name are not passed to the list.
                            CatalogItem politicsCatalogItem = new CatalogItem();
                            politicsCatalogItem.setPolitics_type(4);
                            politicsCatalogItem.setPolitics_identification("信件");
                            if (UserInfo.getUserInfo(context).isLogin()) {
                                PoliticsListActivity.startActivity(context, cattitle, null
                                        , null, true, new MyPoliticsListController(), politicsCatalogItem);
                            } else {
                                LoginUtils.invokeLogin(context);
                            }
                        } else if (ai.getType() == MY_MAIL_ZHUANYUAN) { // 我的专员信件
                            CatalogItem politicsCatalogItem = new CatalogItem();
                            politicsCatalogItem.setPolitics_type(5);
                            politicsCatalogItem.setPolitics_identification("信件");
                            if (UserInfo.getUserInfo(context).isLogin()) {
                                PoliticsListActivity.startActivity(context, cattitle, null
                                        , null, true, new MyPoliticsListController(), politicsCatalogItem);
                            } else {
                                LoginUtils.invokeLogin(context);
                            }
                        } else if (ai.getType() == MEDIA_NUMBER_ASKING) {
                            if (UserInfo.isLogin(context)){
                                // The component catalog id is passed in both id positions together
                                // with the catalog itself.
                                NeedToAskingPoliticsActivity.startActivity(context, ai.getTitle(), source.getCatid(), source.getCatid(), source);
                            }else {
                                LoginUtils.invokeLogin(context);
                            }
                        } else {
                            // Any other type is opened as a regular news item, using big-image
                            // style when the server config's content_list_images equals "4".
                            ai.isBigImageStyle=(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_images().equals("4"));
                            NewsItemClickUtils.OpenItemNewsHandle(context, ai.getType(), ai, sourceCatalog);
                        }
                    }
                }
            }

        } else {
            try {
                // turn_navigate is preferred over navigate; the whole fallback sits in one try, so
                // a missing raw object, navigate object or parse failure prints the exception and
                // opens nothing.
                JSONObject navigateObject = componentItem.orginDataObject.has("turn_navigate") ? componentItem.orginDataObject.optJSONObject("turn_navigate") : componentItem.orginDataObject.optJSONObject("navigate");

                source.setCatid(navigateObject.optString("id"));
                source.setStyleOther(componentItem.getStyle_other());
                source.setCatalog_type(navigateObject.optString("category"));
                source.setCatalogStyle(navigateObject.optInt("style", 0));

                // The title falls back sname, then name, then the earlier catName, then the
                // component title; e.g. sname "" and name "Local" gives "Local".
                String catname = navigateObject.optString("sname");
                if (TextUtils.isEmpty(catname)) {
                    catname = navigateObject.optString("name");
                }

                if (TextUtils.isEmpty(catname)) {
                    catname = catName;
                }

                if (TextUtils.isEmpty(catname)) {
                    catname = componentItem.getTitle();
                }

                // Replaces the style just copied from the component; if this conversion throws,
                // control jumps to the catch and openNavigate is not reached.
                source.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject(navigateObject.optJSONObject("style_other") + "", StyleOther.class));
                openNavigate(parseNavigate(navigateObject), context, source, showSecond, catname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a Navigate from raw JSON: plain fields via optString and optInt, nested
     * second_navigate, ad and style_other via fastjson; each nested conversion failure is
     * swallowed and leaves that field at its default.
     */
    public static Navigate parseNavigate(JSONObject navigationObject) {
        Navigate navigate = new Navigate();
        navigate.name = navigationObject.optString("name", "");
        navigate.sname = navigationObject.optString("sname", "");
        navigate.id = navigationObject.optString("id");
        navigate.category = navigationObject.optString("category");
        // id and catid both hold the JSON id, so readers of either field see the same value.
        navigate.catid = navigationObject.optString("id");

        navigate.setIs_second_navigate(navigationObject.optInt("is_second_navigate"));
        try {
            navigate.setSecond_navigate(com.alibaba.fastjson.JSONObject.parseObject(navigationObject.optJSONObject("second_navigate") + "", NavigateTableStyle.class));
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            navigate.afpAdCatalog = com.alibaba.fastjson.JSONObject.parseObject(navigationObject.optJSONObject("ad") + "", AfpAdCatalog.class);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            navigate.styleOther = com.alibaba.fastjson.JSONObject.parseObject(navigationObject.optJSONObject("style_other") + "", StyleOther.class);
        } catch (Exception e) {
            e.getMessage();
        }
        return navigate;
    }
    private static boolean isToDetail(ArticleItem item){
        return item.getType() == MySubscribe
                || item.getType() == AllSubscribe
                || item.getType() == TYPE_MY_BAOLIAO
                ;
    }
    private static boolean isMediaDetailAbout(ArticleItem item){
        return item.getType() == MEDIA_NUMBER_DETAIL;
    }

    /**
     * Non-search variant, used when the caller has no title_to_search flag.
     */
    protected static void openNavigate(Navigate navigate, Context context, CatalogItem src, boolean secondShow, String title) {
        openNavigate(navigate,context,src,secondShow,title,false);
    }
    /**
     * 打开栏目页，title_to_search_valid 为 true 时打开带搜索的栏目页
     *
     * @param navigate
     * @param context
     * @param src
     * @param secondShow
     * @param title
     * @param title_to_search_valid
     */
    protected static void openNavigate(Navigate navigate, Context context, CatalogItem src, boolean secondShow, String title,boolean title_to_search_valid) {
        // The flag only chooses the target activity; both receive the same data URI.
        Intent it = new Intent();
        if(title_to_search_valid){
            it.setClass(context,SearchNavigateActivity.class);
        }else {
            it.setClass(context, NavigateActivity.class);
        }
        // The URI has no scheme or host and exists only to carry query parameters; e.g. id "12",
        // secondShow false, title "News" gives
        // "?id=12&showSecond=false&title=News&navname=…&type=…", with values encoded by
        // Uri.Builder.
        Uri.Builder buider = new Uri.Builder();
        buider.appendQueryParameter("id", navigate.id);
        buider.appendQueryParameter("showSecond", secondShow + "");
        buider.appendQueryParameter("title", title);
        buider.appendQueryParameter("navname", navigate.name);
        buider.appendQueryParameter("type", navigate.category);
        Uri uri = buider.build();
        it.setData(uri);
        context.startActivity(it);
    }

    /**
     * Reports a tab selection to in-process listeners instead of starting a screen; action is the
     * broadcast action receivers filter on, and isHandTrigger is forwarded unchanged.
     */
    public static void handleTableComponentClick(Context mContext, ComponentItem componentItem,JSONObject jsonObject, String action, boolean isHandTrigger) {
        CatalogItem source = new CatalogItem();
        JSONObject navigateObject = null;
        if (jsonObject != null){
            navigateObject = jsonObject.optJSONObject("navigate");
        }
        // Without a navigate object, including a null jsonObject, nothing is sent.
        if (navigateObject == null) return ;
        source.setCatid(navigateObject.optString("id"));
        source.setCatalog_type(navigateObject.optString("category"));
        source.setCatalogStyle(navigateObject.optInt("style", 0));
        source.setCatname(navigateObject.optString("name", ""));


        Intent intent = new Intent();

        intent.putExtra("isHandTrigger", isHandTrigger);
        intent.setAction(action);
        // The catalog travels as the "data" extra, so receivers read id, category, style and name
        // from it.
        intent.putExtra("data", source);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Returns true only when the item is type 6 and a launch or download intent was started; a
     * null object, another type or any thrown exception returns false so the caller keeps routing.
     */
    public static boolean handleJumpToOtherApplication(Context context, JSONObject object) {
        try {
            ArticleItem articleItem = ArticleItem.parse(object);
            if (articleItem != null && articleItem.getType() == 6) {
                String packageName = articleItem.getAndroid_scheme();
                PackageManager packageManager = context.getPackageManager();
                // A launch intent exists only when the package named by android_scheme is
                // installed; otherwise the android_download address is opened with ACTION_VIEW.
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setData(Uri.parse(articleItem.getAndroid_download()));
                    mIntent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(mIntent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * WX_app_id is the mini program's own id sent as the request userName; the share app id comes
     * from the share_platform_weixinid resource. Without WeChat installed the user gets a toast
     * and no request is sent.
     */
    public static void openWxSmallApp(Context context, String WX_app_id, String path) {

        if (!SocialShareControl.isWeiXinInstall(context)){
            ToastUtil.showCustomView(context,"请安装微信");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.share_platform_weixinid));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = WX_app_id; // 填小程序原始ID

        // An empty path leaves req.path unset, so the mini program opens at its default page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }

        // Always requests the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}

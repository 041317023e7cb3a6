/*
 * Parcelable model of a link entry holding a title, type, URL, icon, share settings and a list of
 * token URLs, together with a set of fixed string keys. Plain getters and setters expose the
 * fields, and writeToParcel and CREATOR copy a subset of them across a Parcel in one fixed order.
 * show_second, navigate and turn_navigate_id are not written, so an instance rebuilt from a Parcel
 * has navigate and show_second as null and turn_navigate_id as "".
 */
package com.fenralia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class H5LinkItem implements Parcelable {

    /**
     * Several constant names differ from their string values (VIP_MEMBER is "vip", MYGOLD is
     * "balance"), so comparisons must use the value, not the name.
     */
    public static final String qrCode = "qrCode";// 二维码 Key
    public static final String setUp = "setUp";// 设置 Key
    public static final String logout = "logout";// 退出登录 Key
    public static final String paid = "paid";// 开通支付 Key
    public static final String number = "number";// 我的订阅号 Key
    public static final String uploadVideo = "uploadVideo";// 上传视频 Key
    public static final String mySmallVideo = "mySmallVideo";// 我的小视频 Key
    public static final String spiderAuth = "spiderAuth";// 资源管家授权 Key
    public static final String MyDynamic = "myDynamic";// 我的动态
    public static final String helpFeedback = "helpFeedback";// 帮助与反馈
    public static final String shareApp = "shareApp";// 安利一下
    public static final String VIP_MEMBER = "vip";// 会员专区
    public static final String MYGOLD = "balance";// 我的金币
    public static final String MY_RED_ENVELOPE = "myRedEnvelope";// 我的红包
    public static final String collection = "collection";// 我的收藏
    public static final String CIRCLE = "circle";// 圈子
    public static final String TIP_OFF = "tipOff"; //我的举报
    public static final String MY_HISTORY = "myHistories";// 历史记录
    public static final String QUESTION_ANSWER = "myQuestionAnswer";// 问答区
    public static final String RESET_PASSWORD = "retrievePassword";// 重置密码


    public static final String playHistory = "playHistory";// 我的历史播放
    public static final String myNumber = "myNumber";// 我的号码
    public static final String myIntegral = "myIntegral";// 我的积分
    public static final String myLettersVisits = "myLettersVisits";// 书记信箱（信访功能开启后）显示
    public static final String myLettersCommissioner = "myLettersCommissioner";// 专员信箱（开启专员信箱显示）
    public static final String myLettersSecretary = "myLettersSecretary";// 书记信箱（开启书记信箱之后显示）
    public static final String myAppeal = "myAppeal";// 我的诉求


    public static final String liveRoom = "liveRoom";// 链接至直播间Key
    public static final String liveLicense = "liveLicense";// 直播间签发证书Key
    public static final String thirdLogin = "thirdLogin";// 第三方登录 Key

    public static final String myStudyIntegral = "myStudyIntegral";// 学习积分
    public static final String myOrgStructure = "myOrgStructure";// 机构架构
    public static final String myPolitics = "myPolitics";// 政治生活


    public static final String BING_NAVIGATION = "turnNavigate";// 会员绑定

    public static final String HqyLiveUserCeneter = "nrl";//直播用户中心

    public static final String DmQhShareCount = "DmQhShareCount";//分享统计
    /**
     * Int tag carried through the Parcel as the first value written.
     */
    protected int tag;
    protected String title;
    protected String type;
    protected String url;
    protected String icon;

    // 是否分享(0不分享,1分享)
    protected int is_share;
    protected String share_abstract;
    protected String share_title;
    protected String share_qrcode;
    protected String share_url;
    /**
     * Public and also exposed through getter and setter; the same list reference is stored as
     * given.
     */
    public ArrayList<String> token_url;
    /**
     * Raw string kept as received; getShow_second turns it into a boolean.
     */
    private String show_second;
    public String navigate;
    /**
     * Starts as an empty string rather than null, which is also what a Parcel-rebuilt instance
     * keeps.
     */
    protected String turn_navigate_id = "";


    public String getNavigate() {
        return navigate;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public String getTurn_navigate_id() {
        return turn_navigate_id;
    }

    public void setTurn_navigate_id(String turn_navigate_id) {
        this.turn_navigate_id = turn_navigate_id;
    }

    public boolean getShow_second() {
        // False only for the exact string "0"; null, "", "1" or any other value yield true.
        return !("0".equals(show_second));
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }


    public String getShare_abstract() {
        return share_abstract;
    }

    public void setShare_abstract(String share_abstract) {
        this.share_abstract = share_abstract;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public ArrayList<String> getToken_url() {
        return token_url;
    }

    public void setToken_url(ArrayList<String> token_url) {
        this.token_url = token_url;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }

    public void setShare_qrcode(String share_qrcode) {
        this.share_qrcode = share_qrcode;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in createFromParcel exactly; the Parcel has no
        // field names, only positions.
        dest.writeInt(this.tag);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        dest.writeString(this.share_qrcode);
        dest.writeString(this.share_url);
        // A null list is written as a marker that readArrayList turns back into null.
        dest.writeList(this.token_url);
        dest.writeInt(this.is_share);
        dest.writeString(this.share_abstract);
        dest.writeString(this.share_title);
    }

    /**
     * Android finds this through the required static field name CREATOR.
     */
    public static final Creator<H5LinkItem> CREATOR = new Creator<H5LinkItem>() {
        @Override
        public H5LinkItem[] newArray(int size) {
            return new H5LinkItem[size];
        }

        @Override
        public H5LinkItem createFromParcel(Parcel source) {
            // Starts from the default constructor, so every field not read below keeps its initial
            // value.
            H5LinkItem h5LinkItem = new H5LinkItem();
            h5LinkItem.setTag(source.readInt());
            h5LinkItem.setTitle(source.readString());
            h5LinkItem.setType(source.readString());
            h5LinkItem.setUrl(source.readString());
            h5LinkItem.setIcon(source.readString());
            h5LinkItem.setShare_qrcode(source.readString());
            h5LinkItem.setShare_url(source.readString());
            // Uses this class's loader to rebuild the list elements; String entries need no custom
            // loader.
            h5LinkItem.token_url = source.readArrayList(H5LinkItem.class.getClassLoader());
            h5LinkItem.setIs_share(source.readInt());
            h5LinkItem.setShare_abstract(source.readString());
            h5LinkItem.setShare_title(source.readString());
            return h5LinkItem;
        }
    };


}

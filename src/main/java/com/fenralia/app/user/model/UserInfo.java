package com.fenralia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in reader, kept in the SharedPreferences "user_info" under the field names; signed in
 * means a stored, non-empty userid.
 */
public class UserInfo {
    private static final String PREFS = "user_info";
    public String userid;
    public String nickname;
    public String realName;
    public String mobile;
    public String avatar;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored user; the names are "" when not stored (as the account service gives them), the
     * other fields null.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        UserInfo user = new UserInfo();
        // userid, mobile and avatar read back as null when missing, nickname and realName as "".
        user.userid = sp.getString("userid", null);
        user.nickname = sp.getString("nickname", "");
        user.realName = sp.getString("realName", "");
        user.mobile = sp.getString("mobile", null);
        user.avatar = sp.getString("avatar", null);
        return user;
    }

    public static boolean isLogin(Context context) {
        // Reads the preferences again on each call.
        return getUserInfo(context).isLogin();
    }

    public static void save(Context context, UserInfo user) {
        // putString with null removes the key, so a null nickname is read back as "". apply writes
        // in the background, but later reads already see the new values.
        prefs(context).edit()
                .putString("userid", user.userid)
                .putString("nickname", user.nickname)
                .putString("realName", user.realName)
                .putString("mobile", user.mobile)
                .putString("avatar", user.avatar)
                .apply();
    }

    public static void clear(Context context) {
        // Clears every key in the file, so isLogin is false afterwards.
        prefs(context).edit().clear().apply();
    }

    public boolean isLogin() {
        // An empty userid counts as signed out, the same as a missing one.
        return !TextUtils.isEmpty(userid);
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

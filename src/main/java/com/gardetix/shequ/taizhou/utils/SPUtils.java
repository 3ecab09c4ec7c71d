/*
 * Stores login fields, the Yindao version, the Tuisong channel and user ids, the chosen city and
 * the chosen Xiaoqu in five SharedPreferences files. Each call opens its file by name in private
 * mode. Writers use apply, so a new value is visible to the next read in this process at once,
 * while the disk write finishes later. Readers fall back to "" for unset strings and to -1 for
 * unset integer ids. isStartMain relies on that -1. HttpUtil reads the channel id from here on
 * every request that has params.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences封装类
 */
public class SPUtils {
    /**
     * This is the name of the file holding the user fields. The SHARE_USER_* constants below are
     * keys inside it, not separate files.
     */
    private static final String SHARE_USERINFO = "SHARE_USERINFO";

    private static final String SHARE_USER_PHONE = "SHARE_USER_PHONE";
    private static final String SHARE_USER_PWD = "SHARE_USER_PWD";
    private static final String SHARE_USER_MEMBERID = "SHARE_USER_MEMBERID";
    private static final String SHARE_USER_NICKNAME = "SHARE_USER_NICKNAME";
    private static final String SHARE_USER_ISLOGIN = "SHARE_USER_ISLOGIN";
    private static final String SHARE_USER_TOKEN = "SHARE_USER_TOKEN";

    /**
     * SHARE_YINDAO and SHARE_TUISONG are file names as well; each holds the key constants that
     * follow it.
     */
    private static final String SHARE_YINDAO = "SHARE_YINDAO";// 存储引导页的版本号
    private static final String SHARE_YINDAO_VERSION = "SHARE_YINDAO_VERSION";

    private static final String SHARE_TUISONG = "SHARE_TUISONG";// 存储推送需要的参数
    private static final String SHARE_TUISONG_CHANNELID = "SHARE_TUISONG_CHANNELID";
    private static final String SHARE_TUISONG_USERID = "SHARE_TUISONG_USERID";

    /**
     * These two file names are public, so other code can open the same files. The keys inside
     * them, such as "city_name" and "MainId", are literals in the methods below and must match
     * exactly between writer and reader.
     */
    public static final String CITY_KEY = "CITY_KEY";
    public static final String XIAOQU_KEY = "XIAOQU_KEY";

    public static void setUserInfo(Context c, String phone, String pwd, String memberid, String nickname, String token) {
        SharedPreferences settings;
        Editor editor;

        settings = c.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        // All fields go through one editor and a single apply, so in-memory readers see the whole
        // new set together, never half of it.
        editor = settings.edit();

        editor.putString(SHARE_USER_PHONE, phone);
        // Because the password key is removed here, getUserInfo returns "" for Password after any
        // call to this method.
        editor.remove(SHARE_USER_PWD);// 密码不保存在本地
        editor.putString(SHARE_USER_MEMBERID, memberid);
        editor.putString(SHARE_USER_NICKNAME, nickname);
        editor.putString(SHARE_USER_TOKEN, token);
        editor.apply();
    }

    public static void setIsLogin(Context c, boolean isLogin) {
        SharedPreferences settings;
        Editor editor;

        settings = c.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        editor = settings.edit();

        // Login state lives in the same file as the user fields but is set separately, so
        // setUserInfo does not by itself mark the user as logged in.
        editor.putBoolean(SHARE_USER_ISLOGIN, isLogin);
        editor.apply();
    }

    public static boolean getIsLogin(Context c) {
        SharedPreferences settings;

        settings = c.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        return settings.getBoolean(SHARE_USER_ISLOGIN, false);
    }

    public static JSONObject getUserInfo(Context c) {
        SharedPreferences settings;

        // A new JSONObject is built on each call, so changing it does not alter the stored values.
        // Unset fields appear as "" rather than being left out.
        JSONObject user = new JSONObject();

        settings = c.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);

        try {
            user.put("Phone", settings.getString(SHARE_USER_PHONE, ""));
            user.put("Password", settings.getString(SHARE_USER_PWD, ""));
            user.put("MemberId", settings.getString(SHARE_USER_MEMBERID, ""));
            user.put("NickName", settings.getString(SHARE_USER_NICKNAME, ""));
            user.put("Token", settings.getString(SHARE_USER_TOKEN, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return user;
    }

    /**
     * 得到引导页的版本号
     */
    public static String getYindaoVersion(Context c) {
        SharedPreferences settings;
        settings = c.getSharedPreferences(SHARE_YINDAO, Context.MODE_PRIVATE);
        // Returns "" until setYindaoVersion has stored a value.
        return settings.getString(SHARE_YINDAO_VERSION, "");
    }

    /**
     * 设置引导页的版本号
     */
    public static void setYindaoVersion(Context c, String version) {
        SharedPreferences settings;
        Editor editor;
        settings = c.getSharedPreferences(SHARE_YINDAO, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(SHARE_YINDAO_VERSION, version);
        editor.apply();
    }

    /**
     * 得到推送用的channelid
     */
    public static String getChannelid(Context c) {
        SharedPreferences settings;
        settings = c.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        // HttpUtil sends this value as the Channel parameter, so requests made before setChannelid
        // carry an empty Channel.
        return settings.getString(SHARE_TUISONG_CHANNELID, "");
    }

    /**
     * 设置推送用的channelid
     */
    public static void setChannelid(Context c, String channelid) {
        SharedPreferences settings;
        Editor editor;
        settings = c.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(SHARE_TUISONG_CHANNELID, channelid);
        editor.apply();
    }

    /**
     * 得到推送用的userid，
     */
    public static String getUserid(Context c) {
        SharedPreferences settings;
        settings = c.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        // Stored in the same SHARE_TUISONG file as the channel id, but under its own key, so
        // setting one does not clear the other.
        return settings.getString(SHARE_TUISONG_USERID, "");
    }

    /**
     * 设置推送用的userid
     */
    public static void setUserid(Context c, String userid) {
        SharedPreferences settings;
        settings = c.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(SHARE_TUISONG_USERID, userid);
        editor.apply();
    }

    public static void setCity(Context context, String cityName, String cityId) {
        // Name and id are written in the same apply, so they stay paired. setCityList uses the
        // same file under a separate key, so neither call clears the other's data.
        SharedPreferences sp = context.getSharedPreferences(CITY_KEY, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("city_name", cityName);
        edit.putString("city_id", cityId);
        edit.apply();
    }

    // 设置城市列表数据
    public static void setCityList(Context context, String cityList) {
        SharedPreferences sp = context.getSharedPreferences(CITY_KEY, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        // The list is kept as a single string exactly as the caller passes it; getCityList returns
        // it unchanged, or "" if nothing was stored.
        edit.putString("city_list", cityList);
        edit.apply();
    }

    // 获取城市数据
    public static String getCityList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITY_KEY, Context.MODE_PRIVATE);
        return sp.getString("city_list", "");
    }

    public static String getCityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITY_KEY, Context.MODE_PRIVATE);
        return sp.getString("city_id", "");
    }

    public static String getCityName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITY_KEY, Context.MODE_PRIVATE);
        return sp.getString("city_name", "");
    }

    // 判断是否可以直接启动首页
    public static boolean isStartMain(Context context) {
        SharedPreferences mPref = context.getSharedPreferences(XIAOQU_KEY, Context.MODE_PRIVATE);
        // -1 is the default for an unset MainId, so this returns true exactly when setXiaoqu has
        // stored an id other than -1. For example, setXiaoqu(ctx, "A", 12) makes it true, and a
        // later setXiaoqu(ctx, "A", -1) makes it false again.
        int xiaoquId = mPref.getInt("MainId", -1);
        if (xiaoquId != -1) {
            return true;
        }
        return false;
    }

    // 保存小区
    public static void setXiaoqu(Context context, String name, int mainId) {
        SharedPreferences sp = context.getSharedPreferences(XIAOQU_KEY, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("name", name);
        // The name and MainId are applied together, so getXiaoquName and getXiaoquId always
        // describe the same saved entry.
        edit.putInt("MainId", mainId);
        edit.apply();
    }

    // 获取小区id
    public static int getXiaoquId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(XIAOQU_KEY, Context.MODE_PRIVATE);
        // Returns -1 when no Xiaoqu has been saved, the same marker that isStartMain checks.
        return sp.getInt("MainId", -1);
    }

    // 获取小区名字
    public static String getXiaoquName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(XIAOQU_KEY, Context.MODE_PRIVATE);
        return sp.getString("name", "");
    }
}

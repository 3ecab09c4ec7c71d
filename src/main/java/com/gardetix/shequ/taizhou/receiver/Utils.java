/*
 * Reads one string value by key from the application's manifest meta-data. It returns null when
 * the key is absent, the meta-data bundle is missing, or the package lookup fails.
 */
package com.gardetix.shequ.taizhou.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送相关工具类
 */
public class Utils {

    /**
     * 读取 manifest 中 application 的 meta-data 值
     */
    public static String getMetaValue(Context context, String metaKey) {
        String apiKey = null;
        try {
            // GET_META_DATA is required; without this flag ai.metaData is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKey;
    }
}

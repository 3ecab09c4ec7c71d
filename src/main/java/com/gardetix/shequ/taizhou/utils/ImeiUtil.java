/*
 * Builds a device identifier by trying the telephony device id, then the subscriber id, then the
 * Wi-Fi MAC address with its colons removed. HttpUtil sends the result as the Imei parameter. The
 * class also reads the app's version name, which HttpUtil sends as Version.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 用于获取手机的cid，唯一标识号
 */
public class ImeiUtil {
    public static String getImei(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        // An all-zero device id is treated like a missing one, and the subscriber id is tried
        // instead.
        if(szImei==null||szImei.equals("000000000000000")){
            szImei= TelephonyMgr.getSubscriberId();
        }
        // 仍无可用标识时改用WiFi的MAC地址
        if (szImei == null || szImei.equals("") || szImei.equals("000000000000000")){
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            szImei = info.getMacAddress();
            // Colons are stripped so the address becomes one continuous hex string. The method
            // still returns null if no address is available.
            if (szImei != null) szImei = szImei.replaceAll(":", "");
        }
        return szImei;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // On NameNotFoundException the version stays "", so callers get an empty string rather
            // than null.
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }
}

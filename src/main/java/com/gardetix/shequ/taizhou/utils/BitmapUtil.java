/*
 * Downloads bitmaps over HTTP and caches images on external storage. getCacheFile maps a URL to a
 * file named by its MD5 hex inside a "cache" folder under the Config.SD_CACHE_URL directory;
 * saveBitmapToFile writes there as PNG and getFileImage reads back. User images sit in the same
 * base directory as name plus ".jpg". Failures are logged and give null or no file instead of an
 * exception.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.gardetix.shequ.taizhou.app.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具类：网络下载、按url缓存到SD卡、读取用户图片
 */
public class BitmapUtil {

    /**
     * 从网络下载图片
     */
    public Bitmap getURLMyBitmap(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait at most 30 seconds; a timeout lands in the catch and
            // yields null.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("BitmapUtil getURLMyBitmap()", e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 读取url对应的缓存图片
     */
    public Bitmap getFileImage(String url) {
        if (url == null || url.equals("")) {
            return null;
        }
        File file = getCacheFile(url);
        // A missing cache file returns null without touching the network.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * 把图片按url缓存到SD卡
     */
    public void saveBitmapToFile(Bitmap bitmap, String url) {
        try {
            FileOutputStream out = new FileOutputStream(getCacheFile(url));
            // PNG is lossless, so the quality value 100 has no effect; the cached file name
            // carries no extension.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            LogUtil.e("BitmapUtil saveBitmapToFile()", e.getMessage());
        }
    }

    /**
     * 用户图片的路径（不含扩展名）
     */
    public String getUserFileUrl(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), Config.SD_CACHE_URL);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 读取用户图片（getUserFileUrl(name) + ".jpg"）
     */
    public Bitmap getUserFileImage(String name) {
        return BitmapFactory.decodeFile(getUserFileUrl(name) + ".jpg");
    }

    private File getCacheFile(String url) {
        File dir = new File(getUserFileUrl("cache"));
        dir.mkdirs();
        // Hashing keeps URL characters such as slashes out of the file name: every URL becomes a
        // 32-character hex name.
        return new File(dir, MD5Transfer.MD5(url));
    }
}

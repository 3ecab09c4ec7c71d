/*
 * Loads one image off the main thread. It tries a local file copy first, then a download, and
 * saves a downloaded bitmap to file for later runs. The constructor that takes a view shows a
 * placeholder and tags the ImageView with the URL. onPreExecute records that tag, and
 * onPostExecute sets the bitmap only if the tag is unchanged, so a view reused for another URL is
 * not overwritten by a stale result.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.gardetix.shequ.taizhou.R;

import java.lang.ref.SoftReference;

/**
 * 在后台加载图片
 */

public class ThreadImageLoader extends
        AsyncTask<String, String, Bitmap> {
    private ImageView view = null;
    private String imgurl;
    private BitmapUtil bitmaputil = new BitmapUtil();
    private Context context;
    private String verifyString;

    /**
     * @param context 上下文
     */
    public ThreadImageLoader(Context context) {
        // Without a view, the bitmap is only returned from the task and never displayed.
        this.view = null;
        this.context = context;
    }

    /**
     * @param context 上下文
     * @param view    显示图片的ImageView
     * @param imgurl  图片url
     */
    public ThreadImageLoader(Context context, ImageView view, String imgurl) {
        this.view = view;
        this.context = context;
        this.view.setImageResource(R.drawable.default_bj);
        this.imgurl = imgurl;
        // The URL doubles as the tag that onPreExecute copies into verifyString.
        this.view.setTag(imgurl);
    }

    /**
     * 输入图片Url从网络下载图片
     *
     * @param url 图片url
     * @return 下载的图片
     */
    public Bitmap loadImageFromUrl(String url) {
        return new BitmapUtil().getURLMyBitmap(context, url);
    }

    /**
     * 预加载，记录显示位置当前的标记
     */
    @Override
    protected void onPreExecute() {
        if (view != null && view.getTag() != null) {
            verifyString = view.getTag().toString();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null && view != null) {
            if (view.getTag() != null) {
                if (view.getTag().toString().equals(verifyString)) {
                    view.setImageBitmap(result);
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                // An untagged view is updated without any check.
                view.setImageBitmap(result);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (params.length > 0) {
            // A URL passed to execute replaces the one given to the constructor.
            imgurl = params[0];
        }
        SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(
                bitmaputil.getFileImage(imgurl));
        // A null from getFileImage counts as a cache miss and leads to a download, if there is a
        // non-empty URL.
        if (bitmap == null || bitmap.get() == null) {
            if (imgurl != null && !imgurl.equals("")) {
                bitmap = new SoftReference<Bitmap>(loadImageFromUrl(imgurl));
            }
            if (bitmap != null && bitmap.get() != null) {
                // Only a bitmap that came from the download is saved, so a file hit is never
                // rewritten.
                bitmaputil.saveBitmapToFile(bitmap.get(), imgurl);
            }
        }
        return bitmap == null ? null : bitmap.get();
    }
}

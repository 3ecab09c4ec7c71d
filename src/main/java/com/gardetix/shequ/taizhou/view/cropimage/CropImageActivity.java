/*
 * Activity with no layout that decodes the image at the intent's data Uri, then crops and scales
 * it. It writes the result as JPEG quality 90 to the "output" Uri and finishes at once, with
 * RESULT_OK carrying that Uri or RESULT_CANCELED on missing input or any exception. Extras
 * aspect_x and aspect_y set the ratio and are raised to at least 1; max_x and max_y bound the
 * size, where 0 means no bound.
 */
package com.gardetix.shequ.taizhou.view.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 按比例裁剪图片中间部分，缩放到最大尺寸内，写成 JPEG 到 "output" 指定的 Uri。
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri outputUri = intent.getParcelableExtra("output");
        try {
            Bitmap source = null;
            if (intent.getData() != null) {
                InputStream in = getContentResolver().openInputStream(intent.getData());
                try {
                    source = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            if (source == null || outputUri == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Bitmap result = crop(source,
                    Math.max(1, intent.getIntExtra("aspect_x", 1)),
                    Math.max(1, intent.getIntExtra("aspect_y", 1)),
                    intent.getIntExtra("max_x", 0),
                    intent.getIntExtra("max_y", 0));
            // Mode "wt" truncates an existing file, so a shorter JPEG leaves no stale bytes at the
            // end.
            OutputStream out = getContentResolver().openOutputStream(outputUri, "wt");
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().setData(outputUri));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    // 取中间符合比例的区域，再等比缩小到 maxX × maxY 以内（0 表示不限）
    private static Bitmap crop(Bitmap src, int aspectX, int aspectY, int maxX, int maxY) {
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        // Start from full width and derive the matching height; the long cast keeps w times
        // aspectY from overflowing int. For example, 1000x800 at 1:1 gives ch 1000, which is more
        // than 800, so the crop becomes 800x800.
        int ch = (int) ((long) w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectX / aspectY);
        }
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        // The offsets center the crop: going from 1000x800 to 800x800 puts the left edge at
        // (1000-800)/2 = 100 and the top at 0.
        Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        float scale = 1f;
        if (maxX > 0) {
            // Scale never exceeds 1, so images are only shrunk; for example, max_x 400 on an
            // 800-wide crop gives 0.5.
            scale = Math.min(scale, (float) maxX / cw);
        }
        if (maxY > 0) {
            scale = Math.min(scale, (float) maxY / ch);
        }
        if (scale < 1f) {
            int tw = Math.max(1, Math.round(cw * scale));
            int th = Math.max(1, Math.round(ch * scale));
            return Bitmap.createScaledBitmap(cropped, tw, th, true);
        }
        return cropped;
    }
}

/*
 * Provides static helpers for toasts, a single progress dialog, the soft keyboard, cursor
 * placement and handing off to the dialer or a mail app. The toast and the dialog are held in
 * static fields shared by all callers, so showing a new one replaces the previous one. HttpUtil
 * closes the dialog after each response. Errors from toasts and dialogs are logged rather than
 * thrown.
 */
package com.gardetix.shequ.taizhou.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * UI操作辅助类, 用于显示Toast和ProcessDialog等
 */
public class UIHelper {
    /**
     * Holding the last toast lets showToast cancel it, so rapid messages do not queue up and only
     * the newest stays on screen.
     */
    private static Toast toast = null;
    private static ProgressDialog progress = null;

    /**
     * 显示Toast
     */
    public static void showToast(Context context, String message) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e("UIHelper showToast()", e.getMessage());
        }
    }

    /**
     * 显示进度条
     */
    public static void showProgress(Context context, String title, String message) {
        try {
            if (progress != null) {
                // Cancelling first keeps at most one dialog referenced. Otherwise the old dialog
                // would stay open with no field left for hideProgress to close it.
                progress.cancel();
            }
            progress = ProgressDialog.show(context, title, message);
        } catch (Exception e) {
            LogUtil.e("UIHelper showProgress()", e.getMessage());
        }
    }

    /**
     * 隐藏进度条
     */
    public static void hideProgress() {
        try {
            if (progress != null) {
                progress.cancel();
                // Clearing the field makes repeated calls harmless, since HttpUtil calls this even
                // when no dialog was shown.
                progress = null;
            }
        } catch (Exception e) {
            LogUtil.e("UIHelper hideProgress()", e.getMessage());
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputMethod(Context c, IBinder token) {
        InputMethodManager manager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // token is a window token, for example from a view's getWindowToken. Flags 0 hide the
        // keyboard however it was opened.
        manager.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputMethod(Context c, EditText focusView) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even where the system would not show it on its own.
        // focusView needs to hold focus for the request to take effect.
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 设置光标位置为最后
     */
    public static void setGuangBiaoPositionEnd(EditText edittext) {
        CharSequence text = edittext.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // An EditText normally returns Editable text, which is Spannable, so the caret moves
            // to text.length(); for "abc" it lands at 3.
            Selection.setSelection(spanText, text.length());
        }
    }

    public static void gotoBohao(Context context, String phone) {
        Intent mIntent = new Intent();
        // ACTION_DIAL only fills in the number and leaves placing the call to the user.
        mIntent.setAction(Intent.ACTION_DIAL);// 打开拨号界面并填入号码
        mIntent.setData(Uri.parse("tel:" + phone));
        context.startActivity(mIntent);
    }

    /**
     * 启动邮箱客户端，收件人为给定地址
     */
    public static void gotoEmail(Context context, String email) {
        Intent data = new Intent(Intent.ACTION_SEND);
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        data.putExtra(Intent.EXTRA_TEXT, "");
        data.setType("text/plain");
        // EXTRA_EMAIL fills in the single recipient and the body starts empty. The chooser lets
        // the user pick among apps that accept text/plain sends.
        context.startActivity(Intent.createChooser(data, "请选择邮箱客户端"));
    }
}

package com.gardetix.shequ.taizhou;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.utils.MD5Transfer;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the app's background work (HTTP replies, image loads) to reach the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Stores the stand-in server's known member (13800000000 / 123456) as logged in, as a login does. */
    public static void logInKnownMember() {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setUserInfo(app, "13800000000", MD5Transfer.MD5("123456"), "1", "张三", "t1");
        SPUtils.setIsLogin(app, true);
    }

    /** Taps a screen's view, then idles the main looper so that ButterKnife's click debounce re-arms. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into a screen's EditText. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text that a screen's TextView (or EditText, Button) shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

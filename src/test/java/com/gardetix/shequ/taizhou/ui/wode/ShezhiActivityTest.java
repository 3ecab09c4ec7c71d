/*
 * Tests the settings screen reached from MainActivity's fourth tab. Logout asks for confirmation,
 * clears the login and returns home. A newer version on the server leads to a download and closes
 * the screen with code 2002. The other rows open article pages, the dialer and the feedback form.
 * Whether an update is offered depends on the installed version name. The second test sets it to
 * 1.0.3, the version named by the first test's download, so the check reports the app is current.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.TestSupport;
import com.gardetix.shequ.taizhou.ui.MainActivity;
import com.gardetix.shequ.taizhou.ui.WebViewActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.click;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShezhiActivityTest {

    /**
     * The application context, used to read login state from preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
        // The community is stored before login; no city is set in this class.
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        TestSupport.logInKnownMember();
    }

    @Test
    public void logoutAsksThenGoesHomeAndUpdateQuits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // its own update offer comes first
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        // Idling lets the newly selected tab's content attach before its settings row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.wode_shezhi_layout);
        Intent next = shadowOf(main).getNextStartedActivity();
        ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class, next).setup().get();
        click(shezhi, R.id.login_exit_btn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否退出登录?", shadowOf(ask).getMessage().toString());
        // Pressing the negative button must leave the login flag set and the screen open.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SPUtils.getIsLogin(app));
        assertFalse(shezhi.isFinishing());
        click(shezhi, R.id.login_exit_btn);
        // Confirming clears the login and finishes the settings screen with 2000. MainActivity
        // answers that code by switching back to tab 0.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(SPUtils.getIsLogin(app));
        assertTrue(shezhi.isFinishing());
        assertEquals(2000, shadowOf(shezhi).getResultCode());
        shadowOf(main).receiveResult(next, 2000, null);
        assertEquals(0, tabs.getCurrentTab());

        // A fresh settings screen is started without an intent. Here the version row finds a newer
        // version on the server, and its notes become the dialog message.
        ShezhiActivity again = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
        click(again, R.id.shezhi_ruanjianbanben_layout);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "1.修复已知问题\n2.优化报修体验".equals(message()));
        // Accepting starts a view intent for the package url and finishes the screen with 2002.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://api.community-portal.example/Upload/app-1.0.3.apk", download.getDataString());
        assertEquals(2002, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void rowsOpenPagesDialerFeedbackAndUpToDate() throws Exception {
        // The installed version name is set before the screen is built, so the version check below
        // sees it as current.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.3";
        ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
        int[] rows = {R.id.shezhi_guanyuwomen_layout, R.id.shezhi_jifenguize_layout, R.id.shezhi_shenqinghezuo_layout};
        String[] titles = {"关于我们", "积分规则", "申请合作"};
        // Each article row opens WebViewActivity with its title and a url whose articleId rises by
        // one in row order: 11758, 11759, 11760.
        for (int i = 0; i < rows.length; i++) {
            click(shezhi, rows[i]);
            Intent page = shadowOf(shezhi).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("/Front/Article.html?articleId=" + (11758 + i)));
            assertEquals(titles[i], page.getStringExtra("title"));
        }
        // The service row opens the dialer with the number filled in; it does not place a call.
        click(shezhi, R.id.shezhi_kefudianhua_layout);
        Intent dial = shadowOf(shezhi).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(shezhi, R.id.shezhi_ruanjianbanben_layout);
        // With matching versions, the dialog only reports that the app is current.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "已经是最新版本哦~".equals(message()));

        // An empty feedback submit keeps the form open with a toast. A filled one finishes it
        // after the server's reply and shows a thanks toast.
        click(shezhi, R.id.shezhi_yijianfankui_layout);
        Intent next = shadowOf(shezhi).getNextStartedActivity();
        YijianfankuiActivity fankui = Robolectric.buildActivity(YijianfankuiActivity.class, next).setup().get();
        click(fankui, R.id.submit_btn);
        assertEquals("请输入关于APP意见", ShadowToast.getTextOfLatestToast());
        assertFalse(fankui.isFinishing());
        ((EditText) fankui.findViewById(R.id.yijianfankui_edit)).setText("希望增加停车服务");
        click(fankui, R.id.submit_btn);
        waitFor(fankui::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    private static String message() {
        // String.valueOf turns a missing message into "null" instead of throwing, so the wait
        // conditions simply stay false.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling the main looper after the click runs any work the button's handler posted before
        // the caller asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the login flow that starts from MainActivity's tab bar. With a xiaoqu stored but nobody
 * logged in, selecting tab 3 is refused and LoginActivity is started for result with request code
 * 1005. The test checks the submit button's local field checks, then a wrong password that the
 * server refuses. It then uses the right password, which stores the member as logged in and
 * returns 2000. Handing that result back to MainActivity lets tab 3 open, and a fresh
 * LoginActivity then shows the saved phone.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Context;
import android.os.Looper;
import android.widget.TabHost;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.type;
import static com.gardetix.shequ.taizhou.TestSupport.click;
import static com.gardetix.shequ.taizhou.TestSupport.text;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    @Test
    public void loggedOutMeTabLogsInThenOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Tab 1 is selected first so that the refused switch below visibly leaves the tab at 1
        // rather than at the default 0.
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentTab());
        tabs.setCurrentTab(3);
        // The tab is still 1 because, while logged out, the switch to tab 3 is refused and
        // LoginActivity is started instead.
        assertEquals(1, tabs.getCurrentTab());
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1005, started.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        // Nothing is stored yet, so the phone field starts empty. Compare this with the prefilled
        // field at the end of the test.
        assertEquals("", text(login, R.id.login_phone));
        // Each click reports only the first failing field: with no phone the toast is "请输入手机号",
        // and once a phone is typed it becomes "请输入密码".
        click(login, R.id.login_submit_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000000");
        click(login, R.id.login_submit_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "654321");
        click(login, R.id.login_submit_btn);
        // The wrong password is refused by the server, so the toast arrives after the reply and
        // has to be waited for. The screen stays open and no login is stored.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getIsLogin(app));

        type(login, R.id.login_password, "123456");
        click(login, R.id.login_submit_btn);
        waitFor(login::isFinishing);
        assertEquals(2000, shadowOf(login).getResultCode());
        assertTrue(SPUtils.getIsLogin(app));
        assertEquals("1", ModelUtil.getStringValue(SPUtils.getUserInfo(app), "MemberId"));
        // The stored info has an empty Password after a real login, unlike
        // TestSupport.logInKnownMember, which stores an MD5 value.
        assertEquals("", ModelUtil.getStringValue(SPUtils.getUserInfo(app), "Password"));
        // Delivering result 2000 for the same intent completes the pending switch to tab 3. The
        // switch runs on the looper, so it is polled for.
        shadowOf(main).receiveResult(started.intent, 2000, null);
        waitFor(() -> tabs.getCurrentTab() == 3);

        // Built without extras, so the phone can only come from what the successful login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", text(again, R.id.login_phone));
    }
}

/*
 * Covers RegisterActivity. The happy path opens it from LoginActivity's title button with request
 * code 1001. The other test checks the submit order, the code countdown and the agreement link on
 * a screen opened on its own. Submit checks phone, password, matching confirmation, code and
 * agreement checkbox in that order, stopping with each one's toast. A code request refuses a
 * registered phone and otherwise starts a 60-second countdown on the button, which the looper's
 * idleFor advances here. A successful registration logs the new member in and returns 2000, and
 * that result makes LoginActivity finish with 2000 as well.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.LoginActivity;
import com.gardetix.shequ.taizhou.ui.WebViewActivity;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.type;
import static com.gardetix.shequ.taizhou.TestSupport.click;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A phone that is not registered after reset, so that a code can be requested for it.
     */
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    @Test
    public void registersFromLoginAndClosesLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.title_right_btn);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        Button codeBtn = (Button) reg.findViewById(R.id.register_yanzhengma_btn);
        type(reg, R.id.register_phone, PHONE);
        click(reg, R.id.register_yanzhengma_btn);
        waitFor(() -> "60秒后重试".equals(codeBtn.getText().toString()));
        // The countdown runs on looper time, so idleFor of one second moves the button from 60 to
        // 59 exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重试", codeBtn.getText().toString());
        type(reg, R.id.register_password, "abc123");
        type(reg, R.id.register_password_queren, "abc123");
        type(reg, R.id.register_yanzhengma, CommunityServer.code(PHONE));
        // Without ticking this box, submit stops with "请阅读并确认服务协议".
        click(reg, R.id.xieyi_checkbox);
        click(reg, R.id.register_submit_btn);
        waitFor(reg::isFinishing);
        assertEquals(2000, shadowOf(reg).getResultCode());
        assertTrue(SPUtils.getIsLogin(reg));
        // MemberId 3 is what the server returns for the new member here, while the known member is
        // 1.
        assertEquals("3", ModelUtil.getStringValue(SPUtils.getUserInfo(reg), "MemberId"));

        // Delivering result 2000 makes LoginActivity finish with the same code, so the screen that
        // asked for login also sees success.
        shadowOf(login).receiveResult(started.intent, 2000, null);
        assertTrue(login.isFinishing());
        assertEquals(2000, shadowOf(login).getResultCode());
    }

    @Test
    public void submitChecksEachFieldInOrderAndCodeCountsDown() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each submit has only the earlier fields filled, so the toasts show the check order.
        // abc12 shows that a prefix of the password does not count as matching.
        submitToasts(reg, "请输入手机号");
        type(reg, R.id.register_phone, "13800000000");
        submitToasts(reg, "请输入密码");
        type(reg, R.id.register_password, "abc123");
        submitToasts(reg, "请确保密码一致");
        type(reg, R.id.register_password_queren, "abc12");
        submitToasts(reg, "请确保密码一致");
        type(reg, R.id.register_password_queren, "abc123");
        submitToasts(reg, "请输入验证码");
        // The agreement box is still unticked, so submit stops at the agreement check whatever
        // this code is.
        type(reg, R.id.register_yanzhengma, "123456");
        submitToasts(reg, "请阅读并确认服务协议");

        Button codeBtn = (Button) reg.findViewById(R.id.register_yanzhengma_btn);
        // 13800000000 is already registered, so the request is refused and the button keeps its
        // huoquyanzhengma text with no countdown.
        click(reg, R.id.register_yanzhengma_btn);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reg.getString(R.string.huoquyanzhengma), codeBtn.getText().toString());
        type(reg, R.id.register_phone, PHONE);
        click(reg, R.id.register_yanzhengma_btn);
        waitFor(() -> "60秒后重试".equals(codeBtn.getText().toString()));
        String code = CommunityServer.code(PHONE);
        // Appending 0 makes the code wrong, so the server replies "验证码错误" and the screen stays
        // open.
        type(reg, R.id.register_yanzhengma, code + "0");
        click(reg, R.id.xieyi_checkbox);
        click(reg, R.id.register_submit_btn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // The button shows 60 when the wait ends. The wrong-code submit leaves the countdown
        // running, and 59 one-second steps bring it to 1.
        for (int s = 1; s < 60; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("1秒后重试", codeBtn.getText().toString());
        // One more second ends the countdown and restores the huoquyanzhengma text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(reg.getString(R.string.huoquyanzhengma), codeBtn.getText().toString());

        click(reg, R.id.xieyi_link_webview_btn);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the URL is checked, so the assertion does not depend on the server's
        // base address.
        assertTrue(page.getStringExtra("url").endsWith("/Front/Article.html?articleId=11757"));
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    /**
     * Use this only for the synchronous field checks. Server replies are awaited with waitFor
     * instead.
     */
    private static void submitToasts(Activity a, String toast) {
        click(a, R.id.register_submit_btn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}

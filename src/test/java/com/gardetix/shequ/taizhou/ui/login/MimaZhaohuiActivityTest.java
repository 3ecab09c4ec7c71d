/*
 * Walks password recovery from LoginActivity. MimaZhaohuiActivity checks the phone and then the
 * code locally, and asks the server for a code, which an unregistered phone is refused. A valid
 * code starts MimaChongzhiActivity for result with request code 1002. That screen checks the two
 * new-password fields, and success returns 2000, which finishes the recovery screen once
 * delivered. The original LoginActivity then refuses the old password and accepts the new one.
 * clickToasts taps a view and asserts the latest toast.
 */
package com.gardetix.shequ.taizhou.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.type;
import static com.gardetix.shequ.taizhou.TestSupport.click;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MimaZhaohuiActivityTest {

    /**
     * TestSupport.logInKnownMember describes this phone as the known member with password 123456.
     */
    private static final String PHONE = "13800000000";

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    @Test
    public void recoveredPasswordReplacesTheOldOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_wangjimima_btn);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MimaZhaohuiActivity.class.getName(), next.getComponent().getClassName());

        MimaZhaohuiActivity find = Robolectric.buildActivity(MimaZhaohuiActivity.class, next).setup().get();
        // Both buttons check for an empty phone synchronously, so the toast can be read right
        // after the click.
        clickToasts(find, R.id.mima_zhaohui_submit_btn, "请输入手机号");
        clickToasts(find, R.id.mimazhaohui_yanzhengma_btn, "请输入手机号");
        // 13900000009 is unregistered, so the server refuses the code request and the toast only
        // arrives after its reply.
        type(find, R.id.mima_zhaohui_phone, "13900000009");
        click(find, R.id.mimazhaohui_yanzhengma_btn);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.mima_zhaohui_phone, PHONE);
        // With a phone but no code, submit stops at the code check.
        clickToasts(find, R.id.mima_zhaohui_submit_btn, "请输入验证码");
        Button codeBtn = (Button) find.findViewById(R.id.mimazhaohui_yanzhengma_btn);
        click(find, R.id.mimazhaohui_yanzhengma_btn);
        // The countdown text appearing shows that the code request was accepted.
        waitFor(() -> "60秒后重试".equals(codeBtn.getText().toString()));
        // CommunityServer.code returns the code issued for PHONE, so the test can type it as a
        // user would.
        String code = CommunityServer.code(PHONE);
        type(find, R.id.mima_zhaohui_yanzhengma, code);
        click(find, R.id.mima_zhaohui_submit_btn);
        IntentForResult reset = shadowOf(find).getNextStartedActivityForResult();
        assertEquals(MimaChongzhiActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertEquals(1002, reset.requestCode);

        MimaChongzhiActivity chongzhi = Robolectric.buildActivity(MimaChongzhiActivity.class, reset.intent).setup().get();
        clickToasts(chongzhi, R.id.mima_chongzhi_submit_btn, "请输入重置密码");
        type(chongzhi, R.id.mima_chongzhi_new_password, "abc123");
        // The mismatch toast appears both while the confirmation is empty and when it differs in
        // one character, abc124 against abc123.
        clickToasts(chongzhi, R.id.mima_chongzhi_submit_btn, "请确保密码一致");
        type(chongzhi, R.id.mima_chongzhi_new_password2, "abc124");
        clickToasts(chongzhi, R.id.mima_chongzhi_submit_btn, "请确保密码一致");
        type(chongzhi, R.id.mima_chongzhi_new_password2, "abc123");
        click(chongzhi, R.id.mima_chongzhi_submit_btn);
        waitFor(chongzhi::isFinishing);
        assertEquals(2000, shadowOf(chongzhi).getResultCode());
        // Delivering result 2000 for the same intent is what makes the recovery screen finish.
        shadowOf(find).receiveResult(reset.intent, 2000, null);
        assertTrue(find.isFinishing());

        // The original login screen is reused and its fields are typed over.
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_submit_btn);
        // The server now refuses the old password 123456, and the new one abc123 succeeds below.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_submit_btn);
        waitFor(login::isFinishing);
        assertEquals(2000, shadowOf(login).getResultCode());
    }

    /**
     * Use this only for checks that toast synchronously. Server replies must be awaited with
     * waitFor instead.
     */
    private static void clickToasts(Activity a, int id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}

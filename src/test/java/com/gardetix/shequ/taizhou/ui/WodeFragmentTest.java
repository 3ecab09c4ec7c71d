/*
 * Exercises MainActivity's tab 3 for the member that TestSupport.logInKnownMember stores. setUp
 * stores the login before building the activity, so the tab opens directly. The tests check the
 * account and points header, that each row and the title's right button start their own screen,
 * and the drag that stretches the head image. They also check a password change that logs the
 * member out, returns to tab 0 and starts LoginActivity with request code 1005. There the new
 * password is accepted.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.TestSupport;
import com.gardetix.shequ.taizhou.ui.login.MimaChongzhiActivity;
import com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivity;
import com.gardetix.shequ.taizhou.ui.wode.GerenZiliaoActivity;
import com.gardetix.shequ.taizhou.ui.wode.ShezhiActivity;
import com.gardetix.shequ.taizhou.ui.wode.WodeXiaoquActivity;
import com.gardetix.shequ.taizhou.ui.wuye.XiaoxiActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.click;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WodeFragmentTest {

    /**
     * main and tabs are rebuilt in setUp before each test, already switched to tab 3.
     */
    private MainActivity main;
    private TabHost tabs;

    @Before
    public void setUp() throws Exception {
        CommunityServer.start();
        CommunityServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        // The login must be stored before MainActivity is built. Otherwise selecting tab 3 is
        // refused and starts LoginActivity, as LoginActivityTest shows.
        TestSupport.logInKnownMember();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that the switch was accepted, which only happens while a login is stored.
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void showsAccountAndPointsAndRowsOpenTheirScreens() throws Exception {
        TextView phone = (TextView) main.findViewById(R.id.wode_head_phone);
        // The header is filled from the server's reply, so the test waits for it. The points line
        // is asserted right after, on the expectation that it is filled along with the phone.
        waitFor(() -> "账号：13800000000".equals(phone.getText().toString()));
        assertEquals("积分：120", ((TextView) main.findViewById(R.id.wode_head_jifen)).getText().toString());
        // rows and screens are parallel arrays: the view at index i must start the activity class
        // at the same index.
        int[] rows = {R.id.wode_xiugaiziliao_layout, R.id.wode_xiugaimima_layout, R.id.wode_wodebaoxiu_layout,
                R.id.wode_wodexiaoqu_layout, R.id.wode_shezhi_layout, R.id.title_right_btn};
        Class<?>[] screens = {GerenZiliaoActivity.class, MimaChongzhiActivity.class, BaoxiuActivity.class,
                WodeXiaoquActivity.class, ShezhiActivity.class, XiaoxiActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // TestSupport.click idles the looper after each tap, which lets the next row's tap be
            // accepted. getNextStartedActivity takes each intent off the queue, so every check
            // sees only its own tap.
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pullingDownAtTheTopStretchesTheHeadImageAndLettingGoRestoresIt() {
        View scroll = main.findViewById(R.id.wode_scroll);
        View head = main.findViewById(R.id.wode_head_img);
        int height = head.getHeight();
        // The touch y moves from 100 to 160, a 60-pixel drag, and the head image grows by 30, half
        // of that distance.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 160, 0));
        assertEquals(height + 30, head.getLayoutParams().height);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 160, 0));
        // After ACTION_UP the restore runs on the looper. The test then compares the measured
        // height, not the layout params set during the drag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(height, head.getHeight());
    }

    @Test
    public void changingPasswordLogsOutAndOpensLogin() throws Exception {
        click(main, R.id.wode_xiugaimima_layout);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent captured from the row click is reused, so the screen gets exactly the extras
        // the tab set.
        MimaChongzhiActivity change = Robolectric.buildActivity(MimaChongzhiActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.mima_chongzhi_new_password)).setText("654321");
        ((EditText) change.findViewById(R.id.mima_chongzhi_new_password2)).setText("654321");
        click(change, R.id.mima_chongzhi_submit_btn);
        waitFor(change::isFinishing);
        assertEquals(2000, shadowOf(change).getResultCode());

        // Delivering result 2000 for the same intent causes the logout, the switch to tab 0 and
        // the login request checked below.
        shadowOf(main).receiveResult(next, 2000, null);
        assertFalse(SPUtils.getIsLogin(main));
        assertEquals(0, tabs.getCurrentTab());
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1005, login.requestCode);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) again.findViewById(R.id.login_password)).setText("654321");
        click(again, R.id.login_submit_btn);
        waitFor(again::isFinishing);
        // Result 2000 with 654321 shows that the server kept the changed password.
        assertEquals(2000, shadowOf(again).getResultCode());
    }
}

/*
 * Covers the personal profile screen. It loads the logged-in member's name, phone, email and
 * birthday from the server and checks required fields on submit in a fixed order. The birthday is
 * taken from a date picker, and saving makes a newly opened screen show the edits. The second test
 * logs in as another member whose profile lacks email and birthday.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.TestSupport;
import com.gardetix.shequ.taizhou.utils.MD5Transfer;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.type;
import static com.gardetix.shequ.taizhou.TestSupport.click;
import static com.gardetix.shequ.taizhou.TestSupport.text;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GerenZiliaoActivityTest {

    @Before
    public void setUp() {
        // Resetting after start restores the seeded profiles, so edits saved by the first test do
        // not carry over.
        CommunityServer.start();
        CommunityServer.reset();
        TestSupport.logInKnownMember();
    }

    @Test
    public void loadsProfileSavesEditsAndReloadShowsThem() throws Exception {
        GerenZiliaoActivity ziliao = open("张三");
        assertEquals("13800000000", text(ziliao, R.id.ziliao_dianhua));
        assertEquals("zhangsan@example.com", text(ziliao, R.id.ziliao_email));
        // The birthday is expected as yyyy-MM-dd of these epoch millis in the default time zone.
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(631152000000L));
        assertEquals(birthday, text(ziliao, R.id.ziliao_shengri));

        // Checks run name first, then email. Each cleared field gives its own toast, and restoring
        // it exposes the next check.
        type(ziliao, R.id.ziliao_xingming, "");
        submitToasts(ziliao, "请输入姓名");
        type(ziliao, R.id.ziliao_xingming, "李四");
        type(ziliao, R.id.ziliao_email, "");
        submitToasts(ziliao, "请输入邮箱");
        type(ziliao, R.id.ziliao_email, "lisi@example.com");

        click(ziliao, R.id.ziliao_shengri);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // The picker's month is zero-based, hence the +1. The dialog must open on the stored
        // birthday.
        assertEquals(birthday, String.format("%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1,
                picker.getDayOfMonth()));
        // Month index 4 is May, so the field must then read 1992-05-20.
        picker.updateDate(1992, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the date listener posted before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1992-05-20", text(ziliao, R.id.ziliao_shengri));
        click(ziliao, R.id.submit_btn);
        // The save reply arrives asynchronously, so the toast is awaited.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        GerenZiliaoActivity reloaded = open("李四");
        assertEquals("lisi@example.com", text(reloaded, R.id.ziliao_email));
        assertEquals("1992-05-20", text(reloaded, R.id.ziliao_shengri));
    }

    @Test
    public void aProfileWithoutEmailOrBirthdayAsksForThem() throws Exception {
        // Switches the stored session to member id "2", storing the MD5 of the password, the form
        // the app itself stores.
        SPUtils.setUserInfo(RuntimeEnvironment.getApplication(), "13800000002", MD5Transfer.MD5("123456"), "2", "李梅", "t2");
        GerenZiliaoActivity ziliao = open("李梅");
        assertEquals("", text(ziliao, R.id.ziliao_shengri));
        submitToasts(ziliao, "请输入邮箱");
        type(ziliao, R.id.ziliao_email, "limei@example.com");
        // Once the email is filled, the empty birthday is the next field rejected.
        submitToasts(ziliao, "请选择生日");
    }

    /**
     * The name field filling with the expected name shows that the profile request has returned.
     */
    private static GerenZiliaoActivity open(String name) throws Exception {
        GerenZiliaoActivity a = Robolectric.buildActivity(GerenZiliaoActivity.class).setup().get();
        waitFor(() -> name.equals(text(a, R.id.ziliao_xingming)));
        return a;
    }

    private static void submitToasts(GerenZiliaoActivity a, String toast) {
        click(a, R.id.submit_btn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the call-the-property screen. For the stored community it loads a contact card from the
 * community server. Its call button opens the dialer with the card's number, or shows a toast and
 * starts nothing when the community has no number.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.text;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HujiaowuyeActivityTest {

    /**
     * Application context, used to store the chosen community in preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }


    @Test
    public void cardFromServerAndCallOpensDialerOrToastsWithoutNumber() throws Exception {
        // The screen reads the community from preferences, so it is stored before the screen is
        // built.
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        HujiaowuyeActivity h = Robolectric.buildActivity(HujiaowuyeActivity.class).setup().get();
        // The card arrives asynchronously. The wait is on the phone field, and the other fields of
        // the same card are then read directly.
        waitFor(() -> text(h, R.id.hujiao_phone).equals("0576-88800001"));
        assertEquals("阳光花园物业公司", text(h, R.id.hujiao_wuyename));
        assertEquals("李经理", text(h, R.id.hujiao_name));
        assertEquals("阳光花园2幢一楼", text(h, R.id.hujiao_address));
        h.findViewById(R.id.hujiao_btn).performClick();
        Intent dial = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer intent's data is "tel:" followed by the number exactly as shown.
        assertEquals("tel:0576-88800001", dial.getDataString());

        SPUtils.setXiaoqu(app, "东湖小区", 2);
        HujiaowuyeActivity none = Robolectric.buildActivity(HujiaowuyeActivity.class).setup().get();
        // Community 2 has an address but no phone, so the wait is on the address instead.
        waitFor(() -> text(none, R.id.hujiao_address).equals("东湖小区3幢一楼"));
        none.findViewById(R.id.hujiao_btn).performClick();
        assertEquals("该物业暂无联系方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
        // Runs ButterKnife's re-enable post, which a new test's looper would drop (its flag is static).
        shadowOf(Looper.getMainLooper()).idle();
    }
}

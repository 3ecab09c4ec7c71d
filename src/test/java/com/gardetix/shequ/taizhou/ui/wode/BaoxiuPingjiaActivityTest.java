/*
 * Checks the rating screen opened from the repair list. Tapping a star lights every star up to it,
 * and submit requires a comment. A successful rating ends with result code 2000, and the detail
 * then shows the repair as completed with that many stars. The second test covers the server
 * refusing a repeat rating and the screen closing when it gets no RepairId. Login, list lookup,
 * detail opening and star checks come from BaoxiuActivityTest.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.gardetix.shequ.taizhou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivityTest.assertStars;
import static com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivityTest.detail;
import static com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivityTest.list;
import static com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaoxiuPingjiaActivityTest {

    @Before
    public void setUp() {
        BaoxiuActivityTest.login();
    }

    private static void click(BaoxiuPingjiaActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm
        a.findViewById(id).performClick();
    }

    @Test
    public void tappedStarLightsUpToItAndRatingCompletesTheRepair() throws Exception {
        BaoxiuActivity list = Robolectric.buildActivity(BaoxiuActivity.class).setup().get();
        ListView lv = list(list);
        waitFor(() -> lv.getChildCount() == 2);
        // Row 0 is the unrated repair, and its rate button starts the rating screen with RepairId
        // "1".
        lv.getChildAt(0).findViewById(R.id.pingjia_btn).performClick();
        Intent rate = shadowOf(list).getNextStartedActivity();
        assertEquals("1", rate.getStringExtra("RepairId"));
        BaoxiuPingjiaActivity a = Robolectric.buildActivity(BaoxiuPingjiaActivity.class, rate).setup().get();
        assertStars(a, 0);
        // Star 4 is tapped, then star 2. The count follows the last tap, so going from 4 down to 2
        // must unlight stars 3 and 4.
        click(a, R.id.pingjia_lv4);
        assertStars(a, 4);
        click(a, R.id.pingjia_lv2);
        assertStars(a, 2);

        // With two stars chosen but no comment, submit only shows a toast and keeps the screen
        // open.
        click(a, R.id.submit_btn);
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.content_edit)).setText("还算及时");
        click(a, R.id.submit_btn);
        waitFor(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, shadowOf(a).getResultCode());

        // On the same list, row 0 now opens as completed, with the new comment and two stars.
        BaoxiuDetailActivity d = detail(list, 0);
        assertEquals("已完成", text(d, R.id.content_state));
        assertEquals("还算及时", text(d, R.id.pingjia_txt));
        assertStars(d, 2);
    }

    @Test
    public void refusedRatingKeepsTheScreenAndNoRepairIdClosesIt() throws Exception {
        BaoxiuPingjiaActivity rated = Robolectric.buildActivity(BaoxiuPingjiaActivity.class,
                new Intent().putExtra("RepairId", "2")).setup().get();
        ((EditText) rated.findViewById(R.id.content_edit)).setText("再评一次");
        click(rated, R.id.submit_btn);
        // The refusal comes from the server's reply, so the toast is awaited rather than read
        // right after the click.
        waitFor(() -> "该报修已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rated.isFinishing());

        // Built with no extras, the screen shows an error toast during setup and finishes itself.
        BaoxiuPingjiaActivity none = Robolectric.buildActivity(BaoxiuPingjiaActivity.class).setup().get();
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}

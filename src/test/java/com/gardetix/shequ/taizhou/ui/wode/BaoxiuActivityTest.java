/*
 * Exercises the repair list screen against the stub community server. The seeded repairs show as
 * rows, and tapping a title opens a detail screen whose text, state and five-star rating match
 * that repair. Pulling the list down reloads it, and scrolling to the end fetches a further page.
 * The static helpers here are shared with the rating test, which reuses login, list, text, detail
 * and assertStars. Every test starts the server and resets it before logging in, so data one test
 * writes does not reach the next.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.TestSupport;
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaoxiuActivityTest {

    /** Member 1 logged in, in 阳光花园. */
    static void login() {
        // The server is started before it is reset, so it is running when its data goes back to
        // the seeded state. City and community are then stored in preferences for the screens that
        // read them.
        CommunityServer.start();
        CommunityServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.logInKnownMember();
        SPUtils.setCity(app, "台州", "1");
        SPUtils.setXiaoqu(app, "阳光花园", 1);
    }

    static ListView list(Activity a) {
        // The pull-to-refresh widget wraps the real ListView, so rows and the adapter are read
        // from the inner view.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the title of the row on screen and opens the detail it starts. */
    static BaoxiuDetailActivity detail(BaoxiuActivity list, int row) throws Exception {
        // The row is a child index among the rows on screen, not an adapter position. Waiting
        // until the state text is filled means the detail request has returned, so callers can
        // read every field.
        list(list).getChildAt(row).findViewById(R.id.item_title).performClick();
        BaoxiuDetailActivity d = Robolectric.buildActivity(BaoxiuDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(d, R.id.content_state).length() > 0);
        return d;
    }

    static void assertStars(Activity a, int lit) {
        // Each star is checked by the drawable resource it was created from. With lit = 4, stars 1
        // to 4 must show the selected image and star 5 the unselected one.
        int[] ids = {R.id.pingjia_lv1, R.id.pingjia_lv2, R.id.pingjia_lv3, R.id.pingjia_lv4, R.id.pingjia_lv5};
        for (int i = 0; i < 5; i++) {
            ImageView star = (ImageView) a.findViewById(ids[i]);
            assertEquals("star " + (i + 1), i < lit ? R.drawable.pingjia_xing_sel : R.drawable.pingjia_xing_nosel,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    private static void insertRepair(String content) throws Exception {
        // Writes a repair straight to the server endpoint without going through the UI. Enabling
        // output makes the connection a POST, and reading the whole response makes the request
        // finish before the next insert.
        HttpURLConnection c = (HttpURLConnection) new URL(
                "https://api.repair-service.example/Api/Repair/PostInsertRepair").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("MemberId=1&MainId=1&Content=" + URLEncoder.encode(content, "UTF-8")).getBytes());
        c.getInputStream().readAllBytes();
        c.disconnect();
    }

    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        // Builds a drag at x = 100 from y = 10 down to y = 400, one event every 50 ms, ending with
        // an up event. The test relies on this 390 px pull being taken as a refresh gesture.
        float[] ys = {10, 100, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Before
    public void setUp() {
        login();
    }

    @Test
    public void rowsOpenTheirDetailAndTheListPagesInAndReloadsOnPull() throws Exception {
        BaoxiuActivity list = Robolectric.buildActivity(BaoxiuActivity.class).setup().get();
        ListView lv = list(list);
        // The seeded data gives two rows: row 0 is unrated, and row 1 is completed and rated.
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("楼道灯不亮", ((TextView) lv.getChildAt(1).findViewById(R.id.item_title)).getText().toString());

        BaoxiuDetailActivity rated = detail(list, 1);
        assertEquals("楼道灯不亮", text(rated, R.id.content_txt));
        assertEquals("已完成", text(rated, R.id.content_state));
        assertEquals(View.VISIBLE, rated.findViewById(R.id.pingjia_layout).getVisibility());
        assertEquals("维修及时，师傅态度很好", text(rated, R.id.pingjia_txt));
        // The rating time is given in epoch millis and formatted with the app's own date helper,
        // so the expected text follows the machine's time zone.
        assertEquals(DateUtil.getDate6(1717568000000L), text(rated, R.id.pingjia_time));
        assertStars(rated, 4);
        BaoxiuDetailActivity open = detail(list, 0);
        assertEquals("厨房水管漏水", text(open, R.id.content_txt));
        assertEquals("未评价", text(open, R.id.content_state));
        assertEquals(View.GONE, open.findViewById(R.id.pingjia_layout).getVisibility());

        // 2 seeded repairs plus 21 inserted make 23. After the pull, the adapter holds the first
        // 20 with the newest first. Selecting row 19 reaches the end and loads the remaining 3,
        // giving 23.
        for (int i = 1; i <= 21; i++) {
            insertRepair("报修" + i);
        }
        pullDown(list.findViewById(R.id.listview));
        waitFor(() -> lv.getAdapter().getCount() == 20);
        assertTrue(((TextView) lv.getChildAt(0).findViewById(R.id.item_title)).getText().toString().startsWith("报修"));
        lv.setSelection(19);
        waitFor(() -> lv.getAdapter().getCount() == 23);
    }
}

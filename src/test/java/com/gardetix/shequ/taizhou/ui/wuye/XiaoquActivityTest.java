/*
 * Checks the community picker on its two paths. On a first pick it pages, reloads and searches,
 * then stores the community and city and opens the home screen. When reached from the home title
 * it stores the new community and finishes without starting anything. The home screen then reloads
 * through the results handed back by hand. The public pull helper also makes the pull-to-refresh
 * gesture for the committee test.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.MainActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaoquActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    /** Drags the view down past the refresh threshold and lets go. */
    public static void pull(View v) {
        // A press at y=10, moves to 300 and 400, and a release at 400: a 390-pixel downward drag
        // at x=10, one millisecond per event.
        float[] ys = {10, 300, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
    }

    /**
     * Reads the title of the visible child at that index.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void firstPickPagesFiltersStoresAndOpensMain() throws Exception {
        // The city id and name arrive as string extras, as the city picker sends them.
        Intent in = new Intent(app, XiaoquActivity.class).putExtra("cityId", "1").putExtra("cityName", "台州");
        XiaoquActivity x = Robolectric.buildActivity(XiaoquActivity.class, in).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) x.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 20);
        list.setSelection(19);
        // This city's second page holds four communities, so the count goes from 20 to 24.
        waitFor(() -> list.getCount() == 24);
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pull(pull);
        // A pull reloads only the first page.
        waitFor(() -> list.getCount() == 20);

        EditText find = (EditText) x.findViewById(R.id.title_find_edit);
        find.setText("花园");
        // The search runs through the keyboard's search action.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both counts are 3, so every match is on screen at once.
        waitFor(() -> list.getCount() == 3 && list.getChildCount() == 3);
        assertEquals("滨海花园", name(list, 1));
        // The tap saves both the picked community and the city it came from.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals("滨海花园", SPUtils.getXiaoquName(app));
        assertEquals(15, SPUtils.getXiaoquId(app));
        assertEquals("1", SPUtils.getCityId(app));
        assertEquals("台州", SPUtils.getCityName(app));
        assertEquals(MainActivity.class.getName(), shadowOf(x).getNextStartedActivity().getComponent().getClassName());
        // After opening the home screen, the picker sets result code 2000 and closes.
        assertEquals(2000, shadowOf(x).getResultCode());
        assertTrue(x.isFinishing());
    }

    @Test
    public void laterPickFromHomeTitleReturnsHomeWhichReloads() throws Exception {
        // A city and a community are already stored, so this is a later pick.
        SPUtils.setCity(app, "台州", "1");
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.wuye_item_layout);
        TextView title = (TextView) main.findViewById(R.id.title_txt);
        waitFor(() -> rows.getChildCount() == 3);
        title.performClick();
        Intent toCity = shadowOf(main).getNextStartedActivity();
        // Tapping the home title opens the city picker with "gotoXiaoqu" set to true.
        assertTrue(toCity.getBooleanExtra("gotoXiaoqu", false));

        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        // With that flag, the city picker starts the community picker for the stored city at once,
        // with no tap.
        Intent toXiaoqu = shadowOf(city).getNextStartedActivity();
        assertEquals("1", toXiaoqu.getStringExtra("cityId"));
        XiaoquActivity x = Robolectric.buildActivity(XiaoquActivity.class, toXiaoqu).setup().get();
        ListView list = ((PullToRefreshListView) x.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("东湖小区", name(list, 1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(x::isFinishing);
        // On a later pick nothing new is started; only the stored community changes.
        assertNull(shadowOf(x).getNextStartedActivity());
        assertEquals(2, SPUtils.getXiaoquId(app));

        // Results go back in order. The picker's result goes to the city screen, which then
        // finishes, and the city screen's result goes to home.
        shadowOf(city).receiveResult(toXiaoqu, shadowOf(x).getResultCode(), null);
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(toCity, shadowOf(city).getResultCode(), null);
        // Home shows the new community in its title and reloads its rows, here a single notice of
        // 东湖小区.
        assertEquals("东湖小区", title.getText().toString());
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("东湖小区停电通知",
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }
}

/*
 * Checks the city picker. It covers the letter-grouped list from the community server, the cache
 * it writes for the next opening, and the side bar that jumps to a letter's group. It also covers
 * what tapping the located city does. The tests set the located city through the "location.city"
 * system property before building a screen. One test drives the adapter directly to check how a
 * late location update treats a reused row.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.BaseApp;
import com.gardetix.shequ.taizhou.ui.adapter.CityAdapter;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.sidebar.SideBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Before
    public void setUp() {
        // Starts the community server and restores its data before every test.
        CommunityServer.start();
        CommunityServer.reset();
    }

    @After
    public void tearDown() {
        // Cleared after each test, so a city set by one test cannot become the located city of the
        // next.
        System.clearProperty("location.city");
    }

    private static String group(ExpandableListView list, int i) {
        // Reads the group's "Group" field, which is the header text: "当前城市" or a letter.
        return ModelUtil.getStringValue((JSONObject) list.getExpandableListAdapter().getGroup(i), "Group");
    }

    /** Taps the current-city row once it shows the located city. */
    private static void tapCurrentCity(ExpandableListView list, String city) throws Exception {
        // Child 0 is the current-city header and child 1 its row. The wait holds until that row
        // shows the located city rather than an earlier text.
        waitFor(() -> list.getChildCount() > 1
                && city.equals(((TextView) list.getChildAt(1).findViewById(R.id.city_child_txt)).getText().toString()));
        list.performItemClick(list.getChildAt(1), 1, 0);
    }

    @Test
    public void listIsGroupedByLetterAndCachedForNextOpening() throws Exception {
        System.setProperty("location.city", "台州");
        // Only create() runs here, so the list holds just what the screen has before any server
        // reply. On a first opening that is no groups.
        CityActivity city = Robolectric.buildActivity(CityActivity.class).create().get();
        ExpandableListView list = (ExpandableListView) city.findViewById(R.id.city_list);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // Nine groups: the current-city group plus eight letters.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 9);
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < 9; i++) groups.append(group(list, i)).append(' ');
        assertEquals("当前城市 B H J L N S T W ", groups.toString());
        // Group 6 is "S", which holds two cities.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(6));
        // The server's list is saved to preferences, and the second opening reads it from there.
        assertTrue(SPUtils.getCityList(city).contains("丽水"));

        // The next opening shows the cached list before the server answers.
        CityActivity again = Robolectric.buildActivity(CityActivity.class).create().get();
        ExpandableListView list2 = (ExpandableListView) again.findViewById(R.id.city_list);
        // There is no wait here: the nine groups must be present right after create().
        assertEquals(9, list2.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void sideBarLetterJumpsToItsGroup() throws Exception {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) city.findViewById(R.id.city_list);
        SideBar bar = (SideBar) city.findViewById(R.id.city_list_sideBar);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 9);
        // Letters: # B H J L N S T W; touch the fourth (J, group 3).
        float y = bar.getHeight() * 3.5f / 9;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The jump is complete once the first visible position belongs to group 3.
        waitFor(() -> ExpandableListView.getPackedPositionGroup(
                list.getExpandableListPosition(list.getFirstVisiblePosition())) == 3);
        // Child 0 is group 3's header, so child 1 is its first city.
        assertEquals("嘉兴", ((TextView) list.getChildAt(1).findViewById(R.id.city_child_txt)).getText().toString());
    }

    @Test
    public void currentCityOpensItsCommunitiesOrSaysNotOpen() throws Exception {
        System.setProperty("location.city", "广州");
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        // For a city the server does not serve, a "sorry" dialog appears and no screen is started.
        tapCurrentCity((ExpandableListView) city.findViewById(R.id.city_list), "广州");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("非常抱歉", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(city).getNextStartedActivity());

        System.setProperty("location.city", "台州");
        city = Robolectric.buildActivity(CityActivity.class).setup().get();
        tapCurrentCity((ExpandableListView) city.findViewById(R.id.city_list), "台州");
        Intent next = shadowOf(city).getNextStartedActivity();
        assertEquals(XiaoquActivity.class.getName(), next.getComponent().getClassName());
        // The current city passes its id and name to the community picker as string extras.
        assertEquals("1", next.getStringExtra("cityId"));
        assertEquals("台州", next.getStringExtra("cityName"));
    }

    @Test
    public void locatedCityGoesToThePlaceholderEvenAfterItsRowIsReused() throws Exception {
        System.setProperty("location.city", "台州");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // Group 0 holds the current-city placeholder with id -1000, and group 1 holds one real
        // city.
        CityAdapter adapter = new CityAdapter(app, new JSONArray("[{\"Group\":\"当前城市\",\"Body\":[{\"CityId\":-1000,"
                + "\"Name\":\"定位中\"}]},{\"Group\":\"B\",\"Body\":[{\"CityId\":2,\"Name\":\"北京\"}]}]"), app);
        FrameLayout parent = new FrameLayout(app);
        // The row made for the placeholder is reused for 北京 before the looper runs, as a list does
        // while scrolling.
        View row = adapter.getChildView(0, 0, true, null, parent);
        adapter.getChildView(1, 0, true, row, parent);
        // Running the looper delivers the pending located city.
        shadowOf(Looper.getMainLooper()).idle();
        // The placeholder's data now holds the located city.
        assertEquals("台州", ModelUtil.getStringValue((JSONObject) adapter.getChild(0, 0), "Name"));
        assertEquals("北京", ModelUtil.getStringValue((JSONObject) adapter.getChild(1, 0), "Name"));
        // The reused row still shows 北京, so the late update did not write into a row that now
        // belongs to another item.
        assertEquals("北京", ((TextView) row.findViewById(R.id.city_child_txt)).getText().toString());
    }
}

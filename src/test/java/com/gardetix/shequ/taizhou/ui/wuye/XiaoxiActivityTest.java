/*
 * Checks the messages screen reached from the home screen's fourth tab. Messages come newest
 * first, twenty per page, and a pull refresh returns to the first page alone. setUp stores a
 * community and logs in a known member before each test.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.TestSupport;
import com.gardetix.shequ.taizhou.ui.MainActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaoxiActivityTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        TestSupport.logInKnownMember();
    }

    @Test
    public void meTabOpensMessagesNewestFirstPagesInAndPullReloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.title_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        XiaoxiActivity xiaoxi = Robolectric.buildActivity(XiaoxiActivity.class, next).setup().get();
        assertEquals("我的消息", ((TextView) xiaoxi.findViewById(R.id.title_txt)).getText().toString());

        PullToRefreshListView pull = (PullToRefreshListView) xiaoxi.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 20);
        // Times are epoch milliseconds. Row 2 is 172800000 ms, two days, before row 0.
        assertRow(list, 0, "您的报修已处理完毕，请评价。", 1718000000000L);
        assertRow(list, 2, "物业费缴纳提醒：请于月底前缴纳。", 1717827200000L);
        list.setSelection(19);
        // The second page holds three messages.
        waitFor(() -> list.getAdapter().getCount() == 23);
        // The expected time is 19 whole days (19 × 86400000 ms) before 1717740800000, which is
        // itself one day before row 2's time.
        assertRow(list, 22, "小区通知20：儿童乐园开放。", 1717740800000L - 19 * 86400000L);
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);

        View header = pull.getChildAt(0);
        // setRefreshing shows the header at once, and the wait lasts until the reload hides it.
        pull.setRefreshing();
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
        // The reload keeps only the first page.
        assertEquals(20, list.getAdapter().getCount());
        assertRow(list, 0, "您的报修已处理完毕，请评价。", 1718000000000L);
    }

    private static void assertRow(ListView list, int position, String detail, long created) {
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh view from the adapter, shifted past the header positions, so rows off
        // screen can be checked too.
        View row = adapter.getView(position + list.getHeaderViewsCount(), null, list);
        assertEquals(detail, ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        // The expected text uses the pattern yyyy-MM-dd HH:mm in the default time zone, so the row
        // must format its time the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created)),
                ((TextView) row.findViewById(R.id.item_time)).getText().toString());
    }
}

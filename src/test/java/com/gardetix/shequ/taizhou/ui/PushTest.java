/*
 * Checks push registration. Building MainActivity stores a non-empty channel id, and picking a row
 * in XiaoquActivity stores that xiaoqu and registers its id as the channel's tag with
 * CommunityServer. The first pick, made with no xiaoqu stored, toasts a message starting with
 * "已订阅" and starts MainActivity. A later pick returns 2000, starts nothing, and moves the tag to
 * the newly stored id. pick builds XiaoquActivity for city 1 and clicks a row once the list has
 * loaded that far.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.wuye.XiaoquActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    @Test
    public void boundChannelIsStoredAndGuestPickRegistersPushTag() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A single setup followed by one idle is enough for the channel id to be stored. The test
        // only requires it to be non-empty.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String channel = SPUtils.getChannelid(app);
        assertFalse(channel.isEmpty());

        XiaoquActivity first = pick(0);
        waitFor(first::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已订阅"));
        int mainId = SPUtils.getXiaoquId(app);
        // The tag is compared as the decimal string of the stored xiaoqu id.
        assertEquals(String.valueOf(mainId), CommunityServer.pushTag(channel));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        XiaoquActivity later = pick(1);
        waitFor(later::isFinishing);
        assertEquals(2000, shadowOf(later).getResultCode());
        // A later pick goes back to its caller and does not start MainActivity again.
        assertNull(shadowOf(later).getNextStartedActivity());
        assertEquals(String.valueOf(SPUtils.getXiaoquId(app)), CommunityServer.pushTag(channel));
        // Row 1 must hold a different xiaoqu, otherwise the tag check above would pass without any
        // change.
        assertFalse(mainId == SPUtils.getXiaoquId(app));
    }

    private static XiaoquActivity pick(int row) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoquActivity.class)
                .putExtra("cityId", "1").putExtra("cityName", "台州");
        XiaoquActivity a = Robolectric.buildActivity(XiaoquActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        // The list fills after the server replies, so the test waits until it has loaded past the
        // chosen row.
        waitFor(() -> list.getAdapter().getCount() > row);
        // performItemClick takes a position in the whole list, so header views are added to the
        // row. With one header, row 1 becomes position 2, and the id argument is the bare row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), row);
        return a;
    }
}

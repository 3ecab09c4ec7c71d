/*
 * Checks a community's committee screen. It pages members twenty at a time, reloads the first page
 * on a pull, and opens a member's detail screen by id. A second test binds the adapter by hand:
 * reusing a row for a member without a photo must drop the earlier photo.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.adapter.WeiyuanhuiAdapter;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.text;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiyuanhuiActivityTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }


    @Test
    public void listPagesReloadsAndOpensMemberDetail() throws Exception {
        // Community 3's members fill one full page of 20 and a second page of one.
        SPUtils.setXiaoqu(RuntimeEnvironment.getApplication(), "海门新村", 3);
        WeiyuanhuiActivity w = Robolectric.buildActivity(WeiyuanhuiActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) w.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 20);
        // Showing the last row requests the next page, which adds a single member.
        list.setSelection(19);
        waitFor(() -> list.getCount() == 21);
        list.setSelection(0);
        // The pull gesture is sent only after the list is back at its first row.
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        XiaoquActivityTest.pull(pull);
        // The refresh replaces the list with the first page alone, dropping the 21st member.
        waitFor(() -> list.getCount() == 20);

        assertEquals("姓名：孙委员", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // Tapping the first row starts the detail screen with that member's id as a string extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("id"));
        WeiyuanhuiDetailActivity d = Robolectric.buildActivity(WeiyuanhuiDetailActivity.class, next).setup().get();
        waitFor(() -> text(d, R.id.detail_name).equals("姓名：孙委员"));
        // The detail title is the fixed section name, and each field shows its label before the
        // value.
        assertEquals("委员会", text(d, R.id.title_txt));
        assertEquals("电话：13900000007", text(d, R.id.detail_phone));
        assertEquals("所属小区：海门新村", text(d, R.id.detail_xiaoqu));
        assertEquals("海门新村业委会委员。", text(d, R.id.detail_detail));
    }

    @Test
    public void rowReusedForMemberWithoutPhotoDropsThePreviousPhoto() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WeiyuanhuiAdapter adapter = new WeiyuanhuiAdapter(a);
        // Member 0 has a photo URL and member 1 an empty one.
        adapter.notifyDataSetChanged(new JSONArray("[{\"Name\":\"孙委员\",\"PhotoUrl\":"
                + "\"https://api.community-portal.example/Upload/com7.png\"},{\"Name\":\"李委员\",\"PhotoUrl\":\"\"}]"));
        FrameLayout parent = new FrameLayout(a);
        View row = adapter.getView(0, null, parent);
        ImageView img = (ImageView) row.findViewById(R.id.item_img);
        // The drawable shown before the download ends is the placeholder, and the wait lasts until
        // the photo replaces it.
        Drawable placeholder = img.getDrawable();
        waitFor(() -> img.getDrawable() != placeholder);
        Drawable photo = img.getDrawable();
        // The row is reused for the member without a photo and must no longer show member 0's
        // photo.
        adapter.getView(1, row, parent);
        assertNotSame(photo, img.getDrawable());
    }
}

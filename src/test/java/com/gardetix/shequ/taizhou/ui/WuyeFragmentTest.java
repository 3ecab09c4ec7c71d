/*
 * Checks MainActivity's home tab with a city and a xiaoqu stored. Once CommunityServer replies,
 * the tab shows three article rows and two banners with a matching dot indicator, and puts the
 * xiaoqu and city names in the title bar. Each row, banner and button opens its own screen. The
 * local click helper idles, taps, checks the started class and returns the intent so that the
 * caller can check its extras. A final pull on home_scroll, done through XiaoquActivityTest.pull,
 * reloads the rows with new views.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.wuye.FangkeActivity;
import com.gardetix.shequ.taizhou.ui.wuye.HujiaowuyeActivity;
import com.gardetix.shequ.taizhou.ui.wuye.XiaoquActivityTest;
import com.gardetix.shequ.taizhou.ui.zixun.ZixunActivity;
import com.gardetix.shequ.taizhou.ui.zixun.ZixunDetailActivity;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WuyeFragmentTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only the activity
     * its own tap started.
     */
    private static Intent click(MainActivity main, View v, Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced buttons take the next tap
        v.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeShowsCommunityBannersArticlesOpensScreensAndReloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setCity(app, "台州", "1");
        SPUtils.setXiaoqu(app, "阳光花园", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.wuye_item_layout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Rows and banner pages fill independently, so both counts are awaited together.
        waitFor(() -> rows.getChildCount() == 3 && pager.getChildCount() == 2);
        // The indicator is drawn onto a small 200x20 bitmap only so that Robolectric's canvas
        // shadow records its circle calls and their paints.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
        main.findViewById(R.id.indicator).draw(canvas); // a dot a banner, the current one filled
        assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());
        assertEquals(Paint.Style.FILL, shadowOf(canvas).getDrawnCircle(0).paint.getStyle());
        assertEquals(Paint.Style.STROKE, shadowOf(canvas).getDrawnCircle(1).paint.getStyle());
        assertEquals("阳光花园", ((TextView) main.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("台州", ((TextView) main.findViewById(R.id.title_dingwei_btn)).getText().toString());
        assertEquals("今日必看：小区停水通知",
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        // Row 1 opens article 1024, passed as the string extra "id".
        assertEquals("1024", click(main, rows.getChildAt(1), ZixunDetailActivity.class).getStringExtra("id"));

        // Each banner's tag holds its JSON item. RedirectType 1 opens ZixunDetailActivity with an
        // article id, and any other value opens WebViewActivity with a url extra, so the test
        // checks whichever kind each banner is.
        for (int i = 0; i < 2; i++) {
            View banner = ((ViewGroup) pager.getChildAt(i)).getChildAt(0); // inside the support library's frame
            if (ModelUtil.getIntValue((JSONObject) banner.getTag(), "RedirectType") == 1) {
                assertEquals("1023", click(main, banner, ZixunDetailActivity.class).getStringExtra("id"));
            } else {
                assertEquals("https://api.community-portal.example/Front/Article.html?articleId=11759",
                        click(main, banner, WebViewActivity.class).getStringExtra("url"));
            }
        }

        // buttons and types are parallel arrays: each button opens ZixunActivity with the type at
        // the same index, so home_weiyuanhui_btn gives 6 and home_tonggao_btn gives 4. The default
        // of -1 makes a missing extra fail.
        int[] buttons = {R.id.home_wuye_btn, R.id.home_shiwu_btn, R.id.home_jiazheng_btn,
                R.id.home_weiyuanhui_btn, R.id.home_tonggao_btn, R.id.chakangengduo_btn};
        int[] types = {1, 2, 3, 6, 4, 7};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(types[i], click(main, main.findViewById(buttons[i]), ZixunActivity.class).getIntExtra("type", -1));
        }
        click(main, main.findViewById(R.id.home_hujiao_btn), HujiaowuyeActivity.class);
        click(main, main.findViewById(R.id.home_fangke_btn), FangkeActivity.class);

        // The old first row view is kept so that the reload can be told apart: after the pull the
        // count is 3 again, but the first view is a new one.
        View first = rows.getChildAt(0);
        XiaoquActivityTest.pull(main.findViewById(R.id.home_scroll));
        waitFor(() -> rows.getChildCount() == 3 && rows.getChildAt(0) != first);
    }
}

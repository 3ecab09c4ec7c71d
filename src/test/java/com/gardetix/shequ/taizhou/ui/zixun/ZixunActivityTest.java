/*
 * Checks the news screens. A list opened for one article type shows the title it was given and
 * opens an article's detail by id. The detail fills its title, its source line and a web view with
 * the article's HTML. Detail screens started without an id close at once with an error toast.
 */
package com.gardetix.shequ.taizhou.ui.zixun;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.wuye.WeiyuanhuiDetailActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.CommunityServer;

import static com.gardetix.shequ.taizhou.TestSupport.text;
import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZixunActivityTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }


    @Test
    public void typeListOpensDetailWithTitleSourceAndHtml() throws Exception {
        // The list is loaded for the stored community.
        SPUtils.setXiaoqu(RuntimeEnvironment.getApplication(), "阳光花园", 1);
        // The screen's title and the article type come from the intent; the type is 4 here.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ZixunActivity.class)
                .putExtra("title", "小区通告").putExtra("type", 4);
        ZixunActivity z = Robolectric.buildActivity(ZixunActivity.class, in).setup().get();
        ListView list = ((PullToRefreshListView) z.findViewById(R.id.listview)).getRefreshableView();
        // Two children: both articles of this type are on screen.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("小区通告", text(z, R.id.title_txt));
        assertEquals("电梯年检公告", ((TextView) list.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        // Tapping the first row passes its article id as a string extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(z).getNextStartedActivity();
        assertEquals("1029", next.getStringExtra("id"));

        // The detail screen keeps the title the list was given.
        ZixunDetailActivity d = Robolectric.buildActivity(ZixunDetailActivity.class, next).setup().get();
        WebView web = (WebView) d.findViewById(R.id.zixun_content_txt);
        // Waits until the web view has been loaded, then reads the text fields.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("小区通告", text(d, R.id.title_txt));
        assertEquals("关于召开业主大会的公告", text(d, R.id.zixun_title_txt));
        // The source line holds the source and the article's date, then a time. Only the start is
        // compared.
        assertTrue(text(d, R.id.zixun_laiyuan_txt).startsWith("来源：业主委员会  2024-06-07 "));
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
        // Only the end of the loaded data is compared: the article body.
        assertTrue(html.data.endsWith("<p>定于本月底在会所召开业主大会，请各位业主准时参加。</p>"));
        assertEquals("text/html", html.mimeType);
    }

    @Test
    public void detailScreensWithoutIdCloseWithError() {
        // Neither detail screen gets any extras here.
        assertTrue(Robolectric.buildActivity(ZixunDetailActivity.class).setup().get().isFinishing());
        assertTrue(ShadowToast.showedToast("系统错误"));
        // Clears the recorded toasts, so the next check can only be met by the second screen.
        ShadowToast.reset();
        assertTrue(Robolectric.buildActivity(WeiyuanhuiDetailActivity.class).setup().get().isFinishing());
        assertTrue(ShadowToast.showedToast("系统错误"));
    }
}

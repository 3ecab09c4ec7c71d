/*
 * Checks how the shared HTTP helper reports failed requests. Each failure shows a toast and calls
 * the handler's startSuccess and pageChange, but not onSuccess. It also checks, on a paging list,
 * that a refused page can be requested again. Requests go to the community server, which is
 * started and reset before each test.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.widget.ListView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.ui.wuye.WeiyuanhuiActivity;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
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

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
    }

    /** Counts the calls: [onSuccess, startSuccess, pageChange]. */
    private static HttpResponseHandler counting(int[] n) {
        // Each callback adds one to its own slot of the caller's array, which the caller reads
        // after the request.
        return new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject model, String response) {
                n[0]++;
            }

            @Override
            public void startSuccess() {
                n[1]++;
            }

            @Override
            public void pageChange() {
                n[2]++;
            }
        };
    }

    private void postAndExpect(String url, String toast) throws Exception {
        int[] n = new int[3];
        // Clears earlier toasts, so the check reads only this request's toast.
        ShadowToast.reset();
        new HttpUtil(app).post(url, new RequestParams(), counting(n));
        // The wait is on pageChange; the other two counts are read once it has run.
        waitFor(() -> n[2] == 1);
        // A failure counts "0 1 1": onSuccess does not run, and startSuccess and pageChange run
        // once each.
        assertEquals("0 1 1", n[0] + " " + n[1] + " " + n[2]);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedNotJsonAndNoServerAnswersToastAndStepPagesBack() throws Exception {
        // A refused next page steps the list back, so the next end of list asks for it again.
        SPUtils.setXiaoqu(app, "海门新村", 3);
        WeiyuanhuiActivity w = Robolectric.buildActivity(WeiyuanhuiActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) w.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getCount() == 20);
        // A community the server does not know, so the next-page request is refused.
        SPUtils.setXiaoqu(app, "无", 999);
        list.setSelection(19);
        waitFor(() -> "小区不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With the real community back, scrolling to the top and then to the end requests page 2
        // again, and it now loads its one member.
        SPUtils.setXiaoqu(app, "海门新村", 3);
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        list.setSelection(19);
        waitFor(() -> list.getCount() == 21);

        // A reply that refuses the request shows the server's own message.
        postAndExpect("https://api.community.example/Api/Main/PostCommunity", "小区不存在");
        // A reply that is an HTML page rather than JSON gives the server-error toast.
        postAndExpect("https://api.community-portal.example/Front/Article.html?articleId=11758", "服务器异常,请稍后再试");
        // A loopback port that no server answers gives the network-error toast.
        postAndExpect("http://127.0.0.1:1/", "网络异常,请稍后再试");
    }
}

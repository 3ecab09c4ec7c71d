/*
 * Covers MainActivity's startup and tabs against CommunityServer, with a xiaoqu already stored by
 * setUp. Startup shows a dialog titled "更新". Its positive button starts an ACTION_VIEW intent for
 * the download, and its negative button closes the dialog. Back then opens a dialog titled "退出",
 * and the activity finishes only once that dialog's positive button is pressed. On tab 1 the list
 * loads its first page and loads more at the end, and switching tabs changes the shared title
 * text. dialogTitled polls for a dialog by title, so an unrelated dialog shown at the same time
 * does not matter.
 */
package com.gardetix.shequ.taizhou.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        CommunityServer.start();
        CommunityServer.reset();
        SPUtils.setXiaoqu(RuntimeEnvironment.getApplication(), "阳光花园", 1);
    }

    /** The showing dialog with that title (the home tab's progress dialog may be shown later). */
    private static AlertDialog dialogTitled(String title) throws Exception {
        // A one-element array carries the match out of the lambda, since a lambda can only capture
        // effectively final locals.
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            // Every shown dialog is scanned on each poll and the last matching one wins. isShowing
            // skips a dialog with the same title that was already dismissed, such as the first
            // activity's update dialog.
            for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void newerVersionOffersUpdateAndBackAsksBeforeQuitting() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after looper work following setup, so it is polled for rather
        // than read at once.
        AlertDialog update = dialogTitled("更新");
        assertEquals("1.修复已知问题\n2.优化报修体验", shadowOf(update).getMessage().toString());
        assertEquals("取消", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString()); // not forced
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's handler before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://api.community-portal.example/Upload/app-1.0.3.apk", view.getDataString());

        // A second MainActivity gives a fresh update dialog to decline, because the first dialog
        // was already answered.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialogTitled("更新").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // Back only opens the quit dialog. The activity must still be running until that dialog's
        // positive button is pressed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = dialogTitled("退出");
        assertFalse(main.isFinishing());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void convenienceTabPagesTypeFiveAndClassifiedTabShowsTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost shadow keeps the tab views out of the TabWidget, so the tab is
        // switched as the tab's click listener would.
        tabs.setCurrentTab(1);
        // The tab's content is attached after looper work, so the test waits until listview
        // exists.
        waitFor(() -> main.findViewById(R.id.listview) != null);
        assertEquals("便民服务", ((TextView) main.findViewById(R.id.title_txt)).getText().toString());
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // The first page holds 20 rows. Selecting row 19, the last one, makes the list load more,
        // and the count reaching 22 shows that two more rows arrived.
        waitFor(() -> list.getCount() == 20);
        list.setSelection(19);
        waitFor(() -> list.getCount() == 22);

        tabs.setCurrentTab(2);
        // The title changes on the looper after the tab switch, so the new text is polled for.
        waitFor(() -> "分类信息".equals(((TextView) main.findViewById(R.id.title_txt)).getText().toString()));
    }
}

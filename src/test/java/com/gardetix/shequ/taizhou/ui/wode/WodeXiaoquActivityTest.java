/*
 * Drives the community list of the "my" section end to end. The list screen opens the city picker,
 * and the city picker opens the community picker. Each picker's result is handed back by hand with
 * receiveResult, since the test builds every screen itself. Two helpers read lists: one scrolls
 * until a row shows a text and taps it, the other checks the name, add and delete cells of a
 * two-cell row.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.wuye.CityActivity;
import com.gardetix.shequ.taizhou.ui.wuye.XiaoquActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.gardetix.shequ.taizhou.TestSupport.waitFor;
import static com.gardetix.shequ.taizhou.ui.wode.BaoxiuActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WodeXiaoquActivityTest {

    @Before
    public void setUp() {
        // Uses BaoxiuActivityTest's login helper, so every test here starts logged in.
        BaoxiuActivityTest.login();
    }

    /** Scrolls the list to the row whose view {@code id} shows {@code text} and taps that row. */
    private static void tap(ListView lv, int id, String text) {
        for (int p = 0; p < lv.getCount(); p++) {
            // Selecting position p scrolls it into view, and idling the main looper lets the list
            // lay out its children before they are read.
            lv.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
            // getChildAt counts only visible children, so the adapter position is shifted by the
            // first visible one. For p=12 with position 9 first on screen, child 3 is read. The
            // result is null while the row is still off screen.
            View v = lv.getChildAt(p - lv.getFirstVisiblePosition());
            TextView t = v == null ? null : (TextView) v.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                // Clicks with the adapter's own item id, so the listener gets the same arguments
                // as from a real tap.
                lv.performItemClick(v, p, lv.getItemIdAtPosition(p));
                return;
            }
        }
        // Reached only when no position showed the text.
        fail("no row " + text);
    }

    /** Asserts the cells of the list's row (after the header): a name, "+" for the add cell, or null for none. */
    private static void assertRow(ListView lv, int row, String cell1, String cell2) {
        // Child 0 is the list header, so list row 0 is child 1.
        View v = lv.getChildAt(row + 1);
        // For each cell, column 0 is the name view, column 1 the add button and column 2 the
        // delete button.
        int[][] ids = {{R.id.item_name1, R.id.item_addBtn1, R.id.item_delBtn1},
                {R.id.item_name2, R.id.item_addBtn2, R.id.item_delBtn2}};
        String[] cells = {cell1, cell2};
        for (int i = 0; i < 2; i++) {
            // A cell holds an entry only when it is neither null nor "+". For null, both buttons
            // must be hidden.
            boolean entry = cells[i] != null && !cells[i].equals("+");
            // The delete button is visible exactly when the cell holds an entry: shown for "阳光花园",
            // hidden for "+" and for null.
            assertEquals(entry, v.findViewById(ids[i][2]).getVisibility() == View.VISIBLE);
            assertEquals("+".equals(cells[i]), v.findViewById(ids[i][1]).getVisibility() == View.VISIBLE);
            if (entry) {
                assertEquals(cells[i], ((TextView) v.findViewById(ids[i][0])).getText().toString());
            }
        }
    }

    @Test
    public void addThroughCityAndCommunityChoiceThenLongPressDeletes() throws Exception {
        WodeXiaoquActivity a = Robolectric.buildActivity(WodeXiaoquActivity.class).setup().get();
        ListView lv = list(a);
        // Two children means the header plus one row: one community with an add cell beside it.
        waitFor(() -> lv.getChildCount() == 2);
        assertRow(lv, 0, "阳光花园", "+");

        // Tapping the add cell in the second column starts the city picker for a result.
        lv.getChildAt(1).findViewById(R.id.item_addBtn2).performClick();
        IntentForResult city = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), city.intent.getComponent().getClassName());
        // The type extra 1 is passed on by the city picker to the community picker, as the checks
        // below show.
        assertEquals(1, city.intent.getIntExtra("type", 0));
        CityActivity c = Robolectric.buildActivity(CityActivity.class, city.intent).setup().get();
        ListView cities = (ListView) c.findViewById(R.id.city_list);
        waitFor(() -> cities.getCount() > 10);
        tap(cities, R.id.city_child_txt, "台州");
        IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(XiaoquActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("type", 0));
        XiaoquActivity x = Robolectric.buildActivity(XiaoquActivity.class, pick.intent).setup().get();
        ListView communities = list(x);
        waitFor(() -> communities.getChildCount() > 2);
        // Picking a community the member already has shows a toast and leaves the picker open.
        tap(communities, R.id.item_title, "阳光花园");
        waitFor(() -> "该小区已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(x.isFinishing());
        tap(communities, R.id.item_title, "东湖小区");
        waitFor(x::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Results go back in order. The community picker's code goes to the city picker, which
        // then finishes, and the city picker's code goes to the list screen.
        shadowOf(c).receiveResult(pick.intent, shadowOf(x).getResultCode(), null);
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(city.intent, shadowOf(c).getResultCode(), null);
        // After the reload the two communities fill row 0 and the add cell moves to a new row 1,
        // giving three children.
        waitFor(() -> lv.getChildCount() == 3);
        assertRow(lv, 0, "阳光花园", "东湖小区");
        assertRow(lv, 1, "+", null);

        // Deleting needs a long press on the delete button and then a confirmation. The list then
        // drops back to one row.
        lv.getChildAt(1).findViewById(R.id.item_delBtn2).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否删除当前小区?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertRow(lv, 0, "阳光花园", "+");
    }
}

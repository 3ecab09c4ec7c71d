/*
 * Follows YindaoActivity's first launch. Its pager has three pages, and yindao_btn becomes visible
 * only on the last page. Clicking the button stores version 1.0.2, finishes, and starts
 * CityActivity with isShowReturn false, so that screen hides its return button. A second launch,
 * with a xiaoqu now stored as well, never shows the pager and starts MainActivity instead.
 */
package com.gardetix.shequ.taizhou.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.wuye.CityActivity;
import com.gardetix.shequ.taizhou.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YindaoActivityTest {

    @Test
    public void firstLaunchShowsGuideThenCityAndSecondLaunchSkipsIt() {
        YindaoActivity guide = Robolectric.buildActivity(YindaoActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        View button = guide.findViewById(R.id.yindao_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        // Paging without the smooth scroll changes page at once, so visibility can be checked on
        // the next line.
        pager.setCurrentItem(1, false);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals("1.0.2", SPUtils.getYindaoVersion(guide));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing, so it must be present
        // and false.
        assertFalse(next.getBooleanExtra("isShowReturn", true));
        assertTrue(guide.isFinishing());

        CityActivity city = Robolectric.buildActivity(CityActivity.class, next).setup().get();
        // CityActivity reads the extra from the guide's intent and hides its return button.
        assertEquals(View.GONE, city.findViewById(R.id.title_return_btn).getVisibility());

        // The second launch runs with both the guide version stored above and a stored xiaoqu.
        SPUtils.setXiaoqu(RuntimeEnvironment.getApplication(), "小区", 1);
        YindaoActivity second = Robolectric.buildActivity(YindaoActivity.class).setup().get();
        // A null pager shows that the guide layout was never set on this launch.
        assertNull(second.findViewById(R.id.pager));
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Binds BianminFragment's title and list fields to views looked up by id under source, and clears
 * both again on reset.
 */
package com.gardetix.shequ.taizhou.ui;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.view.pulltorefresh.PullToRefreshListView;

public class BianminFragment$$ViewInjector
{

  /**
   * findRequiredView fails when an id is missing, and the quoted field name goes into that error
   * message.
   */
  public static void inject(final ButterKnife.Finder finder, BianminFragment target, Object source)
  {
    target.titleTxt = ((TextView)finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"));
    target.pullListview = ((PullToRefreshListView)finder.findRequiredView(source, R.id.listview, "field 'pullListview'"));
  }

  public static void reset(BianminFragment target)
  {
    target.titleTxt = null;
    target.pullListview = null;
  }
}

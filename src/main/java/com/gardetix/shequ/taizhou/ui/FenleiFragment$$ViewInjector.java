/*
 * Binds FenleiFragment's one title field to the title_txt view under source, failing with the
 * field name if it is missing; reset clears it.
 */
package com.gardetix.shequ.taizhou.ui;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardetix.shequ.taizhou.R;

public class FenleiFragment$$ViewInjector
{

  public static void inject(final ButterKnife.Finder finder, FenleiFragment target, Object source)
  {
    target.titleTxt = ((TextView)finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"));
  }

  public static void reset(FenleiFragment target)
  {
    target.titleTxt = null;
  }
}

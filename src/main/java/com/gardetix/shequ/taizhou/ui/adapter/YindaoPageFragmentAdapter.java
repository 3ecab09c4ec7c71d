/*
 * Pages through three fragments, each built by YindaoPageFragment.newInstance from one drawable in
 * RESOURCES, in array order.
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.YindaoPageFragment;

public class YindaoPageFragmentAdapter extends FragmentPagerAdapter{
	protected static final int[] RESOURCES = new int[] { R.drawable.yindao_1, R.drawable.yindao_2,
		R.drawable.yindao_3 };  

	public YindaoPageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override  
	public Fragment getItem(int position) {  
		// getCount returns RESOURCES.length, so position stays within 0 to 2 here.
		return YindaoPageFragment.newInstance(RESOURCES[position]);  
	} 

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild each page whenever a data change is signalled.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {  
		return RESOURCES.length;  
	}  
}

/*
 * Pages through fragments built from a JSONArray, one GuanggaoPageFragment per element, each given
 * its element and the click listener passed to the constructor. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt after notifyDataSetChanged(JSONArray) swaps the array.
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.gardetix.shequ.taizhou.ui.GuanggaoPageFragment;
import com.gardetix.shequ.taizhou.utils.ModelUtil;

import org.json.JSONArray;

public class GuanggaoPageFragmentAdapter extends FragmentPagerAdapter{
	private JSONArray datas = new JSONArray();
	private OnClickListener l;
	
	public GuanggaoPageFragmentAdapter(FragmentManager fm, OnClickListener l) {
		super(fm);
		this.l = l;
	}

	@Override
	public Fragment getItem(int position) {
		return GuanggaoPageFragment.newInstance(ModelUtil.getModel(datas, position), l);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		  GuanggaoPageFragment info = (GuanggaoPageFragment) super.instantiateItem(container, position);  
		  // FragmentPagerAdapter may hand back a fragment the FragmentManager still holds instead
		  // of calling getItem, so the listener and model are set again here to match the current
		  // array.
		  info.l = l;
          info.model = ModelUtil.getModel(datas, position);
          return info;  
	 } 
	@Override
	public int getCount() {
		return datas.length();
	}
	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
	public void notifyDataSetChanged(JSONArray value) {
		this.datas = value;
		super.notifyDataSetChanged();
	}
}

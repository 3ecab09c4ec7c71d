/*
 * Shows a screen whose only set-up is its title. onCreateView inflates the layout, binds titleTxt,
 * sets the host's tempIndex to 2 and writes the title text. The host activity must be a
 * MainActivity, or the cast throws ClassCastException.
 */
package com.gardetix.shequ.taizhou.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.base.BaseFragment;

public class FenleiFragment extends BaseFragment{
	@InjectView(R.id.title_txt) TextView titleTxt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fenlei, container, false); 
		ButterKnife.inject(this, view);
		
		((MainActivity)getActivity()).tempIndex = 2;
		initUi();
		return view;
	}
	
	private void initUi(){
		titleTxt.setText("分类信息");
	}
}

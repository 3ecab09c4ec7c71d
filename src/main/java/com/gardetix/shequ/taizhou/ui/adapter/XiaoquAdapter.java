/*
 * Lists entries from a JSONArray, each row showing Name as title, Summary and AreaName, plus an
 * icon shown only when the value read for Expand and HasHot equals 1. Rows reuse inflated views
 * through a holder kept in the view tag, and the array is replaced through
 * notifyDataSetChanged(JSONArray).
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoquAdapter extends BaseAdapter {	

	private LayoutInflater layoutInflater;
	private JSONArray datas = new JSONArray();
	
	public XiaoquAdapter(Context context){	
        layoutInflater = LayoutInflater.from(context);     

	}

	@Override
	public int getCount() {
		return datas.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the JSON element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject model = ModelUtil.getModel(datas, position);
		
		ViewHoder hoder;
		if(convertView == null){
			hoder = new ViewHoder();
			convertView = layoutInflater.inflate(R.layout.activity_xiaoqu_item, parent, false);
			hoder.titleTxt = (TextView) convertView.findViewById(R.id.item_title);
			hoder.contentTxt = (TextView) convertView.findViewById(R.id.item_content);
			hoder.areaTxt = (TextView) convertView.findViewById(R.id.item_qu);
			hoder.hotIcon = (ImageView) convertView.findViewById(R.id.item_title_re);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();	
		}
		
		hoder.titleTxt.setText(ModelUtil.getStringValue(model, "Name"));
		hoder.contentTxt.setText(ModelUtil.getStringValue(model, "Summary"));
		hoder.areaTxt.setText(ModelUtil.getStringValue(model, "AreaName"));
		// Both branches set visibility because a recycled row may still show the icon from its
		// previous entry; a value of 1 shows it, 0 or any other value hides it.
		if(ModelUtil.getIntValue(model, "Expand", "HasHot") == 1){
			hoder.hotIcon.setVisibility(View.VISIBLE);
		}else{
			hoder.hotIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void notifyDataSetChanged(JSONArray value) {
		// Keeps the caller's array by reference and then asks the list to redraw.
		datas = value;
		super.notifyDataSetChanged();
	}
	class ViewHoder {
	    TextView titleTxt;//标题
	    TextView contentTxt;//简介
	    TextView areaTxt; //行政区域
	    ImageView hotIcon;//热点小区
	  }

}

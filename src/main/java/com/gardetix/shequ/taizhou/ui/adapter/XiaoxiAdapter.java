/*
 * Lists entries from a JSONArray, each row showing the Detail text and the Created value formatted
 * by DateUtil.getDate6. Views are inflated once and reused through a holder in the view tag, and
 * data arrives only through notifyDataSetChanged(JSONArray), since the array starts empty.
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoxiAdapter extends BaseAdapter{	
	private LayoutInflater layoutInflater;
	private JSONArray datas = new JSONArray();
	
	public XiaoxiAdapter(Context context){	
        layoutInflater = LayoutInflater.from(context);     

	}

	@Override
	public int getCount() {
		return datas.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the JSON element.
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
			convertView = layoutInflater.inflate(R.layout.activity_xiaoxi_item, parent, false);
			hoder.titleTxt = (TextView) convertView.findViewById(R.id.item_title);
			hoder.timeTxt = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();	
		}
		
		hoder.titleTxt.setText(ModelUtil.getStringValue(model, "Detail"));
		hoder.timeTxt.setText(DateUtil.getDate6(ModelUtil.getLongValue(model, "Created")));

		return convertView;
	}

	public void notifyDataSetChanged(JSONArray value) {
		// getCount reads the stored array's length on each call, so the row count follows this
		// array from now on.
		datas = value;
		super.notifyDataSetChanged();
	}
	class ViewHoder {
		TextView titleTxt;//标题
	    TextView timeTxt;//时间
	  }
}

/*
 * Shows a JSONArray of entries as list rows, one per element, with each element's Content as the
 * title and its Created value formatted by DateUtil.getDate6 as the time. A row is inflated once
 * and then reused, its views found through a holder kept in the view tag. The button and the title
 * of every row carry the row position as their tag and pass taps to the two listeners given to the
 * constructor, which read that tag to tell rows apart. The array starts empty, so nothing shows
 * until notifyDataSetChanged(JSONArray) supplies data.
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoxiuAdapter extends BaseAdapter{	
	private LayoutInflater layoutInflater;
	private JSONArray datas = new JSONArray();
	private OnClickListener pingjiaL;
	private OnClickListener itemL;
	
	public BaoxiuAdapter(Context context, OnClickListener pingjiaL, OnClickListener itemL){	
        layoutInflater = LayoutInflater.from(context);     
        this.pingjiaL = pingjiaL;
        this.itemL = itemL;
	}

	@Override
	public int getCount() {
		return datas.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the JSON element.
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
			convertView = layoutInflater.inflate(R.layout.activity_baoxiu_item, parent, false);
			hoder.pingjiaBtn = (Button) convertView.findViewById(R.id.pingjia_btn);
			hoder.titleTxt = (TextView) convertView.findViewById(R.id.item_title);
			hoder.timeTxt = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();	
		}
		
		hoder.titleTxt.setText(ModelUtil.getStringValue(model, "Content"));
		hoder.timeTxt.setText(DateUtil.getDate6(ModelUtil.getLongValue(model, "Created")));
		// Tags are set again on every bind, so a recycled row reports its current position, not
		// the one it was first built for.
		hoder.pingjiaBtn.setTag(position);
		hoder.pingjiaBtn.setOnClickListener(pingjiaL);
		hoder.titleTxt.setTag(position);
		hoder.titleTxt.setOnClickListener(itemL);

		return convertView;
	}

	public void notifyDataSetChanged(JSONArray value) {
		datas = value;
		super.notifyDataSetChanged();
	}
	class ViewHoder {
		TextView titleTxt;//内容
	    TextView timeTxt;//时间
	    Button pingjiaBtn;//评价
	  }
}

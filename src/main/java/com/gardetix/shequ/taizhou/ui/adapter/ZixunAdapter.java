/*
 * Shows a list of article records from a JSONArray, one row per element, with an optional photo, a
 * title, a summary and a line giving the source and date. getCount follows the array's length. New
 * data goes through notifyDataSetChanged(JSONArray), which swaps the array and then asks the list
 * to redraw. Rows are recycled: the child views found for a new row are kept in a ViewHoder stored
 * as the row's tag, so a reused row skips findViewById.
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
import com.gardetix.shequ.taizhou.utils.DateUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小区信息
 */
public class ZixunAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Starts as an empty array, so the list shows zero rows until the first call to
	 * notifyDataSetChanged(JSONArray).
	 */
	private JSONArray datas = new JSONArray();
	private Context context;
	
	public ZixunAdapter(Context context) {
		super();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the JSON record; code that needs the record must read
		// it from the array itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject object=ModelUtil.getModel(datas, position);
		ViewHoder hoder = null;
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = layoutInflater.inflate(R.layout.activity_zixun_item, parent,
					false);
			hoder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
			hoder.titleTxt=(TextView)convertView.findViewById(R.id.item_title);
			hoder.contentTxt=(TextView)convertView.findViewById(R.id.wuye_item_content);
			hoder.timeTxt=(TextView)convertView.findViewById(R.id.wuye_item_laiyuan);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// Both branches set visibility because a recycled row may have been hidden for an earlier
		// item without a photo. A missing or empty PhotoUrl hides the image.
		if(ModelUtil.getStringValue(object,"PhotoUrl").equals("")){
			hoder.itemImg.setVisibility(View.GONE);
		}else{
			hoder.itemImg.setVisibility(View.VISIBLE);
			// A new loader task starts every time a row with a photo is bound, including when a
			// recycled row is bound again.
			new ThreadImageLoader(context, hoder.itemImg,ModelUtil.getStringValue(object,"PhotoUrl")).execute();
		}
		hoder.titleTxt.setText(ModelUtil.getStringValue(object,"Title"));
		hoder.contentTxt.setText(ModelUtil.getStringValue(object,"Summary"));
		// For example, Source "X" produces "来源：X" followed by two spaces and the Created timestamp
		// as formatted by DateUtil.getDate6.
		hoder.timeTxt.setText("来源："+ModelUtil.getStringValue(object,"Source") + "  "
				+ DateUtil.getDate6(ModelUtil.getLongValue(object,"Created")));
		return convertView;
	}

	class ViewHoder {
		ImageView itemImg;
		TextView titleTxt;
		TextView contentTxt;
		TextView timeTxt;
	}
	 
	public void notifyDataSetChanged(JSONArray value) {
		// Keeps a reference to the caller's array instead of copying it, then calls the
		// BaseAdapter method so the list rereads the count and rows.
		this.datas = value;
		super.notifyDataSetChanged();
	}
}

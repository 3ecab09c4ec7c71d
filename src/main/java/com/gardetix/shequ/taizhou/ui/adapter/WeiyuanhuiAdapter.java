/*
 * Lists entries from a JSONArray, each row showing a photo and the Name and Mobile values behind
 * fixed labels. Rows reuse inflated views through a holder in the view tag. A row with a PhotoUrl
 * hands the image view and URL to a new ThreadImageLoader on each bind; a row without one gets the
 * default drawable. Data arrives only through notifyDataSetChanged(JSONArray), as the array starts
 * empty.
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
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiyuanhuiAdapter extends BaseAdapter {	

	private LayoutInflater layoutInflater;
	private JSONArray datas = new JSONArray();
	/**
	 * Kept because each image load is given a context.
	 */
	private Context context;
	
	public WeiyuanhuiAdapter(Context context){	
        layoutInflater = LayoutInflater.from(context);     
        this.context = context;
	}

	@Override
	public int getCount() {
		return datas.length();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = layoutInflater.inflate(R.layout.activity_weiyuanhui_item, parent, false);
			hoder.img = (ImageView) convertView.findViewById(R.id.item_img);
			hoder.nameTxt = (TextView) convertView.findViewById(R.id.item_name);
			hoder.mobileTxt = (TextView) convertView.findViewById(R.id.item_mobile);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();	
		}
		// A new loader starts on every bind, including rebinds of the same row while scrolling.
		if(!ModelUtil.getStringValue(model, "PhotoUrl").equals("")){
			new ThreadImageLoader(context, hoder.img, ModelUtil.getStringValue(model, "PhotoUrl")).execute();
		}else{
			// Without a photo a recycled row shows the default image, and its tag no longer matches a
			// load still running for the earlier item.
			hoder.img.setImageResource(R.drawable.default_bj);
			hoder.img.setTag("");
		}
		hoder.nameTxt.setText("姓名：" + ModelUtil.getStringValue(model, "Name"));
		hoder.mobileTxt.setText("电话：" + ModelUtil.getStringValue(model, "Mobile"));

		return convertView;
	}

	/**
	 * Stores the caller's array by reference and then asks the list to redraw.
	 */
	public void notifyDataSetChanged(JSONArray value) {
		datas = value;
		super.notifyDataSetChanged();
	}
	class ViewHoder {
	    ImageView img; //图片
	    TextView nameTxt;//姓名
	    TextView mobileTxt;//联系电话
	  }

}

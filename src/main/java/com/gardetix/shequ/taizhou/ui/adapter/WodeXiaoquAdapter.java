/*
 * Shows a JSONArray whose elements each describe one row of two cells, read from the keys model1
 * and model2. A cell whose isAdd is 1 shows only an add control wired to addClick; any other cell
 * object shows MainName, loads MainPhotoUrl through ThreadImageLoader and shows a delete area that
 * passes long presses to delClick; a missing cell shows nothing. Each branch sets all four views'
 * visibility and both listeners, because a recycled row still holds the state of the row it showed
 * before.
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class WodeXiaoquAdapter extends BaseAdapter {	

	
	private LayoutInflater layoutInflater;
	/**
	 * Each element is one row of up to two cells, not one entry.
	 */
	private JSONArray datas = new JSONArray();
	private OnClickListener addClick ;
	private OnLongClickListener delClick ;
	private Context context;
	
	/**
	 * addClick handles taps on add cells; delClick handles long presses on entry cells.
	 */
	public WodeXiaoquAdapter(Context context, OnClickListener addClick, OnLongClickListener delClick){	
        layoutInflater = LayoutInflater.from(context);
        this.addClick = addClick;
        this.delClick = delClick;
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
			convertView = layoutInflater.inflate(R.layout.activity_wodexiaoqu_item, parent, false);
			hoder.img1 = (ImageView) convertView.findViewById(R.id.item_img1);
			hoder.img2 = (ImageView) convertView.findViewById(R.id.item_img2);
			hoder.name1 = (TextView) convertView.findViewById(R.id.item_name1);
			hoder.name2 = (TextView) convertView.findViewById(R.id.item_name2);
			hoder.addBtn1 = (RelativeLayout) convertView.findViewById(R.id.item_addBtn1);
			hoder.addBtn2 = (RelativeLayout) convertView.findViewById(R.id.item_addBtn2);
			hoder.delBtn1 = (RelativeLayout) convertView.findViewById(R.id.item_delBtn1);
			hoder.delBtn2 = (RelativeLayout) convertView.findViewById(R.id.item_delBtn2);
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();	
		}
		// For example, a row whose model1 has a MainName and whose model2 has isAdd 1 shows an
		// entry on the left and an add cell on the right; a row with no model2 leaves the right
		// half empty.
		JSONObject model1 = ModelUtil.getModel(model, "model1");
		if(model1 != null){
			if(ModelUtil.getIntValue(model1, "isAdd") == 1){//判断是否是添加数据
				hoder.img1.setVisibility(View.GONE);
				hoder.name1.setVisibility(View.GONE);
				hoder.delBtn1.setVisibility(View.GONE);
				hoder.addBtn1.setVisibility(View.VISIBLE);
				hoder.addBtn1.setOnClickListener(addClick);
				// The delete area is hidden and its long-press listener cleared too, so a recycled
				// row keeps no handler from an earlier entry.
				hoder.delBtn1.setOnLongClickListener(null);
			}else{
				hoder.img1.setVisibility(View.VISIBLE);
				hoder.name1.setVisibility(View.VISIBLE);
				hoder.delBtn1.setVisibility(View.VISIBLE);
				hoder.addBtn1.setVisibility(View.GONE);
				hoder.addBtn1.setOnClickListener(null);
				hoder.name1.setText(ModelUtil.getStringValue(model1, "MainName"));
				new ThreadImageLoader(context, hoder.img1, ModelUtil.getStringValue(model1, "MainPhotoUrl")).execute();
				// The cell's model is the tag, so delClick can read which entry was long-pressed.
				hoder.delBtn1.setTag(model1);
				hoder.delBtn1.setOnLongClickListener(delClick);
			}
		}else{
			hoder.img1.setVisibility(View.GONE);
			hoder.name1.setVisibility(View.GONE);
			hoder.addBtn1.setVisibility(View.GONE);
			hoder.delBtn1.setVisibility(View.GONE);
			hoder.addBtn1.setOnClickListener(null);
			hoder.delBtn1.setOnLongClickListener(null);
		}

		// The second cell follows the same three cases as the first, using the views numbered 2.
		JSONObject model2 = ModelUtil.getModel(model, "model2");
		if(model2 != null){
			if(ModelUtil.getIntValue(model2, "isAdd") == 1){
				hoder.img2.setVisibility(View.GONE);
				hoder.name2.setVisibility(View.GONE);
				hoder.delBtn2.setVisibility(View.GONE);
				hoder.addBtn2.setVisibility(View.VISIBLE);
				hoder.addBtn2.setOnClickListener(addClick);
				hoder.delBtn2.setOnLongClickListener(null);
			}else{
				hoder.img2.setVisibility(View.VISIBLE);
				hoder.name2.setVisibility(View.VISIBLE);
				hoder.delBtn2.setVisibility(View.VISIBLE);
				hoder.addBtn2.setVisibility(View.GONE);
				hoder.addBtn2.setOnClickListener(null);	
				hoder.name2.setText(ModelUtil.getStringValue(model2, "MainName"));
				new ThreadImageLoader(context, hoder.img2, ModelUtil.getStringValue(model2, "MainPhotoUrl")).execute();
				hoder.delBtn2.setTag(model2);
				hoder.delBtn2.setOnLongClickListener(delClick);
			}
		}else{
			hoder.img2.setVisibility(View.GONE);
			hoder.name2.setVisibility(View.GONE);
			hoder.addBtn2.setVisibility(View.GONE);
			hoder.delBtn2.setVisibility(View.GONE);
			hoder.addBtn2.setOnClickListener(null);
			hoder.delBtn2.setOnLongClickListener(null);
		}

		return convertView;
	}

	public void notifyDataSetChanged(JSONArray value) {
		this.datas = value;
		super.notifyDataSetChanged();
	}
	class ViewHoder {
	    ImageView img1; //图片
	    TextView name1;//名字
	    ImageView img2; //图片
	    TextView name2;//名字
	    RelativeLayout addBtn1;//添加
	    RelativeLayout delBtn1;//删除
	    RelativeLayout addBtn2;//添加
	    RelativeLayout delBtn2;//删除
	  }

}

/*
 * Shows one advertisement image and passes clicks on it to a listener supplied by its creator.
 * newInstance must be used, because model and l live only in fields and not in the arguments
 * bundle. onCreateView finds the image view and tags the root view with the model. A listener
 * shared by several pages can then tell which ad was clicked. It then starts loading the image
 * from the model's PhotoUrl.
 */
package com.gardetix.shequ.taizhou.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.ThreadImageLoader;

import org.json.JSONObject;

public final class GuanggaoPageFragment extends Fragment {
	
	private ImageView img;
	
	public JSONObject model;
	public View.OnClickListener l;

    public static GuanggaoPageFragment newInstance(JSONObject model, View.OnClickListener l) {
    	GuanggaoPageFragment f = new GuanggaoPageFragment();
    	f.l = l;
    	f.model = model;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.guanggao_page, null);
		initView(view);
		initEvent(view);
		initData();
		return view;
	}
    
    private void initView(View view){
    	img = (ImageView) view.findViewById(R.id.guanggao_img);
    }
    
    private void initEvent(View view){
    	// 点击时通过 tag 取回对应的广告数据
    	view.setTag(model);
    	view.setOnClickListener(l);
    }
    
    private void initData(){
    	// Needs img already set by initView, which is why onCreateView calls initView before
    	// initData.
    	new ThreadImageLoader(getActivity(), img, ModelUtil.getStringValue(model, "PhotoUrl")).execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

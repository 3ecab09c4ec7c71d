/*
 * Feeds an expandable list of cities from a JSONArray of groups, each group's Group text as its
 * header and its Body array as its child rows, labelled by Name. When a child with CityId -1000 is
 * bound, the adapter registers a one-shot callback on BaseApp and asks its location client for a
 * location; the callback writes BaseApp's city into that child's Name and redraws. The isDingwei
 * flag allows one such request per data set: binding that child clears it, and only
 * notifyDataSetChanged(JSONArray) sets it again.
 */
package com.gardetix.shequ.taizhou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.BaseApp;
import com.gardetix.shequ.taizhou.app.BaseApp.MaplocationRefresh;
import com.gardetix.shequ.taizhou.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
  private JSONArray items = null;
  /**
   * Stays false after the first -1000 child is bound, so redraws and scrolling do not register
   * another callback or request another location.
   */
  private boolean isDingwei = true;
  private BaseApp map = null;
		
	public CityAdapter(Context context, JSONArray items, BaseApp map) {
		this.items = items;
	    this.map = map;	
	    inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(JSONArray items) {
		this.items = items;
		isDingwei = true;
	    notifyDataSetChanged();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Walks the same path as getChildView: the group by position, its Body array, then the
		// child by position.
		return ModelUtil.getModel(ModelUtil.getArrayValue(ModelUtil.getModel(items, groupPosition), "Body"), childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
	      JSONObject child_model = ModelUtil.getModel(ModelUtil.getArrayValue(ModelUtil.getModel(items, groupPosition), "Body"), childPosition); 
	      ChildHolder child_holder;
	      if (convertView == null) {
	    	convertView = inflater.inflate(R.layout.activity_city_child, parent, false);
	    	child_holder = new ChildHolder();
	    	child_holder.child_txt = (TextView)convertView.findViewById(R.id.city_child_txt);
	    	convertView.setTag(child_holder);
	      } else {
	    	child_holder = (ChildHolder) convertView.getTag(); 
	      }
	      child_holder.child_txt.setText(ModelUtil.getStringValue(child_model, "Name"));
	      // The model is kept on the holder so click handlers can read the row's city.
	      child_holder.model = child_model;
	      if(ModelUtil.getIntValue(child_model, "CityId") == -1000 && isDingwei){
	    	// The placeholder's model is copied to a final local, so the callback writes the city
	    	// into that object even when this row has since been rebound to another city.
	    	final JSONObject dingweiModel = child_model;
	    	// Cleared before the request starts, so any rebind that happens while waiting for the
	    	// location skips this block.
	    	isDingwei = false;
	    	map.setRefresh(new MaplocationRefresh(){

				@Override
				public void refresh() {
			    	try {
						dingweiModel.put("Name", map.city);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The no-argument notify leaves isDingwei false, so this redraw shows the new
					// name without starting another lookup.
					notifyDataSetChanged();
			    	// Removes this callback from BaseApp once it has run.
			    	map.setRefresh(null);
				}
	    		
	    	});
	    	// A running client is asked for a fresh location; a stopped one is started instead.
	    	if(map.mLocationClient.isStarted()){
	    		map.mLocationClient.requestLocation();
	    	}else{
	    		map.mLocationClient.start();
	    	}
	      }
	      return convertView;
	}
	/**
	 * Public with a getter so code outside the adapter can take the child's model from a row
	 * view's tag.
	 */
	public class ChildHolder {
		TextView child_txt;
		JSONObject model;
		public JSONObject getModel() {
			return model;
		}
		
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return ModelUtil.getArrayValue(ModelUtil.getModel(items, groupPosition), "Body").length();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ModelUtil.getModel(items, groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.length();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
	      GroupHolder group_holder;
	      JSONObject group_model = ModelUtil.getModel(items, groupPosition);
	      if (convertView == null) {
	    	convertView = inflater.inflate(R.layout.activity_city_group, parent, false);
	    	group_holder = new GroupHolder();
	    	group_holder.group_txt = (TextView)convertView.findViewById(R.id.city_group_txt);
	    	convertView.setTag(group_holder);
	      } else {
	    	group_holder = (GroupHolder) convertView.getTag(); 
	      }
	      group_holder.group_txt.setText(ModelUtil.getStringValue(group_model, "Group"));
	      return convertView;
	}
    class GroupHolder {
		TextView group_txt;
	  }

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

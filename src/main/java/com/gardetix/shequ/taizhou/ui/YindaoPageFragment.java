/*
 * A guide-page fragment that shows one drawable. newInstance stores the resource id in the
 * arguments bundle, and onCreateView reads it back to fill a center-cropped ImageView.
 */
package com.gardetix.shequ.taizhou.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页的一页，显示一张图片
 */
public final class YindaoPageFragment extends Fragment {

	private static final String KEY_DRAWABLE = "drawable";

	public static YindaoPageFragment newInstance(int drawable) {
		YindaoPageFragment f = new YindaoPageFragment();
		// Passing the id through arguments instead of a field keeps it when the system recreates
		// the fragment.
		Bundle args = new Bundle();
		args.putInt(KEY_DRAWABLE, drawable);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView img = new ImageView(getActivity());
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setImageResource(getArguments().getInt(KEY_DRAWABLE));
		return img;
	}
}

package com.renvenix.golo3.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;

/**
 * ViewPager界面的Fragment的基类
 **/
public abstract class ViewPagerFragment extends BaseFragment {
	/** FragmentView在ViewPager中的序号的Key标识 **/
	public static final String BUNDLE_INDEX_KEY = "BUNDLE_INDEX_KEY";
	public static final String BUNDLE_ID_KEY = "ID";
	public static final String BUNDLE_CAR_GROUP_DATE = "BUNDLE_CAR_GROUP_DATE";

	protected Bundle bundle;

	protected int curFragmentIndex;

	private FrameLayout viewContainer = null;
	private RelativeLayout proBarLayout = null;
	private TextView tipTvw = null;
	private Activity aActivity;

	/**
	 * Reads the page index from the arguments. Without BUNDLE_INDEX_KEY, curFragmentIndex keeps
	 * its current value, which is 0 for a new instance.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aActivity = activity;
		bundle = getArguments();
		if (bundle != null && bundle.containsKey(BUNDLE_INDEX_KEY)) {
			curFragmentIndex = bundle.getInt(BUNDLE_INDEX_KEY);
		}
	}

	// 基类fragment的xml布局文件
	private View base_progress_layout;
	protected View bodyView;

	/**
	 * Inflated unattached because loadView(View, Context) adds it to its own FrameLayout.
	 */
	protected View loadView(int layoutId, ViewGroup container, Context context) {
		View cview = LayoutInflater.from(context).inflate(layoutId, container,
				false);
		return loadView(cview, context);
	}

	/**
	 * Wraps the body in a FrameLayout with the loading/error overlay on top, and the wrapper is
	 * the view returned. Returns null, with no field set, when view is null.
	 */
	protected View loadView(View view, Context context) {
		if (view == null) {
			return null;
		}
		bodyView = view;
		viewContainer = new FrameLayout(context);
		FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		viewContainer.addView(bodyView, cParams);

		// With a null root the attach flag has no effect, and no parent layout params are applied.
		base_progress_layout = LayoutInflater.from(context).inflate(R.layout.framement_base_progress_layout, null, true);

		proBarLayout = (RelativeLayout) base_progress_layout.findViewById(R.id.load_base_progress_layout);
		tipTvw = (TextView) base_progress_layout.findViewById(R.id.load_tishi_text);
		errLayout = (RelativeLayout) base_progress_layout.findViewById(R.id.err_tishi_layout);
		
		err_tishi_img = (ImageView) base_progress_layout.findViewById(R.id.err_tishi_img);
		err_tishi_text = (TextView) base_progress_layout.findViewById(R.id.err_tishi_text);
		err_guide_text = (TextView) base_progress_layout.findViewById(R.id.err_guide_text);

		// setFlags replaces the paint's whole flag set, leaving only the underline flag.
		err_guide_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		base_progress_layout.setVisibility(View.GONE);
		// Added after the body, so it draws above it. It starts out GONE.
		viewContainer.addView(base_progress_layout);
		
		err_guide_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == null){
					return;
				}
				TextView textView = (TextView) v;
				// The refresh listener fires only while the guide text reads the refresh string.
				// errorMessClick runs on every click.
				if(textView.getText().toString().equals(aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh)) && clickListener != null
						){
					clickListener.onClickRefresh();
				}
				errorMessClick(textView);
			}
		});
		return viewContainer;
	}

	/**
	 * Hook for subclasses that does nothing by default.
	 */
	protected  void errorMessClick(TextView textView) {
		return;
	}

	protected RelativeLayout errLayout;

	protected TextView err_guide_text;
	protected ImageView err_tishi_img;
	protected TextView err_tishi_text;

	public interface OnClickToListener {
		public void onClickRefresh();
	}

	private OnClickToListener clickListener;

}

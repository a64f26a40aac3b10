package com.renvenix.golo3.o2o.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.o2o.fragment.IndOrderDetailFragment;

/**
 * Goods order: the order detail page (IndOrderDetailFragment, which also gets the screen's
 * intentType) and, with a second title, the goods evaluations.
 */
public class IndOrderDetailAdapter extends OrderDetailPagerBaseAdapter {

	private final int intentType;

	public IndOrderDetailAdapter(FragmentManager fm, String[] titles, int intentType) {
		super(fm, titles, IndOrderDetailFragment.class);
		this.intentType = intentType;
	}

	@Override
	protected void fillArguments(Bundle bundle) {
		bundle.putInt("intentType", intentType);
	}
}

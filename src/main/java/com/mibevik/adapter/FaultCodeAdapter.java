/*
 * Shows SptTroubleTest rows in the three-column list, using the trouble code, description and
 * state content in that order; ThreeColumnAdapter trims each one and shows null as empty.
 */
package com.mibevik.adapter;

import android.content.Context;

import com.mibevik.entity.SptTroubleTest;

import java.util.ArrayList;

/**
 * 故障码列表：故障码、描述、状态
 */
public class FaultCodeAdapter extends ThreeColumnAdapter<SptTroubleTest> {

	public FaultCodeAdapter(ArrayList<SptTroubleTest> list, Context context) {
		super(list, context);
	}

	@Override
	protected String[] columns(SptTroubleTest item) {
		return new String[] { item.getTroubleCodeContent(), item.getTroubleDescribeContent(), item.getTroubleStateContent() };
	}
}

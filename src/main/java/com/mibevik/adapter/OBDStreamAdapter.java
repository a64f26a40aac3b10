/*
 * Adds nothing to DataStreamAdapter, so its rows show the same three stream columns.
 */
package com.mibevik.adapter;

import android.content.Context;

import com.mibevik.entity.SptExDataStreamIdItem;

import java.util.ArrayList;

/**
 * OBD 数据流列表：名称、数值、单位
 */
public class OBDStreamAdapter extends DataStreamAdapter {

	public OBDStreamAdapter(ArrayList<SptExDataStreamIdItem> list, Context context) {
		super(list, context);
	}
}

/*
 * Shows SptExDataStreamIdItem rows in the three-column list, using the stream text content, the
 * stream string and the stream state in that order.
 */
package com.mibevik.adapter;

import android.content.Context;

import com.mibevik.entity.SptExDataStreamIdItem;

import java.util.ArrayList;

/**
 * 数据流列表：名称、数值、单位
 */
public class DataStreamAdapter extends ThreeColumnAdapter<SptExDataStreamIdItem> {

	public DataStreamAdapter(ArrayList<SptExDataStreamIdItem> list, Context context) {
		super(list, context);
	}

	@Override
	protected String[] columns(SptExDataStreamIdItem item) {
		return new String[] { item.getStreamTextIdContent(), item.getStreamStr(), item.getStreamState() };
	}
}

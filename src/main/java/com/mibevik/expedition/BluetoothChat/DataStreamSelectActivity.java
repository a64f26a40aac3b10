/*
 * Splits the screen evenly between a GraphView on top and a list of stream names below, and
 * redraws the graph for whichever stream is tapped. Each tap passes the recorded frames, the
 * refresh count and the chosen stream's count to pushDataToChart, so the count selects which value
 * in each frame is plotted. The first stream is drawn as soon as the screen opens.
 */
package com.mibevik.expedition.BluetoothChat;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibevik.entity.DataStream;
import com.mibevik.expeditionphone.BaseActivity;
import com.mibevik.util.GraphView;

/**
 * 选择一个数值型数据流看曲线。extra "siteList" 为可选项（DataStream，count 为其在帧中的序号），
 * "DataList" 为记录的各帧，"times" 为已刷新的次数。
 */
public class DataStreamSelectActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final GraphView graphView = new GraphView(this);
		root.addView(graphView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		ListView listView = new ListView(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		final ArrayList<DataStream> siteList = (ArrayList<DataStream>) getIntent().getSerializableExtra("siteList");
		// The extra is cast unchecked; element types inside the frames are not verified here.
		final List<ArrayList<?>> dataList = (List<ArrayList<?>>) getIntent().getSerializableExtra("DataList");
		final double times = getIntent().getDoubleExtra("times", 0);
		ArrayList<String> names = new ArrayList<String>();
		if (siteList != null) {
			for (DataStream ds : siteList) {
				// Each label is the name and state joined by a space, e.g. "Speed km/h".
				names.add(ds.getName() + " " + ds.getStreamState());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only when siteList is non-null, so position always indexes a valid
				// entry.
				graphView.pushDataToChart(dataList, times, siteList.get(position).getCount());
			}
		});
		// Draws the first stream immediately; with no streams, the graph is left untouched.
		if (siteList != null && !siteList.isEmpty()) {
			graphView.pushDataToChart(dataList, times, siteList.get(0).getCount());
		}
	}
}

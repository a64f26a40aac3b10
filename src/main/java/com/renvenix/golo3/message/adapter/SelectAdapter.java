/*
 * Backs a grid of selectable options: the constructor takes the full ten-entry list from
 * SelectProvider and trims it by flag or by a shop lookup, and each cell shows its entry's icon
 * and label and, when tapped, sends the entry's what code to the given GoloHandler.
 */
package com.renvenix.golo3.message.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.db.DaoMaster;
import com.velneria.GoloApplication;

import java.util.ArrayList;
import java.util.Map;

public class SelectAdapter extends BaseAdapter {
	private GoloHandler handler;
	private ArrayList<Map<String,Integer>> data;
	private Context context;
	/**
	 * flag chooses which entries stay; shopid is read only when flag matches none of the listed
	 * values.
	 */
	public SelectAdapter(GoloHandler handler,String shopid,int flag) {
		this.handler=handler;
		context=GoloApplication.context;
		data=SelectProvider.getModeList();
		// Flag 10 keeps all ten entries.
		if(10==flag){
		}else if(1==flag){
			// Flag 1 builds a new one-entry list holding only original index 8.
			ArrayList<Map<String,Integer>>data_other=new ArrayList<Map<String,Integer>>();
			data_other.add(data.get(8));
			data=data_other;
		}else if(2==flag){
			// Removals run from the highest index down so each index still names its original
			// position; flag 2 drops 9, 8, 7, 6, 4, 3 and 2, leaving original entries 0, 1 and 5.
			data.remove(9);
			data.remove(8);
			data.remove(7);
			data.remove(6);
			data.remove(4);
			data.remove(3);
			data.remove(2);
		}else if(3==flag){
			data.remove(9);
			data.remove(8);
			data.remove(7);
			data.remove(6);
			data.remove(4);
			data.remove(3);
		}else if(4==flag){
			data.remove(9);
			data.remove(8);
			data.remove(7);
			data.remove(4);
			data.remove(3);
		}else if(5==flag){
			data.remove(8);
			data.remove(7);
			data.remove(6);
			data.remove(4);
			data.remove(3);
		}else if(6==flag){
			data.remove(7);
			data.remove(3);
		}else if(11==flag){
			data.remove(8);
			data.remove(6);
			data.remove(4);
			data.remove(3);
			data.remove(2);
		}else{
			// For any other flag, a stored shop with this id leaves entries 0, 1, 4, 5 and 6; with
			// no such shop, entries 0, 1, 2 and 5 remain.
			Object entity=DaoMaster.getInstance().getSession().getShopsDao().queryBaseShopEntityById(shopid);
			if (entity!=null) {
				if (data.size() > 9) {
					data.remove(9);
				}
				data.remove(8);
				data.remove(7);
				data.remove(3);
				data.remove(2);
			}else{
				data.remove(9);
				data.remove(8);
				data.remove(7);
				data.remove(6);
				data.remove(4);
				data.remove(3);
			}
			
		}
		
	}

	@Override
	public int getCount() {
		Log.i("getdata.size2",""+data.size());
		return data.size();
	}

	@Override
	public Map<String,Integer> getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is given; a reused view has its icon, label and
			// listener rebound below.
			convertView = LayoutInflater.from(context).inflate(R.layout.aamsg_grid_view_item_select,
					null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.mode_select_image);
		TextView txtNmae = (TextView) convertView
				.findViewById(R.id.mode_select_name);
		imageView.setImageResource(getItem(position).get(
				SelectProvider.IMAGE));
		txtNmae.setText(getItem(position).get(SelectProvider.NAME));

		// A new listener on each bind captures this position, so a recycled cell sends the code of
		// the entry it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int what=getItem(position).get("what");
				handler.obtainMessage(what).sendToTarget();

			}
		});
		return convertView;
	}

}

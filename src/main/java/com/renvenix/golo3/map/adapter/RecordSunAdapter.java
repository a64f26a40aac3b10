/*
 * Shows one summary row for each record after DistanceFormatter.arrangeRecords has processed the
 * list. Each row shows the record's date, trip count, total drive time, fuel, distance, average
 * fuel use and average speed. Fuel and distance switch to millilitres and metres below 0.1 L and 1
 * km. Zero values, or averages that format as "0", show a placeholder instead of a number. Every
 * call to getView inflates a fresh row with its own SummaryViewHolder.
 */
package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordSunAdapter extends BaseAdapter {

	private List<RecordInfo> records;
	private Context context;
	private LayoutInflater inflater;

	public RecordSunAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The cast requires an ArrayList. Records are set only here, because the adapter has no
	 * setter.
	 */
	public RecordSunAdapter(Context context, List<RecordInfo> recordInfos) {
			this.records = DistanceFormatter.arrangeRecords((ArrayList<RecordInfo>) recordInfos);
		this.context = context;
	}

	
	@Override
	public int getViewTypeCount() {
		// getItemViewType is not overridden, so BaseAdapter's default type 0 applies to every row.
		return 2;
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SummaryViewHolder sHolder = null;
		getItemViewType(position);
		RecordInfo remoteDiagnoseRecord = records.get(position);
		// a new row view is inflated every time; the recycled view is not reused
		if (true) {
			convertView = LayoutInflater.from(context).inflate(R.layout.map_record_sum_list, null);
				sHolder = new SummaryViewHolder(convertView);
				convertView.setTag(sHolder);
		}else{
	            sHolder = (SummaryViewHolder) convertView.getTag();
			}
		sHolder.dateText.setText(remoteDiagnoseRecord.getDate());
		// The count is followed by a localized suffix string.
		sHolder.tripCountText.setText(remoteDiagnoseRecord.getTripCount() + context.getString(R.string.map_trip_segment));
		if (remoteDiagnoseRecord.getDrivetime() != 0.0) {
			sHolder.durationText.setText(DateUtils.formatDuration((int) remoteDiagnoseRecord.getDrivetime() + ""));
	    	}else{
	    		// A zero duration shows the load_data_null string rather than a number.
	    		sHolder.durationText.setText(context.getString(R.string.load_data_null));
	    }
		
		if(remoteDiagnoseRecord.getOilResult()!=0.0){
			// Fuel below 0.1 L is shown in millilitres: 0.05 becomes formatNumber(50) + "mL".
			if(remoteDiagnoseRecord.getOilResult()<0.1){
				String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getOilResult()*1000);
				sHolder.fuelText.setText(resultStr+"mL");
			}else{
			String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getOilResult());
			sHolder.fuelText.setText(resultStr+"L");
		   }
	    }else{
		// Zero fuel shows a literal "--L", while the other empty fields use the load_data_null
		// string.
		sHolder.fuelText.setText("--L");
	    }
		
		if(remoteDiagnoseRecord.getMileResult()!=0.0){
			// Distance below 1 km is shown in metres: 0.4 becomes formatNumber(400) + "m".
			if(remoteDiagnoseRecord.getMileResult()<1){
				String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getMileResult()*1000);
				sHolder.mileageText.setText(resultStr+"m");
			}else{
		String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getMileResult());
		sHolder.mileageText.setText(resultStr+"km");
			}
		}else{
		sHolder.mileageText.setText(context.getString(R.string.load_data_null));
	    }
		// The check runs on the formatted text, so any average that formatNumber renders as "0"
		// counts as missing and shows "--L/100km".
		if(!DistanceFormatter.formatNumber(remoteDiagnoseRecord.getAvgFuel()).equals("0")){
			sHolder.avgFuelText.setText(DistanceFormatter.formatNumber(remoteDiagnoseRecord.getAvgFuel())+"L/100km");
		}else{
			sHolder.avgFuelText.setText("--L/100km");
		}
		// Average speed uses the same formatted-text check, but it falls back to the
		// load_data_null string.
		if(!DistanceFormatter.formatNumber(remoteDiagnoseRecord.getAvgSpeed()).equals("0")){
			sHolder.avgSpeedText.setText(DistanceFormatter.formatNumber(remoteDiagnoseRecord.getAvgSpeed())+"km/h");
		}else{
		sHolder.avgSpeedText.setText(context.getString(R.string.load_data_null));
		}

		return convertView;
	}

	/**
	 * Child views of one summary row, created fresh for each inflated row.
	 */
	static class SummaryViewHolder {
		private TextView durationText;
		private TextView avgSpeedText;
		private TextView mileageText;
		private TextView avgFuelText;
		private TextView fuelText;
		private TextView tripCountText;
		private TextView dateText;
		public SummaryViewHolder(View view) {
			durationText = (TextView) view.findViewById(R.id.duration);
			avgSpeedText = (TextView) view.findViewById(R.id.avgSpeed);
			mileageText = (TextView) view.findViewById(R.id.mileage);
			avgFuelText = (TextView) view.findViewById(R.id.avgFuel);
			fuelText = (TextView) view.findViewById(R.id.fuel);
			tripCountText = (TextView) view.findViewById(R.id.trip_count);
		    dateText = (TextView) view.findViewById(R.id.date);
		  }
		}
}

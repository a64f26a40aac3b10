/*
 * Shows trip records in two kinds of rows: a trip row with route, times, duration, fuel, mileage,
 * remark, marker and a speed colour, and a date-only row for records whose trip id is null.
 * Incoming lists are passed through DistanceFormatter.arrangeRecords before being stored.
 * Declaring two view types lets the list recycle each kind of row only for its own kind. For trip
 * rows, bindDate adds a day header above the row whenever its start date differs from the previous
 * record's start date. Fuel and distance switch to smaller units for small values, and zero values
 * show "--".
 */
package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {

	/**
	 * View type ids must stay in the range 0 to getViewTypeCount() minus 1. getView compares the
	 * type with the literal 0, so this value has to remain 0.
	 */
	private  final int recordViewType = 0;
	private  final int emptyViewType = 1;

	private List<RecordInfo> records;
	private Context context;
	private LayoutInflater inflater;
	
	public RecordListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	

	/**
	 * This constructor leaves inflater unset, but getView does not use that field; it calls
	 * LayoutInflater.from(context) instead.
	 */
	public RecordListAdapter(Context context, List<RecordInfo> recordInfos) {
		if (recordInfos == null) {
			// A null list is kept as null, and getCount then reports 0 rows.
			this.records = recordInfos;
		} else {
			// The cast requires an ArrayList; any other List implementation throws
			// ClassCastException.
			this.records = DistanceFormatter.arrangeRecords((ArrayList<RecordInfo>) recordInfos);
		}
		this.context = context;
	}

	public void setRecords(List<RecordInfo> recordInfos) {
		if (recordInfos == null) {
			this.records = recordInfos;
		} else {
			this.records = DistanceFormatter.arrangeRecords((ArrayList<RecordInfo>) recordInfos);
		}
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		// Two row kinds: trip rows and date-only rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		RecordInfo remoteDiagnoseRecordInfo = records.get(position);
		// A record without a trip id becomes a date-only row.
		if(remoteDiagnoseRecordInfo.getTripId() == null){
			return emptyViewType;
		}else{
			return recordViewType;
		}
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
		int type = getItemViewType(position);
		RecordInfo remoteDiagnoseRecord = records.get(position);
		RecordViewHolder holder = null;
		EmptyViewHolder emptyHolder = null;
		// Because two view types are declared, a recycled convertView always comes from a row of
		// the same type, so the tag cast below matches the holder class.
		if (convertView == null) {
			if(type == 0){
				convertView = LayoutInflater.from(context).inflate(R.layout.map_record_list_item, null);
				holder = new RecordViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.map_record_empty_item, null);
				emptyHolder = new EmptyViewHolder(convertView);
				convertView.setTag(emptyHolder);
			}
		
		}else{
			if(type == 0){
				holder = (RecordViewHolder) convertView.getTag();
			}else{
				emptyHolder = (EmptyViewHolder) convertView.getTag();
			}
		}
		
		if(type == 0){
			// A missing departure or destination shows "--". Both values are prefixed with a
			// space.
			holder.departureText.setText(" "+ (remoteDiagnoseRecord.getDeparture() == null?"--":remoteDiagnoseRecord.getDeparture()));
			holder.destinationText.setText(" "+ (remoteDiagnoseRecord.getDestination() == null?"--":remoteDiagnoseRecord.getDestination()));
			bindDate(remoteDiagnoseRecord, holder, position);
			
			// A zero drive time shows "--". Otherwise the time is truncated to an int and passed
			// to formatDuration as a string.
			if (remoteDiagnoseRecord.getDrivetime() != 0.0) {
	        	holder.durationText.setText(DateUtils.formatDuration((int) remoteDiagnoseRecord.getDrivetime() + ""));
	        	}else{
	        	holder.durationText.setText("--");
	        } 
			if(remoteDiagnoseRecord.getOilResult()!=0.0){
				// Fuel below 0.1 L is shown in millilitres: 0.05 becomes formatNumber(50) + "mL".
				// Fuel of 0.1 L or more stays in litres.
				if(remoteDiagnoseRecord.getOilResult()<0.1){
					String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getOilResult()*1000);
					holder.fuelText.setText(resultStr+"mL");
				}else{
				String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getOilResult());
			    holder.fuelText.setText(resultStr+"L");
				}
		    }else{
			holder.fuelText.setText("--");
		        }
			if(remoteDiagnoseRecord.getMileResult()!=0.0){
				// Distance below 1 km is shown in metres: 0.4 becomes formatNumber(400) + "m".
				// Distance of 1 km or more stays in km.
				if(remoteDiagnoseRecord.getMileResult()<1){
					String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getMileResult()*1000);
					holder.mileageText.setText(resultStr+"m");
				}else{
			    String resultStr=DistanceFormatter.formatNumber(remoteDiagnoseRecord.getMileResult());
			    holder.mileageText.setText(resultStr+"km");
				}
			}else{
		       holder.mileageText.setText("--");
		        }
			if (remoteDiagnoseRecord.getRemark() != null) {
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.remarkText.setText(context.getString(R.string.remark)+remoteDiagnoseRecord.getRemark());
            }else {
            	holder.remarkText.setVisibility(View.GONE);
            }
			
			// The marker view appears only when the record carries an amount.
			if(remoteDiagnoseRecord.getAmount()!=null){
				holder.redPackageView.setVisibility(View.VISIBLE);
			}else{
				holder.redPackageView.setVisibility(View.GONE);
			}
			
			
			Double AvgSpeed = remoteDiagnoseRecord.getAvgSpeed();
		
			// Speed colour bands: above 30 is green, 15 to 30 inclusive is car_zoom_two, and below
			// 15 is red. For example, exactly 30 falls in the middle band.
			if (AvgSpeed > 30) {
				holder.speedLevelView.setBackgroundResource(R.color.green);
			} else if (AvgSpeed >= 15 && AvgSpeed <= 30) {
				holder.speedLevelView.setBackgroundResource(R.color.car_zoom_two);
			} else if (AvgSpeed < 15) {
				holder.speedLevelView.setBackgroundResource(R.color.red);
			}
			// Start and end times use the first pattern in the array (hours and minutes), with
			// DateUtils.DEFAULT_PATTERN as the other pattern passed.
			holder.startTimeText.setText(
					DateUtils.formatTimeWithPatterns(remoteDiagnoseRecord.getStartTime(),
							new String[] { "HH:mm", DateUtils.DEFAULT_PATTERN }
					) + "");
			holder.endTimeText.setText(
					DateUtils.formatTimeWithPatterns(remoteDiagnoseRecord.getEndTime(),
							new String[] { "HH:mm", DateUtils.DEFAULT_PATTERN }
					) + "");
		}else{
			emptyHolder.dateText.setText(remoteDiagnoseRecord.getDate());
		}
		
		return convertView;
	}
	
	/**
	 * Decides whether a trip row shows its day header. The first row always shows it. Any later
	 * row compares its start date, formatted as year-month-day, with the previous record's start
	 * date, and hides the header when the two match. So two trips on the same day show one header,
	 * above the first of them. If either date fails to format, the header is shown. The previous
	 * record may be a date-only row.
	 */
	private void bindDate(RecordInfo remoteDiagnoseRecord, RecordViewHolder holder, int position) {
		TextView tv = holder.dateHeaderText;
		if (position == 0) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(DateUtils.formatTimeWithPatterns(remoteDiagnoseRecord.getStartTime(),new String[] { "yyyy-MM-dd", DateUtils.DEFAULT_PATTERN }));
		} else {
			String nowTime = DateUtils.formatTimeWithPatterns(records.get(position - 1).getStartTime(),new String[] { "yyyy-MM-dd", DateUtils.DEFAULT_PATTERN });
			String nextTime = DateUtils.formatTimeWithPatterns(remoteDiagnoseRecord.getStartTime(),new String[] { "yyyy-MM-dd", DateUtils.DEFAULT_PATTERN });
			if (nowTime != null && nextTime != null && nowTime.compareTo(DateUtils.formatTimeWithPatterns(remoteDiagnoseRecord.getStartTime(),new String[] { "yyyy-MM-dd", DateUtils.DEFAULT_PATTERN })) == 0) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(DateUtils.formatTimeWithPatterns(remoteDiagnoseRecord.getStartTime(),new String[] { "yyyy-MM-dd", DateUtils.DEFAULT_PATTERN }));
			}
		}
	}

	/**
	 * Child views of a trip row, looked up once per inflated view. avgSpeedText and avgFuelText
	 * are looked up but not written in getView.
	 */
	static class RecordViewHolder {
	private View  redPackageView; 
	private TextView durationText;
	private TextView avgSpeedText;
	private TextView mileageText;
	private TextView avgFuelText;
	private TextView fuelText;
	private TextView endTimeText;
	private TextView startTimeText;
	private TextView departureText;
	private TextView destinationText;
	private TextView dateHeaderText;
	private TextView remarkText;
	private ImageView speedLevelView;

	public RecordViewHolder(View view) {
		durationText = (TextView) view.findViewById(R.id.duration);
		avgSpeedText = (TextView) view.findViewById(R.id.avgSpeed);
		mileageText = (TextView) view.findViewById(R.id.mileage);
		avgFuelText = (TextView) view.findViewById(R.id.avgFuel);
		fuelText = (TextView) view.findViewById(R.id.fuel);
		endTimeText = (TextView) view.findViewById(R.id.e_time);
		startTimeText = (TextView) view.findViewById(R.id.s_time);
		departureText = (TextView) view.findViewById(R.id.departure);
		destinationText = (TextView) view.findViewById(R.id.destination);
		dateHeaderText = (TextView) view.findViewById(R.id.date);
		remarkText = (TextView) view.findViewById(R.id.remark);
		redPackageView = view.findViewById(R.id.red_package);
		speedLevelView = (ImageView) view.findViewById(R.id.speed_level);
	  }
	}
	
	/**
	 * Holds the single date view of a date-only row.
	 */
	static class EmptyViewHolder {
		
		private TextView dateText;
		
		public EmptyViewHolder(View view) {
			dateText = (TextView) view.findViewById(R.id.date2);
		}
	}
}

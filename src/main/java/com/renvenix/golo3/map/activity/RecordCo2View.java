/*
 * Compound view that inflates the CO2 layout and fills it from one RecordInfo with total
 * emissions, emissions per mileage unit and a rating. Only the constructor taking a RecordInfo
 * inflates and binds; the attribute-set constructors leave the view empty.
 */
package com.renvenix.golo3.map.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.tools.StringUtils;

public class RecordCo2View extends RelativeLayout {

	private RecordInfo recordInfo;
	private View contentView;

	public RecordCo2View(Context context, RecordInfo recordInfo) {
		super(context);
		this.recordInfo = recordInfo;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.map_record_co2, null);
		this.addView(contentView);
		bindData();
	}

	public RecordCo2View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordCo2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}


	private void bindData() {
		TextView co2View = (TextView) this.findViewById(R.id.co2_num);
		TextView avgco2View = (TextView) this.findViewById(R.id.avg_co2);
		TextView analyse = (TextView) this.findViewById(R.id.co2_any);
		// Returns before any view changes when the CO2 text is empty or mileage is 0. This leaves
		// the layout defaults in place and keeps the divisor nonzero.
		if (StringUtils.isEmpty(recordInfo.getCo2())
				|| recordInfo.getMileResult() == 0) {
			return;
		}
		// The CO2 value is scaled by 1000 and then divided by mileResult. For example, "2.5" and
		// 10 give 2500 and 250, which falls in the top band. A non-numeric string makes
		// Float.valueOf throw NumberFormatException.
		Float co2Value = Float.valueOf(recordInfo.getCo2()) * 1000;
		co2View.setText(""
				+ DistanceFormatter.totalFormat.format(co2Value));
		double avgco2 = co2Value / recordInfo.getMileResult();
		avgco2View.setText("" + DistanceFormatter.averageFormat.format(avgco2));
		// Bands: above 180 is high, above 130 up to 180 is normal, and 130 or below is low. Each
		// band shows its own marker view and fills the analysis text.
		if (avgco2 > 180) {
			analyse.setText(String.format(
					getContext().getString(R.string.co2_analysis),
					getContext().getString(R.string.too_hight)));
			this.findViewById(R.id.hight).setVisibility(View.VISIBLE);
		} else if (avgco2 > 130 && avgco2 <= 180) {
			this.findViewById(R.id.normal).setVisibility(View.VISIBLE);
			analyse.setText(String.format(
					getContext().getString(R.string.co2_analysis),
					getContext().getString(R.string.normal)));
		} else {
			this.findViewById(R.id.low).setVisibility(View.VISIBLE);
			analyse.setText(String.format(
					getContext().getString(R.string.co2_analysis),
					getContext().getString(R.string.normal_eu)));
		}
	}

}

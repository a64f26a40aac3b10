/*
 * Binds a list of ExpertInquiryBean rows to a recycled item layout, caching the looked-up child
 * views in a ViewHolder stored as the row's tag. setData replaces the whole list. Each bind turns
 * the bean's string fields into display values: the roles bits into the certified mark, the tota
 * text into a rating, brand and series into one car line, and the created seconds into a date. The
 * head-image loader is handed to the owner through getFinalBitmap.
 */
package com.renvenix.golo3.car.maintenance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.tools.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The expert diagnoses of the consult screen: per row the expert (face, name, sex, certified mark,
 * score, skill), the car the diagnosis was for and its date.
 */
public class ExpertDiagnoseAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap finalBitmap;
	private final List<ExpertInquiryBean> data = new ArrayList<ExpertInquiryBean>();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public ExpertDiagnoseAdapter(Context context) {
		this.context = context;
		this.finalBitmap = new FinalBitmap(context);
	}

	public FinalBitmap getFinalBitmap() {
		return finalBitmap;
	}

	/**
	 * The adapter keeps its own list of the entries, so later adds or removes on the caller's list
	 * do not show; null just empties it.
	 */
	public void setData(List<ExpertInquiryBean> list) {
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The tag is set only when a row is inflated, so every reused view already carries its
		// ViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expert_inquiryt_fragment_layout, parent, false);
			holder = new ViewHolder();
			holder.headIcon = (ImageView) convertView.findViewById(R.id.technician_head_icon);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.technician_gender);
			holder.checkedIcon = (ImageView) convertView.findViewById(R.id.golo_checked);
			holder.nameText = (TextView) convertView.findViewById(R.id.technician_name_tv);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.technician_score_rbar);
			holder.goodsText = (TextView) convertView.findViewById(R.id.technician_goods);
			holder.carText = (TextView) convertView.findViewById(R.id.technicals_price);
			holder.timeText = (TextView) convertView.findViewById(R.id.tech_stye);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExpertInquiryBean bean = data.get(position);
		finalBitmap.displayWithDefaultRes(holder.headIcon, bean.getUser_face(), R.drawable.square_default_head, R.drawable.square_default_head);
		holder.nameText.setText(bean.getNick_name() != null ? bean.getNick_name() : "");
		// Sex "1" picks the male icon; any other value, including null, shows the female icon.
		holder.genderIcon.setImageResource("1".equals(bean.getSex()) ? R.drawable.friends_male : R.drawable.friends_female);
		boolean certified = false;
		if (!StringUtils2.isEmpty(bean.getRoles())) {
			try {
				// roles is read as a decimal number, and the mark shows when the 256 bit is set:
				// "260" gives 260 & 256 = 256, so the mark shows; "4" gives 0, so it is hidden;
				// text that is not a number also hides it.
				certified = (Integer.parseInt(bean.getRoles()) & 256) == 256;
			} catch (NumberFormatException e) {
				certified = false;
			}
		}
		holder.checkedIcon.setVisibility(certified ? View.VISIBLE : View.GONE);
		float score = 0;
		if (!StringUtils2.isEmpty(bean.getTota())) {
			try {
				// An empty or unparsable tota gives a zero rating; for example, "4.5" sets the
				// rating to 4.5.
				score = Float.parseFloat(bean.getTota());
			} catch (NumberFormatException e) {
				score = 0;
			}
		}
		holder.ratingBar.setRating(score);
		holder.goodsText.setText(bean.getSkill() != null ? bean.getSkill() : "");
		StringBuilder car = new StringBuilder();
		// Brand and series are joined with one space only when both are present; for example,
		// brand "A" with an empty series gives "A".
		if (!StringUtils2.isEmpty(bean.getCar_brand())) {
			car.append(bean.getCar_brand());
		}
		if (!StringUtils2.isEmpty(bean.getCar_series())) {
			if (car.length() > 0) {
				car.append(' ');
			}
			car.append(bean.getCar_series());
		}
		holder.carText.setText(car.toString());
		// created is in seconds
		holder.timeText.setText(bean.getCreated() > 0 ? dateFormat.format(new Date(bean.getCreated() * 1000L)) : "");
		return convertView;
	}

	private static class ViewHolder {
		ImageView headIcon, genderIcon, checkedIcon;
		TextView nameText, goodsText, carText, timeText;
		RatingBar ratingBar;
	}
}

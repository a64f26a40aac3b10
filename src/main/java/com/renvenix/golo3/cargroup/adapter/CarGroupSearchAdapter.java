/*
 * Shows the groups a search found, reusing the my-group row layout with its selection and unread
 * widgets hidden. Each row shows the group's name, or its id when the name is empty, beside the
 * default group picture. The list is the caller's own, read on every refresh.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupSearchResultData;

import java.util.List;

/**
 * The car groups a search found: each row shows the group's head and name.
 */
public class CarGroupSearchAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmap;
	private final List<CarGroupSearchResultData> results;

	/**
	 * The result list is kept as given, not copied, so the caller fills or clears it and then asks
	 * for a refresh.
	 */
	public CarGroupSearchAdapter(Context context, FinalBitmap bitmap, List<CarGroupSearchResultData> results) {
		this.context = context;
		this.bitmap = bitmap;
		this.results = results;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem is never reached with it.
		return results == null ? 0 : results.size();
	}

	@Override
	public CarGroupSearchResultData getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_group_item, null);
			// The search rows pick nothing: the check boxes and unread marks of the item stay hidden.
			for (int id : new int[]{R.id.check, R.id.group_single_check, R.id.multiplayer_single_check,
					R.id.new_msg_count, R.id.new_msg_remind}) {
				// Ids that the layout lacks are skipped; the widgets are hidden only once per
				// inflated row, and since nothing shows them again, recycled rows stay clean.
				View v = convertView.findViewById(id);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
			}
		}
		CarGroupSearchResultData group = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.group_name);
		if (name != null) {
			// A null or empty name falls back to the group id.
			name.setText(group.getName() == null || group.getName().length() == 0 ? group.getGroup_id() : group.getName());
		}
		ImageView head = (ImageView) convertView.findViewById(R.id.group_head_image);
		if (head != null) {
			// Every row gets the default group picture; no head image is fetched here.
			head.setImageResource(R.drawable.group_face_bg);
		}
		return convertView;
	}
}

/*
 * Backs the list of technicians, inflating R.layout.seller_assigntech_item rows with name, face,
 * check box and radio button. It keeps its own copy of the list, a set of ticked user ids for
 * more_check and one selectedId for single_check. mode decides which control shows and what a tap
 * on it does. Callers read the result with getSelectedTechs or getSelectedTech.
 */
package com.renvenix.golo3.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.client.model.TechEnty;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shop's technicians: "more_check" ticks several, "single_check" picks one (the one of
 * setSelectedId first), "single_click" only lists them. A tap on a row ticks or picks it.
 */
public class TechListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * A private copy: the constructor, setData and addData copy items in, so later changes to the
	 * caller's list do not show.
	 */
	private final List<TechEnty> techs = new ArrayList<TechEnty>();
	/**
	 * Keyed by user id. setData and addData leave it alone, so ticks carry over to reloaded
	 * technicians with the same ids.
	 */
	private final Set<String> checkedIds = new HashSet<String>();
	private final FinalBitmap bitmapLoader;
	/**
	 * Stays single_click until setData or setAllChecked sets a mode.
	 */
	private String mode = "single_click";
	private String selectedId;

	public TechListAdapter(Context context, List<TechEnty> techs) {
		this.context = context;
		this.bitmapLoader = new FinalBitmap(context);
		if (techs != null) {
			this.techs.addAll(techs);
		}
	}

	public void setData(List<TechEnty> list, String mode) {
		this.mode = mode;
		techs.clear();
		if (list != null) {
			techs.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addData(List<TechEnty> list) {
		if (list != null) {
			techs.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setSelectedId(String selectedId) {
		// Does not redraw; the radios follow the new id on the next draw.
		this.selectedId = selectedId;
	}

	public void setAllChecked(List<TechEnty> list, String mode, boolean checked) {
		this.mode = mode;
		checkedIds.clear();
		// Ids come from the list given, not from techs, so getSelectedTechs returns only those
		// that are also shown.
		if (checked && list != null) {
			for (TechEnty tech : list) {
				checkedIds.add(tech.getUser_id());
			}
		}
		notifyDataSetChanged();
	}

	/** The ticked technicians ("more_check"). */
	public List<TechEnty> getSelectedTechs() {
		List<TechEnty> selected = new ArrayList<TechEnty>();
		for (TechEnty tech : techs) {
			if (checkedIds.contains(tech.getUser_id())) {
				selected.add(tech);
			}
		}
		return selected;
	}

	/** The technician picked ("single_check"), or null. */
	public TechEnty getSelectedTech() {
		for (TechEnty tech : techs) {
			// A null user id never matches, so a null selectedId gives null.
			if (tech.getUser_id() != null && tech.getUser_id().equals(selectedId)) {
				return tech;
			}
		}
		return null;
	}

	public void release() {
		bitmapLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return techs.size();
	}

	@Override
	public TechEnty getItem(int position) {
		return techs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; every view below is refreshed for the new
			// technician.
			convertView = LayoutInflater.from(context).inflate(R.layout.seller_assigntech_item, parent, false);
		}
		final TechEnty tech = techs.get(position);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(tech.getNick_name());
		ImageView head = (ImageView) convertView.findViewById(R.id.tech_head_icon);
		if (!StringUtils.isEmpty(tech.getFace_url())) {
			bitmapLoader.display(head, tech.getFace_url());
		} else {
			// stops a load still running for the row's earlier technician, then clears its picture
			bitmapLoader.display(head, null);
			head.setImageDrawable(null);
		}
		CheckBox check = (CheckBox) convertView.findViewById(R.id.seller_tech_check);
		RadioButton radio = (RadioButton) convertView.findViewById(R.id.selected_checkbtn);
		check.setVisibility("more_check".equals(mode) ? View.VISIBLE : View.GONE);
		radio.setVisibility("single_check".equals(mode) ? View.VISIBLE : View.GONE);
		// Both controls are set from state on every draw, so a recycled row shows this
		// technician's tick, not the last one's.
		check.setChecked(checkedIds.contains(tech.getUser_id()));
		radio.setChecked(tech.getUser_id() != null && tech.getUser_id().equals(selectedId));
		View.OnClickListener toggle = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("more_check".equals(mode)) {
					if (!checkedIds.remove(tech.getUser_id())) {
						checkedIds.add(tech.getUser_id());
					}
				} else if ("single_check".equals(mode)) {
					// Replaces the pick, so only one radio stays checked after the redraw.
					selectedId = tech.getUser_id();
				}
				notifyDataSetChanged();
			}
		};
		// The toggle is on the check box and the radio only, not on the row. In more_check, a tap
		// on a ticked box removes its id and a tap on an unticked one adds it.
		check.setOnClickListener(toggle);
		radio.setOnClickListener(toggle);
		return convertView;
	}
}

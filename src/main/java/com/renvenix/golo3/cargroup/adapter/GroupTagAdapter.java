/*
 * Shows group tags as check boxes, one per tag, writing each tap straight into the tag's selected
 * field. getSelectedTags then collects the marked tags in list order. The tag objects are shared
 * with the caller, so the marks remain on them after the list is gone.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.golo3.business.im.manager.ImMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The group tags as check boxes; a tap marks or unmarks a tag.
 */
public class GroupTagAdapter extends BaseAdapter {

	private final Context context;
	private final List<ImMessageManager.Tag> tags;

	public GroupTagAdapter(Context context, List<ImMessageManager.Tag> tags) {
		this.context = context;
		// The caller's list is kept, not copied; null becomes empty, so getCount never fails.
		this.tags = tags == null ? new ArrayList<ImMessageManager.Tag>() : tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public ImMessageManager.Tag getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a recycled CheckBox is reused; anything else is replaced by a new box.
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
		final ImMessageManager.Tag tag = getItem(position);
		// The old listener is removed before setChecked; otherwise, on a recycled box, setting the
		// new tag's state would fire the listener still bound to the previous tag and overwrite
		// its mark.
		box.setOnCheckedChangeListener(null);
		box.setText(tag.name);
		box.setChecked(tag.selected);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tag.selected = isChecked;
			}
		});
		return box;
	}

	/** The marked tags. */
	public List<ImMessageManager.Tag> getSelectedTags() {
		// A new list on each call, in the tags' order; empty when nothing is marked.
		List<ImMessageManager.Tag> selected = new ArrayList<ImMessageManager.Tag>();
		for (ImMessageManager.Tag tag : tags) {
			if (tag.selected) {
				selected.add(tag);
			}
		}
		return selected;
	}
}

/*
 * Shows a flat list of section headers and statistic rows, each an Item whose type field picks the
 * row kind. Collapsing a header removes the CHILD items that follow it from the data list and
 * parks them in that header's invisibleChildren. Expanding puts them back after the header and
 * clears the field, so a null invisibleChildren means the section is open. The adapter changes the
 * list it was given in place, so the caller's list sees the same removals and insertions.
 */
package com.velneria.activity.trip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.ArrayList;
import java.util.List;

public class TripStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<Item> data;
	public static final int HEADER = 0;
	public static final int CHILD = 1;
	private LayoutInflater inflater;

	public TripStatisticsAdapter(List<Item> data) {
		this.data = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any viewType other than HEADER or CHILD leaves the holder null.
		RecyclerView.ViewHolder viewHolder = null;
		View view;
		// Taken before the switch, so a child row created before any header has it too.
		inflater = (LayoutInflater) (parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		switch (viewType) {
			case HEADER:
				view = inflater.inflate(R.layout.layout_section, parent, false);
				viewHolder = new HeaderViewHolder(view);
				break;

			case CHILD:
				view = inflater.inflate(R.layout.layout_tripstatis_item, parent, false);
				viewHolder = new ChildViewHolder(view);
				break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final Item item = data.get(position);

		switch (item.type) {
			case HEADER:
				final HeaderViewHolder itemController = (HeaderViewHolder) holder;
				// The header keeps its Item so a later tap can look up the header's current index,
				// which shifts as other sections collapse or expand.
				itemController.refferalItem = item;
				itemController.header_title.setText(item.text);
				if (item.invisibleChildren == null) {
					itemController.btn_expand_toggle.setImageResource(R.drawable.up_icon);
				} else{
					itemController.btn_expand_toggle.setImageResource(R.drawable.down_icon);
				}
				itemController.rl_expand.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.invisibleChildren == null) {
							// 收起：把紧随其后的子项移出列表暂存
							item.invisibleChildren = new ArrayList<Item>();
							int count = 0;
							// indexOf compares with equals, which Item does not override, so the
							// header is found by identity. Example: with data H0, C, C, H1, C,
							// tapping H0 removes index 1 twice, count ends at 2, and data becomes
							// H0, H1, C.
							int pos = data.indexOf(itemController.refferalItem);
							// The loop stops at the first non-CHILD item or at the end of the
							// list, so only this section's rows are taken.
							while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
								item.invisibleChildren.add(data.remove(pos + 1));
								count++;
							}
							notifyItemRangeRemoved(pos + 1, count);


							itemController.btn_expand_toggle.setImageResource(R.drawable.down_icon);
						} else {

							int pos = data.indexOf(itemController.refferalItem);
							int index = pos + 1;
							for (Item i : item.invisibleChildren) {
								data.add(index, i);
								index++;
							}
							// index - pos - 1 is the number of children reinserted; in the example
							// above, pos 0 and a final index of 3 give 2.
							notifyItemRangeInserted(pos + 1, index - pos - 1);


							itemController.btn_expand_toggle.setImageResource(R.drawable.up_icon);
							item.invisibleChildren = null;
						}
					}
				});
				break;

			case CHILD:
				final ChildViewHolder itemController1 = (ChildViewHolder) holder;
				itemController1.txt_tripstatis_title.setText(data.get(position).text);
				itemController1.txt_tripstatis_value.setText(data.get(position).value);

				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// type must be HEADER or CHILD, the only two cases that onCreateViewHolder and
		// onBindViewHolder handle.
		return data.get(position).type;
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows.
		return data == null ? 0 : data.size();
	}


	public static class Item {
		public int type;
		public String text;
		public String value;
		/**
		 * Non-null only while the section is collapsed, holding the removed rows in their original
		 * order.
		 */
		public List<Item> invisibleChildren;

		public void setValue(String value) {
			this.value = value;
		}


		/**
		 * Leaves type at 0, which is HEADER.
		 */
		public Item() {
		}

		public Item(int type, String text) {
			this.type = type;
			this.text = text;
		}

		public Item(int type, String text, String value) {
			this.type = type;
			this.text = text;
			this.value = value;
		}
	}

	private static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView header_title;
		public ImageView btn_expand_toggle;
		public RelativeLayout rl_expand;
		public Item refferalItem;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			header_title = (TextView) itemView.findViewById(R.id.header_title);
			rl_expand = (RelativeLayout) itemView.findViewById(R.id.rl_expand);
			btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
		}
	}

	private static class ChildViewHolder extends RecyclerView.ViewHolder {
		public TextView txt_tripstatis_title;
		public TextView txt_tripstatis_value;

		public ChildViewHolder(View itemView) {
			super(itemView);
			txt_tripstatis_title = (TextView) itemView.findViewById(R.id.txt_tripstatis_title);
			txt_tripstatis_value = (TextView) itemView.findViewById(R.id.txt_tripstatis_value);

		}
	}
}

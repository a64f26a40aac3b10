/*
 * Binds a list of ClientNoGroupEnty records to rows of the seller_assigntech_item layout. setData
 * swaps in a new list and asks the view to redraw. getView reuses rows through a holder kept in
 * the view tag, hides the signature and skill lines, and sets a fixed head icon. It then shows the
 * formatted update date and the serial number, hiding either one when its text is empty.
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
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.interfaces.client.model.ClientNoGroupEnty;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientUnbinAdapter extends BaseAdapter {

	private final Context context;

	/**
	 * Starts empty so getCount returns 0 before setData is called; setData must not pass null,
	 * because getCount calls size on this list.
	 */
	private List<ClientNoGroupEnty> items = new ArrayList<ClientNoGroupEnty>();

	public ClientUnbinAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list show
	 * only after another notifyDataSetChanged.
	 */
	public void setData(List<ClientNoGroupEnty> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnbinItemViewHolder localHolder = null;
		// A row is inflated only when no recycled view is offered; the holder caches the child
		// lookups in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.seller_assigntech_item, null);
			localHolder = new UnbinItemViewHolder(convertView);
			convertView.setTag(localHolder);
		} else {
			localHolder = (UnbinItemViewHolder) convertView.getTag();
		}
		ClientNoGroupEnty item = items.get(position);
		// These are hidden on every bind because the row may be recycled from another item; this
		// adapter never shows them.
		localHolder.signatureText.setVisibility(View.GONE);
		localHolder.skillText.setVisibility(View.GONE);
		localHolder.headIcon.setImageResource(R.drawable.seller_he_zi);
		// For a null item, the date and name views keep whatever the recycled row last showed.
		if (item != null) {
			setTextOrHide(localHolder.dateText,
					FavoriteLogic.formatDate(item.getUpdated(), "MM-dd"));
			setTextOrHide(localHolder.nameText,
					item.getSerial_no());
		}
		return convertView;
	}

	/**
	 * Collapses the view when the value is empty instead of showing blank text;
	 * StringUtils.isEmpty decides what counts as empty.
	 */
	private void setTextOrHide(TextView target, String value) {
		if (StringUtils.isEmpty(value)) {
			target.setVisibility(View.GONE);
		} else {
			target.setVisibility(View.VISIBLE);
			target.setText(value);
		}
	}

	/**
	 * Looks up every child view of the shared row layout once per inflated row, though getView
	 * uses only the head icon, name, signature, skill and date views.
	 */
	class UnbinItemViewHolder {
		ImageView headIcon;
		TextView nameText;
		TextView signatureText;
		TextView skillText;
		TextView severDateText;
		TextView dateText;
		ImageView expertIcon;
		ImageView genderIcon;
		View layout;
		android.widget.RadioButton selectRadio;
		android.widget.CheckBox selectCheck;

		public UnbinItemViewHolder(View view) {
			headIcon = (ImageView) view.findViewById(R.id.tech_head_icon);
			nameText = (TextView) view.findViewById(R.id.name_tv);
			signatureText = (TextView) view.findViewById(R.id.tv_signature);
			skillText = (TextView) view.findViewById(R.id.tech_skill);
			severDateText = (TextView) view.findViewById(R.id.seller_sever_date);
			dateText = (TextView) view.findViewById(R.id.seller_date);
			expertIcon = (ImageView) view.findViewById(R.id.iv_expert);
			genderIcon = (ImageView) view.findViewById(R.id.gender);
			layout = view.findViewById(R.id.layou);
			selectRadio = (RadioButton) view.findViewById(R.id.selected_checkbtn);
			selectCheck = (CheckBox) view.findViewById(R.id.seller_tech_check);
		}
	}
}

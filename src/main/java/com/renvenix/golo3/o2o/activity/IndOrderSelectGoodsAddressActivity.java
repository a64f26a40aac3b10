/*
 * Lists the user's saved delivery addresses as Goods entries and returns the one that is checked.
 * loadGoodsList shows a loading dialog and asks BusinessInterface for the list. The title-bar
 * actions either open the input screen with request code 1, which onActivityResult answers by
 * reloading, or send back the checked entry's address, id, name and phone. GoodsAddressAdapter
 * draws each entry, marks the default address and gives every row its own check and long-press
 * listeners bound to its position.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.CheckView;
import message.provider.EmojiParser;

import java.util.ArrayList;

/**
 * 
 * 选择收货地址（商品采购）
 * 
 * 
 */
public class IndOrderSelectGoodsAddressActivity extends BaseActivity {

	ListView goodsListView;
	GoodsAddressAdapter adapter;
	/**
	 * rightClick reads this list to find the checked entry, and the confirm action does nothing
	 * while it is null.
	 */
	ArrayList<Goods> goodsList;
	private RelativeLayout goodsInfoLayout;
	private RelativeLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.select_goods_address, R.layout.o2o_select_goods,
				new int[] { R.drawable.titlebar_add_icon,
						R.drawable.titlebar_sure_icon });
		initViews();
	}

	private void initViews() {

		goodsInfoLayout = (RelativeLayout) findViewById(R.id.goods_info_area);
		emptyLayout = (RelativeLayout) findViewById(R.id.goods_info_area_empty);
		goodsListView = (ListView) findViewById(R.id.select_goods_listview);
		loadGoodsList();

	}

	final void loadGoodsList() {
		// The loading dialog is shown before the request is made. GoodsAddressLoadCallback receives the
		// result.
		LoadingDialog.show(context, R.string.string_loading);
		new BusinessInterface(context)
				.getGoodsList(new GoodsAddressLoadCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void rightClick(int rightid) {
		super.rightClick(rightid);
		switch (rightid) {
		// Request code 1 is the one onActivityResult checks before reloading the list.
		case 0:
			showActivityForResult(this, IndOrderInputGoodsAddressActivity.class,
					1);
			break;
		case 1:
			// Only entries whose getIsCheck() is 1 are returned. If none is checked, no result is
			// set and the screen stays open.
			if (goodsList != null) {
				for (int i = 0; i < goodsList.size(); i++) {
					if (goodsList.get(i).getIsCheck() == 1) {
						Intent intent = new Intent();
						intent.putExtra("address", goodsList.get(i)
								.getAddress());
						intent.putExtra("id", goodsList.get(i).getId());
						intent.putExtra("name", goodsList.get(i)
								.getContactName());
						intent.putExtra("phone", goodsList.get(i)
								.getContact_phone());
						setResult(RESULT_OK, intent);
						AppManager.getInstance().finishCurrentActivity();
					}
				}
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK with no data closes this screen as well. A RESULT_OK with data for request 1
		// reloads the list, so a newly added address appears.
		if (data == null) {
			if (resultCode == RESULT_OK) {
				AppManager.getInstance().finishCurrentActivity();
			}
		} else {
			if (resultCode == RESULT_OK && requestCode == 1) {
				loadGoodsList();
			}
		}
	}

	class GoodsAddressAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		Context context;
		ArrayList<Goods> goods;

		public GoodsAddressAdapter(Context context, ArrayList<Goods> goods) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.goods = goods;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, and getItem returns null for a position outside
			// 0..size-1.
			return goods != null ? goods.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return goods != null && position >= 0 && position < goods.size() ? goods.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsAddressHolder holder;
			// Inflated rows are reused through the holder stored in the view tag, so the
			// findViewById calls only run once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.o2o_goods_address_item,
						parent, false);
				holder = new GoodsAddressHolder();

				holder.checkView = (CheckView) convertView
						.findViewById(R.id.is_check);
				holder.contactText = (TextView) convertView
						.findViewById(R.id.goods_contact);
				holder.phoneText = (TextView) convertView
						.findViewById(R.id.goods_phone);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.goods_address);
				convertView.setTag(holder);
			} else {
				holder = (GoodsAddressHolder) convertView.getTag();
			}
			holder.contactText.setText(context.getString(R.string.messrs_str)
					+ goods.get(position).getContactName());
			holder.phoneText.setText(goods.get(position).getContact_phone());

			// A goodsType of 1 marks the default address. Its text starts with the default label,
			// so indexOf returns 0 and the colour span covers exactly the label, for example [0,4)
			// for a four-character label. EmojiParser builds the spannable at the text view's
			// size.
			if (goods.get(position).getGoodsType() == 1) {
				String defultStr = context
						.getString(R.string.input_goods_default)
						+ context.getString(R.string.shipping_address_colon)
						+ goods.get(position).getAddress();
				SpannableStringBuilder stringBuilder = EmojiParser.parse(context,
						defultStr, holder.addressText.getTextSize());
				int start = defultStr.indexOf(context
						.getString(R.string.input_goods_default));
				int end = start
						+ context.getString(R.string.input_goods_default)
								.length();
				stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(2, 147,
						135)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.addressText.setText(stringBuilder);

			} else {
				holder.addressText
						.setText(context
								.getString(R.string.shipping_address_colon)
								+ goods.get(position).getAddress());
			}
			// The check state is set on every bind, because a recycled row would otherwise keep
			// the previous item's state.
			if (goods.get(position).getIsCheck() == 1) {
				holder.checkView.setChecked(true);
			} else {
				holder.checkView.setChecked(false);
			}
			// New listeners are made on every bind with the current position, so a recycled row
			// acts on the item it now shows.
			holder.checkView.setOnClickListener(new AddressCheckClickListener(this,
					position));
			convertView
					.setOnLongClickListener(new AddressDeleteLongClickListener(this,
							position));
			return convertView;
		}

		public class GoodsAddressHolder {

			public CheckView checkView;
			public TextView contactText;
			public TextView phoneText;
			public TextView addressText;

		}

	}

}

/*
 * Runs the transfer start screen. It has a row that opens the friend chooser, an optional card for
 * the logged-in user and a list of transfer targets. initViews fills the card only for the shop
 * app type when a user id exists, then sets up the list and starts loadTransList. That loads page
 * pageIndex of size pageSize through CashInterfaces, with a TransferListCallback holding this
 * activity and its package-visible list fields. Tapping the card or a complete list item opens
 * CashTransferAccountsRealActivity with a TransRed: target type 2 for the card and 1 for a list
 * item.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.ChooseFriendsActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.setting.adapter.RedTransAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

//转账的主界面
public class CashTransferAccountsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Row that opens the friend chooser; it is always shown.
	 */
	private RelativeLayout shopsLayout;

	// 个人布局 头像 昵称 地址 签名
	private RelativeLayout shopInfoLayout;
	private ImageView shopHeadView;
	private TextView shopNameView;
	private TextView shopSignatureView;
	private TextView shopAddressView;
	/**
	 * Loads the head image on the shop card.
	 */
	private FinalBitmap finalBitmap;

	KJListView listView;

	RedTransAdapter adapter;

	private TextView noDataGuideText;
	RelativeLayout noDataLayout;
	TextView noDataTipText;

	private CashInterfaces cashInterfaces;
	/**
	 * Sent as strings, so the first request asks for page "0" with size "10".
	 */
	int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Handed to RedTransAdapter in initAdapter.
	 */
	List<RedTransListItemEntity> transItems = new ArrayList<RedTransListItemEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.red_transfer_accounts_title, R.layout.im_red_transfer_accounts);
		initViews();
	}

	/*
	 * <p>Title: initViews</p>  
	 * <p>Description: 初始化布局控件</p>
	 */
	private void initViews() {
		// Created first because the shop card below may need it to show the head image.
		finalBitmap = new FinalBitmap(this);
		// shops
		shopsLayout = (RelativeLayout) findViewById(R.id.transfer_accounts_shops_rl);

		shopInfoLayout = (RelativeLayout) findViewById(R.id.layout_shop_info);
		shopHeadView = (ImageView) findViewById(R.id.imgview_shops_head);
		shopNameView = (TextView) findViewById(R.id.txt_shops_nickname);
		shopSignatureView = (TextView) findViewById(R.id.txt_shops_signature);
		shopAddressView = (TextView) findViewById(R.id.txt_shops_address);

		// The card appears only when the app type equals the shop type and the user id is
		// non-empty; otherwise it stays hidden and gets no click listener.
		if (AppConfig.appType.equals(AppConfig.shopAppType)
				&& !StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getUserId())) {
			shopInfoLayout.setVisibility(View.VISIBLE);
			// An empty head URL shows the static logo; otherwise the image is loaded with the logo
			// given for both drawable arguments.
			if (!StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getHeadImageUrl())) {
				finalBitmap.display(shopHeadView,
					ServiceLocator.getService(UserLogic.class).getHeadImageUrl(), getResources()
							.getDrawable(R.drawable.im_public_logo), getResources()
							.getDrawable(R.drawable.im_public_logo));
			} else {
				shopHeadView.setImageResource(R.drawable.im_public_logo);
			}
			shopNameView.setText(ServiceLocator.getService(UserLogic.class).getNickname());
			// Empty signature and address rows are hidden, so the card shrinks to what is present.
			if (!StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getSignature())) {
				shopSignatureView.setVisibility(View.VISIBLE);
				shopSignatureView.setText(ServiceLocator.getService(UserLogic.class).getSignature());
			} else {
				shopSignatureView.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getAddress())) {
				shopAddressView.setVisibility(View.VISIBLE);
				shopAddressView.setText(ServiceLocator.getService(UserLogic.class).getAddress());
			} else {
				shopAddressView.setVisibility(View.GONE);
			}
			shopInfoLayout.setOnClickListener(this);
		} else
			shopInfoLayout.setVisibility(View.GONE);

		shopsLayout.setVisibility(View.VISIBLE);
		shopsLayout.setOnClickListener(this);
		// The shops row is always visible here and the other target row is always hidden.
		findViewById(R.id.transfer_accounts_golo_rl).setVisibility(View.GONE);

		listView = (KJListView) findViewById(R.id.red_transfer_accounts_list);
		// Pull refresh and load-more are both off, so the list gets its first page from the
		// loadTransList call in initAdapter.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		initRefresh();
		// Must be built before initAdapter, because initAdapter calls loadTransList, which uses
		// it.
		cashInterfaces = new CashInterfaces(context);
		noDataLayout = (RelativeLayout) findViewById(R.id.red_ll_nodata);
		noDataTipText = (TextView) findViewById(R.id.no_data_tishi_text);
		noDataGuideText = (TextView) findViewById(R.id.no_data_guide_text);
		noDataGuideText.setOnClickListener(new NoDataGuideClickListener(this));
		initAdapter();
		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		adapter = new RedTransAdapter(context, transItems);
		listView.setAdapter(adapter);
		// The list starts hidden even as the first load begins.
		listView.setVisibility(View.GONE);
		loadTransList();

	}

	private void initRefresh() {
		listView.setOnRefreshListener(new TransferRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.transfer_accounts_shops_rl:
			Intent turnIntent = new Intent(CashTransferAccountsActivity.this,
					ChooseFriendsActivity.class);
			// Extras sent to ChooseFriendsActivity: a check type, a mark and userType 2. The
			// chooser opens via BaseActivity's showActivity.
			turnIntent.putExtra("FRIENDS_CHECK_TYPE", 16777217);
			turnIntent.putExtra("red_package_mark", "red_package_mark");
			turnIntent.putExtra("userType",2);
			showActivity(CashTransferAccountsActivity.this, turnIntent);
			break;
		case R.id.layout_shop_info:
			Intent trunShopIntent = new Intent(CashTransferAccountsActivity.this,
					CashTransferAccountsRealActivity.class);
			// The card sends a transfer to the logged-in user's own record as target type 2.
			TransRed transRed = new TransRed();
			transRed.setTargetImg(ServiceLocator.getService(UserLogic.class).getHeadImageUrl());
			transRed.setTargetName(ServiceLocator.getService(UserLogic.class).getNickname());
			transRed.setTargetId(ServiceLocator.getService(UserLogic.class).getUserId());
			transRed.setTransTarget(2);
			trunShopIntent.putExtra("transred", transRed);
			startActivity(trunShopIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored when the parent, adapter or item is null, or when the item's user id,
		// face URL or name is null.
		if (parent != null && parent.getAdapter() != null
				&& parent.getAdapter().getItem(position) != null) {
			RedTransListItemEntity redTransListItemEntity = (RedTransListItemEntity) parent
					.getAdapter().getItem(position);
			if (redTransListItemEntity.getRed_user_id() != null
					&& redTransListItemEntity.getRed_face_url() != null
					&& redTransListItemEntity.getRed_rename() != null) {
				Intent itent = new Intent(CashTransferAccountsActivity.this,
						CashTransferAccountsRealActivity.class);
				TransRed transRed = new TransRed();
				transRed.setTargetImg(redTransListItemEntity.getRed_face_url());
				transRed.setTargetName(redTransListItemEntity.getRed_rename());
				transRed.setTargetId(redTransListItemEntity.getRed_user_id());
				transRed.setTransTarget(1);
				itent.putExtra("transred", transRed);
				startActivity(itent);
			}
		}
	}

	public void loadTransList() {
		if (NetworkUtils.checkNetwork(this)) {
			// Requests the page with type "4"; without a network it shows a toast and sends no
			// request.
			cashInterfaces.getRedTransList("" + pageIndex, "" + pageSize, "4",
					new TransferListCallback(this));
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_SHORT)
					.show();
		}
	}

}

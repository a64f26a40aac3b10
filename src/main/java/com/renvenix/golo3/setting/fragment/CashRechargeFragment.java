/*
 * Shows a paged list of red-envelope cash records and a running total, both fed by a shared
 * AccountLogic. The fragment subscribes to AccountLogic messages 7 and 9 when attached and
 * unsubscribes on destroy. Message 7 carries a RedSummary total, and message 9 carries an
 * AccountData page of list entries. initViews fires the amount query and the first list request;
 * replies arrive later through onMessageReceive, which merges each page into redParents according
 * to the refreshing and loadingMore flags. Tapping an entry opens a detail screen chosen by the
 * entry's channel code.
 */
package com.renvenix.golo3.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.im.mine.logic.AccountLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedSetMealEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSummary;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.o2o.activity.DataTraOrdDetailActivity;
import com.renvenix.golo3.setting.activity.RedTransDetailActivity;
import com.renvenix.golo3.setting.adapter.RedParentAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class CashRechargeFragment extends ViewPagerFragment implements
		OnItemClickListener, MessageListener {
	KJListView cashList;
	/**
	 * Together with loadingMore, this decides in the message 9 handler whether a reply replaces
	 * the list or is appended to it; loadFirstPage resets both to false.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean pending = false;
	int pageNo = 1;
	String channelType = "2";
	/**
	 * Backing list shared with redAdapter. loadFirstPage replaces the list and the adapter
	 * together, so the handler's clear and addAll act on the adapter's data.
	 */
	private ArrayList<RedParent> redParents;
	private RedParentAdapter redAdapter;
	private TextView cashTotal;
	private TextView redDesc;
	private TextView getRedTotal;
	private TextView setRedTotal;
	private TextView subtotalLabel;
	private TextView subTotal;
	private RelativeLayout noDataLayout;

	private RegistInterface registInterface;
	private PersonalInformationInterface personalInfoInterface;
	private LinearLayout redButtonLayout;

	private AccountLogic accountLogic;
	private Context context;
	private String initialType = "1";
	private TextView noDataGuideText;
	/**
	 * 是否可以刷新
	 */
	volatile boolean dataReady = true;

	@Override
	public void onAttach(Activity activity) {

		this.context = activity;
		super.onAttach(activity);
		// Reuses the AccountLogic registered in ServiceLocator. When none exists, one is built
		// with this activity and registered, so later lookups get the same instance.
		accountLogic = ServiceLocator.get(AccountLogic.class);

		if (accountLogic == null) {
			accountLogic = new AccountLogic(context);
			ServiceLocator.register(accountLogic);
		}
		// Subscribes only to messages 7 and 9, the two ids handled in onMessageReceive; the
		// matching removeListener runs in onDestroy.
		accountLogic.addListener(this, new int[] { 7, 9 });
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = loadView(R.layout.mine_golo_cash_recharge, container,
				getActivity());
		initViews(contentView);
		return contentView;
	}

	@Override
	public void onMessageReceive(Object oSender, int msg, Object... objects) {
		// Replies that arrive while the fragment is not added are ignored, since the handler
		// touches views and resources.
		if (!isAdded()) {
			return;
		}
		if (oSender instanceof AccountLogic) {
			switch (msg) {

			// Summary reply: the first argument is cast to RedSummary and its total is shown; a
			// missing or null argument leaves the text unchanged.
			case 7:
				if (objects != null && objects.length > 0) {
					RedSummary redsummary = (RedSummary) objects[0];
					if (redsummary != null) {
						cashTotal.setText(redsummary.getTotal());
					}
				}
				break;
			// List reply: pull-to-refresh is stopped and both pull gestures are re-enabled before
			// the page is merged.
			case 9:
				cashList.setVisibility(View.VISIBLE);
				cashList.stopRefreshData();
				cashList.setPullLoadEnable(true);
				cashList.setPullRefreshEnable(true);
				// redParents is null only before loadFirstPage has run; such a reply gets only the
				// steps above and the dataReady reset.
				if (redParents != null) {
					AccountData data;
					if (objects != null && objects.length > 0
							&& (data = (AccountData) objects[0]) != null) {
						setLoadingProgress(false);
						subTotal.setText(StringUtils.formatAmount(String
								.valueOf(data.getSum())));
						// filtered is null when the page's list is null, but that case takes the
						// empty branch below, so addAll is never given null.
						List<RedParent> filtered = filterByChannel(data.getDataList());
						if (data.getDataList() != null
								&& data.getDataList().size() > 0) {
							// A first load or a refresh replaces the list; only a load-more that
							// is not also a refresh appends. Example: with loadingMore true,
							// refreshing false and two existing entries, a page of three with
							// channels 2, 2 and 7 gives four entries, since channel 7 is filtered
							// out.
							if (!loadingMore || refreshing) {
								redParents.clear();
							}
							redParents.addAll(filtered);
							cashList.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);

						} else {
							// An empty page during load-more turns pull-load off and keeps the
							// existing entries; in any other state an empty page clears the list.
							if (loadingMore && !refreshing) {
								cashList.setPullLoadEnable(false);
							} else {
								redParents.clear();
							}
						}
						// A non-empty page whose entries all have channels outside 1 to 5 still
						// leaves the list empty and shows the no-data layout.
						if (redParents.isEmpty()) {
							noDataLayout.setVisibility(View.VISIBLE);
							cashList.setVisibility(View.GONE);
						} else {
							redAdapter.setData(redParents);
						}
					} else {
						// With no AccountData in the reply, a refresh clears the list and a
						// load-more disables further paging; the same empty-or-show choice as
						// above then follows.
						setLoadingProgress(false);
						if (refreshing) {
							redParents.clear();
						}
						if (loadingMore) {
							cashList.setPullLoadEnable(false);
						}
						if (redParents.isEmpty()) {
							cashList.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							redAdapter.setData(redParents);
						}
					}

				}
				dataReady = true;
				break;
				
			}
		}
	}

	private void initViews(View view) {
		registInterface = new RegistInterface(context);
		personalInfoInterface = new PersonalInformationInterface(context);
		cashTotal = (TextView) view.findViewById(R.id.cash_total);
		redDesc = (TextView) view.findViewById(R.id.golo_red_desc);
		getRedTotal = (TextView) view.findViewById(R.id.get_red_total);
		setRedTotal = (TextView) view.findViewById(R.id.set_red_total);
		redButtonLayout = (LinearLayout) view.findViewById(R.id.red_bt_ll);
		subtotalLabel = (TextView) view.findViewById(R.id.subtotal_tv);
		subTotal = (TextView) view.findViewById(R.id.sub_total);

		noDataLayout = (RelativeLayout) view.findViewById(R.id.red_ll_nodata);
		noDataGuideText = (TextView) view.findViewById(R.id.no_data_guide_text);
		noDataGuideText.setOnClickListener(new NoDataClickListener(this));
		getRedTotal.setOnClickListener(new GetRedClickListener(this));

		setRedTotal.setOnClickListener(new SetRedClickListener(this));

		cashList = (KJListView) view.findViewById(R.id.cash_list);
		// With no network a toast is shown here, yet loadFirstPage still runs, and its
		// requestRedList shows the same toast again.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// When the network is busy only the amount query is skipped; loadFirstPage and
			// bindListeners below still run.
			if (!NetworkUtils.isBusy()) {
				accountLogic.queryGoldAmount(3);
			}
		} else {
			Toast.makeText(context, R.string.pleasechecknet,
					Toast.LENGTH_SHORT).show();
		}
		loadFirstPage();
		bindListeners();
	}

	/**
	 * 读取第一页数据
	 */
	final void loadFirstPage() {
		// Builds a fresh list and adapter on each call, so earlier pages are discarded. The list
		// view stays hidden until the message 9 handler makes it visible, and the request is
		// always page "1" with size "10".
		redParents = new ArrayList<RedParent>();
		redAdapter = new RedParentAdapter(context, redParents);
		cashList.setAdapter(redAdapter);

		refreshing = false;
		loadingMore = false;
		cashList.setVisibility(View.GONE);
		requestRedList("1", "10", channelType);
	}

	/**
	 * 添加监听
	 */
	private void bindListeners() {

		cashList.setOnRefreshListener(new WalletRefreshListener(this));
		cashList.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 将按钮栏所有Item设为非高亮状态, textView高亮显示
	 * 
	 * @param textView
	 */
	public void highlightTab(TextView textView) {
		// Every child of redButtonLayout is cast to TextView, so the layout must hold only
		// TextViews. The child whose id equals textView's id gets white text on green, and every
		// other child gets gray on gray.
		int numItem = redButtonLayout.getChildCount();
		for (int i = 0; i < numItem; i++) {
			TextView tem = (TextView) redButtonLayout.getChildAt(i);
			if (textView.getId() == tem.getId()) {
				tem.setTextColor(getResources().getColor(R.color.white));
				tem.setBackgroundColor(getResources().getColor(
						R.color.red_envelope_green_btn));
			} else {
				tem.setTextColor(getResources().getColor(R.color.gray_text_color));
				tem.setBackgroundColor(getResources().getColor(
						R.color.red_envelope_gray_btn));
			}
		}
	}

	/**
	 * 从服务器读取红包列表数据
	 * 
	 * @param pageno
	 * @param pageSize
	 * @param channel
	 */
	public void requestRedList(String pageno, String pageSize, String channel) {
	    setLoadingProgress(true, getString(R.string.string_loading));
		// Any channel other than "2" gets the set-cash label.
		if ("2".equals(channel)) {
			subtotalLabel.setText(getString(R.string.red_subtotal_get_cash));
		} else {
			subtotalLabel.setText(getString(R.string.red_subtotal_set_cash));
		}
		// The loading indicator shown above is hidden here when there is no network; otherwise the
		// message 9 handler hides it once a reply arrives.
		if (NetworkUtils.isNetworkAvailable(context)) {
			accountLogic.queryRedList(pageno, pageSize, channel);
		} else {
			setLoadingProgress(false);
			Toast.makeText(context, R.string.pleasechecknet,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @param list
	 * @return 筛选后的数据
	 */
	public List<RedParent> filterByChannel(List<RedParent> list) {
		List<RedParent> tempList;
		// Keeps entries whose channel is "1" to "5" in their original order and drops the rest; a
		// null input returns null rather than an empty list.
		if (list == null) {
			return null;
		} else {
			tempList = new ArrayList<RedParent>();
			for (RedParent red : list) {
				if ("1".equals(red.getChannel())) {
					tempList.add(red);
				} else if ("2".equals(red.getChannel())) {
					tempList.add(red);
				} else if ("3".equals(red.getChannel())) {
					tempList.add(red);
				} else if ("4".equals(red.getChannel())) {
					tempList.add(red);
				} else if ("5".equals(red.getChannel())) {
					tempList.add(red);
				}
			}
			return tempList;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list view's own adapter at the clicked position, and a null item
		// does nothing. Channels other than 2, 4 and 5 have no detail screen.
		RedParent red = (RedParent) parent.getAdapter().getItem(position);
		if (red != null) {
			String channel = red.getChannel();
			if ("2".equals(channel)) {
				RedTransferEntity redTran = red.getRedTransferEntity();
				if (redTran != null) {
					Intent intent = new Intent();
					intent.setClass(context, RedTransDetailActivity.class);
					// Copies only the non-null transfer fields into a TransRed (the comment only
					// when non-empty) and passes it under the extra key "transred".
					TransRed transRed = new TransRed();
					if (!StringUtils.isEmpty(redTran.getComment())) {// 描述
						transRed.setComment(redTran.getComment());
					}
					if (redTran.getTranscode() != null) {// 交易码
						transRed.setTranscode(redTran.getTranscode());
					}
					if (redTran.getTransDate() != null) {// 交易时间
						transRed.setTansDate(redTran.getTransDate());
					}
					if (redTran.getTargetName() != null) {// 转账对象
						transRed.setTargetName(redTran.getTargetName());
					}
					// 赠送金额
					if (redTran.getAmount() != null) {
						transRed.setAmount(redTran.getAmount());
					}
					intent.putExtra("transred", transRed);
					startActivity(intent);
				}
			} else if ("4".equals(channel)) {
				RedGoodsEntity redGoods = red.getRedGoodsEntity();
				if (redGoods != null) {
					// A goods entry opens the order detail with intentType 7 only when
					// FavoriteLogic holds its order id and its type is "1"; the target activity is
					// addressed by the package and class name from AppConfig.
					if (FavoriteLogic.getInstance(context)
							.containsOrder(redGoods.getOrderId())) {
						if ("1".equals(redGoods.getType())) {
							Intent intent = new Intent();
							intent.setClassName(AppConfig.appPackage,
									   AppConfig.getOrderDetailClassName());
							intent.putExtra("orderId", redGoods.getOrderId());// 订单ID
							intent.putExtra("intentType", 7);
							startActivity(intent);
						}
					}
				}
			} else if ("5".equals(channel)) {
				// A set-meal entry opens DataTraOrdDetailActivity with its order id and the same
				// intentType 7.
				RedSetMealEntity redSetMeal = red.getRedTaoCanEntity();
				if (redSetMeal != null) {
					Intent intent = new Intent();
					intent.setClass(context, DataTraOrdDetailActivity.class);
					intent.putExtra("orderId", redSetMeal.getOrderId());// 订单ID
					intent.putExtra("intentType", 7);
					startActivity(intent);
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		// Removes the listener added in onAttach so the shared AccountLogic stops delivering
		// messages to this destroyed fragment.
		super.onDestroy();
		if (accountLogic != null)
			accountLogic.removeListener(this);
	}
}

/*
 * Shows the user's favorites in a pull-to-refresh list, loads them through
 * MyFavoriteReportInterface and opens a type-specific detail screen on tap. onCreateView builds
 * the list and adapter, measures the screen and starts the first load. loadFavorites shows a
 * loading indicator and hands the reply to a FavoriteLoadCallback. A long press opens a one-item
 * dialog whose choice deletes the favorite through the same interface with a
 * FavoriteDeleteCallback. Pause, resume and destroy are forwarded to the adapter, and page start
 * and end are reported to Baidu StatService.
 */
package com.renvenix.golo3.favorite.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.event.BusinessActivityDetail;
import com.renvenix.golo3.favorite.adapter.FavoriteListAdapter;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavPath;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.map.activity.RecordMapActivity;
import com.renvenix.golo3.message.view.ShareOperateDialogs;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailActivity;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏，全部收藏
 */
public class FavAiFragment extends ViewPagerFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, ViewPagerFragment.OnPageReloadListener {


	private MyFavoriteReportInterface reportInterface;
	
	KJListView listView;
	
	/**
	 * Passed to the adapter in initList; DeleteItemListener looks up the entry to delete in this
	 * list.
	 */
	ArrayList<FavorParent> favorites;
	FavoriteListAdapter adapter;
	/**
	 * 是否正在刷新 .
	 */
	boolean isRefreshing = false;
	
	/**
	 * 是否正在加载 .
	 */
	boolean isLoadingMore = false;
	
	/**
	 * 第一页
	 */
	int pageNo = 1;
	
	/**
	 * Current delete dialog, kept in a field so the dialog's item listener can dismiss it.
	 */
	private ShareOperateDialogs operateDialog;
	
	/**
	 * Filled in onCreateView; its width sizes the delete dialog, so showDeleteDialog depends on
	 * onCreateView having run first.
	 */
	protected DisplayMetrics metrics;
	private WindowManager windowManager;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View parentView = loadView(R.layout.fav_ai_layout, container, getActivity());
		listView = (KJListView) parentView.findViewById(R.id.services_lvi);
		
		reportInterface = new MyFavoriteReportInterface(getActivity());
		
		windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        
        initList();
		bindListeners();

		return parentView;
	}
	
	private void initList() {
		favorites = new ArrayList<FavorParent>();
		adapter = new FavoriteListAdapter(getActivity(), favorites);

		listView.setAdapter(adapter);
		isRefreshing = false;
		isLoadingMore = false;

		// The list stays hidden while the first page of ten is requested.
		listView.setVisibility(View.GONE);
		loadFavorites("1", "10");
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from page one and clears both in-progress flags before it asks again
		// for the first ten items.
		pageNo = 1;
		isRefreshing = false;
		isLoadingMore = false;
		loadFavorites("1", "10");
	}
	
	private void bindListeners() {
		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		setFragmentCallback(new FavAiFragmentCallback(this));
	}
	
	public void loadFavorites( String pageIndex, String pageSize) {
		showLoading(true, getResources().getString(R.string.string_loading));
		// The type list string is passed as given; the result reaches FavoriteLoadCallback rather
		// than this method.
		reportInterface.refreshFavorites(pageIndex, pageSize, "7,8,13,14,15,17,18", new FavoriteLoadCallback(this));
	}
	
	
	/**
	 * 只保留已知类型且带有详情数据的收藏项
	 */
	public List<FavorParent> filterFavorites(final List<FavorParent> parents_temp)
	{
		// Report, product and order entries are kept as they are. Travel, event, goods and posts
		// entries are kept only when their FavPath, event info, goods or post info is set, and any
		// other type is dropped. For example, a travel entry with no FavPath is left out.
		final List<FavorParent> new_parent = new ArrayList<FavorParent>();
		for (FavorParent favorParent : parents_temp) {
			if (favorParent.getType().equals("report")) {
				new_parent.add(favorParent);
				continue;
			}
			
			if (favorParent.getType().equals("travel")) {
				if (favorParent!=null && favorParent.getFavPath()!=null) {
					new_parent.add(favorParent);
				}
				continue;
			}
			
			if (favorParent.getType().equals("product")) {
				new_parent.add(favorParent);
				continue;
			}
			
			if (favorParent.getType().equals("order")) {
				new_parent.add(favorParent);
				continue;
			}
			
			if (favorParent.getType().equals("event")) {
				if (favorParent!=null && favorParent.getEventInfo()!=null) {
					new_parent.add(favorParent);
				}
				continue;
			}
			
			if (favorParent.getType().equals("goods")) {
				if (favorParent!=null && favorParent.getGoods()!=null) {
					new_parent.add(favorParent);
				}
				continue;
			}
			
			if (favorParent.getType().equals("posts")) {
				if (favorParent!=null && favorParent.getPostInfo()!=null) {
					new_parent.add(favorParent);
				}
				continue;
			}
		}
		
		return new_parent;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so the time the page is visible is tracked.
		StatService.onPageEnd(getActivity(), FavAiFragment.class.getName());   
		if (adapter!=null) {
			
			adapter.pause();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), FavAiFragment.class.getName());
		if (adapter!=null) {
			adapter.resume();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.destroy();
		if (reportInterface!=null) {
			reportInterface.init();;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the view's own adapter at the clicked position and is dispatched on
		// its type string; when the detail object is missing, the tap does nothing.
		FavorParent favorParent = (FavorParent)parent.getAdapter().getItem(position);
		String type = favorParent.getType();
		if ("product".equals(type)) {
			BusinessBean businessBean = favorParent.getBusinessBean();
			if (businessBean!=null) {
				Intent intent = new Intent(getActivity(),ServicesAndPackagesDetailActivity.class);
				intent.putExtra("busi_bean", businessBean);
				startActivity(intent);
			}
		}else if ("order".equals(type)) {
			OrderDetailBean orderDetailBean = favorParent.getOrderDetailBean();
			if (orderDetailBean!=null) {
				FavoriteLogic favLogc = FavoriteLogic.getInstance(getActivity());
				// Stops here when FavoriteLogic reports that this order cannot be viewed.
				if (!favLogc.isOrderViewable(orderDetailBean.getOrder_id())) {
					return ;
				}
				Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
				intent.putExtra("orderId", orderDetailBean.getOrder_id());
				intent.putExtra("intentType", 6);
				startActivity(intent);
			}
		}else if ("report".equals(type)) {
			ReportItem reportItem = favorParent.getReportItem();
			if (reportItem!=null) {
				Intent intent =new Intent(getActivity(), WebViewBaseActivity.class);
				intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
				WebViewEntity wvEntity = new WebViewEntity();
				wvEntity.setUrl(reportItem.getUrl());
				wvEntity.setTitle(reportItem.getText());
				// The report opens through ImagePicker.openWebPage, with its URL and its text as
				// the page title.
				ImagePicker.openWebPage(getActivity(), wvEntity);
			}
		}else if ("travel".equals(type)) {
			FavPath favPath = favorParent.getFavPath();
			if (favPath!=null) {
				Intent intent =new Intent(getActivity(),RecordMapActivity.class);
				intent.putExtra("flag", "1");
				intent.putExtra("tripId", favPath.getOTripRecordUID());
				intent.putExtra("serialNo", favPath.getSerial());
				startActivity(intent);
			}
			
		}else if("event".equals(type))
		{
			if (favorParent!=null && favorParent.getEventInfo()!=null && favorParent.getEventInfo().getId()!=null) {
				Intent intent = null;
				// Category 1 opens ActivityDetail and any other category opens
				// BusinessActivityDetail, both with the event id.
				if(favorParent.getEventInfo().getCat()==1)
				{
					intent = new Intent(getActivity(),ActivityDetail.class);
				}
				else
				{
					intent = new Intent(getActivity(),BusinessActivityDetail.class);
				}
				intent.putExtra("id", favorParent.getEventInfo().getId());
				startActivity(intent);
			}
			
		}else if("goods".equals(type))
		{
			if (favorParent!=null && favorParent.getGoods()!=null) {
				System.out.println("goodsType"+favorParent.getGoods().getGoodsType());
				System.out.println("goodsId"+favorParent.getGoods().getId());
				Intent intent = new Intent(getActivity(),IndGoodsDetailActivity.class);
				intent.putExtra("goodsType", favorParent.getGoods().getGoodsType());
				intent.putExtra("goodsId", favorParent.getGoods().getId());
				startActivity(intent);
			}
			
		}else if("posts".equals(type))
		{
			if (favorParent!=null && favorParent.getPostInfo()!=null) {
				// Post details open only for app code 141, using a class name taken from
				// AppConfig; under other app codes the tap does nothing.
				if ("141".equals(AppConfig.appCode)) {
					Intent intent = new Intent();
					intent.putExtra("tid", favorParent.getPostInfo());
					intent.setClassName(AppConfig.packageName, AppConfig.getPostDetailClassName());
					startActivity(intent);
				}
			}
			
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		showDeleteDialog(position);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/**
	 * 
	 * @function:显示删除收藏的dialog
	 * @param position
	 */
	public void showDeleteDialog(int position){
        Context context = getActivity();
        String[] items = new String[]{context.getString(R.string.deleteF)};
        operateDialog = new ShareOperateDialogs((Activity) context,
        		new DeleteItemListener(position), items, metrics.widthPixels);

        operateDialog.show();

    }
	
	class DeleteItemListener implements AdapterView.OnItemClickListener{
		int position;
		
		public DeleteItemListener(int position) {
			super();
			this.position = position;
		}

		@SuppressLint("NewApi") @Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The dialog lists only the delete entry, so index 0 is the only action.
			switch (arg2) {
			case 0:
				operateDialog.dismiss();
				// Without a network the dialog just closes and a toast asks the user to check the
				// connection.
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					try {
						// The list view position is reduced by one before favorites is indexed; an
						// out-of-range index or any other failure is caught and printed, and the
						// loading indicator stays as it was.
						FavorParent favorParent = favorites.get(position-1);
						showLoading(true, "删除中");
						reportInterface.deleteFavorite(favorParent.getId(),false, new FavoriteDeleteCallback(FavAiFragment.this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					Toast.makeText(getActivity(), R.string.pleasechecknet, Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	}

}

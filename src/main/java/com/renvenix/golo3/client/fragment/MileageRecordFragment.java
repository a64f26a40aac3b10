/*
 * Shows a vehicle's current mileage and a list of maintenance items, each with its last, interval
 * and next mileage, for the serial number in the "serial_no" argument. initData runs at creation
 * and again whenever the page becomes visible. It sets up the interface and adapter, clears the
 * shared params map and requests getMileageRecords, whose reply goes to MileageRecordsCallback.
 * fetchMileage asks getMileage with MileageCallback, and showMileage fills the header. The edit
 * icon opens a dialog wired to EditMileageCallback, and the no-data button reruns loading through
 * RefreshRecordsTask.
 */
package com.renvenix.golo3.client.fragment;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.interfaces.client.model.MileageRecordListEntity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MileageRecordFragment extends ViewPagerFragment {

    /**
     * Pull-to-refresh and load-more are turned off in bindViews, so every refresh goes through
     * initData or refreshData.
     */
    KJListView listView;
    private TextView mileageView;
    /** 按钮：修改里程 */
    private ImageView editButton;

    private TextView timeView;
    private List<MileageRecordListEntity> records = new ArrayList<MileageRecordListEntity>();
    /**
     * Shared by requestRecords and fetchMileage. initData clears it before each load.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    String serialNo;

    /**
     * Also serves as a bound-views flag: set in onCreateView and nulled in onDestroyView.
     */
    MileageRecordAdapter adapter;



    ClientInputDialog editDialog;

    ClientInterface clientInterface;
    
    /** 真个父布局view */
    private View rootView;

    /**
     * 分离标准和保养状态布局
     */
    RelativeLayout hasDataLayout,noDataLayout;
    LinearLayout partingLayout,maintainLayout;
    TextView addView;
    
    MileageEntity mileageEntity;

    /** 包含左侧和右侧保持状态的容器布局 */
    private LinearLayout hasDataContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	
    	rootView=inflateView(R.layout.seller_mileage_record, container, getActivity());
    	
    	// Requires arguments that include "serial_no". With no arguments set, getArguments()
    	// returns null and this line throws.
    	serialNo = getArguments().getString("serial_no");
    	adapter = new MileageRecordAdapter();

    	bindViews(rootView);
		initData();

		return rootView;
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a visibility call before onCreateView finds adapter null and does nothing.
        // Afterwards, all sections are hidden and data reloads, so stale content never shows while
        // the request runs.
        if (isVisibleToUser) {
            if (adapter != null) {
                hasDataLayout.setVisibility(View.GONE);
                maintainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                partingLayout.setVisibility(View.GONE);
                initData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    private void bindViews(View view){
		listView=(KJListView) view.findViewById(R.id.kjlv_report_list);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
		mileageView=(TextView) view.findViewById(R.id.tv_mileage_data);
		editButton=(ImageView) view.findViewById(R.id.img_edit);
		timeView=(TextView) view.findViewById(R.id.tv_mileage_time);

		//分离标准和保养状态布局
        hasDataLayout=(RelativeLayout) view.findViewById(R.id.rl_has_data);
        noDataLayout=(RelativeLayout) view.findViewById(R.id.rl_no_data);
        maintainLayout=(LinearLayout) view.findViewById(R.id.ll_maintain);
        addView=(TextView) view.findViewById(R.id.tv_add);
        partingLayout= (LinearLayout) view.findViewById(R.id.ll_parting);

        hasDataContainer = (LinearLayout) view.findViewById(R.id.ll_has_data);
        
        // The edit icon is hidden only for the owner role when a shop exists. In every other case
        // it stays visible.
        if(AppConfig.appRole.equals(AppConfig.ROLE_OWNER) && ServiceLocator.getInstance(ShopLogic.class).hasShop() ){
    		editButton.setVisibility(View.GONE);
    	}
    }

    private void requestRecords(String serial_no) {

        // Put into the shared map, replacing any earlier serial_no.
        params.put("serial_no",serial_no);
        clientInterface.getMileageRecords(params,new MileageRecordsCallback(this));
    }

    /**
     * 获取最新的里程数
     */
    final void fetchMileage() {
        params.put("serial_no", serialNo);
        clientInterface.getMileage(params,new MileageCallback(this));
    }

    public void showMileage(MileageEntity mileageEntity) {
        int width  = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The container takes 68% of the display width, for example 1080 px gives (int) 734.4 =
        // 734.
        hasDataContainer.getLayoutParams().width = (int) (width * 0.68);

        // An empty total leaves the previous text and typeface in place.
        if (!StringUtils.isEmpty(mileageEntity.getTotal_mileage())) {
            AssetManager mgr=getActivity().getAssets();
            // The digital-style font is loaded from assets on every call.
            Typeface tf = Typeface.createFromAsset(mgr, "digital-7.ttf");
            mileageView.setTypeface(tf);
            mileageView.setText(mileageEntity.getTotal_mileage());
        }
        if (!StringUtils.isEmpty(mileageEntity.getTime())) {
            String time = FavoriteLogic.formatTime(mileageEntity.getTime(), "yyyy-MM-dd");
        	timeView.setText(time);
        }
    }

    void initData() {
    	Log.d("MileageRecordFragment", "initData ");
      	// Set again on each initData, replacing the previous listener.
      	editButton.setOnClickListener(new EditMileageClickListener(this));

        if (clientInterface == null)
        	clientInterface = new ClientInterface(getActivity());

        if (adapter == null) 
        	adapter = new MileageRecordAdapter();
        
		setLoadingVisible(true, getActivity().getResources()
				.getString(R.string.string_loading));
		// Cleared so keys from earlier mileage calls are not sent with the records request.
		params.clear();

        listView.setAdapter(adapter);
        requestRecords(serialNo);
    }

    /**
     * 显示修改里程的对话框
     */
    
	public void showEditDialog() {

		editDialog = new ClientInputDialog(getActivity(), new EditMileageCallback(this));

		editDialog.show();
		editDialog.setTitleText(R.string.seller_edit_mileage);
		editDialog.setInput("km", editDialog.getInputValue());
		editDialog.setCancelButton(R.string.personal_infomation_cancel);
		editDialog.setConfirmButton(R.string.confirm, 0);
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	class MileageRecordAdapter extends BaseAdapter {

		/**
		 * Null until setRecords runs, and getCount reports 0 meanwhile.
		 */
		private List<MileageRecordListEntity> items = null;

		public void setRecords(List<MileageRecordListEntity> temp) {
			items = temp;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			
			RecordViewHolder holder;
			MileageRecordListEntity entry ;
			// 每次都重新创建条目视图，不复用 convertView
			convertView = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.seller_mileage_record_item, null);
				
				holder = new RecordViewHolder(convertView);
				convertView.setTag(holder);
				
			}else{
				holder = (RecordViewHolder) convertView.getTag();
			}
			
			
			// getView is only asked for positions below getCount, which is 0 while items is null.
			entry = items.get(position);

			holder.nameView.setText(entry.getMaintain_name());
			holder.lastMileageView.setText(entry.getLast_maintain_mileage());
			holder.intervalView.setText(entry.getMaintain_interval());

			holder.nextMileageView.setText(entry.getNext_maintain_mileage());

            String next_maintain_mileage =  entry.getNext_maintain_mileage();
            if (!StringUtils.isEmpty(next_maintain_mileage)) {
                // Commas are stripped before parsing. Example: "2,000" becomes 2000, which is
                // above 500 and shows green. "300" is 500 or less and shows orange.
                next_maintain_mileage=next_maintain_mileage.replaceAll(",","");
                if (NetworkUtils.parse(next_maintain_mileage, Integer.class)<=500) {
                    holder.nextMileageView.setTextColor(getResources().getColor(R.color.orange_normal));
                    //显示超出多少公里  类似 超出1230公里
                    if(NetworkUtils.parse(next_maintain_mileage, Integer.class)<0){

                        // Example: "-1,230" parses to -1230, which is below 0, so the label
                        // becomes seller_beyond plus "1,230", the original text with its minus
                        // removed.
                        holder.nextMileageView.setText(getResources().getString(R.string.seller_beyond)+entry.getNext_maintain_mileage().replace("-",""));
                    }
                }else{
                    holder.nextMileageView.setTextColor(getResources().getColor(R.color.green_text_color));
                }
            }
			return convertView;
		}
		
	}
	
	class RecordViewHolder {
		
		TextView nameView;
		TextView lastMileageView;
		TextView intervalView;
		TextView nextMileageView;
		
		public RecordViewHolder(View root) {
			
			nameView = (TextView) root.findViewById(R.id.item_txt);
			lastMileageView = (TextView) root.findViewById(R.id.item_last);
			intervalView = (TextView) root.findViewById(R.id.item_maintain);
			nextMileageView = (TextView) root.findViewById(R.id.item_next);
		}
		
	}

    final void refreshData() {
        // Reloading is handed to RefreshRecordsTask through runTask instead of calling initData
        // directly.
        runTask(new RefreshRecordsTask(this));
    }

    @Override
    public void onNoDataClick(TextView button) {
        refreshData();
    }
}

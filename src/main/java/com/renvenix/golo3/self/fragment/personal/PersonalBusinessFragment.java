/*
 * Shows one person's goods and trace records as two lists on a view pager page. onAttach takes the
 * target id from the arguments and creates the request interfaces. onCreateView inflates the
 * layout and wires the list views. Each onResume requests the business list, and also the order
 * list when the target is the logged-in user. Results go to GoodsListCallback and
 * OrderListCallback, built with this fragment. updateEmptyView then uses goodsList and
 * traceRecords to decide whether the no-data message shows.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.TraceRecord;
import com.renvenix.golo3.self.activities.GoodsOrTraceListActivity;
import com.renvenix.golo3.self.adapter.GoodsAdapter;
import com.renvenix.golo3.self.adapter.TraceAdapter;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

import message.model.ChatRoom;

public class PersonalBusinessFragment extends ViewPagerFragment implements OnClickListener {

    private FinalBitmap bitmapLoader;
    private PersonalInformationInterface personalInterface;
    private OrderInterfaces orderInterface;
    private BitmapDisplayConfig displayConfig;

    /**
     * 商品
     */
    List<Goods> goodsList;

    /**
     * 足迹
     */
    List<TraceRecord> traceRecords;
    /**
     * Set in onAttach and used for inflating, string lookup and intents, so it must be filled
     * before onCreateView runs.
     */
    Activity hostActivity;
    /**
     * Taken from a ChatRoom argument's id when one is present, otherwise from the target_id
     * argument; stays null if neither exists.
     */
    String targetId;
    /**
     * 商品的适配器
     */
    GoodsAdapter goodsAdapter;
    /**
     * 足迹的适配器
     */
    TraceAdapter traceAdapter;

    LinearLayout traceLayout;
    LinearLayout goodsLayout;
    private RelativeLayout traceListLayout;
    // 足迹的listview
    ListView traceListView;
    // 商品的listview
    ListView goodsListView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on hostActivity, which onAttach has already set by the time the fragment
        // lifecycle reaches this point.
        View view = loadView(R.layout.personalinformation_business, container, hostActivity);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        goodsLayout = (LinearLayout) view.findViewById(R.id.llGoods);
        goodsListView = (ListView) view.findViewById(R.id.goods_kj_listview);
        traceLayout = (LinearLayout) view.findViewById(R.id.lltrace);
        traceListLayout = (RelativeLayout) view.findViewById(R.id.rlTraceList);
        // Only the trace list header takes clicks; onClick dispatches on its id.
        traceListLayout.setOnClickListener(this);
        traceListView = (ListView) view.findViewById(R.id.trace_kj_listview);
        // 设置图片的默认图片
        displayConfig = new BitmapDisplayConfig();
        // Any image that fails to load through displayConfig shows this default drawable instead.
        displayConfig.setLoadfailDrawable(getResources().getDrawable(R.drawable.golo_other_default_image));
        goodsListView.setOnItemClickListener(new GoodsItemClickListener(this));
        traceListView.setOnItemClickListener(new TraceItemClickListener(this));
    }


    /**
     * Runs on every onResume, so each return to the page sends a fresh request for the first 12
     * items from offset 0.
     */
    private void loadPersonalData() {
        HashMap<String, String> requestParam = new HashMap<String, String>();
        requestParam.put("type", "1");
        requestParam.put("target_id", targetId);
        requestParam.put("offset", "0");
        requestParam.put("page_size", "12");
        personalInterface.getBusinessList(requestParam, new GoodsListCallback(this));
        // 如果是当前用户，加载订单
        if (targetId.equals(ServiceLocator.getService(UserLogic.class).getUserId())) {
            loadOrders();
        }
    }

    /**
     * 更新empty view
     */
    final void updateEmptyView() {
        // Both lists must be null or empty for the message to show. For example, no goods but
        // three traces takes the else branch and hides the loader without text.
        if ((goodsList == null || goodsList.size() == 0) && (
                traceRecords == null || traceRecords.size() == 0)) {
            setLoadingVisible(false, hostActivity.getString(R.string.load_data_null));
        } else {
            // An empty varargs array hides the loading view without showing any message.
            setLoadingVisible(false, new String[0]);
        }

    }

    /**
     * 加载订单数据
     **/
    private void loadOrders() {
        // Orders are paged by page number starting at 1, unlike the offset-based business request
        // above.
        HashMap<String, String> requestParam = new HashMap<String, String>();
        requestParam.put("page", "1");
        requestParam.put("size", "12");
        orderInterface.getOrderList(requestParam, new OrderListCallback(this));
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    	switch (v.getId()) {
		case R.id.rlTraceList:
			Intent intent = new Intent(hostActivity, GoodsOrTraceListActivity.class);
			// The trace header opens the shared list activity with type "2", while the business
			// request above uses "1".
			intent.putExtra("type", "2");
			// The list opens for the id of the person whose page is shown.
			intent.putExtra("target_id", targetId);
			startActivity(intent);
			break;

		default:
			break;
		}
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        // The null check makes a repeated attach keep the existing interfaces and targetId instead
        // of rebuilding them.
        if (personalInterface == null && activity != null) {
            personalInterface = new PersonalInformationInterface(activity);
            orderInterface = new OrderInterfaces(activity);
            bitmapLoader = new FinalBitmap(activity);
            Bundle arg = getArguments();
            // The ChatRoom argument takes priority over a plain target_id string.
            if (arg.getParcelable("ChatRoom") != null) {
                ChatRoom chatRoom = arg.getParcelable("ChatRoom");
                targetId = chatRoom.getId();
            } else if (arg.getString("target_id") != null) {
                targetId = arg.getString("target_id");
            }
        }
    }
    
    private boolean dataLoaded = true;
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is nulled after release so that a second onDestroy skips this block.
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.exitTasksEarly(true);
            bitmapLoader = null;
        }
        if (personalInterface != null) {
            personalInterface.destroy();
        }
        if (orderInterface != null) {
            orderInterface.destroy();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the statistics service can time each visit to this
        // page.
        StatService.onPageStart(getActivity(), PersonalBusinessFragment.class.getName());
        loadPersonalData();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), PersonalBusinessFragment.class.getName());
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Results may arrive while the page is off screen, so the empty view is re-checked each
        // time it becomes visible.
        if (isVisibleToUser) {
            updateEmptyView();
        }
    }
}

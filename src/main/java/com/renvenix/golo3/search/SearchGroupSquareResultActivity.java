/*
 * Shows car-group search results through the GroupMemberManager message listener. onCreate finds
 * the list, initData reads the extras, binds an adapter over the groups list, registers for
 * results and asks for the first page of 20. Replies reach onMessageReceive and are handed to
 * GroupSearchResultTask on the UI thread; updateBodyView sets the body view for the filter bar.
 * Resume, pause and destroy pass on to the image loader and adapter, and onDestroy drops the
 * listener.
 */
package com.renvenix.golo3.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.group.GroupMemberManager;
import com.renvenix.golo3.cargroup.adapter.GroupAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 * 车群广场搜索结果界面
 */

public class SearchGroupSquareResultActivity extends BaseActivity implements MessageListener {
    // 头像下载器
    private FinalBitmap bitmap;
    // 服务接口
    private GroupMemberManager imService;

    /**
     * Adapter over the same groups list instance, so items added to groups appear after the
     * adapter is notified.
     */
    GroupAdapter adapter;
    private RelativeLayout filterView;
    KJListView listView;
    
    // 当前偏移量
    int offset = 0;
    
    // 车群
    List<GroupMember> groups;
    // 是否有更多数据
    boolean hasMore = true;
    
    // 筛选参数
    private String searchLabel;
    private String searchFilter;
    private String searchName = "";
    private int loadingToken = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.result_cargroup_search, R.layout.activity_cargroup_seach_result);
        // The list must be found before initData, which sets its adapter and scroll listener.
        listView = (KJListView)findViewById(R.id.kjlv_car_group_search_result);
        this.filterView = (RelativeLayout) findViewById(R.id.tv_search_filter);
        initData();
            // Runs after initData because searchFilter is read there.
            if (!StringUtils.isEmpty(searchFilter)) {
                filterView.setVisibility(View.VISIBLE);
                CommonSearchView.setFilter(context, filterView, searchFilter);
            } else {
                filterView.setVisibility(View.GONE);
            }
        bindListeners();
        
    }
    
    /**
     * 初始化数据结构、获取参数
     */
    private void initData(){
        searchLabel = getIntent().getStringExtra("search_lable");
        searchName = getIntent().getStringExtra("search_name");
        searchFilter = getIntent().getStringExtra("search_filter");
        bitmap = new FinalBitmap(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmap, false, true));
        groups = new ArrayList<GroupMember>();
        groups.clear();
        adapter = new GroupAdapter(context, groups);
        
        listView.setAdapter(adapter);
        // 注册消息监听
        imService = ServiceLocator.getService(GroupMemberManager.class);
        // Registers for GROUPS_FOUND and FAILED; onDestroy removes this listener.
        imService.addListener(this, new int[]{GroupMemberManager.GROUPS_FOUND, GroupMemberManager.FAILED});
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        // First page: offset 0, 20 items.
        requestPage(offset, 20);
    }
    
    /**  
     *
     * 绑定listener
     * 
     */
    private void bindListeners() {
        // 下拉刷新
        listView.setOnRefreshListener(new GroupRefreshListener(this));
        // 列表项点击
        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }
    
    /**  
     * 加载数据
     * 
     * @param offset
     * @param pageSize
     */
    final void requestPage(int offset, int pageSize) {
        // Paging keys go in first, so a label key with the same name replaces them.
        Map<String, String> param = new HashMap<String, String>();
        // 参数
        param.put("offset", String.valueOf(offset));
        param.put("length", String.valueOf(pageSize));

        // A non-empty name wins; the label JSON is used only when no name was passed.
        if(!TextUtils.isEmpty(searchName)){
            param.put("keyword", searchName);
            imService.loadGroups(param);
        }else{
            try {
                JSONObject obj = new JSONObject(searchLabel);
                Iterator<String> keyItr = obj.keys();
                while (keyItr.hasNext()) {
                    String key = keyItr.next();
                    param.put(key, obj.getString(key));
                }
                imService.loadGroups(param);
            } catch (JSONException e) {
                e.printStackTrace();
                setLoadViewVisibleOrGone(false);
            }
        }
    }

    @Override
    public void onMessageReceive(Object sender, int id, Object... args) 
    {
        // Posting to the UI thread lets the task touch views whatever thread the manager calls
        // from.
        runOnUiThread(new GroupSearchResultTask(this, id, args));
    }
    

    
    final void updateBodyView() 
    {
        // With a filter bar the body is shown with a 48dp top margin below it; otherwise it is
        // hidden.
        if (!StringUtils.isEmpty(searchFilter)) {
            bodyView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) (resources.getDimension(R.dimen.dp_48));
            linearParams.setMargins(0, margin, 0, 0);  
            bodyView.setLayoutParams(linearParams);
        }else {
            bodyView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onResume() {
       super.onResume();
       bitmap.onResume();
       if (adapter != null)
           adapter.resumeLoading();
    }

    @Override
    public void onPause() {
       super.onPause();
       bitmap.onPause();
       if (adapter != null)
           adapter.pauseLoading();
    }
    
    @Override
    public void onDestroy() {
      super.onDestroy();
      // Pairs with addListener in initData; without it the manager would keep sending messages to
      // this destroyed activity.
      if (imService != null)
          imService.removeListener(this);
      if (bitmap != null) {
          bitmap.onDestroy();
          bitmap.exitTasksEarly(true);
          // Nulled after its tasks are stopped, so later code must check it before use.
          bitmap = null;
      }
      
      if (adapter != null)
          adapter.release();
    }

}

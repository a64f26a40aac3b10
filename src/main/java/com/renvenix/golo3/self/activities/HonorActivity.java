/*
 * Loads and shows a paged honor list for one target, with three highlighted counters above it, in
 * one of three kinds chosen by the type extra. Kinds "1" and "2" are requested through the
 * ContactsMessageType instance from ServiceLocator. Their replies arrive in onMessageReceive,
 * which this activity registers for in initViews and unregisters in onDestroy. Kind "3" goes
 * through GroupInterface with a GroupHonorsCallback that is also given the requested offset.
 * showHonorData appends each result to the shared list, rebinds the adapter and refreshes the
 * counters.
 */
package com.renvenix.golo3.self.activities;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.friends.logic.ContactsMessageType;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.mine.model.HonorItem;
import com.renvenix.golo3.interfaces.im.mine.model.HonorResult;
import com.renvenix.golo3.self.adapter.HonorAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 荣耀界面
 */
public class HonorActivity extends BaseActivity implements MessageListener
{
    
    KJListView listView;
    
    private TextView firstText;
    
    private TextView secondText;
    
    private TextView thirdText;
    
    private HonorAdapter honorAdapter;
    
    private ArrayList<HonorItem> honorList;
    
    private GroupInterface groupInterface;
    
    /** 获取荣耀类型标识 "1","2","3" */
    private String queryType = "1";
    
    private String targetId = "";
    
    String status = "0";
    
    private int pageSize = 10;
    
    /**
     * offset is not changed in this file; it is sent as is with each request and also scales the
     * scroll position in showHonorData.
     */
    int offset = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }
    
    /**
     * 初始化界面
     */
    private void initViews()
    {
        groupInterface = new GroupInterface(this);
        // Registers for the same two message types that onMessageReceive handles, before
        // loadHonors sends the request whose reply they carry.
        ServiceLocator.getInstance(ContactsMessageType.class)
                .addListener(this,
                        new int[]{16777219,
                                16777220});
        // When an extra is missing, the field keeps its initial value: queryType "1", or targetId
        // as declared.
        if (getIntent().getStringExtra("type") != null)
        {
            queryType = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("id") != null)
        {
            targetId = getIntent().getStringExtra("id");
        }
        initView(getString(R.string.personal_infomation_honor),
                R.layout.honor_layout, new int[0]);
        
        listView = (KJListView) findViewById(R.id.friends_kj_listview);
        firstText = (TextView) findViewById(R.id.txthonor1);
        secondText = (TextView) findViewById(R.id.txthonor2);
        thirdText = (TextView) findViewById(R.id.txthonor3);
        // The adapter is given the same queryType that picks the request.
        honorAdapter = new HonorAdapter(this, queryType);
        honorList = new ArrayList<HonorItem>();
        // initListView must run after listView is found above, and loadHonors after initListView,
        // so the list is configured before any result arrives.
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        initListView();
        loadHonors();
    }
    
    /**
     * 初始化监听器
     */
    private void initListView()
    {
        listView.setNormalText(resources.getString(R.string.pull_normal_title));
        listView.setReady(resources.getString(R.string.pull_ready_title));
        listView.setRefreshingText(resources.getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnRefreshListener(new HonorRefreshListener(this));
    }
    
    /** 加载荣耀信息 */
    final void loadHonors()
    {
        Map<String, String> bundle = new HashMap<String, String>();
        // Kinds "1" and "2" use different keys (uid with level "0", or tech_id with type "2"),
        // both with version "2", offset and length = pageSize. Any other queryType sends nothing,
        // and the loading view stays up.
        if ("1".equals(queryType))
        {
            bundle.put("uid", targetId);
            bundle.put("level","0");
            bundle.put("version","2");
            bundle.put("offset", String.valueOf(offset));
            bundle.put("length", String.valueOf(pageSize));
            ServiceLocator.getInstance(ContactsMessageType.class).requestHonorInfo(this,bundle);
        }
        else if ("2".equals(queryType))
        {
            bundle.put("tech_id", targetId);
            bundle.put("type", "2");
            bundle.put("version","2");
            bundle.put("offset", String.valueOf(offset));
            bundle.put("length", String.valueOf(pageSize));
            ServiceLocator.getInstance(ContactsMessageType.class).requestTechHonorInfo(this,bundle);
        }
        else if ("3".equals(queryType))//获取车友会荣耀信息
        {
        	// The offset is passed on so the group callback can be built with it.
        	loadGroupHonors(offset);
        }
    }
    
    /**
     * 加载车友会荣耀信息 
     * @param offset
     */
    private void loadGroupHonors(int offset)
    {
    	groupInterface.getGroupHonors(targetId, offset, pageSize,
                new GroupHonorsCallback(this, offset));
    }
    
    /** 显示荣耀信息 */
    void showHonorData(HonorResult result)
    {
        status = "0";
        // Each non-null page is appended rather than replacing the list, so honorList grows across
        // calls.
        if (result != null && result.getHonorList() != null)
        {
            for (int i = 0; i < result.getHonorList().size(); i++)
            {
                honorList.add(result.getHonorList().get(i));
            }
            // A short page ends paging: with pageSize 10, a page of 7 items turns off pull-load,
            // and the "no more data" toast appears only when offset is above 0.
            if (result.getHonorList().size() < pageSize)
            {
                listView.setPullLoadEnable(false);
                if (offset > 0)
                {
                    Toast.makeText(this, R.string.no_more_data,Toast.LENGTH_SHORT)
                            .show();
                }
            }
            honorAdapter.setData(honorList);
            listView.setAdapter(honorAdapter);
            // The scroll target is pageSize * offset, so offset 2 with pageSize 10 selects row 20.
            listView.setSelection(pageSize * offset);
            // Each counter string is formatted with its count, and that same count text is passed
            // as the word to colour with yellow_normal, so only the number is highlighted.
            String first = String.format(getString(R.string.personal_infomation_honor_first),String.valueOf(result.getFirstCount()));
            SpannableStringBuilder firstBuilder = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal),first,new String[]{String.valueOf(result.getFirstCount())});
            firstText.setText(firstBuilder);
            String second = String.format(getString(R.string.personal_infomation_honor_second),String.valueOf(result.getSecondCount()));
            SpannableStringBuilder secBuilder = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal),second,new String[]{String.valueOf(result.getSecondCount())});
            secondText.setText(secBuilder);
            String third = String.format(getString(R.string.personal_infomation_honor_third),String.valueOf(result.getThirdCount()));
            SpannableStringBuilder thirdBuilder = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal),third,new String[]{String.valueOf(result.getThirdCount())});
            thirdText.setText(thirdBuilder);
        }
        else
        {
            // With no result on the first load (offset 0), the no-data view with a retry listener
            // is shown; on a later load, pull-load is turned off and a toast is shown instead.
            if (offset > 0)
            {
                listView.setPullLoadEnable(false);
                Toast.makeText(this, R.string.no_more_data,Toast.LENGTH_SHORT).show();
            }
            else
            {
                showNodataView(new HonorRetryClickListener(this), R.string.maintenance_no_data, R.string.cargroup_infomation_click_refresh);
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Undoes the addListener call made in initViews.
        ServiceLocator.getInstance(ContactsMessageType.class).removeListener(this);
    }
    
    @Override
    public void onMessageReceive(Object obj, int msgType, Object... msgObj)
    {
        // Only messages from ContactsMessageType are handled. Both registered types hide the
        // loading view, stop the load-more spinner and cast the first payload to HonorResult; an
        // empty payload leaves the list unchanged.
        if (obj instanceof ContactsMessageType)
        {
            switch (msgType)
            {
                case 16777219:
                case 16777220:
                    setLoadViewVisibleOrGone(false);
                    listView.stopLoadMore();
                    if (msgObj.length > 0)
                    {
                        showHonorData((HonorResult) msgObj[0]);
                    }
                    break;
            }
        }
    }
}

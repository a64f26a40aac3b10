/*
 * Shows, for one target id, either a paged list of goods that can be selected and added (type
 * extra "1") or a list of trade records (type "2"), and opens a detail screen when a row is
 * tapped. onCreate reads the extras and sets up the title and list, and initListView starts the
 * first request for the chosen type with a callback built on this activity. refreshAdapter binds
 * the shared list fields to the adapter for that type. The type string read at start decides every
 * branch, and the two network interfaces are created only when first needed and released in
 * onDestroy.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.TraceRecord;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;
import com.renvenix.golo3.self.adapter.GoodsAdapter;
import com.renvenix.golo3.self.adapter.TraceAdapter;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GoodsOrTraceListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener
{
    private PersonalInformationInterface personalInfoInterface;
    
    private OrderInterfaces orderInterfaces;
    
    KJListView listView;
    
    private GoodsAdapter goodsAdapter;
    
    private TraceAdapter traceAdapter;
    
    List<Goods> goodsList;
    
    List<TraceRecord> traceRecords;
    
    /**
     * pageIndex is 1-based: it becomes the goods "offset" as pageIndex - 1 but is sent unchanged
     * as the trade "page", so pageIndex 1 gives offset "0" and page "1".
     */
    int pageIndex = 1;
    
    private int pageSize = 10;
    
    int offset = 0;
    
    private String type;
    
    private String targetId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Both extras may be null; a null or unknown type matches neither "1" nor "2", so no title
        // bar is set up here and initListView makes no request.
        targetId = getIntent().getStringExtra("target_id");
        type = getIntent().getStringExtra("type");
        
        // Only the goods screen gets a right-hand title button, and its index 0 is the case
        // rightClick handles.
        if ("1".equals(type))
        {//添加商品
            initView(getString(R.string.personal_infomation_add_goods),
                    R.layout.friends_kj_listview,
                    new int[]{R.drawable.titlebar_sure_icon});
        }
        else if ("2".equals(type))
        {//交易记录
            initView(getString(R.string.personal_infomation_trace_record),
                    R.layout.friends_kj_listview,
                    new int[0]);
        }
        setLoadViewVisibleOrGone(true);
        initListView();
        setupListView();
    }
    
    /**
     * 初始化监听器
     * 
     */
    private void setupListView()
    {
        listView.setNormalText(getResources().getString(
                R.string.pull_normal_title));
        listView.setReady(getResources().getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(
                R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        // Only pulling up to load more is enabled; pull-down refresh is turned off.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(this);
    }
    
    /**
     * 初始化listview
     * 
     */
    final void initListView()
    {
        // The view is found before any load starts so that refreshAdapter has a list to bind to.
        listView = (KJListView) findViewById(R.id.friends_kj_listview);
        
        // The lists are created only when null, so a second call to initListView keeps the
        // existing instances and their contents.
        if (goodsList == null)
        {
            goodsList = new ArrayList<Goods>();
        }
        if (traceRecords == null)
        {
            traceRecords = new ArrayList<TraceRecord>();
        }
        if ("1".equals(type))
        {
            loadGoodsList();
        }
        else if ("2".equals(type))
        {
            loadTraceRecords();
        }
    }
    
    /**
     * 加载仓库商品列表
     */
    private void loadGoodsList()
    {
        if (personalInfoInterface == null)
        {
            personalInfoInterface = new PersonalInformationInterface(context);
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // The goods query always sends type "2" whatever the screen's type. Paging is offset =
        // pageIndex - 1 and page_size = pageSize, so pageIndex 3 sends offset "2" and page_size
        // "10".
        paramMap.put("type", "2");
        paramMap.put("target_id", targetId);
        paramMap.put("offset", String.valueOf(pageIndex - 1));
        paramMap.put("page_size", String.valueOf(pageSize));
        personalInfoInterface.getGoodsList(paramMap, new GoodsListCallback(this));
    }
    
    /**
     * 加载交易记录
     */
    private void loadTraceRecords()
    {
        if (orderInterfaces == null)
        {
            orderInterfaces = new OrderInterfaces(context);
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The trade query carries only paging values (page = pageIndex, size = pageSize); targetId
        // is not sent.
        paramsMap.put("page", String.valueOf(pageIndex));
        paramsMap.put("size", String.valueOf(pageSize));
        
        orderInterfaces.getTraceRecords(paramsMap, new TraceListCallback(this));
        
    }
    
    /**
     * 调整adapter
     * 
     */
    final void refreshAdapter()
    {
        // Not called within this file. Each call reuses one adapter per type, gives it the current
        // list, sets it on the list view and scrolls: goods to (pageIndex - 1) * pageSize, trades
        // to pageIndex * pageSize. With pageSize 10 and pageIndex 2, that is row 10 for goods and
        // row 20 for trades.
        if ("1".equals(type))
        {
            if (goodsAdapter == null)
            {
                goodsAdapter = new GoodsAdapter(context, goodsList);
            }
            goodsAdapter.setData(goodsList);
            listView.setAdapter(goodsAdapter);
            listView.setSelection((pageIndex - 1) * pageSize);
        }
        else if ("2".equals(type))
        {
            if (traceAdapter == null)
            {
                traceAdapter = new TraceAdapter(context, traceRecords);
            }
            traceAdapter.setData(traceRecords);
            listView.setAdapter(traceAdapter);
            listView.setSelection(pageIndex * pageSize);
        }
        
        // The refresh listener is set only here and not in setupListView, so load-more gets a
        // listener only after the first result has been bound.
        listView.setOnRefreshListener(new RefreshListener(this));
    }
    
    @Override
    protected void rightClick(int index)
    {
        super.rightClick(index);
        switch (index)
        {
            // If no adapter exists yet or no row is selected, a toast is shown instead, so
            // addGoods is never called with an empty id string.
            case 0:
                if (goodsAdapter == null)
                {
                    Toast.makeText(context,
                            getString(R.string.personal_infomation_choose_goods),
                            1000).show();
                }
                else
                {
                    String goodsIds = goodsAdapter.getSelectedIds();
                    if (StringUtils.isEmpty(goodsIds))
                    {
                        Toast.makeText(context,
                                getString(R.string.personal_infomation_choose_goods),
                                1000).show();
                    }
                    else
                    {
                        // personalInfoInterface is non-null here, because goodsAdapter is built
                        // only in the type "1" branch, and that type already ran loadGoodsList,
                        // which created the interface.
                        LoadingDialog.show(context, R.string.string_sending);
                        personalInfoInterface.addGoods(goodsIds,
                                new SendGoodsCallback(this));
                    }
                }
                break;
            
            default:
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // A position of 0, or one past the end of the list, makes get throw; the catch below
        // prints the stack trace and the tap does nothing.
        try
        {
            if ("1".equals(type))
            {
                if (goodsList != null)
                {
                    // Goods rows are looked up one position back. Trade rows are looked up the
                    // same way.
                    Goods goods = goodsList.get(position - 1);
                    if (goods != null)
                    {
                        Intent intent = new Intent(this,
                                IndGoodsDetailActivity.class);
                        intent.putExtra("goodsId", goods.getId());
                        intent.putExtra("sellerId", targetId);
                        startActivity(intent);
                    }
                }
            }
            else if ("2".equals(type))
            {
                if (traceRecords != null)
                {
                    TraceRecord record = traceRecords.get(position - 1);
                    if (record != null)
                    {
                        Intent intent = new Intent();
                        // The trade detail screen is addressed by package and class name taken
                        // from AppConfig, not by a class reference, and receives the record id and
                        // targetId as the seller.
                        intent.setClassName(AppConfig.packageName,
                                AppConfig.getTraceDetailClassName());
                        intent.putExtra("orderId", record.getId());
                        intent.putExtra("intentType", 4);
                        intent.putExtra("sellerId", targetId);
                        startActivity(intent);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each interface exists only if its load path ran, so both are null-checked before
        // destroy.
        if (personalInfoInterface != null)
        {
            personalInfoInterface.destroy();
        }
        if (orderInterfaces != null)
        {
            orderInterfaces.destroy();
        }
        
    }
}

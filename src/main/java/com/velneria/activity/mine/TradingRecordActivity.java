/*
 * Shows a paged list of trading records fetched through OrderLogic. onCreate registers the
 * activity as listener for message type 3, sets up the list with bottom swipe and asks for page 1.
 * onLoadMore asks for the next page. Each reply comes to onMessageReceive: a nonzero code shows a
 * retry view, and zero appends the records and refreshes the adapter. onDestroy cancels the
 * request and unregisters.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.logic.order.TradingRecordInfo;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 交易记录
 */

public class TradingRecordActivity extends RecyclerViewActivity{

    /**
     * Collects every page received so far; the adapter is built on this same list.
     */
    private ArrayList<TradingRecordInfo> mRecordList = new ArrayList<>();
    private TradingRecordAdapter tradingRecordAdapter;
    private OrderLogic orderLogic;
    /**
     * Starts at 1 and is only raised by onLoadMore, so a retry after a failed load re-requests
     * that page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderLogic = new OrderLogic(this.context);
        // Type 3 must match the check in onMessageReceive, or replies are ignored.
        orderLogic.addListener(TradingRecordActivity.this,3);
        initRecyclerView(R.drawable.six_back,com.renvenix.golo3.R.string.personal_infomation_trace_record,0);
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        requestData(page);
    }

    private void requestData(int page) {
        // The success branch dismisses this view; the error branch hands a NodataView to loadFail
        // instead.
        showLoadView(R.string.loading);
        //消费记录
        orderLogic.getOrderList("[22,26]",page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Pre-increment, so the first load-more asks for page 2 (1 becomes 2 before the call).
        requestData(++page);
    }

    @Override
    public void onMessageReceive(Object object, int typed, Object... args) {
        super.onMessageReceive(object, typed, args);
        if (object instanceof OrderLogic && typed == 3) {
            // args[0] is parsed from its string form; a non-numeric value would throw
            // NumberFormatException.
            int errorCode = Integer.parseInt(args[0].toString());
            if(errorCode!=0){
                NodataView nodataView = new NodataView.Builder(TradingRecordActivity.this)
                        .errorMsg(Utils.getMsg(errorCode))
                        .errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the current field value, e.g. page 3 after a failed load of
                                // page 3.
                                requestData(page);
                            }
                        }).build();
                loadFail(nodataView);
            }else{
                // Unchecked cast; args[1] must be an ArrayList of TradingRecordInfo when the code
                // is 0.
                ArrayList<TradingRecordInfo> recordLists = (ArrayList<TradingRecordInfo>)args[1];
                // Appended, not replaced, so the list grows by one page per successful reply.
                mRecordList.addAll(recordLists);
                dismissLoadView();
                refreshAdaper();
            }
        }
    }

    private void refreshAdaper(){
        // The first success creates the adapter on mRecordList; later replies pass that same list
        // to setNewData.
        if(tradingRecordAdapter==null){
            tradingRecordAdapter = new TradingRecordAdapter(mRecordList);
            setAdapter(tradingRecordAdapter);
        }else{
            tradingRecordAdapter.setNewData(mRecordList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(orderLogic!=null){
            orderLogic.cannelRequest();
            orderLogic.removeListener(TradingRecordActivity.this);
        }
        if(mRecordList!=null){
            mRecordList.clear();
            mRecordList = null;
        }
    }
}

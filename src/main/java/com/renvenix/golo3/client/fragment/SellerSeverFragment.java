/*
 * Lists the services of one seller, given by seller_user_id, ten per request in a pull-to-refresh
 * list. A single params map is reused: the offset entry is overwritten with the page number on
 * first load, refresh and load-more, and requestSellers adds type, uid and length each time.
 * Responses clear the sellers list on page 1 or add to it, and reloadList then updates the adapter
 * and load-more state on the UI thread. The reload button repeats the whole first-load path.
 */
package com.renvenix.golo3.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.client.adapter.SellerSeverAdapter;
import com.renvenix.golo3.interfaces.IBaseResponse;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.SellerSverEnty;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerSeverFragment extends ViewPagerFragment {
    private View rootView;
    KJListView listView;
    SellerSeverAdapter adapter;
    private ClientInterface clientInterface;
    /**
     * Shared by every request. Only loadInitialData clears it; the other paths only overwrite
     * keys.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    /**
     * This list is handed to the adapter in loadInitialData. Responses clear or extend it, and
     * reloadList then notifies the adapter.
     */
    List<SellerSverEnty> sellers = new ArrayList<SellerSverEnty>();
    int pageNo;
    boolean hasMore;
    /**
     * Stays "" when there are no arguments. If arguments exist without the key, getString returns
     * null instead.
     */
    private String sellerUserId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = loadView(R.layout.seller_listview, container,  getActivity());
        if (null != getArguments()) {
            sellerUserId = getArguments().getString("seller_user_id");
        }
        // initViews must run first because loadInitialData and setupListView both use listView.
        initViews(rootView);
        //网络加载数据
        loadInitialData();
        //设置监听器
        setupListView();
        return rootView;
    }

    private void initViews(View view) {
        listView = (KJListView) view.findViewById(R.id.kjlv_report_list);
    }

    private void setupListView() {
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                params.put("offset", "" + pageNo);
                requestSellers(params);
            }

            @Override
            public void onLoadMore() {
                // The offset sent is the page number itself, not an item offset, so the second
                // page sends "2". stopRefresh is called without waiting for the response.
                pageNo = pageNo + 1;
                params.put("offset", "" + pageNo);
                requestSellers(params);
                listView.stopRefresh();
            }
        });
    }

    /**
     * Reused by onReloadClick. The interface and adapter are created only once, while the progress
     * indicator, params and page number are reset on every call.
     */
    private void loadInitialData() {
        if (clientInterface == null) {
            clientInterface = new ClientInterface(getActivity());
        }
        if (adapter == null) {
            adapter = new SellerSeverAdapter(getActivity());
            adapter.setData(sellers);
        }
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        showProgress(true, getActivity().getResources().getString(R.string.string_loading));
        params.clear();
        pageNo = 1;
        params.put("offset", "" + pageNo);
        requestSellers(params);
    }

    private void requestSellers(HashMap<String, String> params) {
        params.put("type", "");
        params.put("uid", sellerUserId);
        params.put("length", "10");
        clientInterface.querySellerServices(params, new IBaseResponse() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(int responseCode, String returnJson, Object obj) {
                switch (responseCode) {
                    case ClientInterface.Constants.GET_SELLER_SVER:
                        switch (ClientInterface.parseJson(returnJson)) {
                            case ClientInterface.Constants.SUCCESS:
                                if (pageNo == 1) {
                                    sellers.clear();
                                }
                                // hasMore reflects only whether the response carried a List, not
                                // its size. An empty list still keeps load-more on.
                                hasMore = (obj != null && obj instanceof List<?>);
                                if (hasMore) {
                                    sellers.addAll((List<SellerSverEnty>) obj);
                                }
                                try {
                                    reloadList();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case ClientInterface.Constants.FAILURE:
                                // Both failure and token errors only hide the progress indicator,
                                // posted to the UI thread; sellers is left as it was.
                                hideProgressOnUi();
                                break;
                            case ClientInterface.Constants.TOKEN_ERROR:
                                hideProgressOnUi();
                                break;

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void hideProgressOnUi() {
        postToUi(new Runnable() {
            @Override
            public void run() {
                showProgress(false, "");
            }
        });
    }

    final void reloadList() {
        postToUi(new Runnable() {
            @Override
            public void run() {
                //更新数据
                adapter.notifyDataSetChanged();
                // Page 1 scrolls back to the top after a refresh or first load.
                if (pageNo == 1 && listView != null) {
                    listView.setSelection(0);
                }
                showProgress(false, "");
                if (hasMore) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onReloadClick(TextView btn) {
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clientInterface != null) {
            clientInterface.cancelRequests();
        }
        if (adapter != null) {
            adapter.releaseImages();
        }
    }
}

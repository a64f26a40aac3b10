/*
 * Lists clients whose if_pass is "0" in a KJListView with pull-to-refresh and load-more turned
 * off, using ClientUnbinAdapter. onCreateView inflates the layout, creates the ClientInterface and
 * binds the list before it requests data, so both exist when UnbinListCallback returns. A click on
 * the empty view runs an UnbinRefreshTask through runTask.
 */
package com.renvenix.golo3.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.client.adapter.ClientUnbinAdapter;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.widget.KJListView;

import java.util.HashMap;

/**
 * 
 * @ClassName: ClientUnbinFragment
 */

public class ClientUnbinFragment extends ViewPagerFragment {

	private View rootView;
    KJListView listView;
    ClientUnbinAdapter adapter;
    private ClientInterface clientInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateContentView(R.layout.seller_list_view, container, getActivity());
        initUi();
        initInterface();
        bindViews(rootView);
        initListeners();
        initData();
    	return rootView;
    }

	private void initInterface() {
		if (clientInterface == null) {
			clientInterface = new ClientInterface(getActivity());
		}
	}

    private void initListeners() {
    }

    private void initData() {
        requestUnbinClients();
    }

    private void bindViews(View view) {
        listView = (KJListView) view.findViewById(R.id.kjlv_list);
        // The list is shown and any refresh state is stopped at once, because this screen offers
        // no pull actions.
        listView.setVisibility(View.VISIBLE);
        listView.stopRefreshData();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The adapter is kept across view recreation and attached to each new list.
        if (adapter == null) {
        	adapter = new ClientUnbinAdapter(getActivity());
        }
        listView.setAdapter(adapter);
    }

	public void initUi() {
	}
	
	/**
	 * 请求未审核客户
	 */
    final void requestUnbinClients() {
        HashMap<String, String> params = new HashMap<String, String>();
        // "0" is the opposite of the if_pass "1" that ClientFragment keeps.
        params.put("if_pass", "0");
        // Results arrive through UnbinListCallback, which holds this fragment.
        clientInterface.getUnbindClients(params, new UnbinListCallback(this));
    }

    
    /**
     * Reloads through runTask rather than calling requestUnbinClients directly.
     */
    final void reloadList() {
    	runTask(new UnbinRefreshTask(this));
    }

    // 错误页面点击重新加载
    @Override
    public void onEmptyClick(TextView tv) {
       reloadList();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Requests are cancelled but the interface is kept, unlike ClientFragment, which sets it
    	// to null.
    	if(clientInterface != null){
    		clientInterface.cancelRequests();
    	}
    }
    
}

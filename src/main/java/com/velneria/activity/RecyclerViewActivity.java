/*
 * Gives subclasses a list screen backed by MyRecyclerView. The activity registers itself as the
 * refresh and load-more listener, and otherwise forwards adapter, direction, enablement and
 * load-state calls to that view. One of the initRecyclerView overloads must run first, because
 * every other method uses the view it creates. onRefresh and onLoadMore are empty here for
 * subclasses to override.
 */
package com.velneria.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.NodataView;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

public class RecyclerViewActivity extends BaseActivity implements MySwiperRefreshView.OnRefreshLinstener{
    private MyRecyclerView myRecyclerView;
    /**
     * pageSize goes to MyRecyclerView, which uses it to page loading; the two overloads differ
     * only in passing a title resource id or a ready title view to initView.
     */
    protected void initRecyclerView(int viewId, int titleId, int pageSize, int... ids){
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, pageSize);
        myRecyclerView.setOnRefreshLinstener(this);
    	initView(viewId, titleId, myRecyclerView.getRootView(), ids);
    }
    protected void initRecyclerView(int viewId, View titleView, int pageSize, int... ids){
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, pageSize);
        myRecyclerView.setOnRefreshLinstener(this);
    	initView(viewId, titleView, myRecyclerView.getRootView(), ids);
    }
    
    protected void setAdapter(MyRecyclerViewAdapter adapter){
    	myRecyclerView.setAdapter(adapter);
    }
    protected void setAdapter(BaseMultiItemQuickAdapter adapter){
        myRecyclerView.setAdapter(adapter);
    }
    protected void setEnabled(boolean enabled){
    	myRecyclerView.setEnabled(enabled);
    }
    protected void setDirection(SwipeRefreshLayoutDirection mode){
    	myRecyclerView.setDirection(mode);
    }

    @Override
    public void showLoadView(int tips) {
    	showLoadView(getString(tips));
    }
    @Override
    public void showLoadView(String tips) {
    	myRecyclerView.showLoadView(tips);
    }

    @Override
    public void dismissLoadView() {
    	myRecyclerView.dismissLoadView();
    }
    /**
     * 加载失败时
     * @param errorView 错误提示
     */
    @Override
    public void loadFail(View errorView){
        myRecyclerView.loadFail(errorView);
    }
    @Override
    public void loadFail(NodataView errorView){
    	myRecyclerView.loadFail(errorView);
    }
    /**
     * 当重新加载数据时需要初始化页面重置加载状态，并且需要分页
     */
    protected void resetLoadState(){
    	myRecyclerView.resetLoadState();
    }
    protected boolean getLoadState(){
    	return myRecyclerView.getLoadState();
    }
    /**
     * 请求成功
     */
    public void loadFinish(){
    	myRecyclerView.loadFinish();
    }
    /**
     * Empty hooks that receive pull-to-refresh and load-more events from MyRecyclerView;
     * subclasses fill them in.
     */
    @Override
	public void onRefresh() {
	
	}

	@Override
	public void onLoadMore() {
	
	}
}

/*
 * Shows the user's shopping cart and lets them delete items, go back to shopping, or submit the
 * cart as an order. One OrderLogic shared through ServiceLocator, created and registered if
 * absent, delivers events 6 and 8 to orderListener. The cart is requested again on every resume,
 * and each deletion shows a loading dialog while the request runs. Submitting hands the list
 * view's cart to IndOrderSubmitActivity and finishes this screen.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OwnGoodsListView;

/**
 * 购物车界面
 */
public class ShoppingCartActivity extends BaseActivity implements OwnGoodsListView.OnDeleteListener {
    /**
     * 提交订单按钮
     */
    private TextView submitButton;
    /**
     * 去购物按钮
     */
    private TextView buyButton;
    /**
     * 商品信息视图 LinearLayout
     */
    LinearLayout goodsInfoLayout = null;
    /**
     * 购物车对象 {@link ShoppingCart}
     */
    ShoppingCart shoppingCart = null;
    /**
     * 商品列表 {@link OwnGoodsListView}
     */
    OwnGoodsListView goodsListView = null;
    /**
     * 订单业务处理类 {@link OrderLogic}
     */
    OrderLogic orderLogic;
    /**
     * 消息回调  {@link MessageListener}
     */
    private final MessageListener orderListener = new OrderEventListener(ShoppingCartActivity.this);

    /**
     * 创建界面
     * @param savedInstanceState Bundle 
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderLogic = ServiceLocator.get(OrderLogic.class);
        if (null == orderLogic) {
            orderLogic = new OrderLogic(context);
            ServiceLocator.register(orderLogic);
        }
        // The listener subscribes to events 6 and 8, and onDestroy removes it before cancelling.
        orderLogic.addListener(orderListener, new int[] {
                6, 8 });
        initView(R.string.shopping_car, R.layout.shopping_cart);
    }
    
    /**
     * OnResume，刷新购物车
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from login or another screen shows the
        // server's current cart.
        refreshCart();
    }

    /**
     * 初始化
     */
    final void initViews() {
        goodsInfoLayout = (LinearLayout) findViewById(R.id.shopping_cart_goods_info_lyt);
        buyButton = (TextView) findViewById(R.id.shopping_cart_to_buy);
        buyButton.setOnClickListener(ShoppingCartActivity.this);
        submitButton = (TextView) findViewById(R.id.shopping_cart_submit_order);
        submitButton.setOnClickListener(ShoppingCartActivity.this);
        
    }
    
    /**
     * 刷新购物车
     */
    private void refreshCart() {
        LoadingDialog.show(context, R.string.string_loading);
        orderLogic.requestShoppingCart();
    }
    
    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Clicks do nothing while the network is unavailable.
        if (!NetworkUtils.isNetworkUnavailable()) {
            switch (v.getId()) {
            case R.id.shopping_cart_to_buy:// 去购物
                goBack();
                break;
            case R.id.shopping_cart_submit_order:// 提交订单
                UserLogic userLogic = ServiceLocator.get(UserLogic.class);
                /* 是否已登录  */
                if (userLogic.isLogin()) {
                    final Intent intent = new Intent(context, IndOrderSubmitActivity.class);
                    intent.putExtra("shoppingcart", goodsListView.getShoppingCart());
                    // Marks the cart as the source of the order screen's data.
                    intent.putExtra("isShoppincartIntent", true);
                    startActivity(intent);
                    // This screen finishes after the order screen starts, so going back from the
                    // order skips the cart.
                    AppManager.getInstance().finishActivity(this);
                } else {
                    showActivity(context, LoginActivity.class);
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * 返回上一级
     */
    final void goBack() {
        onBackPressed();
        AppManager.getInstance().finishActivity(context);
    }

    @Override
    public void onDelete(final int position, final String goodId, final String carCityId) {
        LoadingDialog.show(context, R.string.string_loading);
        // The goods id and cart city id together identify the row to delete; the result arrives
        // through orderListener.
        orderLogic.deleteGoods(goodId, carCityId);
    }

    /**
     * OnDestroy方法<br>
     * 取消消息注册<br>
     * 退出订单业务处理类
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard keeps teardown from failing when onCreate did not finish setting
        // orderLogic.
        if (null != orderLogic) {
            orderLogic.removeListener(orderListener);
            orderLogic.cancel();
        }
    }

}

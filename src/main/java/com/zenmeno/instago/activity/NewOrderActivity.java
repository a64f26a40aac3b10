/*
 * Shows the user's orders as four swipeable pages (all, in use, finished and canceled), each a
 * fragment from its newInstance, inside a ViewPager that a TabLayout mirrors. initView fills
 * fragmentList in the same order as mTitles, so list index i gets title i through
 * ViewPagerAdapter. Whenever a page is selected, its index goes to currentItem and to setUmeng,
 * which logs an analytics event for the first two pages only. The back control sets RESULT_OK and
 * finishes.
 */
package com.zenmeno.instago.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.adapter.ViewPagerAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.fragment.OrderAllFragment;
import com.zenmeno.instago.fragment.OrderCanceledFragment;
import com.zenmeno.instago.fragment.OrderFinishedFragment;
import com.zenmeno.instago.fragment.OrderRentingFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新订单界面
 */

public class NewOrderActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;//返回
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;//标题
    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;
    private int currentItem;
    private List<Fragment> fragmentList;
    /**
     * Paired by index with fragmentList; changing the order or length of one without the other
     * mismatches tabs and pages.
     */
    private String[] mTitles = {"全部", "使用中", "已完结", "已取消"};


    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_order);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.fragment_order));
        llImageBack.setOnClickListener(this);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(OrderAllFragment.newInstance());//所有订单
        fragmentList.add(OrderRentingFragment.newInstance());//正在使用中的订单
        fragmentList.add(OrderFinishedFragment.newInstance());//已完结订单
        fragmentList.add(OrderCanceledFragment.newInstance());//已取消订单
        // viewpager显示切换卡
        order_viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        //设置当前显示标签页为第一页
        order_viewpager.setCurrentItem(0);
        //绑定  将TabLayout和ViewPager关联起来更加方便
        sliding_tabs.setupWithViewPager(order_viewpager);

        // Reads back page 0, which was just set, so the first page's event is logged once on
        // opening, before any swipe.
        currentItem = order_viewpager.getCurrentItem();

        setUmeng(currentItem);

        order_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                setUmeng(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The parameter hides the field of the same name; positions 2 and 3 match no case and log
     * nothing.
     */
    private void setUmeng(int currentItem) {
        switch (currentItem) {
            case 0:
                MobclickAgent.onEvent(NewOrderActivity.this,"btn_sidebar_order_rent");//租车
                break;
            case 1:
                MobclickAgent.onEvent(NewOrderActivity.this,"btn_sidebar_order_finished");//完结
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_image_back:
                // RESULT_OK reaches an activity that started this one for a result.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}

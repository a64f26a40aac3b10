/*
 * Shows an order's details in a sliding tab page that has either a single detail tab or a detail
 * tab plus an evaluation tab. The number of tabs is decided from the intent's orderType,
 * intentType and goodsType extras. IndOrderDetailAdapter builds the pages from that title array
 * and intentType. The isEvaluate extra can open the second tab directly, and leaving with Back
 * always reports RESULT_OK to the caller.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.o2o.adapter.IndOrderDetailAdapter;
import com.renvenix.golo3.tools.StringUtils2;

/**
 * 个人——订单详情
 */
public class IndOrderDetailActivity extends SlidingAroundableActivity implements PageChangeListener {

    private IndOrderDetailAdapter detailAdapter = null;
    /**
     * Missing extras default to -1, which sends orderType to the default branch below.
     */
    public int intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String goodsId = intent.getStringExtra("goodsId");
        String goodsType = intent.getStringExtra("goodsType");
        String isEvaluateStr = intent.getStringExtra("isEvaluate");

        intentType = intent.getIntExtra("intentType", -1);
        int orderType = intent.getIntExtra("orderType", -1);

        // The goods type is written back into this activity's own intent under the key
        // goodsTypeStr, so code reading that intent finds it under that name.
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsTypeStr", goodsType);
        String[] titles = null;
        // Example: orderType 3 or 4 gives two tabs. With orderType -1, an intentType of 1, 7 or 8
        // gives only the detail tab, and any other value gives two.
        switch (orderType) {
            case 1:
            case 2:
            case 6:
                titles = new String[]{getString(R.string.order_detail_str)};
                break;
            case 3:
            case 4:
                titles = new String[]{getString(R.string.order_detail_str), getString(R.string.goods_eval_str)};
                break;
            default:
                if(intentType == 1 || intentType == 8 || intentType == 7){
                    titles = new String[]{getString(R.string.order_detail_str)};
                }else{
                    titles = new String[]{getString(R.string.order_detail_str), getString(R.string.goods_eval_str)};
                }
                break;
        }
        
        // The goods types "11", "12" and "13" always get only the detail tab, whatever the order
        // type chose.
        if(!StringUtils2.isEmpty(goodsType) && goodsType.equals(String.valueOf(11))){
            titles = new String[]{getString(R.string.order_detail_str)};
        }
        if(!StringUtils2.isEmpty(goodsType) && (goodsType.equals(String.valueOf(12)) 
                || goodsType.equals(String.valueOf(13)))){
            titles = new String[]{getString(R.string.order_detail_str)};
        }
        detailAdapter = new IndOrderDetailAdapter(getSupportFragmentManager(), titles, intentType);
        initSlidableFragment(getString(R.string.order_detail_str), detailAdapter);

        setOnPageChangeListener(this);
        // The tab bar is hidden for a single page; with two pages an offscreen limit of 2 keeps
        // both pages alive while swiping.
        if (detailAdapter.getCount() <= 1) {
            setTabVisible(false);
        } else {
            getPagerView().setOffscreenPageLimit(2);
        }
        
        // Any isEvaluate text containing "yes" hides the title's right area and moves to page
        // index 1, the evaluation tab.
        if(isEvaluateStr != null && isEvaluateStr.contains("yes")){
            title_right_layout.setVisibility(View.GONE);
            setCurrentPoint(1);
        }
    }

    /**
     * The page callbacks are empty; they exist only because PageChangeListener requires them.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
    
    @Override
    public void onBackPressed() {
        // Going back always reports RESULT_OK, even if nothing changed on the page.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}

/*
 * Shows one Goods passed in the intent: its image, its name, a highlighted total price and two
 * further price lines. It then asks the server for fuller details through GoodsDetailCallback.
 * bindViews reads the Goods extra straight away, so starting this screen without it fails. The buy
 * button, the phone row, the gas station row and the description row each get their own listener,
 * and each listener holds this activity.
 */
package com.renvenix.golo3.ucars;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;

/** 商品详情 */
public class UcarsGoodsDetailActivity extends BaseActivity {

    private RelativeLayout ucarsDesLayout;

    private RelativeLayout gasStationLayout;

    private RelativeLayout phoneLayout;

    private TextView originalMoneyText;

    private TextView costMoneyText;

    private TextView buyMoneyText;

    private TextView descText;

    private ImageView picView;

    private Button buyButton;

    private FinalBitmap bitmap;

    /**
     * Created on first use in loadGoodsDetail and reused by later calls.
     */
    private BusinessInterface businessInterface;

    private Goods goods;

    ShoppingCart cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.goods_detail, R.layout.ucars_goods_detail);
        if (bitmap == null) {
            bitmap = new FinalBitmap(context);
        }
        goods = (Goods) getIntent().getSerializableExtra("Goods");
        bindViews();
    }

    private void bindViews() {
        descText = (TextView) findViewById(R.id.tv_des);
        originalMoneyText = (TextView) findViewById(R.id.tv_original_money);
        costMoneyText = (TextView) findViewById(R.id.tv_cost_money);
        buyMoneyText = (TextView) findViewById(R.id.tv_money_buy);
        picView = (ImageView) findViewById(R.id.iv_ucarspic);
        buyButton = (Button) findViewById(R.id.btn_buy);
        phoneLayout = (RelativeLayout) findViewById(R.id.ll_phone);
        ucarsDesLayout = (RelativeLayout) findViewById(R.id.rl_ucrs_des);
        gasStationLayout = (RelativeLayout) findViewById(R.id.rl_gas_station);

        bitmap.display(picView, goods.getImg_url());
        descText.setText(goods.getName());

        // The price is formatted once and used twice: inside the ucars_total_money text, and as
        // the part drawn in yellow_normal at size 18.
        String saveMoneyString = StringUtils.formatPrice(goods.getPrice());
        String totalMoney = String.format(getResources().getString(R.string.ucars_total_money), saveMoneyString);
        int yellow_normal = context.getResources().getColor(R.color.yellow_normal);
        buyMoneyText.setText(NetworkUtils.highlightText(yellow_normal, 18, totalMoney,
                new String[]{saveMoneyString}));
        // Parses the price string as a float and subtracts 10, so price "50" shows the formatted
        // 40. The next line pairs it with a fixed 10.0; a price that is not a number throws
        // NumberFormatException.
        originalMoneyText.setText(StringUtils.formatPrice(Float.parseFloat(goods.getPrice()) - 10 + ""));// 原价
        costMoneyText.setText(StringUtils.formatPrice("10.0"));

        // Runs after every field has been filled from the intent's Goods, so the screen has
        // content before the callback delivers the server's details.
        loadGoodsDetail();

        buyButton.setOnClickListener(new BuyClickListener(this));
        phoneLayout.setOnClickListener(new PhoneClickListener(this));
        gasStationLayout.setOnClickListener(new GasStationClickListener(this));
        ucarsDesLayout.setOnClickListener(new DesClickListener(this));
    }

    /**
     * 获取商品详情
     */
    public void loadGoodsDetail() {
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        if (businessInterface == null) {
            businessInterface = new BusinessInterface(context);
        }
        // Needs the id of the intent's Goods; the loading view is shown before the request goes
        // out.
        businessInterface.getGoodsDetail(goods.getId(), new GoodsDetailCallback(this));
    }
}

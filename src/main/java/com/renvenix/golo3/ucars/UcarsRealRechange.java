/*
 * Recharges a fuel card whose number comes from the "cardNo" extra. loadUserInfo requests the
 * first ten type 13 goods and sends them to UserInfoCallback. submitRecharge maps the three radio
 * buttons to entries 0, 1 and 2 of goodsList and fetches that goods' detail through PayCallback.
 * goodsList must therefore hold more entries than the chosen radio's index by the time the confirm
 * button is used.
 */
package com.renvenix.golo3.ucars;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UcarsRealRechange extends BaseActivity {

    TextView nameText;

    ImageView cardImage;

    private TextView cardNoText;

    RadioButton money1Radio;

    RadioButton money2Radio;

    RadioButton money3Radio;

    private Button sureButton;

    FinalBitmap bitmap;

    List<Goods> goodsList = new ArrayList<Goods>();

    String cardNo;

    private PersonalInformationInterface personalInfoInterface;

    private BusinessInterface businessInterface;

    ShoppingCart cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.ucars_rechange, R.layout.ucars_real_rechange);
        cardNo = getIntent().getStringExtra("cardNo");
        if (bitmap == null) {
            bitmap = new FinalBitmap(context);
        }
        initViews();
    }

    public void initViews() {
        cardImage = (ImageView) findViewById(R.id.iv_image);
        nameText = (TextView) findViewById(com.renvenix.telecontroller.R.id.tv_name);
        cardNoText = (TextView) findViewById(R.id.tv_ucars_cardno);
        money1Radio = (RadioButton) findViewById(R.id.rb_money1);
        money2Radio = (RadioButton) findViewById(R.id.rb_money2);
        money3Radio = (RadioButton) findViewById(R.id.rb_money3);

        sureButton = (Button) findViewById(R.id.sure_button);
        cardNoText.setText(cardNo);
        loadUserInfo();
        sureButton.setOnClickListener(new SureClickListener(this));
    }

    /**
     * 获取充值商品列表
     */
    public void loadUserInfo() {
        // Despite the name, this loads the recharge goods list, with the same type, offset and
        // page size as RefuelCardMainActivity.loadCards.
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        if (personalInfoInterface == null) {
            personalInfoInterface = new PersonalInformationInterface(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "13");
        params.put("offset", "0");
        params.put("page_size", "10");
        personalInfoInterface.getGoodsList(params, new UserInfoCallback(this));
    }

    /**
     * 提交充值
     */
    public void submitRecharge() {
        LoadingDialog.show(context, R.string.string_loading);
        // Stays null when no radio is checked, and is passed on to getGoodsDetail as it is.
        String goodsId = null;
        // Radio order follows list order: money1 gives index 0, money2 gives 1 and money3 gives 2.
        // If the list is shorter than the chosen index plus one, this throws
        // IndexOutOfBoundsException.
        if (money1Radio.isChecked()) {
            goodsId = goodsList.get(0).getId();
        } else if (money2Radio.isChecked()) {
            goodsId = goodsList.get(1).getId();
        } else if (money3Radio.isChecked()) {
            goodsId = goodsList.get(2).getId();
        }
        if (businessInterface == null) {
            // Created on first submit and reused by later ones.
            businessInterface = new BusinessInterface(context);
        }
        businessInterface.getGoodsDetail(goodsId, new PayCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the goods fetched for this screen once the activity is destroyed.
        goodsList.clear();
    }
}

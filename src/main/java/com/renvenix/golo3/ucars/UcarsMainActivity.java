/*
 * Shows one refuel card's name, phone and picture, all taken from a RefuelCardInfo intent extra.
 * It also wires the open, recharge and call actions to listeners that each hold this activity.
 * onCreate reads the extra before bindViews runs, because bindViews uses it without a null check.
 */
package com.renvenix.golo3.ucars;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.refuel.model.RefuelCardInfo;

public class UcarsMainActivity extends BaseActivity {

    private Button openButton;

    private Button rechargeButton;

    private FinalBitmap bitmap;

    RefuelCardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bitmap == null) {
            bitmap = new FinalBitmap(context);
        }
        // Starting this screen without this extra makes bindViews fail when it reads cardInfo.
        cardInfo = (RefuelCardInfo) getIntent().getSerializableExtra("RefuelCardInfo");
        initView("优卡狮", R.layout.uks_main_layout);
        bindViews();

    }

    public void bindViews() {
        openButton = (Button) findViewById(R.id.btn_open);
        openButton.setOnClickListener(new OpenClickListener(this));
        rechargeButton = (Button) findViewById(R.id.btn_rechange);
        rechargeButton.setOnClickListener(new RechargeClickListener(this));

        ImageView picView = (ImageView) findViewById(R.id.uks_img);
        TextView phoneText = (TextView) findViewById(R.id.tv_phone);
        TextView nameText = (TextView) findViewById(R.id.uks_tv);
        phoneText.setText(cardInfo.getPhone());
        // Tapping the phone number goes to CallClickListener.
        phoneText.setOnClickListener(new CallClickListener(this));
        nameText.setText(cardInfo.getName());
        bitmap.display(picView, cardInfo.getPicUrl());
    }

}

/*
 * Shows one distribution entry (receiver name, account, and ratio as a percentage) from strings
 * passed in the launching intent. When the account row is tapped, it forwards the same values to
 * AddAccountActivity. onClick packs into its bundle the fields that initData reads from the intent
 * extras.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;
import java.math.BigDecimal;

/**
 * Instago
 * 分配比例明细
 *
 */
public class DistributionDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;

    @BindView(R.id.rll_name)
    RelativeLayout rllName;
    @BindView(R.id.rll_proportion)
    RelativeLayout rllProportion;
    @BindView(R.id.rll_account)
    RelativeLayout rllAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;

    /**
     * Filled from intent extras in initData and passed on unchanged in the bundle that onClick
     * builds.
     */
    private String id, userId, ratio,receiverName,receiverAccount;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_distribution_datail);
        ButterKnife.bind(this);
        // Only the back area and the account row get click handling; the name and ratio rows only
        // display values.
        llImageBack.setOnClickListener(this);
        rllAccount.setOnClickListener(this);

        tvTitle.setText("分配详情");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rll_account:
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                bundle.putString("userId",userId);
                bundle.putString("ratio",ratio);
                bundle.putString("receiverName",receiverName);
                bundle.putString("receiverAccount",receiverAccount);
                // Adds a type entry with the value DistributionDetails alongside the five values
                // read from the intent.
                bundle.putString("type","DistributionDetails");
                startActivity(AddAccountActivity.class,bundle);
                break;
            default:
                break;
        }
    }
    @Override
    protected void initData() {
        // Any of these extras is null if the caller did not put it; only the account is checked
        // for null below.
        id= getIntent().getStringExtra("id");
        userId= getIntent().getStringExtra("userId");
        ratio= getIntent().getStringExtra("ratio");
        receiverName= getIntent().getStringExtra("receiverName");
        receiverAccount= getIntent().getStringExtra("receiverAccount");
        
        // ratio must be a numeric string, because parseDouble throws on null or on text it cannot
        // parse, so the launching intent has to supply it.
        Double Proportion=Double.parseDouble(ratio);
        
        tvName.setText(receiverName);
        // A missing or empty account shows a fill-in prompt instead; both branches append two
        // spaces.
        if (receiverAccount==null||receiverAccount.isEmpty()){
            tvAccount.setText("请填写"+"  ");
        }else {
            tvAccount.setText(receiverAccount+"  ");
        }
        // BigDecimal.valueOf goes through the double's shortest decimal text. So a ratio of "0.29"
        // becomes 0.29 × 100 = 29.0 and shows as "29.0%  ", where plain double multiplication
        // would give 28.999999999999996.
        tvProportion.setText(BigDecimal.valueOf(Proportion).multiply(BigDecimal.valueOf(100)).doubleValue()+"%"+"  ");
    }
}

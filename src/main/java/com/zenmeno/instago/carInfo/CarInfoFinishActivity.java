/*
 * Final step of the car-info flow, shown once the info is complete. It keeps the vehicle id from
 * its launching intent and, on "set lease", opens RentalManagementActivity for a result with that
 * id. An OK result from it, the back button or key, the back view, or "don't set lease" all call
 * closePager, which closes this screen together with CommitPICActivity and
 * ConsummateCarInfoActivity.
 */
package com.zenmeno.instago.carInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.base.BaseActivity;

public class CarInfoFinishActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.set_lease)
    Button setLease;
    @BindView(R.id.un_set_lease)
    Button unSetLease;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Matched in onActivityResult so only results from the RentalManagementActivity launch close
     * the flow.
     */
    private int REQUESTCODE = 100;

    private String goloVehId;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        goloVehId = getIntent().getStringExtra("goloVehId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and bindings are set here rather than in initView, which is left empty.
        setContentView(R.layout.activity_finish_info);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.str_info_finish);
    }

    /**
     * Clicks are bound by these numeric ids, while the switch compares view.getId() with R.id
     * constants; an id matching no case does nothing.
     */
    @OnClick({2131755884, 2131755715, 2131756083, 2131756084})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                closePager();
                break;
            case R.id.set_lease:
                Bundle bundle = new Bundle();
                bundle.putString("goloVehId", goloVehId);
                // The id is passed on under the same "goloVehId" key it was read from.
                startActivityForResult(RentalManagementActivity.class, bundle, REQUESTCODE);
                break;
            case R.id.un_set_lease:
                closePager();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or other non-OK result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            closePager();
        }
    }

    @Override
    public void onBackPressed() {
        closePager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePager();
            // Back goes through closePager instead of the default finish, and returning false
            // reports the key as not handled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closePager() {
        // Closes all three screens of the flow by class, this one included, instead of calling
        // finish.
        ActivityManagerUtils.getInstance().killActivity(CarInfoFinishActivity.class);
        ActivityManagerUtils.getInstance().killActivity(CommitPICActivity.class);
        ActivityManagerUtils.getInstance().killActivity(ConsummateCarInfoActivity.class);
    }
}

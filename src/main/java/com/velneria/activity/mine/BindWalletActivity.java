/*
 * Lets the user enter a wallet key, submits it through WalletLogic, then waits for the logic to
 * report back as event 23 in onMessageReceive. A reply of "0" closes the screen with RESULT_OK so
 * the caller can reload. Any other reply leaves the screen open with a failure toast.
 */
package com.velneria.activity.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.BindWalletLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.wallet.WalletLogic;
import com.renvenix.golo3.tools.StringUtils;

/**
 * @Description:绑定钱包
 * 
 */
public class BindWalletActivity extends BaseActivity{
    WalletLogic logic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BindWalletLayoutBinding bindWalletLayoutBinding = (BindWalletLayoutBinding) DataBindingUtil.inflate(inflater,R.layout.bind_wallet_layout, null, false);
        initView(cn.udesk.R.drawable.six_back, R.string.bind_rsa,bindWalletLayoutBinding.getRoot());
        logic=new WalletLogic(BindWalletActivity.this);
        // Registers for event 23 only; the bind result arrives through onMessageReceive, not as a
        // return value.
        logic.addListener(BindWalletActivity.this, 23);
        bindWalletLayoutBinding.bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank key sends nothing and shows no message.
                if(StringUtils.isEmpty(bindWalletLayoutBinding.textKey.getText().toString()))
                    return;
                    showProgressDialog(cn.udesk.R.string.loading, null);
                logic.bindWallet(bindWalletLayoutBinding.textKey.getText().toString());
            }
        });
    }

    @Override
    public void onMessageReceive(Object logicInstance, int type, Object... objects) {
        super.onMessageReceive(logicInstance, type, objects);
        if(logicInstance instanceof WalletLogic){
            switch (type){
                case 23:
                    dismissProgressDialog();
                    // The first payload item is cast to String, so the logic must deliver the
                    // status as text; "0" counts as success.
                    if(((String) objects[0]).equals("0")){
                        showToast("绑定成功");
                        setResult(RESULT_OK);
                        finishActivity();
                    }else{
                        showToast("绑定失败");
                    }
                    break;
            }
        }
    }
}

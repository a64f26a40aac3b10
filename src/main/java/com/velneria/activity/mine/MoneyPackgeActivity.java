/*
 * Shows the user's wallet. On open it asks WalletLogic for the bound wallet and listens for its
 * replies as events 24 (unbind), 25 (bound-wallet lookup) and 26 (balance). A lookup with no
 * wallet swaps in the unbound layout, which links to BindWalletActivity and to an update check
 * that opens a download address. A lookup with a wallet chains into a balance request whose result
 * fills the bound layout. Lookup or balance errors show a retry view that reruns loadData. A
 * successful bind returns here with request code 1000 and reloads; a successful unbind closes the
 * screen.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.databinding.MoneyPackgeBindLayoutBinding;
import com.renvenix.golo3.databinding.MoneyPackgeUnbindLayoutBinding;
import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareLogic;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.wallet.WalletLogic;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:钱包
 * 
 */
public class MoneyPackgeActivity extends BaseActivity
{
    MoneyPackgeBindLayoutBinding binding;
    WalletLogic logic;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (MoneyPackgeBindLayoutBinding)DataBindingUtil.inflate(inflater,
                com.renvenix.golo3.R.layout.money_packge_bind_layout,null,false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.wallet_string,binding.getRoot());
        
        logic=new WalletLogic(this);
        // All three event types are needed: 25 drives the first screen, 26 follows from it, and 24
        // answers the unbind button.
        logic.addListener(this,24,25,26);
        binding.openWallet.setOnClickListener(this);
        binding. unBind.setOnClickListener(this);

        loadData();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()){
            case com.renvenix.golo3.R.id.open_wallet:
                // The wallet is opened as a separate installed app, found by package name; when it
                // cannot be started a toast is shown instead.
                if(!GoloIntentManager.startApplication4PackageName(this,"com.project.wallet")){
                    showToast(com.renvenix.golo3.R.string.wallet_14);
                }
                break;
            case com.renvenix.golo3.R.id.unBind:
                showProgressDialog(R.string.loading,null);
                logic.unbindWallet();
                break;
        }
    }

    void loadData(){
        // Starts the chain: getBindWallet answers as event 25, which may in turn request the
        // balance as event 26.
        showLoadView(R.string.loading);
        logic.getBindWallet();
    }

    public void loadUnBindView(){
        // This local binding shadows the field, so the bound layout inflated in onCreate keeps its
        // own views while this layout is shown through loadFail.
        MoneyPackgeUnbindLayoutBinding binding = (MoneyPackgeUnbindLayoutBinding) DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.money_packge_unbind_layout,
                null, false);
        loadFail(binding.getRoot());

        binding.bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivityForResult(BindWalletActivity.class,1000);
            }
        });

        // Only the part of wallet_10 that matches wallet_12 gets the green color and the click
        // handler.
        SpannableText spannableText=new SpannableText(getString(com.renvenix.golo3.R.string.wallet_10));
        spannableText.getColorSpannable(R.color.six_green_normal,getString(com.renvenix.golo3.R.string.wallet_12)).getClickSpannable(
                new ClickAble(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdateRequest();
                    }
                },false),getString(com.renvenix.golo3.R.string.wallet_12));
        // LinkMovementMethod is what makes the click span respond to taps.
        binding.bindHint.setMovementMethod(LinkMovementMethod.getInstance());
        binding.bindHint.setText(spannableText.builder());
    }

    void checkUpdateRequest(){
        // Fixed request parameters, including language "zh" and vision_no "0".
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("language", "zh");
        paraMap.put("vision_no", "0");
        paraMap.put("app_id", "YOUR_APP_ID");
        paraMap.put("is_test", "0");
        AboutSoftwareLogic aboutSoftwareSetLogic=new AboutSoftwareLogic(context);
        aboutSoftwareSetLogic.checkUpdate(paraMap,new BaseInterface.HttpResponseEntityCallBack<UpdateInfo>()
        {
            @Override
            public void onResponse(int i, String s, final UpdateInfo updateInfo)
            {
                // The response may arrive off the main thread, so the toast or browser launch is
                // posted to the main handler.
                ApplicationConfig.handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // With no reply data or an empty url, the user sees a toast instead of a
                        // browser.
                        if(updateInfo==null||StringUtils.isEmpty(updateInfo.url)){
                            showToast(com.renvenix.golo3.R.string.wallet_13);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(updateInfo.url));
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onMessageReceive(Object logicInstance, int type, Object... objects)
    {
        super.onMessageReceive(logicInstance, type, objects);
        if(logicInstance instanceof WalletLogic){
            switch (type){
                case 24:
                    dismissProgressDialog();
                    // The status can be any object whose text parses as an integer. Non-zero means
                    // the unbind failed and the screen stays open.
                    if(Integer.parseInt(objects[0].toString())!=0){
                        showToast(com.renvenix.golo3.R.string.car_unbind_bus_fail);
                    }else{
                        showToast(com.renvenix.golo3.R.string.car_unbind_bus_suc);
                        finishActivity();
                    }

                    break;
                case 25:
                    int result = Integer.parseInt(objects[0].toString());
                    if (result != 0)
                    {
                        NodataView nodataView = new NodataView.Builder(this)
                                .errorMsg(Utils.getMsg(result))
                                .onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                })
                                .errorBtnMsg(R.string.again_try_click).build();
                                loadFail(nodataView);
                    } else{
                        // Status 0 with a null second item means no wallet is bound. Any non-null
                        // object counts as bound and leads to the balance request.
                        if((JSONObject) objects[1]==null){
                            loadUnBindView();
                        }else{
                            logic.getBalance();
                        }
                    }
                    break;
                case 26:
                    // The loading view started by loadData is dismissed here, once the balance
                    // answer arrives.
                    dismissLoadView();
                    result = Integer.parseInt(objects[0].toString());
                    if (result != 0) {
                        NodataView nodataView = new NodataView.Builder(this)
                                .errorMsg(Utils.getMsg(result))
                                .onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                })
                                .errorBtnMsg(R.string.again_try_click).build();
                        loadFail(nodataView);
                    }else{
                        String balance=objects[1].toString();
                        // An empty balance is shown as "0", so the formatted text still has a
                        // number to enlarge.
                        if(com.mibevik.util.StringUtils.isEmpty(balance)){
                            balance="0";
                        }
                        String text=String.format(getString(com.renvenix.golo3.R.string.integral),balance);
                        // The text matching the balance within the formatted string is sized to
                        // the dp_32 dimension; for example, with balance "120" those three digits
                        // are enlarged.
                        SpannableStringBuilder spannable=new SpannableText(text)
                                .getSizeSpannable((int)resources.getDimension(R.dimen.dp_32),balance).builder();
                        binding.currentIntegral.setText(spannable);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when starting BindWalletActivity; only its RESULT_OK
        // triggers a reload.
        if(requestCode==1000&&resultCode==RESULT_OK){
            loadData();
        }
    }
}

/*
 * Shows a wallet web page inside the base web-view activity. On creation it reads the signed-in
 * user's id, token and mobile number from UserInfoManager, sets up the web view with a close icon
 * and the wallet title string, and loads the wallet index page for that user id.
 */
package com.velneria.activity.coin;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.BaseWithWebViewActivity;

/**
 * @desc BitCoin网页
 */
public class BitCoinWebActivity extends BaseWithWebViewActivity {
    private int BINDPHONECODE = 1;
    private static final String webIndexUrl = "https://openapi.wallet.example/golo/golowallet?";
    private static final String setPasssWord = "https://pay.example/api/goloCarWallet/dist/index.html#/wallet_setPassWord/?";
    private String userId;
    private String token;
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserInfoManager.getInstance().getUserId();
        token = UserInfoManager.getInstance().getToken();
        phone = UserInfoManager.getInstance().getMobile();

        initWebView(R.drawable.close1, R.string.bitcoinj_wallet);

        // The index URL already ends with "?", so this concatenation adds a single golo_id query
        // parameter; a null userId would be appended as the literal text "null".
        loadUrl(webIndexUrl + "golo_id=" + userId);
    }


    @Override
    protected void setTitle(String title) {
        // Every occurrence of "GOLO" is removed before the title is shown in the middle title
        // slot, so "GOLO Wallet" is shown as " Wallet".
        resetTitleMiddleMenu(title.replace("GOLO", ""));
    }

}

/*
 * Opens the points mall page signed for the current user. dock normalizes the phone, takes the
 * user id and a timestamp, signs all three with a key through MD5, and appends them with the sign
 * as query parameters.
 */
package com.velneria.dock;

import android.text.TextUtils;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

public class PointsMallDock implements IDock {

    private static final String URL = "https://wcp.wanchepin.com/h5/third#/index?source=golo_app&";
    private BaseActivity baseActivity;
    UserInfoManager userInfoManager;

    public PointsMallDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void dock() {
        String phone = "";
        userInfoManager = UserInfoManager.getInstance();
        if (!TextUtils.isEmpty(userInfoManager.getMobile())) {
            // "+86" and every space are removed from the formatted number, so an input of "+86 138
            // 0000 0000" would become "13800000000".
            phone = StringUtils.getFormatPhone(userInfoManager.getMobile()).replace("+86", "").replace(" ", "");
        }
        String uid = UserInfoManager.getInstance().getUserId();
        String timestamp = DateUtil.getTimestamp();
        // Phone, uid, timestamp and the key are joined with no separators. The same phone, uid and
        // timestamp go into the URL so they match what was signed.
        String sign = MD5Util.MD5(phone + uid + timestamp + "YOUR_SIGN_KEY");
        WebViewEntity entity = new WebViewEntity();
        entity.setTitle(baseActivity.getString(R.string.score_shop));
        // URL already ends with "&", so phone is appended without a leading separator.
        entity.setUrl(URL + "phone=" + phone + "&timestamp=" + timestamp + "&uid=" + uid + "&sign=" + sign);
        entity.setReadHeadSetTitle(false);
        GoloIntentManager.startWebView(baseActivity, entity);
    }
}

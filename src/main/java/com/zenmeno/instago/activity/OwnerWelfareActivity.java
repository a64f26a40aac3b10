/*
 * Shows a list of owner welfare entries loaded from the server and lets the user dial the contact
 * of a tapped entry. initView builds the list with an adapter over mList. initData fills mList
 * from the GET_SUPPORT response. The adapter's click callback indexes the same mList to pick the
 * entry for callContact. A login-expired reply clears the stored login and sends the user to
 * LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.renvenix.golo3.R;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.OwnerWelfareAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.OwnerWelfareData;
import com.zenmeno.instago.net.result.OwnerWelfareDataList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车主福利: the services offered to car owners (GET_SUPPORT), each with its contact; "contact us"
 * opens the dialer with the contact's number.
 */
public class OwnerWelfareActivity extends BaseActivity {

    private ListView lvOwnerWelfare;
    private TextView tvNoWelfare;
    private OwnerWelfareAdapter adapter;
    /**
     * A single list instance, shared with the adapter. Click positions index this list, so it
     * should only change together with a call to adapter.updateListView.
     */
    private List<OwnerWelfareData> mList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_owner_welfare);
        initToolBar("车主福利");
        lvOwnerWelfare = (ListView) findViewById(R.id.lv_owner_welfare);
        tvNoWelfare = (TextView) findViewById(R.id.tv_no_welfare);
        tvNoWelfare.setText("暂无福利");
        adapter = new OwnerWelfareAdapter(mList, mContext);
        adapter.setOnItemClickListener(new OwnerWelfareAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewId) {
                // viewId is not used: a click on any view in a row dials that row's contact.
                callContact(mList.get(position));
            }
        });
        lvOwnerWelfare.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadingShow(mContext);
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_SUPPORT, request, new JsonCallback<OwnerWelfareDataList>(OwnerWelfareDataList.class) {
            @Override
            public void onSuccess(OwnerWelfareDataList dataList, Call call, Response response) {
                loadingHide();
                // Clearing before adding makes a repeat load replace the list rather than append
                // to it. With null dataList or null getData(), the list ends empty and the empty
                // text shows. For example, three returned entries give mList size 3 and hide
                // tvNoWelfare.
                mList.clear();
                if (dataList != null && dataList.getData() != null) {
                    mList.addAll(dataList.getData());
                }
                adapter.updateListView(mList);
                tvNoWelfare.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                ToastUtils.showToast(mContext, erroMessage);
            }

            @Override
            public void loginOutDate() {
                // The body is posted to handler, so the toast, the login reset and the screen
                // switch run through that Handler rather than inside the callback itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        // The login is cleared before LoginActivity starts. killActivity is asked
                        // to close this screen in the same step.
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(OwnerWelfareActivity.class);
                        startActivity(LoginActivity.class);
                    }
                });
            }
        });
    }

    private void callContact(OwnerWelfareData data) {
        // getContactsTelephone wins whenever it is non-null and is turned into text with
        // String.valueOf. getContactsPhone is used only when it is null. A null or empty result
        // stops with a toast, and no intent is sent.
        String phone = data.getContactsTelephone() != null ? String.valueOf(data.getContactsTelephone()) : data.getContactsPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "电话号码为空");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}

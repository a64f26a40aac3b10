/*
 * Shows a list of vehicle brands fetched from the server, grouped under A–Z letter headers, and
 * returns the chosen series to the caller. initView builds a 26-letter side column and a vertical
 * RecyclerView, and initData starts the request. Its success callback sorts the data by each
 * item's alphabet string and records the first index of each letter group in keys. setListData
 * then attaches the header decoration and the adapter. Picking a result returns carSeriesId and
 * carSeriesName with RESULT_OK and finishes; a request error closes the screen, and an expired
 * login sends the user to LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.VehicleBrandParentAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.VehicleBrandRequest;
import com.zenmeno.instago.net.result.VehicleBrandListData;
import com.zenmeno.instago.utils.ChinesUtil;
import com.zenmeno.instago.utils.FloatingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function: 车辆品牌列表<br/>
 */
public class VehicleBrandActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<VehicleBrandListData.DataBean> listItems;
    /**
     * Maps the list index of the first item in each letter group to that group's letter; it is
     * filled in the success callback and handed to the header decoration in setListData.
     */
    private Map<Integer, String> keys = new HashMap<Integer, String>();
    /**
     * Letters shown in the side index column, one TextView per entry.
     */
    private final String[] allWord = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private VehicleBrandParentAdapter parentAdapter;
    private LinearLayout linearLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vehiclebrand);
        initToolBar("选择车辆品牌");
        linearLayout = (LinearLayout) findViewById(R.id.ll_right);
        // One centered TextView per letter, each with layout weight 1, so the 26 entries divide
        // the column's space equally.
        for (int i = 0; i < allWord.length; i++) {
            TextView textView = new TextView(this);
            textView.setText(allWord[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(textView);
        }

        recyclerView = (RecyclerView) findViewById(R.id.lv_first);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
    }

    @Override
    protected void initData() {
        getVehicleBrandList();
    }

    /**
     * 获取车辆品牌列表
     */
    private void getVehicleBrandList() {
        // Every callback path below hides this again: onSuccess, onErrors, loginOutDate and
        // onFailed9001.
        loadingShow(this);
        // The request carries the session's user id and token from the ServerApi static fields.
        VehicleBrandRequest request = new VehicleBrandRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICLE_BRANDS, request, new JsonCallback<VehicleBrandListData>
                (VehicleBrandListData.class) {
            @Override
            public void onSuccess(VehicleBrandListData vehicleBrandList, Call call, Response response) {
                loadingHide();
                // A null body skips the list build entirely, so the screen stays empty with the
                // spinner hidden.
                if (null != vehicleBrandList) {
                    LogUtils.e("车辆品牌数据成功：" + vehicleBrandList.toString());
                    //根据a-z进行排序源数据
                    Collections.sort(vehicleBrandList.getData(), new Comparator<VehicleBrandListData.DataBean>() {
                        @Override
                        public int compare(VehicleBrandListData.DataBean lhs, VehicleBrandListData.DataBean rhs) {
                            //获取ascii值进行排序
                            String str_1 = ChinesUtil.getAlpha(lhs.getCarSeriesName());
                            String str_2 = ChinesUtil.getAlpha(rhs.getCarSeriesName());
                            lhs.setSortLetter(str_1);
                            rhs.setSortLetter(str_2);
                            //遍历两个字符串
                            int flag = 0;
                            //找出最短字符的长度
                            int len = str_1.length() > str_2.length() ? str_2.length() : str_1.length();
                            for (int i = 0; i < len; i++) {
                                //遍历出两个字符串相同位上的值
                                String sub_str1 = str_1.substring(i, i + 1);
                                String sub_str2 = str_2.substring(i, i + 1);
                                //将两个值进行相减，如果小于0，表示第一个字符串小，返回-1
                                //大于0，表示第二个字符串小,返回1，等于0，表示两个字符串相等，不用排序，返回0
                                int k = strAscii(sub_str1) - strAscii(sub_str2);
                                if (k > 0) {
                                    flag = 1;
                                    break;
                                } else if (k < 0) {
                                    flag = -1;
                                    break;
                                } else {
                                    flag = 0;
                                }
                                //如果是如同的字符串，就算最后一位也算进去，返回0
                                if (i == len - 1) {
                                    flag = 0;
                                }
                            }
                            return flag != 0 ? flag : str_1.length() - str_2.length();
                        }
                    });

                    // A repeated response reuses the same list object, so the adapter keeps its
                    // reference; removeAll with itself as argument empties it.
                    if (listItems == null) {
                        listItems = new ArrayList<>();
                    } else {
                        listItems.removeAll(listItems);
                    }
                    // Holds the letter of the previous group; starting empty makes the first item
                    // always open a new group.
                    String temple = "";
                    for (int i = 0; i < vehicleBrandList.getData().size(); i++) {
                        String SortLetter = vehicleBrandList.getData().get(i).getSortLetter();
                        // The first character of the sort letter decides the group. With first
                        // letters A, A, B at indexes 0, 1 and 2, keys gets {0: "A", 2: "B"}.
                        String s = SortLetter.substring(0, 1);
                        if (!s.equals(temple)) {
                            temple = s;
                            keys.put(i, temple);
                        }
                        listItems.add(vehicleBrandList.getData().get(i));
                    }
                    setListData();
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                loadingHide();
                ToastUtils.showToast(VehicleBrandActivity.this, "车辆品牌数据获取失败，暂时不能添加车辆！");
                // The screen closes 2000 ms after the failure toast is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void loginOutDate() {
                // Clears the stored login, kills activities of this class and opens LoginActivity,
                // all in a runnable posted to handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onFailed9001(String body) {
                // Keeps the base class handling, then hides the spinner.
                super.onFailed9001(body);
                loadingHide();
            }
        });
    }

    private void setListData() {
        // The decoration draws the titles from keys above the first item of each group. Their
        // height is 30 dp, converted to pixels with the current display metrics.
        FloatingItemDecoration floatingItemDecoration = new FloatingItemDecoration
                (this, getResources().getColor(R.color.bg_light_grap_normal), 1, 1);
        floatingItemDecoration.setKeys(keys);//设置标题字
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));//标题高度
        recyclerView.addItemDecoration(floatingItemDecoration);
        recyclerView.setHasFixedSize(true);
        parentAdapter = new VehicleBrandParentAdapter(this);
        parentAdapter.setOnItemClickListener(new VehicleBrandParentAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewId) {
                switch (viewId) {
                    // Tapping a row body flips its expanded flag, then hands the whole list to the
                    // adapter again so the row redraws in its new state.
                    case R.id.rl_item_content://切换展开状态
                        listItems.get(position).setSpreap(!listItems.get(position).isSpreap());
                        parentAdapter.setData(listItems);
                        break;
                }
            }

            @Override
            public void onResultSelected(String carSeriesId, String carSeriesName) {
                Intent intent = new Intent();
                intent.putExtra("carSeriesId", carSeriesId);
                intent.putExtra("carSeriesName", carSeriesName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(parentAdapter);
        parentAdapter.setData(listItems);

    }

    /**
     * 获取指定字符串的 Ascii之和
     */
    public int strAscii(String str) {
        // Sums the bytes of the string in the platform default charset. Java bytes are signed, so
        // only ASCII characters add their plain code; a single "B" gives 66.
        byte[] bytestr = str.getBytes();
        int sum = 0;
        for (int i = 0; i < bytestr.length; i++) {
            sum += bytestr[i];
        }
        return sum;
    }

    @Override
    public void loadingShow(final Context context) {
        // Runs on the UI thread so network callbacks on any thread can call it; context is only
        // used to show the loading view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(context);
            }
        });

    }

    @Override
    public void loadingHide() {
        // Posted to the UI thread like loadingShow, so callbacks can hide the spinner from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });

    }
}

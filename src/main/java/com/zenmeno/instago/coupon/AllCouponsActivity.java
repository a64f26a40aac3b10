/*
 * Lets the user pick one coupon for an order and returns the choice to the calling activity as its
 * result. initData reads the order amount and the currently applied coupon id from the launching
 * intent, then getData asks the server for the user's coupons for that amount and pre-checks the
 * one whose id matches. Tapping an enabled coupon checks it alone, remembers its position in
 * chenkposition and queues message back, while checking cbCoupon queues message nousecoupon. The
 * handler turns either message into a RESULT_OK intent with couponselect plus the coupon's id,
 * amount and title (empty strings when no coupon is used) and finishes.
 */
package com.zenmeno.instago.coupon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.adapter.AllCouponAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetMyEnabledCouponsRequest;
import com.zenmeno.instago.net.result.CouponCenterData;
import com.zenmeno.instago.net.result.CouponCenterListData;
import com.zenmeno.instago.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AllCouponsActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.cb_coupon)
    CheckBox cbCoupon;
    @BindView(R.id.lly_top)
    LinearLayout llyTop;
    private AllCouponAdapter adapter;
    private List<CouponCenterData> listData;
    private String goloUserID;
    private String renterAmount,couponMineId;
    /**
     * Message codes for handler: back returns the coupon at chenkposition, and nousecoupon returns
     * an empty selection.
     */
    private final int back = 1,nousecoupon = 2;
    /**
     * Index into listData of the coupon the user tapped; it stays -1 until a tap on an enabled
     * coupon sets it, and message back is only sent after that.
     */
    private int chenkposition = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_all_coupon);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.my_discount_coupon);
        llImageBack.setOnClickListener(this);
        // Only a change to checked schedules a result, delivered half a second later; unchecking
        // the box does nothing.
        cbCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    handler.sendEmptyMessageDelayed(nousecoupon,500);
                }

            }
        });
    }

    @Override
    protected void initData() {
        goloUserID = UserInfoManager.getInstance().getUserId();
        renterAmount = getIntent().getStringExtra("renterAmount");
        couponMineId = getIntent().getStringExtra("couponMineId");
        listData = new ArrayList<>();
        // The adapter is built over listData; items are edited in place below and in getData,
        // followed by notifyDataSetChanged or updateListView.
        adapter = new AllCouponAdapter(listData,mContext);
        lvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new AllCouponAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID){
                    case R.id.lly_item:
                        // isEnabled decides the tap: "1" selects the coupon, "2" only shows a
                        // toast saying the coupon does not apply to this order, and an empty or
                        // any other value is ignored.
                        if (!TextUtils.isEmpty(listData.get(position).getIsEnabled())){
                            switch (listData.get(position).getIsEnabled()){
                                case "1":
                                    int size = listData.size();
                                    // Keeps a single selection, e.g. tapping position 2 of 4
                                    // leaves items 0, 1 and 3 unchecked and only item 2 checked.
                                    for (int i=0;i<size;i++){
                                        if (position == i){
                                            listData.get(i).setChecked(true);
                                        }else{
                                            listData.get(i).setChecked(false);
                                        }

                                    }
                                    adapter.notifyDataSetChanged();
                                    // The position must be stored before the message is queued,
                                    // because the handler reads listData at chenkposition when
                                    // back arrives 500 ms later.
                                    chenkposition = position;
                                    handler.sendEmptyMessageDelayed(back,500);
                                    break;
                                case "2":
                                    ToastUtil.showToast(mContext,"当前优惠券不适用此订单");
                                    break;
                            }
                        }
                        break;
                }
            }
        });
        getData();
    }

    @Override
    public void onClick(View v) {
        // Back taps registered in initView reach here and are handled only by BaseActivity.
        super.onClick(v);
    }

    private void getData(){
        loadingShow(mContext);
        // Coupons are requested for the order amount taken from the intent; renterAmount is null
        // if the caller did not pass that extra.
        GetMyEnabledCouponsRequest request = new GetMyEnabledCouponsRequest(renterAmount,goloUserID);
        mNetManager.getData(ServerApi.Api.GETMYENABLEDCOUPONS, request, new JsonCallback<CouponCenterListData>(CouponCenterListData.class) {
            @Override
            public void onSuccess(CouponCenterListData couponCenterListData, Call call, Response response) {
                loadingHide();
                // A null response, a null list or an empty list all show the no-data view instead
                // of the list.
                if (couponCenterListData != null){
                    if (couponCenterListData.getData() != null){
                        if (couponCenterListData.getData().size() != 0){
                            llyNoData.setVisibility(View.GONE);
                            lvList.setVisibility(View.VISIBLE);
                            // Clearing first makes each load replace the items rather than append
                            // to them.
                            listData.clear();
                            listData.addAll(couponCenterListData.getData());
                            int size = listData.size();
                            for (int i=0;i<size;i++){
                                // Pre-checks the coupon the caller already applied; if
                                // couponMineId was not passed it is null, equals returns false and
                                // no item is checked.
                                if (listData.get(i).getCouponMineId().equals(couponMineId)){
                                    listData.get(i).setChecked(true);
                                }else{
                                    listData.get(i).setChecked(false);
                                }
                            }
                            adapter.updateListView(listData);
                        }else{
                            llyNoData.setVisibility(View.VISIBLE);
                            lvList.setVisibility(View.GONE);
                        }
                    }else{
                        llyNoData.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                    }
                }else{
                    llyNoData.setVisibility(View.VISIBLE);
                    lvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                // Errors always hide the list, even one an earlier load filled; the message is
                // toasted only when it is non-empty.
                llyNoData.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(erroMessage)){
                    ToastUtil.showToast(mContext,erroMessage);
                }
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * Handler built with a Callback; returning false lets Handler.handleMessage run as well after
     * the switch.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Both branches reply RESULT_OK, so the caller tells the cases apart by the
            // couponselect flag.
            Intent intent = new Intent();
            switch (msg.what) {
                case back:
                    intent.putExtra("couponMineId",listData.get(chenkposition).getCouponMineId());
                    intent.putExtra("couponAmount",listData.get(chenkposition).getCouponAmount());
                    intent.putExtra("coupontitle",listData.get(chenkposition).getCouponTitle());
                    intent.putExtra("couponselect",true);
                    AllCouponsActivity.this.setResult(RESULT_OK,intent);
                    finish();
                    break;
                case nousecoupon:
                    intent.putExtra("couponselect",false);
                    intent.putExtra("couponMineId","");
                    intent.putExtra("couponAmount","");
                    intent.putExtra("coupontitle","");
                    AllCouponsActivity.this.setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
            return false;
        }
    });
}

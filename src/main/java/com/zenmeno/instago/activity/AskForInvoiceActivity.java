/*
 * Shows an invoice form for one order with four text fields and a switch, lets each field be
 * edited in EditInvoiceNameActivity, and submits them to the server. initData reads the order
 * number and invoice status from the launching intent; when the status is 1 or 2, getInvoice loads
 * the saved values into both the String fields and their TextViews. Each row click opens the edit
 * screen, and onActivityResult writes the returned text back into the matching field and view. The
 * button checks that all four fields are non-empty and then calls setInvoice, which posts them
 * with the switch state and the request id from the earlier query, and closes the screen on
 * success.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AskForInvoiceRequest;
import com.zenmeno.instago.net.request.GetAskForInvoiceRequest;
import com.zenmeno.instago.net.result.InvoiceDetails;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请发票
 */
public class AskForInvoiceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    //申请发票
    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    @BindView(R.id.rl_invoice_name)
    LinearLayout rlInvoiceName;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    @BindView(R.id.tv_invoice_address)
    TextView tvInvoiceAddress;
    @BindView(R.id.ll_invoice_address)
    LinearLayout llInvoiceAddress;
    @BindView(R.id.tv_invoice_phone)
    TextView tvInvoicePhone;
    @BindView(R.id.ll_invoice_phone)
    LinearLayout llInvoicePhone;
    /**
     * Its checked state is copied into isValue by onCheckedChanged and is sent as "1" or "0" when
     * submitting.
     */
    @BindView(R.id.switch_invoice)
    Switch switchInvoice;
    @BindView(R.id.btn_invoice)
    Button btnInvoice;
    //参数
    private String orderNo = "";
    /**
     * Read from the "invoiceStatus" extra with a default of 0; only the values 1 and 2 trigger the
     * initial query.
     */
    private int flag = 0;
    /**
     * Starts as "1" and is replaced by the server status after a query; "2" greys the button in
     * both getInvoice and onResume, and getInvoice also makes it unclickable.
     */
    private String status = "1";
    //拿去数据
    private String name = "";
    private String title = "";
    private String address = "";
    private String phone = "";
    /**
     * Kept in step with the switch: set by onCheckedChanged, and by the query's isAddInvoice flag
     * (0 gives false, any other value gives true).
     */
    private boolean isValue = false;
    /**
     * Stays empty unless a query succeeds; it is then the server id as a string, passed as the
     * last argument of the submit request.
     */
    private String invoiceRequestId = "";
    private boolean isShowLoading = true;

    @Override
    protected void initView() {
        // setContentView must run before ButterKnife.bind, because binding looks the ids up in the
        // inflated window content; initListener comes after bind because it uses the bound fields.
        setContentView(R.layout.activity_ask_for_invoice);
        ButterKnife.bind(this);
        this.initToolBar(getString(R.string.str_ask_for_invoice));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
    }

    /*
    初始化监听
     */
    private void initListener() {
        // Every row and the button report to this activity's onClick, which dispatches on the view
        // id.
        this.rlInvoiceName.setOnClickListener(this);
        this.llInvoiceTitle.setOnClickListener(this);
        this.llInvoiceAddress.setOnClickListener(this);
        this.llInvoicePhone.setOnClickListener(this);
        this.btnInvoice.setOnClickListener(this);
        this.switchInvoice.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        this.orderNo = getIntent().getStringExtra("orderNo");
        this.flag = getIntent().getIntExtra("invoiceStatus", 0);
        // Example: invoiceStatus 1 or 2 loads the saved invoice; 0, which is also the value when
        // the extra is missing, leaves the form empty.
        boolean isFlag = (this.flag == 1 || this.flag == 2);
        if (isFlag) {
            getInvoice(this.orderNo);
        }
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first so its handling still runs for every click before the id
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_invoice_name:
                // Each row sends a tag from "1" to "4" that selects the field to edit, plus the
                // current value under that field's own key so editing starts from the existing
                // text; a distinct request code per row routes the result back to the right case
                // in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("tag", "1");
                bundle.putString("name", this.name);
                startActivityForResult(
                        EditInvoiceNameActivity.class,
                        bundle,
                        Constant.REQUEST_CODE_INVOICE_NAME);
                break;
            case R.id.ll_invoice_title:
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "2");
                bundle2.putString("title", this.title);
                startActivityForResult(
                        EditInvoiceNameActivity.class,
                        bundle2,
                        Constant.REQUEST_CODE_INVOICE_TITLE);
                break;
            case R.id.ll_invoice_address:
                Bundle bundle3 = new Bundle();
                bundle3.putString("tag", "3");
                bundle3.putString("address", this.address);
                startActivityForResult(
                        EditInvoiceNameActivity.class,
                        bundle3,
                        Constant.REQUEST_CODE_INVOICE_ADDRESS);
                break;
            case R.id.ll_invoice_phone:
                Bundle bundle4 = new Bundle();
                bundle4.putString("tag", "4");
                bundle4.putString("phone", this.phone);
                startActivityForResult(
                        EditInvoiceNameActivity.class,
                        bundle4,
                        Constant.REQUEST_CODE_INVOICE_PHONE);
                break;
            case R.id.btn_invoice:
                // TextUtils.isEmpty is true for null as well as "", so a null value returned from
                // an edit screen also blocks submitting. Example: name, title and address filled
                // but phone "" shows a toast and sends nothing.
                boolean anyEmpty =
                        (TextUtils.isEmpty(this.name)
                                || TextUtils.isEmpty(this.title)
                                || TextUtils.isEmpty(this.address)
                                || TextUtils.isEmpty(this.phone));
                if (anyEmpty) {
                    ToastUtils.showToast(this, getString(R.string.str_edit_invoice));
                    return;
                }
                setInvoice();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_CODE_INVOICE_NAME:
                    // Each case reads the result with the same key it sent; a missing result
                    // intent returns early and the field keeps its old value.
                    if (data == null) return;
                    this.name = data.getStringExtra("name");
                    this.tvInvoiceName.setText(this.name);
                    break;
                case Constant.REQUEST_CODE_INVOICE_TITLE:
                    if (data == null) return;
                    this.title = data.getStringExtra("title");
                    this.tvInvoiceTitle.setText(this.title);
                    break;
                case Constant.REQUEST_CODE_INVOICE_ADDRESS:
                    if (data == null) return;
                    this.address = data.getStringExtra("address");
                    this.tvInvoiceAddress.setText(this.address);
                    break;
                case Constant.REQUEST_CODE_INVOICE_PHONE:
                    if (data == null) return;
                    this.phone = data.getStringExtra("phone");
                    this.tvInvoicePhone.setText(this.phone);
                    break;
            }
        }
    }

    /*
    查询发票
     */
    private void getInvoice(final String orderNo) {
        // The loading indicator shown here is hidden in each of the three callbacks.
        loadingShow(mContext);
        AskForInvoiceRequest invoiceRequest = new AskForInvoiceRequest(
                ServerApi.USER_ID,//用户id
                ServerApi.TOKEN,//token
                orderNo//订单编号
        );
        mNetManager.getData(ServerApi.Api.GET_INVOICE, invoiceRequest, new JsonCallback<InvoiceDetails>(InvoiceDetails.class) {
            @Override
            public void onSuccess(InvoiceDetails data, Call call, Response response) {
                loadingHide();
                if (data != null) {
                    // Null server values become "", so the empty checks and setText always receive
                    // a String.
                    name = data.getReceiver() != null ? data.getReceiver() : "";
                    title = data.getInvoiceTitle() != null ? data.getInvoiceTitle() : "";
                    address = data.getReceiptAddress() != null ? data.getReceiptAddress() : "";
                    phone = data.getReceiveMobile() != null ? data.getReceiveMobile() : "";
                    // Concatenating with "" turns the id into its string form for the submit
                    // request.
                    invoiceRequestId = data.getInvoiceRequestId() + "";
                    status = data.getStatus();
                    // Status "2" greys the button and makes it unclickable. Any other status uses
                    // the main colour, keeps it clickable and switches its label to the
                    // change-invoice text.
                    boolean isStatus = "2".equals(status);
                    if (isStatus) {//不可点击的样式
                        btnInvoice.setBackgroundResource(R.color.btn_background);
                        btnInvoice.setClickable(false);
                    } else {//可点击的样式
                        btnInvoice.setBackgroundResource(R.color.master_color);
                        btnInvoice.setClickable(true);
                        btnInvoice.setText(R.string.change_invoice);
                    }
                    if (data.getIsAddInvoice() == 0)
                        isValue = false;
                    else
                        isValue = true;
                    // setChecked notifies onCheckedChanged when the state actually changes, and
                    // that callback writes the same value into isValue again.
                    switchInvoice.setChecked(isValue);
                    tvInvoiceName.setText(name);
                    tvInvoiceTitle.setText(title);
                    tvInvoiceAddress.setText(address);
                    tvInvoicePhone.setText(phone);
                }
            }

            @Override
            public void loginOutDate() {
                // Posted through handler so that the toast and the navigation run there. The login
                // is cleared, activities of this class are closed, and the login screen is opened.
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
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                ToastUtils.showToast(AskForInvoiceActivity.this, erroMessage);
            }
        });
    }

    /*
    申请发票
     */
    private void setInvoice() {
        // The constructor is positional, so the argument order matters. The sixth argument is
        // always blank, the switch state goes as "1" or "0", and invoiceRequestId is empty when no
        // query has run.
        GetAskForInvoiceRequest invoiceRequest = new GetAskForInvoiceRequest(
                ServerApi.USER_ID,//用户id
                ServerApi.TOKEN,//token
                orderNo,//订单编号
                this.title,//发票抬头
                this.address,//发票地址
                "",
                this.name,//发票收件人
                this.phone,//发票手机号码
                this.isValue ? "1" : "0",
                this.invoiceRequestId
        );
        mNetManager.getData(ServerApi.Api.ASK_FOR_INVOICE, invoiceRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                loadingHide();
                // On success only this screen is closed; no result is set for the caller.
                ActivityManagerUtils.getInstance().killActivity(AskForInvoiceActivity.this);
            }

            @Override
            public void loginOutDate() {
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
            public void onErrors(String erroCode, String erroMessage) {
                // Here a failed submit only hides the loading indicator; the user sees the server
                // text through onMessage below.
                loadingHide();
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(AskForInvoiceActivity.this, erroMessage);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isValue = isChecked;
    }

    @Override
    protected void onResume() {
        // Android calls onActivityResult before onResume, so the colour already reflects a value
        // just returned from the edit screen. The text is trimmed, so here a value made only of
        // spaces counts as empty, unlike the untrimmed check on submit.
        super.onResume();
        boolean anyEmpty =
                (TextUtils.isEmpty(this.tvInvoiceName.getText().toString().trim())
                        || TextUtils.isEmpty(this.tvInvoiceTitle.getText().toString().trim())
                        || TextUtils.isEmpty(this.tvInvoiceAddress.getText().toString().trim())
                        || TextUtils.isEmpty(this.tvInvoicePhone.getText().toString().trim()));
        // Example: an empty phone or status "2" gives btn_background; all four filled with status
        // "1" gives master_color. Only the colour changes here, not whether the button is
        // clickable.
        if (anyEmpty || "2".equals(this.status)) {
            btnInvoice.setBackgroundColor(getResources().getColor(R.color.btn_background));
        } else {
            btnInvoice.setBackgroundColor(getResources().getColor(R.color.master_color));
        }
    }
}

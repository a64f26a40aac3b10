/*
 * Runs the order-submission screen for a car-wash purchase: the screen lists the goods of a
 * ShoppingCart passed in the intent, works out how much is left to pay after an optional
 * red-packet deduction, and sends the order through OrderLogic.submitOrder. onCreate gets an
 * OrderLogic, registers a listener, checks the cart, and only then builds views and starts
 * loading; a missing cart or missing network closes the screen at once. Each cart total change
 * from OwnGoodsListView triggers updateAmounts. The address picker (request 300) and the invoice
 * form (request 200) report back through onActivityResult into goodsList and invoiceBean.
 * submitOrder reads those when it builds the request map. Several fields are package-private, so
 * other classes in this package can read and change them; that includes the listeners that are
 * handed this activity.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.InvoiceBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OwnGoodsListView;
import com.renvenix.golo3.widget.CheckView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;

import message.log.DebugLog;

/**
 * 个人洗车提交订单页面
 */
public class IndOrderCarWashSubmitActivity extends BaseActivity implements OwnGoodsListView.OnTotalFeeChangeListener {

    TextView needPayTitle;
    TextView redPacketTitle;
    private TextView needPayPriceView;
    private TextView backPricePrice;
    EditText redPacketEdit;
    private EditText orderCommentEdit;
    RelativeLayout hongbaoLimitLayout;
    private LinearLayout customerInfoLayout;
    private RelativeLayout backPriceLayout;
    RelativeLayout redPacketLayout;
    View driveLine;
    TextView canUseHongbaoPrice;
    CheckView redPackageCheck;
    private TextView invoiceText;
    private Button submitButton;

    private OrderLogic orderLogic;
    float cartTotal = 0;
    /**
     * Amount still to pay, as last computed by updateAmounts: the cart total minus the red packet,
     * and never below zero.
     */
    float payAmount = 0;

    OwnGoodsListView goodsListView = null;

    private RelativeLayout goodsInfoArea;
    private RelativeLayout goodsInfoEmptyArea;

    ArrayList<Goods> goodsList;
    private String goodsId;
    private String sellerId;
    
    /**
     * Read from the intent extra and false when it is absent; it turns on goods-list syncing in
     * initViews and adds the sumbit_cart flag to the submitted order.
     */
    boolean fromShoppingCart = false;

    private InvoiceBean invoiceBean;

    ShoppingCart shoppingCart;
    /**
     * Upper bound for the red-packet amount, checked only in submitOrder; while it stays 0, any
     * positive amount typed in is refused when the user submits.
     */
    float hongbaoLimit = 0;
    /**
     * Held in a final field so that onDestroy removes the same listener object that onCreate
     * registered.
     */
    private final MessageListener orderListener = new OrderLogicListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefers the shared OrderLogic from the ServiceLocator and creates a private one only
        // when none is registered; onDestroy relies on this difference to decide whether to
        // release it.
        if ((orderLogic = ServiceLocator.getService(OrderLogic.class)) == null) {
            orderLogic = new OrderLogic(context);
        }
        // Subscribes this screen's listener to event codes 3 and 4 only.
        orderLogic.addListener(orderListener, new int[]{3, 4});

        Intent intent = getIntent();
        shoppingCart = intent.getParcelableExtra("shoppingcart");
        if (intent.hasExtra("sellerId")) {
            sellerId = intent.getStringExtra("sellerId");
        }
        fromShoppingCart = intent.getBooleanExtra("isShoppincartIntent", false);
        // Without a cart there is nothing to show, so the screen finishes before initViews or
        // loadOrderData run; no view field is set up on that path.
        if (null == shoppingCart) {
            Toast.makeText(getApplicationContext(), getString(R.string.business_get_busi_info_failed), Toast.LENGTH_SHORT).show();
            AppManager.getInstance().finishActivity(this);
        } else {
            initViews();
            loadOrderData();
        }
    }

    private void initViews() {
        // One title-bar icon is passed, and rightClick receives it as index 0.
        initView(R.string.order_sumbit_title, R.layout.o2o_ind_order_sumbit_layout, new int[]{R.drawable.titlebar_sure_icon});

        needPayTitle = (TextView) findViewById(R.id.need_pay_title);
        backPriceLayout = (RelativeLayout) findViewById(R.id.back_price_rlt);
        redPacketLayout = (RelativeLayout) findViewById(R.id.red_packet_use_lyt);
        driveLine = findViewById(R.id.drive_line);
        redPacketTitle = (TextView) findViewById(R.id.red_packet_use_title);
        needPayPriceView = (TextView) findViewById(R.id.need_pay_price);
        backPricePrice = (TextView) findViewById(R.id.back_price_price);
        redPacketEdit = (EditText) findViewById(R.id.red_packet_use_edit);
        canUseHongbaoPrice = (TextView) findViewById(R.id.can_use_hongbao_price);
        hongbaoLimitLayout = (RelativeLayout) findViewById(R.id.can_use_hongbao_limit_ryt);
        redPackageCheck = (CheckView) findViewById(R.id.is_use_redpackage);
        customerInfoLayout = (LinearLayout) findViewById(R.id.order_customer_info_lyt);
        orderCommentEdit = (EditText) findViewById(R.id.order_comment_edit);
        submitButton = (Button) findViewById(R.id.o2o_order_submit_btn);
        submitButton.setOnClickListener(this);

        // The goods list is built in code, cannot be selected, and reports to this activity, so
        // every change of the cart total reruns updateAmounts.
        goodsListView = new OwnGoodsListView(context);
        goodsListView.setSelectable(false);
        goodsListView.bindShoppingCart(shoppingCart, false);
        goodsListView.setOnTotalFeeChangeListener(this);
        LinearLayout listview = (LinearLayout) findViewById(R.id.o2o_order_shopping_cart_lyt);
        listview.setVisibility(View.VISIBLE);
        listview.addView(goodsListView);

        invoiceText = (TextView) findViewById(R.id.invoice_tvw_id);
        RelativeLayout invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_rlt);
        // The invoice row and its divider are hidden, though its click handler stays wired to
        // request 200.
        invoiceLayout.setVisibility(View.GONE);
        findViewById(R.id.goods_back_red_rlt_divider).setVisibility(View.GONE);
        invoiceLayout.setOnClickListener(this);
        invoiceText.setText(getString(R.string.have_not_str));
        goodsInfoArea = (RelativeLayout) findViewById(R.id.goods_info_area);
        goodsInfoArea.setOnClickListener(this);
        goodsInfoEmptyArea = (RelativeLayout) findViewById(R.id.goods_info_area_empty);
        goodsInfoEmptyArea.setOnClickListener(this);

        // Both address panels start hidden; a RESULT_OK for request 300 later shows the filled
        // panel.
        goodsInfoArea.setVisibility(View.GONE);
        goodsInfoEmptyArea.setVisibility(View.GONE);
        findViewById(R.id.goods_back_red_rlt_divider).setVisibility(View.GONE);

        // Cart changes are synced only when the screen was opened from the shopping cart.
        goodsListView.setSyncOnChange(fromShoppingCart);
        redPacketEdit.addTextChangedListener(new CarWashRedPacketWatcher(this));
        redPackageCheck.setOnCheckedChangeListener(new CarWashRedPacketCheckListener(this));
    }

    private void loadOrderData() {
        // If the network is down, the dialog is dismissed and the screen closes; otherwise the
        // dialog stays up for the requests started below.
        LoadingDialog.show(this,R.string.string_loading);
        if (!NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
            LoadingDialog.dismiss(this);
            Toast.makeText(getApplicationContext(), getString(R.string.network_ineffective), Toast.LENGTH_SHORT).show();
            AppManager.getInstance().finishActivity(this);
        } else {
            // Starts two requests one after the other: order info through OrderLogic, and the
            // goods list through BusinessInterface with a CarWashAddressCallback.
            orderLogic.loadOrderInfo();
        	loadBusinessInfo();
        }
    }
    
    
    private void loadBusinessInfo() {
    	LoadingDialog.show(context,R.string.string_loading);
        BusinessInterface busiInterface = new BusinessInterface(context);
        busiInterface.getGoodsList(new CarWashAddressCallback(this));
    }
    
    /**
     * The red packet counts only while its checkbox is ticked; an empty field counts as 0.
     * Example: total 50 with packet 20 gives payAmount 30. Total 15 with packet 20 gives payAmount
     * 0, and the field is rewritten to 15 as formatted by DECIMAL_FORMAT. That setText fires any
     * TextWatcher on the field, including the one added in initViews.
     */
    final void updateAmounts(){
        String useMoney = null;
        if (redPackageCheck.isChecked()) {
            useMoney = redPacketEdit.getText().toString();
        }
        float rebateFee = Float.valueOf(StringUtils.isEmpty(useMoney) ? "0" : useMoney);
        float fee = Float.valueOf(goodsListView.getTotalFee());
    	if(fee >= rebateFee) {
    		payAmount = fee - rebateFee;
    	}else {
    		payAmount = 0;
    		redPacketEdit.setText(StringUtils.DECIMAL_FORMAT.format(fee));
    	}
    	
        needPayPriceView.setText(String.format(getString(R.string.order_price), StringUtils.DECIMAL_FORMAT.format(payAmount)));
        
    	// The rebate is asked of the goods list from the amount after the deduction; its row and
    	// divider are shown only when it is above zero.
    	float backPriceNum = goodsListView.getRebateFee(payAmount);
    	
        if (backPriceNum > 0) {
            backPriceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.needpay_diver).setVisibility(View.VISIBLE);
            backPricePrice.setText(String.format(getString(R.string.order_price), StringUtils.DECIMAL_FORMAT.format(backPriceNum)));
        } else {
            backPriceLayout.setVisibility(View.GONE);
            findViewById(R.id.needpay_diver).setVisibility(View.GONE);
        }
    }

    @Override
    public void onTotalFeeChanged(int i, int total, String goodsId, float goodsTotalfee) {
    	updateAmounts();
    }

    /**
     * The limit check runs before any parameters are built, and it uses the field text whether or
     * not the checkbox is ticked. Text that does not parse leaves rebateNum at 0, so it passes.
     * Example: with hongbaoLimit 10, an entry of 12 shows the over-limit toast, dismisses the
     * dialog and returns.
     */
    private void submitOrder() {
        LoadingDialog.show(this,R.string.string_loading);

        float  rebateNum = 0;
        try {
        	rebateNum = Float.valueOf(redPacketEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (rebateNum > hongbaoLimit) {
            Toast.makeText(context,
                    getString(R.string.hongbao_use_over_limit), Toast.LENGTH_SHORT).show();
            LoadingDialog.dismiss(this);
            return;
        }

        String rebate = redPacketEdit.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        // The cart goods are serialised together with the seller id that came from the intent,
        // which may be null when the extra was absent.
        params.put("cart", goodsListView.getGoodsJson(sellerId));
        // The hongbao key is sent only when the checkbox is ticked and the field is not empty.
        if (redPackageCheck.isChecked() && !StringUtils.isEmpty(rebate)) {
            params.put("hongbao", rebate);
        }
        // The delivery details come from the first entry of goodsList, which a request-300 result
        // replaces with the picked address.
        if(goodsList != null && !goodsList.isEmpty()){
        	params.put("address", goodsList.get(0).getAddress());
        	params.put("phone", goodsList.get(0).getContact_phone());
        	params.put("contact_name", goodsList.get(0).getContactName());
        }
		// The current vehicle's serial number is added only when a car is selected and its serial
		// is not empty.
		final VehicleLogic carLogic = ServiceLocator.getService(VehicleLogic.class);
		CarCord car = carLogic.getCurrentCar();
		if (car != null) {
			String serialNo = car.getSerial_no();
			if (!TextUtils.isEmpty(serialNo)) {
				params.put("serial_no", serialNo);
			}
			
		}
        String comment = orderCommentEdit.getText().toString();
        if (!StringUtils.isEmpty(comment)) {
            params.put("comment", comment);
        }
        
        if(fromShoppingCart){
        	params.put("sumbit_cart", "1");
        }

        // putAll replaces existing keys, so the invoice's phone, when it is set, overwrites the
        // contact phone put in above.
        HashMap<String, String> invoice = buildInvoiceParams();
        if (invoice != null) {
            params.putAll(invoice);
        }
        // The loading dialog is left open here; this method does not close it after a submission.
        orderLogic.submitOrder(params);
    }

    @Override
    protected void rightClick(int rightID) {
        // Index 0 is the title-bar confirm icon; the fast double-click guard stops a second tap
        // from sending a duplicate order.
        switch (rightID) {
            case 0:
                if (!NetworkUtils.isFastDoubleClick()) {
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View arg0) {
		// The click event is traced before it is dispatched by view id.
		NBSEventTrace.onClickEvent(arg0);
        switch (arg0.getId()) {
            case R.id.o2o_order_submit_btn:
                if (!NetworkUtils.isFastDoubleClick()) {
                    submitOrder();
                }
                break;
            // Both the filled and the empty address panel open the same picker with request code
            // 300.
            case R.id.goods_info_area:
                Intent addressIntent = new Intent(context, IndOrderSelectGoodsAddressActivity.class);
                startActivityForResult(addressIntent, 300);
                break;
            case R.id.goods_info_area_empty:
                Intent intent = new Intent(context, IndOrderSelectGoodsAddressActivity.class);
                startActivityForResult(intent, 300);
                break;
            case R.id.invoice_rlt:
                Intent invoiceDetail = new Intent(context, InvoiceInfoActivity.class);
                startActivityForResult(invoiceDetail, 200);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the address and invoice
        // state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        // A null intent keeps any earlier invoiceBean, and the label changes to
                        // have_str only once an invoice is present.
                        invoiceBean = (InvoiceBean) data.getSerializableExtra("invoice");
                    }
                    if (invoiceBean != null) {
                        invoiceText.setText(getString(R.string.have_str));
                    }
                    break;
                case 300:
                    // goodsList is replaced with a single Goods built from the picker's extras, so
                    // submitOrder sends this address.
                    String userName = data.getStringExtra("name");
                    goodsId = data.getStringExtra("id");
                    String phoneNum = data.getStringExtra("phone");
                    String userAddress = data.getStringExtra("address");
                    goodsList.clear();
                    Goods goodsData = new Goods();
                    goodsData.setId(goodsId);
                    goodsData.setAddress(userAddress);
                    goodsData.setContact_phone(phoneNum);
                    goodsData.setContactName(userName);
                    goodsList.add(goodsData);
                    goodsInfoEmptyArea.setVisibility(View.GONE);
                    goodsInfoArea.setVisibility(View.VISIBLE);
                    ((TextView) goodsInfoArea.findViewById(R.id.goods_contact)).setText(userName);
                    ((TextView) goodsInfoArea.findViewById(R.id.goods_phone)).setText(phoneNum);
                    ((TextView) goodsInfoArea.findViewById(R.id.goods_address)).setText(userAddress);
                    DebugLog.log("SELECT_ADDRESS_BACK",userName+"-"+phoneNum+"-"+userAddress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null when no invoice was chosen. Otherwise the map holds only the invoice fields
     * that are not empty, and it may be empty itself.
     */
    private HashMap<String, String> buildInvoiceParams() {
        if (invoiceBean == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isEmpty(invoiceBean.getType())) {
            map.put("type", invoiceBean.getType());
        }
        if (!StringUtils.isEmpty(invoiceBean.getTitle())) {
            map.put("title", invoiceBean.getTitle());
        }
        if (!StringUtils.isEmpty(invoiceBean.getTaxpayer_id())) {
            map.put("taxpayer_id", invoiceBean.getTaxpayer_id());
        }

        if (!StringUtils.isEmpty(invoiceBean.getReg_addr())) {
            map.put("reg_addr", invoiceBean.getReg_addr());
        }
        if (!StringUtils.isEmpty(invoiceBean.getReg_phone())) {
            map.put("reg_phone", invoiceBean.getReg_phone());
        }
        if (!StringUtils.isEmpty(invoiceBean.getBank_name())) {
            map.put("bank_name", invoiceBean.getBank_name());
        }

        if (!StringUtils.isEmpty(invoiceBean.getBank_no())) {
            map.put("bank_no", invoiceBean.getBank_no());
        }

        if (!StringUtils.isEmpty(invoiceBean.getName())) {
            map.put("name", invoiceBean.getName());
        }
        if (!StringUtils.isEmpty(invoiceBean.getPhone())) {
            map.put("phone", invoiceBean.getPhone());
        }

        if (!StringUtils.isEmpty(invoiceBean.getAddr())) {
            map.put("addr", invoiceBean.getAddr());
        }
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the logic only when this screen created it, then detaches this screen's listener.
        if (orderLogic != null) {
            if (orderLogic != ServiceLocator.getService(OrderLogic.class)) {
                orderLogic.release();
            }
            orderLogic.removeListener(orderListener);
        }
    }

}

/*
 * Collects and submits one order for a shopping cart passed in by the launching Intent. The screen
 * is shaped by the isInsurance, isRefuel and isRefuelRecharge flags, and with none of them set it
 * is an ordinary goods order. onCreate reads those flags, builds the views for the chosen mode,
 * then checks the network and starts loading through OrderLogic and BusinessInterface, with
 * OrderLogic events 3 and 4 going to loadListener. The goods list view reports total changes
 * through onTotalFeeChanged, which recomputes the amount due from the total and the red packet
 * amount. The address, invoice and photo upload screens return through onActivityResult into
 * addressList, invoice and identityPhotoUrls, and submitOrder reads that shared state to build the
 * request parameters.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.InvoiceBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.ucars.UcarsUploadPhotosActivity;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OwnGoodsListView;
import com.renvenix.golo3.widget.CheckView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import message.log.DebugLog;

import org.json.JSONObject;

/**
 * Implements OnTotalFeeChangeListener so the goods list view can trigger refreshPayAmount whenever
 * its total changes.
 */
public class IndOrderSubmitActivity extends BaseActivity implements OwnGoodsListView.OnTotalFeeChangeListener {

    /**
     * Cart from the "shoppingcart" extra. When it is null, onCreate closes the screen before any
     * view is built, so the rest of the class uses it without a check.
     */
    private ShoppingCart cart;
    OwnGoodsListView goodsListView = null;
    private Button submitButton;
    private InvoiceBean invoice;
    private TextView invoiceText;
    
    /**
     * Passed to goodsListView.setSyncOnChange, and stays false unless the launcher set the extra.
     */
    boolean isShoppingCartIntent = false;
    
    private EditText commentEdit;
    private OrderLogic orderLogic;
    private LinearLayout customerInfoLayout;
    
    RelativeLayout goodsInfoArea;
    RelativeLayout goodsInfoAreaEmpty;
    private String addressId; 
    /**
     * Holds the chosen delivery address, and submitOrder sends only entry 0. For request 300,
     * onActivityResult clears this list and adds one Goods, so the list must already be non-null
     * by then.
     */
    ArrayList<Goods> addressList;
    
    RelativeLayout canUseHongbaoLimitLayout;
    
    /**
     * Upper bound for the red packet amount. submitOrder rejects a larger total, and in insurance
     * mode refreshPayAmount deducts this value in full.
     */
    float hongbaoLimit = 0;
	View driveLine;
	LinearLayout hongbaoSubsidyLayout;
	TextView hongbaoSubsidyPrice;
	
	private RelativeLayout backPriceLayout;
	private TextView backPriceText;

	RelativeLayout redPacketUseLayout;
	TextView redPacketUseTitle;
	EditText redPacketEdit;
	CheckView useRedPacketCheck;
	TextView canUseHongbaoPrice;
	private LinearLayout redPacketEditLayout;
	
	/**
	 * Compared with hongbaoLimit in insurance mode. The smaller of the two is sent as hongbao, and
	 * any excess of hongbaoLimit over it is sent as hongbao_benefit.
	 */
	float insuranceLimit = 0;
	boolean isInsurance = false;
	boolean isRefuel = false;
	boolean isRefuelRecharge = false;
	String cardCode = "";
	
	TextView insuranceHongbaoText;
	TextView needPayTitle;
	
	private LinearLayout uploadLayout;
	private LinearLayout pictureLayout;
	private LinearLayout rechangeNumLayout;
	private ImageView picture1;
	private ImageView picture2;
	private ImageView picture3;
	private ImageView picture4;
	private TextView cardNoText;
	/**
	 * Set only from the upload screen's result. submitOrder refuses refuel orders while it is
	 * false.
	 */
	private boolean uploadSuccess;
	private FinalBitmap bitmapLoader;
	/**
	 * Starts empty and is replaced by the list returned from request 400. submitOrder reads
	 * indexes 0 to 3 from it.
	 */
	private ArrayList<String> identityPhotoUrls = new ArrayList<String>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Reuses the shared OrderLogic when ServiceLocator has one. Otherwise it makes a private
        // instance, which onDestroy releases.
        orderLogic = ServiceLocator.getService(OrderLogic.class);
        if (orderLogic == null) {
            orderLogic = new OrderLogic(this.context);
        }
		// Registers loadListener for OrderLogic events 3 and 4. The listener is created by a field
		// initializer, so it already exists here, and onDestroy removes it.
		orderLogic.addListener(loadListener, new int[] { 3, 4 });
		
        Intent intent = getIntent();
        cart = intent.getParcelableExtra("shoppingcart");
        
        if(intent.hasExtra("sellerId")){
        	sellerId = intent.getStringExtra("sellerId");
        }
        //保险下单标记
        if(intent.hasExtra("isInsurance")){
        	isInsurance = intent.getBooleanExtra("isInsurance", false);
        }
        if(intent.hasExtra("isRefuelIntent")){
        	isRefuel = intent.getBooleanExtra("isRefuelIntent", false);
        }
        if(intent.hasExtra("isRefuelRechangeIntent")){
        	isRefuelRecharge = intent.getBooleanExtra("isRefuelRechangeIntent", false);
        }
        if(intent.hasExtra("card_code")){
        	cardCode = intent.getStringExtra("card_code");
        }
        isShoppingCartIntent = intent.getBooleanExtra("isShoppincartIntent", false);//是否从购物车进入此界面
        
        // Without a cart there is nothing to show or order, so the screen closes before initViews
        // and checkNetworkAndLoad run.
        if (cart == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.business_get_busi_info_failed), Toast.LENGTH_SHORT).show();
            AppManager.getInstance().finishActivity(this);
            return;
        }
        initViews();
        checkNetworkAndLoad();
    }

    /**
     * 初始化界面
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // Passes a single title bar icon, which rightClick receives as index 0.
        initView(R.string.order_sumbit_title, R.layout.o2o_ind_order_sumbit_layout, new int[] { R.drawable.titlebar_sure_icon });
        
        needPayTitle = (TextView) findViewById(R.id.need_pay_title);
        backPriceLayout = (RelativeLayout) findViewById(R.id.back_price_rlt);
        redPacketUseLayout = (RelativeLayout) findViewById(R.id.red_packet_use_lyt);
        driveLine = findViewById(R.id.drive_line);
        
        redPacketUseTitle = (TextView) findViewById(R.id.red_packet_use_title);
        needPayPrice = (TextView) findViewById(R.id.need_pay_price);
        backPriceText = (TextView) findViewById(R.id.back_price_price);
        redPacketEdit = (EditText) findViewById(R.id.red_packet_use_edit);
        canUseHongbaoPrice = (TextView) findViewById(R.id.can_use_hongbao_price);
        redPacketEditLayout = (LinearLayout) findViewById(R.id.order_red_packet_edt_lyt);
        insuranceHongbaoText = (TextView) findViewById(R.id.insurance_use_hongbao);
        hongbaoSubsidyLayout = (LinearLayout) findViewById(R.id.hongbao_subsidy_layout);
        hongbaoSubsidyPrice = (TextView) findViewById(R.id.hongbao_subsidy_price);
        canUseHongbaoLimitLayout = (RelativeLayout) findViewById(R.id.can_use_hongbao_limit_ryt);
        useRedPacketCheck = (CheckView) findViewById(R.id.is_use_redpackage);
		// Insurance orders hide the red packet checkbox and input and show a fixed text instead.
		// In that mode refreshPayAmount deducts hongbaoLimit directly rather than reading the
		// input.
		if (isInsurance) {
			useRedPacketCheck.setVisibility(View.GONE);
			redPacketEditLayout.setVisibility(View.GONE);
			insuranceHongbaoText.setVisibility(View.VISIBLE);
		}
		customerInfoLayout = (LinearLayout) findViewById(R.id.order_customer_info_lyt);
        commentEdit = (EditText) findViewById(R.id.order_comment_edit);
        //如果是保险或加油卡下单，则不显示订单评论
        if (isInsurance || isRefuel || isRefuelRecharge) {
        	commentEdit.setVisibility(View.GONE);
        }
        View space1 = findViewById(R.id.space1);
        View space2 = findViewById(R.id.space2);
        View viewDivider = findViewById(R.id.goods_back_red_rlt_divider);
        
        uploadLayout = (LinearLayout) findViewById(R.id.ll_upload);//上传照片
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);//查看照片
		rechangeNumLayout = (LinearLayout) findViewById(R.id.ll_rechange_num);//加油卡号
		cardNoText = (TextView) findViewById(R.id.tv_ucars_cardno);
		picture1 = (ImageView) findViewById(R.id.iv_pic1);
		picture2 = (ImageView) findViewById(R.id.iv_pic2);
		picture3 = (ImageView) findViewById(R.id.iv_pic3);
		picture4 = (ImageView) findViewById(R.id.iv_pic4);
		// Refuel orders show the photo upload entry, whose result submitOrder requires.
		if (isRefuel) {
			uploadLayout.setVisibility(View.VISIBLE);
			space2.setVisibility(View.GONE);
		}
		// Recharge orders show the card number row filled from cardCode and hide the separators
		// around it.
		if (isRefuelRecharge) {
			rechangeNumLayout.setVisibility(View.VISIBLE);
			cardNoText.setText(cardCode);
			viewDivider.setVisibility(View.GONE);
			space1.setVisibility(View.GONE);
			space2.setVisibility(View.GONE);
		}
		// Clicking uploadLayout opens UcarsUploadPhotosActivity with request code 400.
		uploadLayout.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.o2o_order_submit_btn);
        submitButton.setOnClickListener(this);

        goodsListView = new OwnGoodsListView(this.context);
        
        goodsListView.setCheckMode(false);
		// Only ordinary orders pass true to setShoppingCart. All three flagged modes call
		// setIsInsurance(true), yet submitOrder uses getInsuranceJson only when isInsurance itself
		// is set.
		if(!isInsurance && !isRefuel && !isRefuelRecharge){
			//不是保险或加油卡下单，才能编辑购物车
			goodsListView.setShoppingCart(cart,true);
		}else{
			//是保险或加油卡下单，购物车不能编辑，只能浏览
			goodsListView.setIsInsurance(true);
			goodsListView.setShoppingCart(cart,false);
		}
        goodsListView.setOnTotalFeeChangeListener(this);
		LinearLayout cartLayout = (LinearLayout) findViewById(R.id.o2o_order_shopping_cart_lyt);
		cartLayout.setVisibility(View.VISIBLE);
		cartLayout.addView(goodsListView);

        invoiceText = (TextView) findViewById(R.id.invoice_tvw_id);
        RelativeLayout invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_rlt);
        invoiceLayout.setOnClickListener(this);
        // Shows the "none" text until an invoice comes back from request 200.
        invoiceText.setText(getString(R.string.have_not_str));
        if (isInsurance || isRefuel || isRefuelRecharge) {
        	invoiceLayout.setVisibility(View.GONE);
        }
        
        goodsInfoArea = (RelativeLayout) findViewById(R.id.goods_info_area);
        goodsInfoArea.setOnClickListener(this);
        goodsInfoAreaEmpty = (RelativeLayout) findViewById(R.id.goods_info_area_empty);
        goodsInfoAreaEmpty.setOnClickListener(this);
        //加油卡充值下单时不显示提货信息
        if (isRefuelRecharge) {
        	goodsInfoArea.setVisibility(View.GONE);
        	goodsInfoAreaEmpty.setVisibility(View.GONE);
        }
        goodsListView.setSyncOnChange(isShoppingCartIntent);
        
        redPacketEdit.addTextChangedListener(new GoodsRedPacketWatcher(this));
        useRedPacketCheck.setOnCheckedChangeListener(new GoodsRedPacketCheckListener(this));
    }

    /**
     * Shows a loading dialog. With no network it dismisses the dialog, shows a toast and closes
     * the screen. Otherwise it asks orderLogic for its data and then loads the goods list.
     */
    private void checkNetworkAndLoad() {
        LoadingDialog.showLoading(this, R.string.string_loading);
        boolean isOpenNetwork = NetworkUtils.isNetworkAvailable(GoloApplication.context);
        if (!isOpenNetwork) {
            LoadingDialog.dismissLoading(this);
            Toast.makeText(getApplicationContext(),
                    getString(R.string.network_ineffective), Toast.LENGTH_SHORT)
                    .show();
            AppManager.getInstance().finishActivity(this);
            return;
        }else{
        	orderLogic.requestData();
        	loadBusinessInfo();
        }
    }

    private void loadBusinessInfo() {
        // Shows the loading dialog again and hands a BusinessInfoCallback bound to this activity
        // to getGoodsList, so the result returns through that callback.
        LoadingDialog.showLoading(this.context, R.string.string_loading);
        BusinessInterface businessInter = new BusinessInterface(this.context);
        businessInter.getGoodsList(new BusinessInfoCallback(this));
    }
    
    /**
     * Amount due after the red packet deduction. refreshPayAmount recomputes it, and it is never
     * below 0.
     */
    float payAmount = 0;
    private TextView needPayPrice;
    
	/**
	 * 根据实付金额动态调整红包抵扣显示，同时设置红包返利部分的显示
	 */
	final void refreshPayAmount(){
		// Picks the deduction: hongbaoLimit for insurance orders, otherwise the input text, but
		// only while the checkbox is on. An empty value defaults to "0" so the parse below gets a
		// number.
		String redPacketAmount = null;
		if(isInsurance){
			redPacketAmount = String.valueOf(this.hongbaoLimit);
		}else{
			if(this.useRedPacketCheck.isChecked()){
				redPacketAmount = redPacketEdit.getText().toString();
			}
			if(StringUtils.isEmpty(redPacketAmount)){
				redPacketAmount = "0";
			}
		}
		float useHongbaoNum = Float.valueOf(redPacketAmount);
		float mTotalFee = Float.valueOf(this.goodsListView.getTotalFee());
		// Example: a total of 100 with a red packet of 30 gives payAmount 70. A red packet of 120
		// against a total of 100 gives payAmount 0, and outside insurance mode the input is
		// rewritten to the formatted 100 so it cannot exceed the total.
		if(mTotalFee >= useHongbaoNum){
			payAmount = mTotalFee - useHongbaoNum;
		}else{
			payAmount = 0;
			if(!isInsurance){
				redPacketEdit.setText(StringUtils.decimalFormat.format(mTotalFee));
			}
		}

		needPayPrice.setText(String.format(getString(R.string.order_price), StringUtils.decimalFormat.format(payAmount)));
		
		// The rebate is computed from the amount due, not from the total. The rebate row and its
		// divider are shown only when the rebate is positive.
		float  backPriceLong = goodsListView.getRebateFee(payAmount);
		if(backPriceLong > 0){
			backPriceLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.needpay_diver).setVisibility(View.VISIBLE);
			backPriceText.setText(String.format(getString(R.string.order_price), StringUtils.decimalFormat.format(backPriceLong)));
		}else{
			backPriceLayout.setVisibility(View.GONE);
			findViewById(R.id.needpay_diver).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The arguments are ignored, and the amount is recomputed from goodsListView's current total.
	 */
	@Override
	public void onTotalFeeChanged(int count, int avai, String goodsId,
			float fee) {
		refreshPayAmount();
	}

    
	private void submitOrder(){
		// The loading dialog is shown first, so each early return below dismisses it before
		// showing its toast.
		LoadingDialog.showLoading(this, R.string.string_loading);
		// Refuel orders need a successful photo upload from request 400 first.
		if(isRefuel && !uploadSuccess){
			LoadingDialog.dismissLoading(context);
			Toast.makeText(context, "请上传正确的证件照后再提交", Toast.LENGTH_SHORT).show();
			return;
		}
        // When there is no address, recharge orders continue, because they never read addressList,
        // while other orders stop here. The dialog is dismissed in both cases.
        if(addressList == null || addressList.size() == 0){
        	LoadingDialog.dismissLoading(context);
        	if(!isRefuelRecharge){
        		Toast.makeText(context, getString(R.string.fill_shipping_address), Toast.LENGTH_SHORT).show();
        		return;
        	}
        }
        float realUseRedPackage = 0;
        float totalHongbao = 0;
        // A parse failure of the red packet text is caught and leaves totalHongbao at 0, so the
        // limit check below passes.
        try {
			// Example: hongbaoLimit 50 and insuranceLimit 30 give realUseRedPackage 20 and
			// totalHongbao 50. With hongbaoLimit 20, realUseRedPackage stays 0.
			if(isInsurance){
				if(this.hongbaoLimit > this.insuranceLimit){
					realUseRedPackage = this.hongbaoLimit - this.insuranceLimit;
				}
				totalHongbao = this.hongbaoLimit;
			}else{
				totalHongbao = Float.valueOf(redPacketEdit.getText().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Rejects a red packet amount above hongbaoLimit. In insurance mode totalHongbao equals
        // the limit, so this check cannot fail there.
        if(totalHongbao > hongbaoLimit){
        	LoadingDialog.dismissLoading(context);
        	Toast.makeText(context, getString(R.string.hongbao_use_over_limit), Toast.LENGTH_SHORT).show();
        	return;
        }
        String redPackageUseNumberStr = "";
        // Insurance orders send the smaller of hongbaoLimit and insuranceLimit, so 50 and 30 give
        // "30.0" through String.valueOf. A result of 0 leaves the string empty, and then no
        // hongbao key is added.
        if(isInsurance){
        	float insuranceUseHongbao = 0;
        	if(this.hongbaoLimit > this.insuranceLimit){
        		insuranceUseHongbao = this.insuranceLimit;
        	}else{
        		insuranceUseHongbao = this.hongbaoLimit;
        	}
        	if(insuranceUseHongbao > 0){
        		redPackageUseNumberStr = String.valueOf(insuranceUseHongbao);
        	}
		}else{
			// Ordinary orders send the raw input text, which is added below only while the
			// checkbox is checked.
			redPackageUseNumberStr = redPacketEdit.getText().toString();
		}
        
        HashMap<String, String> params = new HashMap<String, String>();
        //用车拍车赛事加油卡充值
        if (isRefuelRecharge && !StringUtils.isEmpty(cardCode)) {
			params.put("card_code", cardCode);
		}
        //用车拍车赛事加油卡照片的url（身份证和驾驶证正反面）
        if (isRefuel && identityPhotoUrls != null && identityPhotoUrls.size() > 0) {
        	params.put("iden_card_url", identityPhotoUrls.get(0));
        	params.put("iden_card_reverse_url", identityPhotoUrls.get(1));
        	params.put("dv_card_url", identityPhotoUrls.get(2));
        	params.put("dv_card_reverse_url", identityPhotoUrls.get(3));
		}
        //得到cart商品json数组
        if(isInsurance){
        	params.put("cart", goodsListView.getInsuranceJson());
        	if(realUseRedPackage > 0){
        		//如果使用到了补贴，则存在“保险使用红包金额”参数
        		params.put("hongbao_benefit", String.valueOf(realUseRedPackage));
        	}
        	if(!StringUtils.isEmpty(redPackageUseNumberStr)){
				params.put("hongbao", redPackageUseNumberStr);
        	}
		}else{
			params.put("cart", goodsListView.getGoodsJson(this.sellerId));
			if(this.useRedPacketCheck.isChecked() && !StringUtils.isEmpty(redPackageUseNumberStr)){
				params.put("hongbao", redPackageUseNumberStr);
	        }
		}
        //地址信息（非空）
        if(!isRefuelRecharge){
        	params.put("address", addressList.get(0).getAddress());
            params.put("phone", addressList.get(0).getContact_phone());
            params.put("contact_name", addressList.get(0).getContactName());
            params.put("rece_address_id", addressList.get(0).getId());
        }
        String comment = commentEdit.getText().toString();
        if (!StringUtils.isEmpty(comment)) {
            params.put("comment", comment);
        }
        
        // Both null (no invoice) and "" (a JSON error or no filled fields) are skipped by
        // TextUtils.isEmpty.
        String invoiceInfo = buildInvoiceJson();
        if (!TextUtils.isEmpty(invoiceInfo)) {
            params.put("invoice", invoiceInfo);
        }
        
		// The response is not read here; this method returns once the parameters are handed to
		// orderLogic.
		orderLogic.submitOrder(params);
	}
	
    @Override
    protected void rightClick(int index) {
        // Index 0 is the single title bar icon set in initViews. isFastDoubleClick filters out
        // repeated taps before the order is submitted.
        switch (index) {
            case 0:
                if (!NetworkUtils.isFastDoubleClick()) {
                	submitOrder();//提交下单
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the NBS event tracer before dispatching on the view id.
        NBSEventTrace.onClickEvent(view);

        switch (view.getId()) {
            case R.id.o2o_order_submit_btn:
               if (!NetworkUtils.isFastDoubleClick()) {
            	   submitOrder();//提交下单
                 break;
               }
                break;
            // The filled and empty address blocks open the same picker with request code 300.
            case R.id.goods_info_area:
            	Intent sAddressIntent = new Intent(context, IndOrderSelectGoodsAddressActivity.class);
            	startActivityForResult(sAddressIntent, 300);
            	break;
            case R.id.goods_info_area_empty:
            	Intent sAddressIntentEMpty = new Intent(context, IndOrderSelectGoodsAddressActivity.class);
            	startActivityForResult(sAddressIntentEMpty, 300);
            	break;
            case R.id.invoice_rlt:
                Intent intent = new Intent(context, InvoiceInfoActivity.class);
                // The shop name is passed only when it is present.
                if(!StringUtils.isEmpty(cart.getShopName())){
                    intent.putExtra("shopName", cart.getShopName());
                }
                startActivityForResult(intent, 200);
                break;
			case R.id.ll_upload:// 上传照片
				Intent mIntent = new Intent(this, UcarsUploadPhotosActivity.class);
				startActivityForResult(mIntent, 400);
				break;
        }
    }

    /**
     * 处理选择发票、选择地址和上传照片的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing.
        if (resultCode != RESULT_OK) {
        	return;
        }
        
        switch (requestCode) {
            case 200:
                if (data != null) {
                    // A missing result intent keeps any invoice chosen earlier, and the text
                    // switches to "have" only once an invoice exists.
                    invoice = (InvoiceBean) data.getSerializableExtra("invoice");
                }
                if (invoice != null) {
                    invoiceText.setText(getString(R.string.have_str));
                }
                break;
                
            case 300:
            	//保存所选地址，界面上显示
            	String name = data.getStringExtra("name");
            	addressId = data.getStringExtra("id");
            	String phone = data.getStringExtra("phone");
            	String address = data.getStringExtra("address");
            	addressList.clear();
            	Goods mGoods = new Goods();
            	mGoods.setId(addressId);
            	mGoods.setAddress(address);
            	mGoods.setContact_phone(phone);
            	mGoods.setContactName(name);
            	addressList.add(mGoods);
            	
           		// The empty placeholder is hidden in every mode, but the filled block is shown
           		// only for non-recharge orders.
           		goodsInfoAreaEmpty.setVisibility(View.GONE);
            	if(!isRefuelRecharge){
            		goodsInfoArea.setVisibility(View.VISIBLE);
                	((TextView)goodsInfoArea.findViewById(R.id.goods_contact)).setText(getResources().getString(R.string.messrs_str)+name);
                	((TextView)goodsInfoArea.findViewById(R.id.goods_phone)).setText(phone);
                	((TextView)goodsInfoArea.findViewById(R.id.goods_address)).setText(getResources().getString(R.string.shipping_address_colon)+address);
                	DebugLog.log("SELECT_ADDRESS_BACK", name+"-"+phone+"-"+address);
            	}
            	
            	break;
            case 400:
				// The URL list and the success flag replace any earlier values, and submitOrder
				// reads both.
				identityPhotoUrls = data.getStringArrayListExtra("List");
				uploadSuccess = data.getBooleanExtra("isUploadSuccess", false);
				// 加载已上传的证件照片
				if (bitmapLoader == null) {
					bitmapLoader = new FinalBitmap(context);
				}
				// Thumbnails appear only when exactly four URLs come back, one for each ImageView.
				if (identityPhotoUrls.size() == 4) {
					pictureLayout.setVisibility(View.VISIBLE);
					bitmapLoader.display(picture1, identityPhotoUrls.get(0));
					bitmapLoader.display(picture2, identityPhotoUrls.get(1));
					bitmapLoader.display(picture3, identityPhotoUrls.get(2));
					bitmapLoader.display(picture4, identityPhotoUrls.get(3));
				}
				break;
				
            default:
                break;
        }
    }

    /**
     * 生成发票信息的json字符串
     */
    private String buildInvoiceJson() {
        // Returns null when there is no invoice and "" on a JSON error or when every field is
        // empty. Otherwise it returns the JSON text of the non-empty fields.
        if (invoice == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Each field is added only when it is non-empty, so empty strings are left out of the
            // JSON.
            if (!StringUtils.isEmpty(invoice.getType()))
                jsonObject.put("type", invoice.getType());
            if (!StringUtils.isEmpty(invoice.getTitle()))
                jsonObject.put("title", invoice.getTitle());
            if (!StringUtils.isEmpty(invoice.getTaxpayer_id()))
                jsonObject.put("taxpayer_id", invoice.getTaxpayer_id());
            if (!StringUtils.isEmpty(invoice.getReg_addr()))
                jsonObject.put("reg_addr", invoice.getReg_addr());
            if (!StringUtils.isEmpty(invoice.getReg_phone()))
                jsonObject.put("reg_phone", invoice.getReg_phone());
            if (!StringUtils.isEmpty(invoice.getBank_name()))
                jsonObject.put("bank_name", invoice.getBank_name());
            if (!StringUtils.isEmpty(invoice.getBank_no()))
                jsonObject.put("bank_no", invoice.getBank_no());
            if (!StringUtils.isEmpty(invoice.getName()))
                jsonObject.put("name", invoice.getName());
            if (!StringUtils.isEmpty(invoice.getPhone()))
                jsonObject.put("phone", invoice.getPhone());
            if (!StringUtils.isEmpty(invoice.getAddr()))
                jsonObject.put("addr", invoice.getAddr());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (jsonObject == null || jsonObject.length() <= 0) {
            return "";
        }

        // The object is serialised through NBSJSONObjectInstrumentation.toString.
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    @Override
    protected void onResume() {
        super.onResume();
		// bitmapLoader exists only after a photo upload result, so it is resumed only in that
		// case.
		if (bitmapLoader != null) {
			bitmapLoader.onResume();
		}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending image tasks and drops the loader, so a later lifecycle call sees null.
        if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
        // The listener registered in onCreate is removed here, and the logic is released only
        // when this screen created it.
        if(orderLogic != null){
        	if(orderLogic != ServiceLocator.getService(OrderLogic.class)){
        		orderLogic.release();
        	}
    		orderLogic.removeListener(loadListener);
        }
        
    }

    /**
     * Built in a field initializer, so it is ready before onCreate registers it with orderLogic.
     */
    private final MessageListener loadListener = new TotalFeeListener(this);
    /**
     * Filled from the "sellerId" extra when present and passed to getGoodsJson for non-insurance
     * orders. It stays null when the extra is absent.
     */
    private String sellerId;
    
}

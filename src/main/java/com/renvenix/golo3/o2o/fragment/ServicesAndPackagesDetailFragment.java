/*
 * Shows the detail page for one service or package product and lets the user book it. onCreateView
 * reads the BusinessBean argument, registers listeners on the shared BusiLogic and VehicleLogic,
 * binds the views and calls loadData. loadData either starts a location fix or asks BusiLogic for
 * the product detail using its stored coordinates. fillData then renders productDetail and
 * productDetails into prices, shop rows, HTML sections, compatible cars, other products and
 * package sub-items. The subscribe button runs buyGoods, and the shop map icon runs drawRoute.
 * onDestroy removes the listeners that onCreateView added.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.o2o.activity.IndOrderCarWashSubmitActivity;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.AutoCartsView;
import com.renvenix.golo3.view.CusListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Used as a pager page; it is its own click, item-click and reload handler, so refresh() from the
 * base class reruns loadData.
 */
public class ServicesAndPackagesDetailFragment extends ViewPagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPagerFragment.RefreshCallback {
    /**
     * Header text above the description; its wording depends on whether the product is a package
     * (is_golo "1") or a single service.
     */
    private TextView packagesExplainText;
    /**
     * 服务说明
     */
    private WebView servicesIntroduceWeb;
    /**
     * HTML view for the service process; it is hidden together with dividerText when the process
     * text is empty.
     */
    private WebView serviceProcessWeb;
    /**
     * 子项目
     */
    private CusListView packageItemsView;
    /**
     * Lists the other products from productDetails; tapping one loads that product's detail into
     * this same fragment.
     */
    private CusListView productListView;
    /**
     * Shows at most two shops at first; seeMoreText expands it to the full shop list.
     */
    private CusListView shopListView;
    /**
     * 适用车型
     */
    private AutoCartsView autoCartsView;
    /**
     * 通用规则
     */
    private WebView generalRulesWeb;

    /**
     * Bottom bar holding the subscribe button; it is visible only for one app type (see
     * bindViews).
     */
    private RelativeLayout bottomLayout;
    /**
     * Wraps the "other services/packages" section and is hidden when productDetails is null.
     */
    private LinearLayout otherLayout;
    /**
     * Shown only when businessBean.goodType is 3, and it lists the combo sub-items.
     */
    private LinearLayout packagesLayout;

    /**
     * Adapters are rebuilt on every fillData, so they always hold the current productDetail's
     * lists.
     */
    private PackageItemAdapter packageItemAdapter;
    private ProductAdapter productAdapter;
    private DecimalFormat priceFormat;
    /**
     * Resource format string with one placeholder for the amount, passed straight to String.format
     * as the pattern.
     */
    private String moneySign = "";
    private String otherServicesLabel = "";
    private String otherPackagesLabel = "";
    /**
     * Taken from UserLogic only after a logged-in subscribe tap.
     */
    private UserInfo userInfo;

    ShopInfoAdapter shopAdapter;
    /**
     * Shared instance obtained from ServiceLocator; it carries the last known coordinates in
     * invalidLongitude/invalidLatitude.
     */
    BusiLogic busiLogic;

    /**
     * Product passed in the fragment arguments under "businessBean"; its goods id drives the first
     * detail request.
     */
    private BusinessBean businessBean;
    private ImageView imgUrl;
    /**
     * Image loader for the header picture and the product row icons, released in onDestroy.
     */
    private FinalBitmap finalBitmap;

    private RelativeLayout progressTipLayout;
    private TextView errorText;
    private ProgressBar errorProgressBar;

    /**
     * Several of these fields are looked up in bindViews; shopNameText and shopAddressText are
     * only hidden when the product has no shop info.
     */
    private TextView priceText, marketPriceText, validUntilText, surplusText, soldText, serviceItemText,
            shopNameText,
            adaptableModeText, othersText;
    private TextView shopAddressText;
    /**
     * Cash-back red packet line, shown only when the red packet price is above zero.
     */
    private TextView redPacketText;//返现红包
    TextView subscribeText;//立即预约
    /**
     * 查看更多
     */
    private TextView seeMoreText;
    /**
     * 门店信息
     */
    private TextView shopInfoText;
    /**
     * Origin for navigation; drawRoute does nothing while it is null.
     */
    LcLatlng startPoint;

    /**
     * 各种价格显示的TextView
     */
    private TextView goloPriceText;//平台价
    /**
     * Crossed out through STRIKE_THRU_TEXT_FLAG in bindViews, as is marketPriceText.
     */
    private TextView goloMarketPriceText;//平台原价
    /**
     * Built from member_use_hongbao with the amount drawn in orange at size 12.
     */
    private TextView memberPriceText;//入门店成为会员价
    /**
     * Same layout as memberPriceText but built from use_hongbao.
     */
    private TextView noMemberPriceText;//非会员优惠价
    private TextView payWayText;

    /**
     * 分割线TextView
     */
    private TextView dividerText;
    /**
     * Loaded from resources but not read by the code shown here.
     */
    private String buyText = "";
    /**
     * Product currently on screen; fillData, onClick, buyGoods and the shop rows all read it and
     * assume it is non-null once fillData has run.
     */
    ProductDetailInfo productDetail = null;
    /**
     * Other products offered alongside; null hides the "others" section entirely.
     */
    List<ProductDetailInfo> productDetails = null;

    /**
     * Created lazily in fillData and destroyed in onDestroy only if it was created.
     */
    private OrderInterfaces orderInterfaces = null;

    /**
     * Reset to 1 whenever another product is picked from the list.
     */
    int quantity = 1;
    String remark = "";

    /**本地定位**/
    LocationManager locator;
    /**
     * 导航实现类
     **/
    private NaviManager routeDrawer = null;
    /**
     * 地图引擎管理类
     **/
    public MapManager mapManager = null;
    /**
     * 导航参数实体
     **/
    private MapUriDescriptionInfo naviInfo;

    /**
     * Simple class name kept for logging.
     */
    private String logTag = ServicesAndPackagesDetailFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Looked up in bindViews; not otherwise used here.
     */
    ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // loadView comes from ViewPagerFragment and inflates the page layout for this activity.
        View mainView = loadView(
                R.layout.services_packages_detail_layout, container,
                getActivity());
        // Registers this fragment so a page reload calls refresh(), which reruns loadData.
        setOnPageReloadListener(this);
        // getArguments() must carry a serialized BusinessBean under "businessBean", or later reads
        // of businessBean fail.
        businessBean =
                (BusinessBean) getArguments().getSerializable("businessBean");
        // Reuses the app-wide BusiLogic if one is registered; otherwise creates one and registers
        // it so other screens share it.
        busiLogic = ServiceLocator.getService(BusiLogic.class);
        if (null == busiLogic) {
            busiLogic = new BusiLogic(getActivity());
            ServiceLocator.addService(busiLogic);
        }
        // Listens for VehicleLogic event 4; carListener is unregistered in onDestroy.
        ServiceLocator.getService(VehicleLogic.class).registerListener(carListener, new int[]{4});

        // The location listener gets this fragment, so a new fix can be handed back to it.
        locator = new LocationManager();
        locator.setLocationListener(new DetailLocationListener(this));

        // Subscribes busiListener to BusiLogic events 33 and 35 before loadData sends any request.
        busiLogic.addListener(busiListener,
                new int[]{33, 35});
        // Created before bindViews and loadData because fillData uses it to show the header image.
        finalBitmap = new FinalBitmap(getActivity());
        bindViews(mainView);
        loadData();
        return mainView;
    }

    /**
     * Starts page statistics; onPause ends them, so the two calls stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), ServicesAndPackagesDetailFragment.class.getName());
    }

    /**
     * Picks between locating first and loading directly, based on whether BusiLogic's stored
     * coordinates are valid.
     */
    final void loadData() {
        // isValidLocation is given the stored invalidLongitude/invalidLatitude values; only when
        // it rejects them does a new location fix begin.
        if (!busiLogic.isValidLocation(busiLogic.invalidLongitude,
                busiLogic.invalidLatitude)) //无效的地理位置
        {
            // Shows the "locating" state; the detail request is left to whatever handles the new
            // fix.
            this.showLoadView(true, new String[]{getString(R.string.locating)});
            //重新开始定位
            if (null != locator) locator.startLocation(getActivity());
        } else {
            // Coordinates are sent as strings, e.g. 113.9f becomes "113.9".
            this.showLoadView(true, new String[]{getString(R.string.string_loading)});
            requestDetail(String.valueOf(busiLogic.invalidLongitude), String.valueOf(busiLogic.invalidLatitude));
        }
    }

    /**
     * Called through the reload listener set in onCreateView.
     */
    @Override
    public void refresh() {
        loadData();
    }

    /**
     * Stops location updates while hidden; loadData restarts them if the stored location is still
     * invalid.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), ServicesAndPackagesDetailFragment.class.getName());
        // locator is nulled only in onDestroy, so it is still set here during normal pauses.
        if (null != locator) {
            locator.stopLocation();
        }
    }

    /**
     * 车辆消息监听
     */
    private EventListener carListener = new CarEventListener(this);

    /**
     * Public entry for loading detail with a start position; it always goes through the
     * goods-based request.
     */
    public void requestDetail(String startLon, String startLat) {
        requestDetailByGoods(startLon, startLat);
    }

    //商品(服务/打包)
    private void requestDetailByGoods(String startLon, String startLat) {
        // Requests evaluation/detail data for this goods id with no second filter; the reply comes
        // back through the BusiLogic listener.
        busiLogic.loadEvaluates(String.valueOf(businessBean.getGoodsId()), null, startLon, startLat);
    }


    /**
     * 视图绑定
     */
    private void bindViews(View view) {

        // Each view is looked up once here; fillData only fills them and never looks them up
        // again.
        autoCartsView = (AutoCartsView) view.findViewById(R.id.auto_cart_view);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.buttom_rlt);
        progressTipLayout = (RelativeLayout) view.findViewById(R.id.prog_tip_rlt);
        errorText = (TextView) view.findViewById(R.id.err_txt_id);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.err_txt_pro_bar);

        // Labels are read once so fillData and the adapters can format with them.
        moneySign = getResources().getString(R.string.business_money_sign);
        otherServicesLabel = getResources().getString(R.string.business_other_services);
        otherPackagesLabel = getResources().getString(R.string.business_other_packages);
        buyText = getResources().getString(R.string.business_service_buy);
        imgUrl = (ImageView) view.findViewById(R.id.img_url);
        priceText = (TextView) view.findViewById(R.id.txt_price);
        marketPriceText = (TextView) view.findViewById(R.id.txt_market_price);
        surplusText = (TextView) view.findViewById(R.id.txt_surplus);
        soldText = (TextView) view.findViewById(R.id.txt_sold);
        seeMoreText = (TextView) view.findViewById(R.id.txt_seeMore);
        payWayText = (TextView) view.findViewById(R.id.busi_pay_way);

        //显示golo价格
        goloPriceText = (TextView) view.findViewById(R.id.txt_golo_price);
        memberPriceText = (TextView) view.findViewById(R.id.txt_member_price);
        noMemberPriceText = (TextView) view.findViewById(R.id.txt_no_member_price);
        goloMarketPriceText = (TextView) view.findViewById(R.id.txt_golo_market_price);
        ((TextView) view.findViewById(R.id.txt_market_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        ((TextView) view.findViewById(R.id.txt_golo_market_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

        // The subscribe button is handled by onClick under R.id.txt_subscribe.
        subscribeText = (TextView) view.findViewById(R.id.txt_subscribe);
        subscribeText.setOnClickListener(this);
        validUntilText = (TextView) view.findViewById(R.id.txt_valid_until);
        serviceItemText = (TextView) view.findViewById(R.id.txt_service_item);
        shopNameText = (TextView) view.findViewById(R.id.txt_shop_name);
        // General rules are shown as HTML in a WebView, not as plain text.
        generalRulesWeb = (WebView) view.findViewById(R.id.txt_general_rules);
        adaptableModeText = (TextView) view.findViewById(R.id.txt_adaptable_mode);
        othersText = (TextView) view.findViewById(R.id.txt_others);
        productListView = (CusListView) view.findViewById(R.id.listView);
        shopListView = (CusListView) view.findViewById(R.id.surport_listView);
        shopAddressText = (TextView) view.findViewById(R.id.txt_shop_address);
        otherLayout = (LinearLayout) view.findViewById(R.id.other_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        packagesExplainText = (TextView) view.findViewById(R.id.txt_packages_explain);
        servicesIntroduceWeb = (WebView) view.findViewById(R.id.txt_services_introduce);
        packageItemsView = (CusListView) view.findViewById(R.id.packages_items);
        packagesLayout = (LinearLayout) view.findViewById(R.id.packages_layout);
        shopInfoText = (TextView) view.findViewById(R.id.txt_shop_info);
        serviceProcessWeb = (WebView) view.findViewById(R.id.txt_service_process);
        dividerText = (TextView) view.findViewById(R.id.divLine);
        redPacketText = (TextView) view.findViewById(R.id.red_packet_tvw);


        // seeMoreText and subscribeText share the fragment's onClick, told apart by view id.
        seeMoreText.setOnClickListener(this);
        // Tapping a shop row goes to ShopItemClickListener, which gets this fragment.
        shopListView.setOnItemClickListener(new ShopItemClickListener(this));

        // Only appType "121" shows the bottom bar with the subscribe button; every other type
        // hides it.
        if (AppConfig.appType.equals("121")) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // The map engine has to exist before NaviManager is built on top of it; drawRoute uses
        // routeDrawer.
        mapManager = new MapManager(getActivity());
        routeDrawer = new NaviManager(getActivity(), mapManager.getMapEngine());
    }


    /**
     * Renders productDetail and productDetails into the bound views, and expects productDetail to
     * be set before it is called.
     */
    final void fillData() {
        priceFormat = new DecimalFormat("0.000");
        // Created once and reused across reloads of other products.
        if (orderInterfaces == null) orderInterfaces = new OrderInterfaces(getActivity());
        // Same drawable serves as the loading and failure image for the header and the product row
        // icons.
        defaultImage = getResources().getDrawable(R.drawable.horizontal_large_default_image);
        // With no image URL the header keeps whatever it showed before.
        if (productDetail.getImg_url() != null) {
            finalBitmap.display(imgUrl, productDetail.getImg_url(),
                    defaultImage, defaultImage);
        }

        serviceItemText.setText(productDetail.getProduct_name());
        // The market price fills both the plain and the platform struck-through price views; the
        // sale price fills goloPriceText and priceText.
        marketPriceText.setText(String.format(moneySign, productDetail.getMarket_price()));
        goloMarketPriceText.setText(String.format(moneySign, productDetail.getMarket_price()));
        goloPriceText.setText(String.format(moneySign, productDetail.getPrice()));

        // The member amount is parsed as a Float and reformatted with StringUtils.decimalFormat; a
        // null or non-numeric value makes Float.valueOf throw.
        final String member_use_hongbao_str = StringUtils.decimalFormat.format(Float.valueOf(productDetail.getMember_use_hongbao()));
        // The whole member price sentence is coloured orange at size 12 only where the
        // money-formatted amount appears.
        memberPriceText.setText(NetworkUtils.getSizedColorText(getResources().getColor(R.color.orange_normal),12, String.format(
                getString(R.string.business_member_price_red), member_use_hongbao_str),
                new String[]{String.format(getResources().getString(R.string.business_money_sign), member_use_hongbao_str)}));

        //非会员价
        final String use_hongbao_str = StringUtils.decimalFormat.format(Float.valueOf(productDetail.getUse_hongbao()));
        // Non-member price line, built the same way from use_hongbao.
        noMemberPriceText.setText(NetworkUtils.getSizedColorText(getResources().getColor(R.color.orange_normal),12, String.format(
                getString(R.string.business_preferential_price_red), use_hongbao_str),
                new String[]{String.format(getResources().getString(R.string.business_money_sign),use_hongbao_str)}));

        priceText.setText(String.format(moneySign, productDetail.getPrice()));

        // Validity text needs a limit_used map holding "start_date" and "end_date"; without the
        // map the view keeps its layout text.
        if (productDetail.getLimit_used() != null) {
            validUntilText.setText(
                    String.format(getResources()
                                    .getString(R.string.business_valid_until),
                            productDetail.getLimit_used().get("start_date"),
                            productDetail.getLimit_used().get("end_date"))
            );

            validUntilText.setText(
                    String.format(getResources()
                                    .getString(R.string.business_valid_until),
                            productDetail.getLimit_used().get("start_date"),
                            productDetail.getLimit_used().get("end_date"))
            );
        }

        // Read but not used in this method.
        int surplusColor = getResources()
                .getColor(R.color.yellow_normal);
        // Remaining stock and sold count are each hidden when their string is empty.
        if (!StringUtils.isEmpty(productDetail.getSurplus())) {
            String s = String.format(getResources().getString(R.string.business_surplus),
                    productDetail.getSurplus());
            surplusText.setText(s);
            surplusText.setVisibility(View.VISIBLE);
        }else {
            surplusText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(productDetail.getSaled_count())) {
            String sold = String.format(getResources().getString(R.string.business_sold),
                    productDetail.getSaled_count());
            soldText.setText(sold);
            soldText.setVisibility(View.VISIBLE);
        }else {
            soldText.setVisibility(View.GONE);
        }

        // Shop section: with a shop list, fill the adapter and header; without one, hide the name,
        // address and see-more views.
        if (productDetail.getShop_info() != null) {
            // Packages (is_golo "1") show the supported shop count in the header; anything else
            // shows the plain shop info title.
            if (productDetail.getIs_golo().equals("1")) {
                shopInfoText.setText(String.format(getResources().getString(R.string.packages_surport_shop_count),
                        productDetail.getShop_count()));
            } else {
                shopInfoText.setText(getResources().getString(R.string.business_shop_info));
            }

            // Fresh adapter per render, so switching products drops the previously expanded list.
            shopAdapter = new ShopInfoAdapter();
            // Only the first two shops show at first; e.g. 5 shops gives 2 rows now and all 5
            // after "see more".
            if (productDetail.getShop_info().size() > 2) {
                List<BusinessBean> list = new ArrayList<>();
                list.add(productDetail.getShop_info().get(0));
                list.add(productDetail.getShop_info().get(1));
                shopAdapter.setData(list);
            } else {
                shopAdapter.setData(productDetail.getShop_info());
            }
            shopListView.setAdapter(shopAdapter);
            // See-more shows for two or more shops, even when both already appear; onClick then
            // just hides it.
            if (productDetail.getShop_info().size() > 1)
                seeMoreText.setVisibility(View.VISIBLE);
            else {
                seeMoreText.setVisibility(View.GONE);
            }
        } else {
            shopNameText.setVisibility(View.GONE);
            shopAddressText.setVisibility(View.GONE);
            seeMoreText.setVisibility(View.GONE);
        }

        // Payment-method line is always hidden here.
        payWayText.setVisibility(View.GONE);

        // is_golo "1" picks the packages explanation title; any other value picks the services
        // title.
        if (productDetail.getIs_golo().equals("1")) {
            packagesExplainText.setText(getResources()
                    .getString(R.string.business_packages_explain));
        } else {
            packagesExplainText.setText(getResources()
                    .getString(R.string.business_services_explain));
        }

        // Description is wrapped in the business_explain HTML template and loaded with no base
        // URL, so it is rendered as inline HTML.
        if (productDetail.getDescription() != null) {
            String sourced = String.format(getResources().getString(
                    R.string.business_explain), productDetail.getDescription());
            // Load errors are printed and ignored so the rest of the page still renders.
            try {
                servicesIntroduceWeb.loadDataWithBaseURL(null, sourced.trim(), "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Single-column layout fits the HTML to the screen width; 14 is the default font size
            // for all three WebViews.
            WebSettings webSettings = servicesIntroduceWeb.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDefaultFontSize(14);
        }
        // Service process HTML shows only when non-empty, and the divider line shows and hides
        // with it.
        if (!StringUtils.isEmpty(productDetail.getService_process())) {
            dividerText.setVisibility(View.VISIBLE);
            serviceProcessWeb.setVisibility(View.VISIBLE);
            // Links in the process HTML go through DetailWebViewClient instead of navigating
            // inside this view.
            serviceProcessWeb.setWebViewClient(new DetailWebViewClient());
            String sourced = String.format(getResources().getString(R.string.business_process), productDetail.getService_process());
            try {
                serviceProcessWeb.loadDataWithBaseURL(null, sourced.trim(), "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebSettings webSettings = serviceProcessWeb.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDefaultFontSize(14);
        } else {
            dividerText.setVisibility(View.GONE);
            serviceProcessWeb.setVisibility(View.GONE);

        }
        // General rules load only when non-empty; otherwise the WebView keeps its previous
        // content.
        if (!StringUtils.isEmpty(productDetail.getGeneral_rules())) {
            String sourced = String.format(getResources().getString(
                    R.string.business_general_rules), productDetail.getGeneral_rules());
            try {
                generalRulesWeb.loadDataWithBaseURL(null, sourced.trim(), "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebSettings webSettings = generalRulesWeb.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDefaultFontSize(14);
        }

        // Fills the compatible cars view; the tips text is the message for the empty case.
        autoCartsView.setAutoCartData(productDetail.getAdapt_auto());
        autoCartsView.setTipsTxt(getString(R.string.no_auto_cars_tips));

        // A null list hides the whole "others" section; an empty list keeps it visible with no
        // rows.
        if (productDetails == null) {
            otherLayout.setVisibility(View.GONE);
        } else {
            // Label depends on is_golo: "0" gives "other services", any other value gives "other
            // packages".
            if (productDetail.getIs_golo().equals("0"))
                othersText.setText(otherServicesLabel);
            else
                othersText.setText(otherPackagesLabel);

            // List taps call onItemClick, which reloads the detail for the chosen product.
            productAdapter = new ProductAdapter(productDetails);
            productListView.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
            //根据商品id加载相应的详情
            productListView.setOnItemClickListener(this);
        }

        // goodType 3 is the only case that shows the combo sub-items; the adapter handles a null
        // combo list as zero rows.
        if(businessBean.goodType ==3){
            packagesLayout.setVisibility(View.VISIBLE);
            packageItemAdapter = new PackageItemAdapter(productDetail.getCombo_item());
            packageItemsView.setAdapter(packageItemAdapter);
        }else {
            packagesLayout.setVisibility(View.GONE);
        }

        // Zero or negative red packet prices hide the line; a positive price such as 5 is
        // formatted and its money-formatted text coloured yellow.
        if(productDetail.getRedPacPrice()<=0){
            redPacketText.setVisibility(View.GONE);
        }else {
            String price = StringUtils.decimalFormat.format(productDetail.getRedPacPrice());
            redPacketText.setVisibility(View.VISIBLE);
            String redPacketStr = String.format(getString(R.string.back_red_packet), price);
            redPacketText.setText(NetworkUtils.getColorText(getResources().getColor(R.color.yellow_normal),
                    redPacketStr, new String[]{String.format(getString(R.string.business_money_sign),price)}));
        }
    }


    /**
     * Undoes what onCreateView set up, so callbacks stop reaching this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image loader's resources used by the header and list rows.
        finalBitmap.release();
        // Cancels pending BusiLogic work before the listener is removed.
        busiLogic.cancel();
        busiLogic.removeListener(busiListener);
        if (orderInterfaces != null) orderInterfaces.destroy();
        if (null != locator) {
            locator = null;
        }

        // Pairs with the registerListener call for event 4 in onCreateView.
        ServiceLocator.getService(VehicleLogic.class).unregisterListener(carListener);
    }

    /**
     * Handles the see-more and subscribe buttons, telling them apart by view id.
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            // Expands the shop list to all shops, or shows a "no more" toast when there is no
            // detail or the shop list is empty.
            case R.id.txt_seeMore:
                if (productDetail != null) {
                    // Assumes shop_info is non-null whenever productDetail exists.
                    int shopInfosize = productDetail.getShop_info().size();
                    if (shopInfosize > 0) {
                        if (shopAdapter != null) {
                            // When every shop is already listed (e.g. 2 of 2), only the button is
                            // hidden.
                            if (shopAdapter.getCount() == shopInfosize) {
                                seeMoreText.setVisibility(View.GONE);
                            } else {
                                // Replaces the two-row preview with the full list; setData already
                                // notifies, so the extra notify is harmless.
                                shopAdapter.setData(productDetail.getShop_info());
                                shopAdapter.notifyDataSetChanged();
                                seeMoreText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }
                // Reached only when productDetail is null or has zero shops, because the shop
                // branch breaks out early.
                Toast.makeText(getActivity(), getResources().getString(R.string.business_no_more_show_info), Toast.LENGTH_SHORT).show();
                break;
            // Subscribe: a status of "0" blocks booking with a toast; otherwise a logged-in user
            // goes to buyGoods and anyone else to the login screen.
            case R.id.txt_subscribe:
                //立即预约
                if (productDetail != null) {
                    if("0".equals(productDetail.getStatus())){
                        Toast.makeText(getActivity(),"商品已经停止销售",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // userInfo is refreshed only on this logged-in path, just before buying.
                    if (ServiceLocator.getService(UserLogic.class).isLogin()) {
                        userInfo = ServiceLocator.getService(UserLogic.class).getUserInfo();
                        buyGoods();
                    } else {
                        // After logging in, the user must tap subscribe again; nothing resumes the
                        // purchase here.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * Builds a single Goods from productDetail and its first shop, then opens the order submission
     * screen with a one-item cart.
     */
    private void buyGoods() {
        // Without at least one shop there is no seller to order from, so the tap does nothing.
        if (productDetail.getShop_info() == null || productDetail.getShop_info().isEmpty()) {
            return;
        }
        // Price fields come from the product; seller id, name, remaining days and sold count come
        // from shop_info index 0.
        Goods goods = new Goods();
        goods.setPrice(productDetail.getPrice());

        // Bound members get the member rebate limit; others get the regular rebate limit.
        if (productDetail.isBind()) {
            goods.setHongbaoLimit(productDetail.getMember_rebate_limit());
        } else {//没有绑定会员
            goods.setHongbaoLimit(productDetail.getRebate_limit());
        }
        goods.setMarket_price(productDetail.getMarket_price());


        goods.setPub_id(productDetail.getShop_info().get(0).getFacId());
        goods.setPub_name(productDetail.getShop_info().get(0).getFacName());
        goods.setId(productDetail.getProduct_id());
        goods.setName(productDetail.getProduct_name());

        goods.setRebate(productDetail.getRebate());
        // Remaining days becomes a string by concatenating it with an empty string, e.g. 30 gives
        // "30".
        goods.setEdate(productDetail.getShop_info().get(0).getRemainDays() + "");

        goods.setImg_url(productDetail.getImg_url());
        goods.setSoldCount(productDetail.getShop_info().get(0).getSoldCount());

        // Goods type is fixed at 2 for every order placed from this screen.
        goods.setGoodsType(2);
        goods.setIsBind(productDetail.isBind());
        goods.setScore(productDetail.getGrade());

        // The cart is passed under "shoppingcart" with "isShoppincartIntent" false, so the submit
        // screen gets a single-goods order.
        Intent intent = new Intent(getActivity(), IndOrderCarWashSubmitActivity.class);
        intent.putExtra("shoppingcart", ShoppingCart.create(goods));
        intent.putExtra("isShoppincartIntent", false);
        startActivity(intent);
    }

    /**
     * Loads the detail of the tapped product from the other-products list into this fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new product starts again from a quantity of one.
        quantity = 1;
        // Takes the row's object from the adapter, so the cast only holds for ProductAdapter rows.
        ProductDetailInfo p = (ProductDetailInfo) parent.getAdapter().getItem(position);
        // Uses the stored BusiLogic coordinates as-is, without checking them first as loadData
        // does.
        busiLogic.loadEvaluates(p.getProduct_id(), null, String.valueOf(busiLogic.invalidLongitude),
                String.valueOf(busiLogic.invalidLatitude));
    }


    /**
     * Caches the row views of one product row so recycled rows skip the findViewById calls.
     */
    class ProductViewHolder {
        public ImageView factoryIcon;
        public TextView goodsNameText;
        public RatingBar ratingBar;
        public TextView addressText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView remainDaysText;
        public TextView soldCountText;
        public TextView redPacketText;
        public View dividerView;
    }

    /**
     * Set in fillData before the adapters use it for placeholders.
     */
    private Drawable defaultImage;


    /**
     * Rows for the other products; holds the list given at construction and treats null as empty.
     */
    private class ProductAdapter extends BaseAdapter {
        private List<ProductDetailInfo> products = null;

        public ProductAdapter(List<ProductDetailInfo> pro) {
            products = pro;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of failing.
            return products == null ? 0 : products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given one and takes its holder from the tag; otherwise it
         * inflates the row and stores a new holder.
         */
        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            ProductViewHolder holder = null;
            if (null == view) {
                holder = new ProductViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.business_packages_item_layout, parent, false);

                holder.factoryIcon = (ImageView) view.findViewById(R.id.factory_ico_img);
                holder.goodsNameText = (TextView) view.findViewById(R.id.goods_name_tvw);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.service_score_rbar);
                holder.priceText = (TextView) view.findViewById(R.id.price_tvw);
                holder.originalPriceText = (TextView) view.findViewById(R.id.original_price_tvw);
                holder.remainDaysText = (TextView) view.findViewById(R.id.goods_remain_days);
                holder.soldCountText = (TextView) view.findViewById(R.id.sold_count_tvw);
                holder.dividerView = view.findViewById(R.id.cut_line_id);
                holder.redPacketText = (TextView) view.findViewById(R.id.red_packet_tvw);

                view.setTag(holder);
            } else {
                holder = (ProductViewHolder) view.getTag();
            }

            // A null item leaves the recycled row showing its previous contents.
            ProductDetailInfo data = products.get(pos);
            if (data != null) {
                finalBitmap.display(holder.factoryIcon, data
                                .getImg_url(),
                        defaultImage, defaultImage);

                holder.goodsNameText.setText(data.getProduct_name());

                // The grade must be an integer string such as "4"; a value like "4.5" makes
                // Integer.parseInt throw, and an empty grade gives a rating of 0.
                if (!StringUtils.isEmpty(data.getGrade())) {
                    holder.ratingBar.setRating(Integer.parseInt(data.getGrade()));
                } else {
                    holder.ratingBar.setRating(0);
                }
                if (holder.addressText != null) {
                    holder.addressText.setText(businessBean.facAddress);
                }
                // Sale price and struck-through market price use the money sign format string.
                holder.priceText.setText(String.format(getResources()
                        .getString(R.string.business_money_sign), data.getPrice()));
                holder.originalPriceText.setText(String.format(getResources()
                        .getString(R.string.business_money_sign), data.getMarket_price()));
                holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                int surplusColor = getResources()
                        .getColor(R.color.yellow_normal);
                // Remaining days hide when surplus is empty; the sold count is always formatted,
                // even when empty.
                if (!StringUtils.isEmpty(data.getSurplus())) {
                    String s = String.format(getResources().getString(R.string.business_surplus),
                            data.getSurplus());
                    holder.remainDaysText.setText(s);
                    holder.remainDaysText.setVisibility(View.VISIBLE);
                }else {
                    holder.remainDaysText.setVisibility(View.GONE);
                }
                String sold = String.format(getResources().getString(R.string.business_sold),
                        data.getSaled_count());
                holder.soldCountText.setText(sold);

                // The red packet view is checked for null before use; a positive price is
                // formatted and coloured yellow, while zero or less hides it.
                if(holder.redPacketText != null){
                    if(data.getRedPacPrice()<=0){
                        holder.redPacketText.setVisibility(View.GONE);
                    }else {
                        holder.redPacketText.setVisibility(View.VISIBLE);
                        String price = StringUtils.decimalFormat.format(data.getRedPacPrice());
                        String redPacketStr = String.format(getResources().getString(R.string.back_red_packet), price);
                        holder.redPacketText.setText(NetworkUtils.getColorText(
                                surplusColor,
                                redPacketStr, new String[]{String.format(getString(R.string.business_money_sign),
                                        price)}));
                    }
                }


            }
            return view;
        }
    }

    /**
     * Used on the service process WebView so tapped links open in the app's own web screen.
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Wraps the URL in a WebViewEntity and opens it; returning true stops the inline view
            // from loading the URL itself.
            WebViewEntity webViewEntity = new WebViewEntity();
            webViewEntity.setUrl(url);
            ImagePicker.openWebView(getActivity(), webViewEntity);
            return true;
        }
    }

    /**
     * Shop rows whose contents can be replaced through setData; see-more uses this to expand the
     * list.
     */
    class ShopInfoAdapter extends BaseAdapter {

        private List<BusinessBean> shops = null;

        /**
         * Private constructor; fillData creates it and then supplies the list with setData.
         */
        private ShopInfoAdapter() {}

        /**
         * Swaps the list and refreshes straight away, so callers need no separate notify.
         */
        public void setData(List<BusinessBean> businessBean) {
            shops = businessBean;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return shops == null ? 0 : shops.size();
        }

        @Override
        public Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Shows a shop's name, address with optional distance, contact number and the dial and map
         * actions.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ShopViewHolder holder;
            // Inflated with a null parent, and the holder is kept in the tag for reuse.
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.business_shop_info_item, null);
                holder.shopNameText = (TextView) convertView
                        .findViewById(R.id.txt_shop_name);
                holder.shopAddressText = (TextView) convertView
                        .findViewById(R.id.txt_shop_address);
                holder.mapIcon = (ImageView) convertView.findViewById(R.id.iv_shop_map);

                //contact shop
                holder.contactText = (TextView) convertView.findViewById(R.id.contactNum);
                holder.dialIcon = (ImageView)convertView.findViewById(R.id.iv_golo_num_dial);

                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }

            // The shop is stored on the holder so listeners bound for this row act on the row's
            // own shop.
            holder.businessBean = shops.get(position);
            if (holder.businessBean != null) {
                //拨打联系人电话
                holder.contactText.setText(productDetail.getContact_phone());
                // The contact number comes from productDetail, so every shop row shows and dials
                // the same number.
                holder.dialIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = productDetail.getContact_phone();
                        // Opens the dialer with a tel: URI only when a number exists; ACTION_DIAL
                        // prefills the number and leaves the call to the user.
                        if (!StringUtils.isEmpty(phone)) {
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            i.setData(Uri.parse("tel:" + phone));
                            startActivity(i);
                        }
                    }
                });

                // Address alone when distance is null or empty; otherwise formatDistance's result
                // is appended in parentheses.
                holder.shopNameText.setText(holder.businessBean.facName);

                if (holder.businessBean.distance == null || "".equals(holder.businessBean.distance)) {
                    holder.shopAddressText.setText(holder.businessBean.facAddress);
                } else {
                    holder.shopAddressText.setText(holder.businessBean.facAddress + "(" + NetworkUtils.formatDistance(holder.businessBean.distance) + ")");
                }

                // Re-binds the map icon on each getView so a recycled row never routes to the
                // previous shop.
                bindShopMapClick(holder, holder.businessBean);
            }
            return convertView;
        }
    }

    /**
     * Holds the shop row's views and the shop currently bound to the row.
     */
    class ShopViewHolder {
        TextView shopNameText, shopAddressText;
        ImageView mapIcon, dialIcon;
        TextView contactText;
        public BusinessBean businessBean;
    }

    /**
     * The map tap routes only when both stored coordinates are non-zero; otherwise it shows a
     * "cannot get location" toast.
     */
    private void bindShopMapClick(ShopViewHolder holder, final BusinessBean businessBean) {
        holder.mapIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (busiLogic.invalidLongitude != 0.0f
                        && busiLogic.invalidLatitude != 0.0f) {
                    // The shop's latitude and longitude become the route end point.
                    drawRoute(new LcLatlng(businessBean.getLatitude(), businessBean.getLongitude(), true));
                } else {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.cannot_get_my_curren_location),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills a fresh MapUriDescriptionInfo from startPoint to the given point and passes it to
     * NaviManager.
     */
    private void drawRoute(LcLatlng latlng) {
        if (startPoint != null) {
            naviInfo = new MapUriDescriptionInfo();
            // Both end points are labelled and marked as BD09 coordinates before being passed to
            // navigation.
            startPoint.setDescription(getString(R.string.map_navi_start_address));
            startPoint.setType(LcLatlng.MAP_POINT_BD09);

            naviInfo.setsPoint(startPoint);
            latlng.setDescription(getString(R.string.map_navi_end_address));
            latlng.setType(LcLatlng.MAP_POINT_BD09);
            naviInfo.setePoint(latlng);
            naviInfo.setCityName(null);
            naviInfo.setsAddress(null);
            // Line type "0", default mode and source "golo" are fixed on every route request.
            naviInfo.setLineType("0");
            naviInfo.setMode(NaviManager.DEFAULT_MODE);
            naviInfo.setSrc("golo");
            routeDrawer.navigate(naviInfo);
            LogUtils.log("drawTechAndRepairSingle", "drawTechAndRepairSingle1111:" + startPoint.toString() + ":" + latlng.toString());
        }
    }

    /**
     * Shows each package sub-item's name and count; a null list gives zero rows.
     */
    private class PackageItemAdapter extends BaseAdapter {
        private List<Subitem> subitems;

        public PackageItemAdapter(List<Subitem> subitems) {
            this.subitems = subitems;
        }

        @Override
        public int getCount() {
            // Null sub-items give zero rows, so packages without combo items show an empty list.
            return subitems == null ? 0 : subitems.size();
        }

        @Override
        public Object getItem(int i) {
            return subitems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Each call inflates a new row, and each row shows the name and the total formatted into
         * the item-count string.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(getActivity())
                    .inflate(R.layout.packages_item, null);
            TextView itemNum = (TextView) v.findViewById(R.id.item_num);
            TextView itemName = (TextView) v.findViewById(R.id.item_name);
            Subitem subitem = subitems.get(i);

            itemName.setText(subitem.getName());
            itemNum.setText(
                    String.format(getResources().
                            getString(R.string.business_packages_item_count),subitem.getTotal())
            );

            return v;
        }
    }

    /**
     * Message Listener
     */
    private MessageListener busiListener = new DetailMessageListener(this);
}

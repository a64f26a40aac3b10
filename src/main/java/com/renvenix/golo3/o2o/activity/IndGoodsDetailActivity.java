/*
 * Shows one goods item's detail page and handles the actions taken on it. onCreate resolves the
 * goods id from share JSON, a BusinessBean extra or a plain extra, registers one shared
 * logicListener on the order, business and appraisal logic objects, and then asks for the detail.
 * When logicListener receives message 4097, the layout is built once, the goods fields, colour
 * swatches, red-packet text and the two HTML tabs are filled in, and the evaluation summary is
 * requested (message 34). Buying, adding to the cart, praise, favourites and the share menu all go
 * through the same listener or the favourite callback. onDestroy removes the listener from each
 * logic object it was added to.
 */
package com.renvenix.golo3.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.car.log.Logger;
import com.renvenix.golo3.cargroup.CarGroupConstants;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.dao.ShoppingCartDao;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.friends.activity.UserInfoActivity;
import com.renvenix.golo3.interfaces.appraise.model.EvaluateContent;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavUser;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.GoodsDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.register.MyDialog;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.MessageResult;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.GoodsInfoLayout;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.provider.EmojiParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页面
 */
public class IndGoodsDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, ShareMenu.ShareMenuListener,
		PagerSlidingTabStrip.TabSelectListener {

	/**
	 * Created anew each time showReviewDialog runs; the dialog's own click listener dismisses it
	 * through this field.
	 */
	MyDialog reviewDialog;
	AppraiseLogic appraiseLogic;

	private TextView totalEvalCountView;// 评价数

	private RatingBar ratingBar;// 星级
	private TextView attitudeGoodView;// 态度--好评
	private TextView attitudeCommonView;// 态度--中评
	private TextView attitudeBadView; // 态度--差评

	private TextView efficiencyGoodView; // 速度--好评
	private TextView efficiencyCommonView; // 速度--中评
	private TextView efficiencyBadView; // 速度--差评

	private TextView costGoodView; // 费用--好评
	private TextView costCommonView; // 费用--中评
	private TextView costBadView; // 费用--差评
	private LinearLayout evalContentLayout;
	private TextView moreEvalView;
	/**
	 * Loads the goods logo and reviewer avatars. onPause, onResume and onDestroy forward to it.
	 */
	public FinalBitmap bitmapLoader;
	private ImageView goodsLogoView;
	private TextView goodsNameView;
	private TextView goodsPriceView;
	private TextView goodsOldPriceView;
	private TextView soldCountView;
	private TextView shopCommentView;
	private TextView buyButton;
	private TextView addToCartButton;
	private TextView remainDaysView;
	private TextView redPacketView;
	private TextView bottomPriceView;

	private LinearLayout shareIconLayout;

	/**
	 * Resolved in onCreate and sent with every detail, praise, nearby, evaluation and share
	 * request. If it is still empty after resolution, the activity finishes before any request is
	 * made.
	 */
	String goodsId;

	private String sellerId;
	private String sellerName;

	private WebView descWebView;
	private WebView paramWebView;

	private String descHtml;
	private String paramHtml;

	/**
	 * Stays null until the first successful 4097 message. The button and menu handlers read it
	 * without a null check, except rightClick, which checks it.
	 */
	GoodsDetailInfo goodsDetail;
	private UserLogic loginLogic;
	private LinearLayout bottomPriceLayout;

	/**
	 * Only the launch extra sets this. When it is false, initViews hides the add-to-cart button.
	 */
	private boolean isGoloMall = false; // 是否为商城商品
	/**
	 * Becomes true at the end of initViews, so the layout is inflated only once, whether a success
	 * message or an error page comes first. rightClick ignores taps until it is set.
	 */
	private boolean viewInitialized = false;
	/**
	 * Rebuilt on each initShareMenu call. It holds one map per share target, with keys "id",
	 * "text" and "img_id".
	 */
	private ArrayList<HashMap<String, Object>> shareMenuItems = null;
	String extraText = null;

	private ShareMenu shareMenu = null;

	private BusiLogic busiLogic = null;
	private OrderLogic orderLogic = null;
	private MyFavoriteReportInterface favoriteReport;

	private String goodsTitle = null;

	/**
	 * Copied from the BusinessBean in onCreate; nothing in this class reads it after that.
	 */
	private int remainDaysCount = 0;

	/**
	 * Comes from the launch intent. It supplies the rebate limit used in the red-packet text and
	 * is passed on to the nearby-sellers screen.
	 */
	private BusinessBean businessBean = null;

	private PagerSlidingTabStrip tabStrip = null;
	private GoodsInfoLayout goodsInfoLayout = null;
	/**
	 * Chooses which vertical allowance adjustImageHeight subtracts before it sizes the logo image.
	 */
	private boolean isCompactLayout = false;

	/**
	 * The count shown in all nine rating labels and the total when no evaluation data arrives
	 * (showEvaluation(null)).
	 */
	private String defaultEvalCount = "0";

	/**
	 * Resolves the goods id in priority order: a "share_busi" JSON string wins, then a
	 * BusinessBean extra, then the plain "goodsId" extra. Only in that last case, and only outside
	 * O2O mode, is sellerName read from the intent. Views are not inflated here; initViews waits
	 * for the detail result or for an error.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		goodsTitle = getString(R.string.goods_info_str);

		Intent intent = getIntent();
		businessBean = (BusinessBean) intent
				.getSerializableExtra("businessBean");

		sellerId = intent.getStringExtra("sellerId");

		String shareJSON = intent.getStringExtra("share_busi");

		// If the share JSON cannot be parsed, parseShareJson swallows the error and goodsId stays
		// null, so the emptiness check below ends the activity.
		if (!TextUtils.isEmpty(shareJSON)) {
			parseShareJson(shareJSON);
		} else if (businessBean != null) {
			goodsId = businessBean.getGoodsId();
			sellerName = businessBean.getFacName();
			remainDaysCount = businessBean.remainDays;
		} else {
			goodsId = intent.getStringExtra("goodsId");
			if (!AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {
				sellerName = intent.getStringExtra("sellerName");
			}
		}

		// Returns before any listener is registered. onDestroy still runs safely, because each
		// logic field is null-checked there.
		if (StringUtils.isEmpty(goodsId)) {
			Toast.makeText(this, getString(R.string.inval_goods),
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishCurrent();
			return;
		}

		// Read only after the id check passes, because it matters only once views are built.
		isGoloMall = intent.getBooleanExtra("isGoloMall", false);

		// Writes the resolved id back into this activity's own launch intent. Any later
		// getIntent() read then sees it, even when it came from share JSON or the bean. The goods
		// type extra is set to "1" alongside it.
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("goodsTypeStr", String.valueOf(1)); // 是否是个人用户商品

		// Each logic object is looked up in ServiceLocator and created and registered only if it
		// is missing, so other screens may share the same instance and its listener list.
		busiLogic = ServiceLocator.get(BusiLogic.class);
		if (busiLogic == null) {
			busiLogic = new BusiLogic(context);
			ServiceLocator.register(busiLogic);
		}

		orderLogic = ServiceLocator.get(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(context);
			ServiceLocator.register(orderLogic);
		}

		// The order logic reports message 5 (cart add) to this screen, and the business logic
		// reports 4097, 4098, 4099 and 4100. logicListener's switch routes each of them.
		orderLogic.addListener(logicListener,
				new int[] { 5 });
		busiLogic.addListener(logicListener, new int[] {
				4097,
				4098,
				4099, 4100 });

		appraiseLogic = ServiceLocator.get(AppraiseLogic.class);
		if (appraiseLogic == null) {
			appraiseLogic = new AppraiseLogic(context);
			ServiceLocator.register(appraiseLogic);
		}

		appraiseLogic
				.addListener(
						logicListener,
						new int[] { 34 });

		// Created before loadGoodsDetail, because showGoodsInfo later uses it to display the logo.
		bitmapLoader = new FinalBitmap(this);

		loginLogic = ServiceLocator.get(UserLogic.class);

		favoriteReport = new MyFavoriteReportInterface(this.context);

		// This is called last, after every listener is registered, so the goods detail (4097)
		// is dispatched to logicListener.
		loadGoodsDetail();
	}

	/**
	 * Inflates the layout with a share icon in the title bar and caches the view references. It
	 * runs at most once, from the 4097 handler or from showError, and both check viewInitialized
	 * first.
	 */
	final void initViews() {

		if (AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {
			initView(R.string.goods_detail, R.layout.o2o_ind_goods_detail,
					new int[] { R.drawable.titlebar_share_icon });
		} else {
			initView(R.string.goods_detail, R.layout.o2o_ind_goods_detail,
					new int[] { R.drawable.titlebar_share_icon });
		}

		bottomPriceLayout = (LinearLayout) findViewById(R.id.buttom_price_lyt);
		goodsLogoView = (ImageView) findViewById(R.id.goods_logo_img);

		goodsNameView = (TextView) findViewById(R.id.goods_name_tvw);
		goodsPriceView = (TextView) findViewById(R.id.goods_price_tvw);
		goodsOldPriceView = (TextView) findViewById(R.id.goods_old_price_tvw);

		soldCountView = (TextView) findViewById(R.id.goods_sold_count_tvw);
		shopCommentView = (TextView) findViewById(R.id.goods_shop_comment_tvw);
		shareIconLayout = (LinearLayout) findViewById(R.id.goods_color_lyt);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
		goodsInfoLayout = (GoodsInfoLayout) findViewById(R.id.info_container_id);

		remainDaysView = (TextView) findViewById(R.id.goods_remain_days);
		// 使用红包时文本提示
		redPacketView = (TextView) findViewById(R.id.red_packet_tvw);

		buyButton = (TextView) findViewById(R.id.o2o_ind_buy_id);
		buyButton.setOnClickListener(this);

		addToCartButton = (TextView) findViewById(R.id.o2o_in_shop_cart_id);
		addToCartButton.setOnClickListener(this);

		// For goods outside the mall, the cart button is removed and only the bottom price row
		// stays visible.
		if (!isGoloMall) {
			addToCartButton.setVisibility(View.GONE);
			findViewById(R.id.buttom_price_lyt).setVisibility(View.VISIBLE);
		}

		// 不是自己的商品且处于O2O模式时隐藏
		if ((StringUtils.isEmpty(sellerId) || !sellerId.equals(loginLogic.getUserId()))
				&& AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {
			findViewById(R.id.ind_goods_detail_rlt).setVisibility(
					View.INVISIBLE);
		}

		// Both web views fill the info container at full width and height (-1 is MATCH_PARENT).
		// showPage then toggles which one is visible.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				-1, -1);
		descWebView = createWebView();
		paramWebView = createWebView();

		goodsInfoLayout.addView(descWebView, params);
		goodsInfoLayout.addView(paramWebView, params);

		// Registers this activity as the tab listener, so a tab tap reaches onTabSelected and then
		// showPage.
		tabStrip.setTabs(R.array.goods_detail_array, this);

		// Set before initEvalViews so that a re-entrant check sees the layout as built; the
		// evaluation views live in the same inflated layout.
		viewInitialized = true;
		initEvalViews();
	}

	/* 创建WebView */
	private WebView createWebView() {
		WebView webView = new WebView(this);

		WebSettings settings = webView.getSettings();

		// Single-column layout, no zoom and no cache, with the cache cleared. Each WebView shows
		// only the HTML string passed to loadHtml, and links inside it open in the same view
		// through LoadUrlWebViewClient.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);

		webView.setWebViewClient(new LoadUrlWebViewClient());

		return webView;
	}

	/**
	 * Maps the goods status to the bottom text and the button label and colour: "0" and "2" get
	 * yellow, "1" gets green, "-1" gets grey. Any other status leaves the views unchanged.
	 * bottomPriceView is assigned only in showGoodsInfo, so that method must have run before this
	 * one.
	 */
	public void updateSaleStatus() {
		if (goodsDetail.getStatus().equals("0")) {
			bottomPriceView.setText(getString(R.string.seller_goods_saleStop));
			bottomPriceView.setTextSize(14);
			buyButton.setText(getString(R.string.seller_goods_start_sale));
			buyButton.setBackgroundColor(getResources().getColor(
					R.color.yellow_normal));
		} else if (goodsDetail.getStatus().equals("1")) {
			bottomPriceView.setText(getString(R.string.seller_goods_salenormal));
			bottomPriceView.setTextSize(14);
			buyButton.setText(getString(R.string.seller_goods_saleStop));
			buyButton.setBackgroundColor(getResources().getColor(
					R.color.green_normal));
		} else if (goodsDetail.getStatus().equals("-1")) {
			bottomPriceView.setText(getString(R.string.seller_goods_review));
			bottomPriceView.setTextSize(14);
			buyButton.setText(getString(R.string.seller_goods_cancle_review));
			buyButton.setBackgroundColor(getResources()
					.getColor(R.color.gray));
		} else if (goodsDetail.getStatus().equals("2")) {
			bottomPriceView
					.setText(getString(R.string.seller_goods_review_fail));
			bottomPriceView.setTextSize(14);
			buyButton.setText(getString(R.string.seller_goods_start_sale));
			buyButton.setBackgroundColor(getResources().getColor(
					R.color.yellow_normal));
		}
	}

	/**
	 * Moves the local status one step: "0" and "2" go to "-1", and "1" and "-1" go to "0". For
	 * example, "1" becomes "0", and a later updateSaleStatus then shows the stopped text. Only the
	 * goodsDetail object is changed; nothing is sent to the server here.
	 */
	final void toggleSaleStatus() {
		if (goodsDetail.getStatus().equals("0")) {
			goodsDetail.setStatus("-1");
		} else if (goodsDetail.getStatus().equals("1")) {
			goodsDetail.setStatus("0");
		} else if (goodsDetail.getStatus().equals("-1")) {
			goodsDetail.setStatus("0");
		} else if (goodsDetail.getStatus().equals("2")) {
			goodsDetail.setStatus("-1");
		}
	}

	/**
	 * Tab index 0 shows the description, 1 shows the parameters, and 2 hides both.
	 */
	@Override
	public void onTabSelected(int tabNum) {
		showPage(tabNum);
	}

	/**
	 * A null base URL and UTF-8 text/html are used. Any exception from the WebView is printed and
	 * the view is left as it was.
	 */
	private void loadHtml(WebView webView, String html) {
		try {
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches the nine per-category rating labels, the star bar and the total-count view that
	 * showEvaluation fills. The "more" link opens EvalListActivity through onClick.
	 */
	private void initEvalViews() {
		evalContentLayout = (LinearLayout) findViewById(R.id.eval_content_include);
		ratingBar = (RatingBar) findViewById(R.id.level_start_rab);
		// 总的评价数
		totalEvalCountView = (TextView) findViewById(R.id.tv_totalEvaluateCount);

		attitudeGoodView = (TextView) findViewById(R.id.txt_attitude_good); // 态度
																			// 好评

		attitudeCommonView = (TextView) findViewById(R.id.txt_attitude_common); // 态度
																				// 中评

		attitudeBadView = (TextView) findViewById(R.id.txt_attitude_bad); // 态度
																			// 差评

		efficiencyGoodView = (TextView) findViewById(R.id.txt_efficiency_good); // 速度
																				// 好评

		efficiencyCommonView = (TextView) findViewById(R.id.txt_efficiency_common); // 速度
																					// 中评

		efficiencyBadView = (TextView) findViewById(R.id.txt_efficiency_bad); // 速度
																				// 差评

		costGoodView = (TextView) findViewById(R.id.txt_cost_good); // 费用 好评

		costCommonView = (TextView) findViewById(R.id.txt_cost_common); // 费用 中评

		costBadView = (TextView) findViewById(R.id.txt_cost_bad); // 费用 差评
		moreEvalView = (TextView) findViewById(R.id.more_eval_click);
		moreEvalView.setOnClickListener(this);
	}

	/**
	 * Keeps link navigation inside the tapped WebView: shouldOverrideUrlLoading loads the URL
	 * itself and returns true, so no external browser is started.
	 */
	private class LoadUrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * Tells the container which page is current and then sets visibility by position. Any position
	 * outside 0 to 2 changes only the container's current page.
	 */
	private void showPage(int position) {
		goodsInfoLayout.setCurrentPage(position);

		switch (position) {
		case 0:
			descWebView.setVisibility(View.VISIBLE);
			paramWebView.setVisibility(View.GONE);
			break;
		case 1:
			descWebView.setVisibility(View.GONE);
			paramWebView.setVisibility(View.VISIBLE);
			break;
		case 2:

			descWebView.setVisibility(View.GONE);
			paramWebView.setVisibility(View.GONE);

			break;
		}
	}

	/**
	 * Fills the header, price rows, postage text, colour swatches and red-packet line from
	 * goodsDetail, sizes the logo, then loads both HTML tabs and shows the description tab.
	 * Nothing happens while goodsDetail is null.
	 */
	final void showGoodsInfo() {
		// The highlight colour that colorizeText applies to the two price keywords in the
		// red-packet line.
		int bitcolor = context.getResources().getColor(R.color.yellow_normal);
		if (goodsDetail != null) {
			Goods goods = goodsDetail.getGoods();

			// 商品Logo
			bitmapLoader.display(goodsLogoView, goods.getImg_url(),
					getResources().getDrawable(R.drawable.shop_default),
					getResources().getDrawable(R.drawable.shop_default));
			// 商品名称
			goodsNameView.setText(goods.getName());
			// 商品价格
			goodsPriceView.setText(String.format(
					getString(R.string.business_money_sign), goods.getPrice()));
			// 商品原价
			goodsOldPriceView.setText(String.format(
					getString(R.string.business_money_sign),
					goods.getMarket_price()));
			// Sets the paint flags to strike-through only, which replaces any other flags on that
			// paint, so the old price appears crossed out.
			goodsOldPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			
			// 销售数的显示
			String salesText = String.format(context.getResources().getString(
					R.string.business_sold), String.valueOf(goods.getSoldCount()));
			soldCountView.setText(salesText);
			// 只有商品是范围时间有效时才显示剩余天数
			if (StringUtils.isEmpty(goods.getEdate())) {
				remainDaysView.setVisibility(View.GONE);
			} else if ("-1".equals(goods.getEdate())) {
				remainDaysView.setVisibility(View.GONE);
			} else if ("0".equals(goods.getEdate())) {
				remainDaysView.setVisibility(View.GONE);
			} else {
				String text = String.format(context.getResources().getString(
						R.string.business_surplus),goods.getEdate());
				remainDaysView.setText(text);
			}

			// 底部价格区域
			bottomPriceView = (TextView) findViewById(R.id.txt_price);
			bottomPriceView.setText(String.format(
					getString(R.string.business_money_sign), goodsDetail
							.getGoods().getPrice()));

			TextView marketPrice = (TextView) findViewById(R.id.txt_market_price);
			marketPrice.setText(String.format(
					getString(R.string.business_money_sign), goodsDetail
							.getGoods().getMarket_price()));
			marketPrice.getPaint()
					.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// In O2O mode the market price and cart button are hidden, a map load is started for
			// this goods id, and the bottom price and buy labels are blanked.
			if (AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {
				marketPrice.setVisibility(View.GONE);
				addToCartButton.setVisibility(View.GONE);
				bottomPriceLayout.setVisibility(View.VISIBLE);
				busiLogic.loadMap(goodsId);
				bottomPriceView.setText("");
				buyButton.setText("");
			}

			// 邮购方式
			if ("0".equals(goodsDetail.getMailFlag())) {
				shopCommentView.setText(getString(R.string.not_mail_str));
			} else {
				shopCommentView.setText(getString(R.string.mail_str));
			}

			// Colour entries are read by keys 1 to size(), so the map must be keyed from 1 with no
			// gaps.
			SparseArray colors = goodsDetail.getColorMap();

			if (colors != null) {
				for (int i = 0; i < colors.size(); i++) {
					// "FF" is put before the hex string to make the colour fully opaque. For
					// example, "FF0000" becomes "FFFF0000", which parses to the int -65536 (opaque
					// red).
					int color = new BigInteger("FF"
							+ (String) colors.get(i + 1), 16).intValue();
					addColorSwatch(color, i + 1);
				}
			}

			// With no seller id, the red-packet amount from the goods is shown and hidden when it
			// is zero or less. With a seller id, the brokerage string is shown instead and hidden
			// when empty.
			if (StringUtils.isEmpty(sellerId)) {
				float redPacPrice = goodsDetail.getGoods().getRedPacPrice();
				if (redPacketView != null) {
					if (redPacPrice <= 0) {
						redPacketView.setVisibility(View.GONE);
					} else {
						redPacketView.setVisibility(View.VISIBLE);
						String priceText = StringUtils.priceFormat
								.format(redPacPrice);
						String limitPayText;
						// The limit shown is chosen as follows: a rebate limit of "-1" means the
						// goods price, any other non-empty value is used as given, and a missing
						// bean or limit gives a formatted 0.
						if (businessBean != null
								&& !TextUtils.isEmpty(businessBean
										.getRebate_limit())) {
							if (businessBean.getRebate_limit().equals("-1"))
								limitPayText = StringUtils.priceFormat
										.format(Float.valueOf(goods.getPrice()));
							else
								limitPayText = StringUtils.priceFormat
										.format(Float.valueOf(businessBean
												.getRebate_limit()));
						} else
							limitPayText = StringUtils.priceFormat.format(Float
									.valueOf("0"));
						String text = String.format(context.getResources()
								.getString(R.string.back_use_red_packet),
								limitPayText, priceText);
						String[] keyWords = {
								String.format(
										context.getResources()
												.getString(
														R.string.business_money_sign),
										limitPayText),
								String.format(
										context.getResources()
												.getString(
														R.string.business_money_sign),
										priceText) };
						// The keywords are built with the same money-sign format as the sentence,
						// so colorizeText can find and colour both amounts inside it.
						redPacketView.setText(NetworkUtils.colorizeText(
								bitcolor, text, keyWords));
					}
				}
			} else {
				// The brokerage string goes into the text as it is, without priceFormat, unlike
				// the red-packet amount in the branch above.
				String brokerage = goodsDetail.getGoods().getBrokerage();
				if (redPacketView != null) {
					if (StringUtils.isEmpty(brokerage)) {
						redPacketView.setVisibility(View.GONE);
					} else {
						redPacketView.setVisibility(View.VISIBLE);
						String limitPayText;
						if (businessBean != null
								&& !TextUtils.isEmpty(businessBean.getRebate_limit())) {
							if (businessBean.getRebate_limit().equals("-1"))
								limitPayText = StringUtils.priceFormat
										.format(Float.valueOf(goods.getPrice()));
							else
								limitPayText = StringUtils.priceFormat
										.format(Float.valueOf(businessBean
												.getRebate_limit()));
						} else
							limitPayText = StringUtils.priceFormat.format(Float
									.valueOf("0"));
						String text = String.format(context.getResources()
								.getString(R.string.back_use_red_packet),
								limitPayText, brokerage);
						String[] keyWords = {
								String.format(
										context.getResources()
												.getString(
														R.string.business_money_sign),
										limitPayText),
								String.format(
										context.getResources()
												.getString(
														R.string.business_money_sign),
										brokerage) };
						redPacketView.setText(NetworkUtils.colorizeText(
								bitcolor, text, keyWords));
					}
				}
			}

			// The logo is sized before the HTML loads, and the HTML strings are stored through the
			// setters so the getters return what was loaded.
			adjustImageHeight();
			setDescHtml(goodsDetail.getDescHtml());
			setParamHtml(goodsDetail.getParamHtml());

			loadHtml(descWebView, getDescHtml());
			loadHtml(paramWebView, getParamHtml());

			showPage(0);
		}
	}

	/**
	 * Sets the logo height to three quarters of the screen height minus fixed bar allowances: 90dp
	 * in compact layout, 150dp otherwise. For example, on a 1920px-high screen where dipToPx(1) is
	 * 3, the non-compact result is (1920 − 450) × 0.75 = 1102px.
	 */
	private void adjustImageHeight() {
		int[] screenSize = ScreenUtils.getScreenSize(context);
		int height = 0;
		if (isCompactLayout) {
			height = (screenSize[1] - ScreenUtils.dipToPx(50) - ScreenUtils
					.dipToPx(40));
		} else {
			height = (screenSize[1] - ScreenUtils.dipToPx(60) - ScreenUtils
					.dipToPx(50) - ScreenUtils.dipToPx(40));
		}

		LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) goodsLogoView
				.getLayoutParams();
		lps.height = (int) (height * 0.75F);
		goodsLogoView.setLayoutParams(lps);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	public String getDescHtml() {
		return descHtml;
	}

	private void setDescHtml(String descHtml) {
		this.descHtml = descHtml;
	}

	public String getParamHtml() {
		return paramHtml;
	}

	private void setParamHtml(String paramHtml) {
		this.paramHtml = paramHtml;
	}

	/**
	 * 把颜色添加到主界面
	 */
	private void addColorSwatch(int color, int index) {
		// The swatch is 30dp square. Its 5-pixel side margins are raw pixels, not dp.
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ScreenUtils.dipToPx(30),
				ScreenUtils.dipToPx(30));
		lps.leftMargin = 5;
		lps.rightMargin = 5;
		TextView swatch = new TextView(this);
		swatch.setBackgroundColor(color);
		// Each swatch click requests the whole goods detail again. The index and colour are stored
		// on the listener through the chained setId call.
		swatch.setOnClickListener(new View.OnClickListener() {
			private int colorId;
			private int color;

			@Override
			public void onClick(View v) {
				loadGoodsDetail();
			}

			public View.OnClickListener setId(int id, int color) {
				this.colorId = id;
				this.color = color;

				return this;
			}
		}.setId(index, color));

		shareIconLayout.addView(swatch, lps);
	}

	/**
	 * Shows an error page with a retry link when there is no network. Otherwise it shows a loading
	 * dialog and sends the request; logicListener closes the dialog when any message arrives.
	 */
	final void loadGoodsDetail() {
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.appContext)) {
			showError(R.string.network_ineffective);
		} else {
			LoadingDialog.show(this, R.string.string_loading);

			busiLogic.collectBusiness(goodsId);

		}
	}

	/**
	 * Builds the layout first if it has not been built yet, so the no-data view with its refresh
	 * link has a page to appear on. The refresh link calls loadGoodsDetail again.
	 */
	private void showError(int errorId) {
		if (!viewInitialized) {

			initViews();

		}

		showNodataView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadGoodsDetail();
			}
		}, errorId, R.string.cargroup_infomation_click_refresh);
	}

	/**
	 * The super call runs before the double-click guard, so the base class still sees every click,
	 * even the ones ignored here.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		if (NetworkUtils.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {

		// In O2O mode the buy button asks for nearby sellers (the result arrives as message 4100).
		// Otherwise it goes straight to order submission.
		case R.id.o2o_ind_buy_id:
				if (AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {

					Map<String, String> param = new HashMap<String, String>();
					param.put("goods_id", goodsId + "");

					// goods_status is added only when the status is non-empty.
					if (!"".equals(goodsDetail.getStatus()) && goodsDetail.getStatus() != null) 
						param.put("goods_status", goodsDetail.getStatus());

					busiLogic.loadNearby(param);

				} else {
					buyNow();
				}
			break;

		// Adding to the cart requires login; otherwise the login screen opens and nothing is
		// added.
		case R.id.o2o_in_shop_cart_id:
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				addToCart();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;
		// goodsType 1 matches the personal-goods type this screen sets elsewhere.
		case R.id.more_eval_click:
			Intent evalListIntent = new Intent(context, EvalListActivity.class);
			evalListIntent.putExtra("goodsId", goodsId);

			evalListIntent.putExtra("goodsType", 1);

			startActivity(evalListIntent);

			break;
		}
	}

	/**
	 * Records the item in the local cart table under the user id, or "-1" when logged out, and the
	 * current city. It then sends the goods with a count one above the table's returned value.
	 * Message 5 reports the result.
	 */
	private void addToCart() {

		Goods goods = goodsDetail.getGoods();

		/********** 添加到数据库 ***********/

		ShoppingCartDao cartDao = new ShoppingCartDao(context);

		String userId = loginLogic.isLogin() ? loginLogic.getUserId() : "-1";

		int result = cartDao.addOrUpdate(goods.getPub_id(), goods.getId(),
				userId, AppConfig.getCityId());

		/************** 添加到服务器 *************/

		result = ((result == -1) ? 0 : result);

		// A return of -1 is first treated as 0, so the count sent is 1. A return of 2 sends 3.
		goods.setGoodsCount(++result);

		orderLogic.addToCart(goods);
	}

	/**
	 * Marks the goods as type 1 before building the cart entry, so the submit screen receives a
	 * personal-goods cart for this one item, not a cart-screen selection.
	 */
	public void buyNow() {
		if (loginLogic.isLogin()) {
			Intent intent = new Intent(this, IndOrderSubmitActivity.class);
			goodsDetail.getGoods().setGoodsType(1);

			ShoppingCart cart = ShoppingCart.fromGoods(goodsDetail.getGoods());

			intent.putExtra("sellerId", sellerId);
			intent.putExtra("shoppingcart", cart);
			intent.putExtra("isShoppincartIntent", false);

			startActivity(intent);
		} else {
			showActivity(context, LoginActivity.class);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (bitmapLoader != null)
			bitmapLoader.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bitmapLoader != null)
			bitmapLoader.onResume();
	}

	/**
	 * Cancels pending business and order requests and detaches logicListener from every source it
	 * was added to, including ShareManager, so late results do not reach a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (busiLogic != null) {
			busiLogic.cancel();
			busiLogic.removeListener(logicListener);
		}

		if (orderLogic != null) {
			orderLogic.cancel();
			orderLogic.removeListener(logicListener);
		}

		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
		}

		if (favoriteReport != null) {
			favoriteReport.cancelRequests();
		}

		if (appraiseLogic != null) {
			appraiseLogic.removeListener(logicListener);
		}

		ShareManager.getInstance().removeListener(logicListener);
	}

	/**
	 * Removing the listener before adding it means repeated calls (each successful 4097 may call
	 * this) leave a single registration for message 1.
	 */
	final void initShareMenu() {
		ShareManager.getInstance().init(context);
		ShareManager.getInstance().removeListener(logicListener);
		ShareManager.getInstance().addListener(logicListener,
				1);

		shareMenu = new ShareMenu(this);
		shareMenuItems = new ArrayList<HashMap<String, Object>>();

		String[] share_text = new String[] {
				resources.getString(R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(R.string.bottom_menu_sub_qq_friend),
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend),
				resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo),
				resources.getString(R.string.bottom_menu_sub_phonecontracts) };

		int[] share_img = new int[] {
				R.drawable.bottom_menu_sub_golo_friend_b,
				R.drawable.bottom_menu_sub_golo_group,
				R.drawable.bottom_menu_sub_qq_b,
				R.drawable.bottom_menu_sub_zone_b,
				R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b,
				R.drawable.bottom_menu_sub_contracts_friend_b };

		// 菜单项id从该值起依次递增
		int rgb = 2130706432;
		// Item i gets id 2130706432 + i. So the first entry (site friend) is 2130706432 and the
		// eighth (phone contacts) is 2130706439; onClick(int) switches on exactly these values.
		for (int i = 0; i < share_text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", rgb + i);
			map.put("text", share_text[i]);
			map.put("img_id", share_img[i]);
			shareMenuItems.add(map);
		}

		shareMenu.setListener(this);
		// The menu is anchored to the title bar's right area; the 3 is passed to ShareMenu.show
		// unchanged.
		shareMenu.show(shareMenuItems, title_right_layout, 3);
	}

	/**
	 * Shown when the loaded status is "2". The message is the reason label joined with the reject
	 * reason from goodsDetail. Its confirm button only dismisses it.
	 */
	final void showReviewDialog() {
		reviewDialog = new MyDialog(this, 2, 4);
		reviewDialog.show();
		reviewDialog.setCancelVisible(true);
		reviewDialog.setCanceledOnTouchOutside(false);

		reviewDialog.setTitle(getString(R.string.seller_goods_review_fail));
		reviewDialog.setTitleColor(getResources().getColor(
				R.color.black_font_color));
		reviewDialog.setMessage(getString(R.string.violation_info_whay)
				+ goodsDetail.getRejectReason());
		// This second call is the one that takes effect, so the dialog ends up without a cancel
		// button.
		reviewDialog.setCancelVisible(false);
		reviewDialog.setClickListener(new MyDialog.onClickListener() {
			@Override
			public void onClick() {
				reviewDialog.dismiss();
			}
		});

	}

	/**
	 * Handles a share-menu choice. busiLogic.cityName is used as the share link; when it is null
	 * the menu closes, a failure toast shows, and no share target runs.
	 */
	@Override
	public void onClick(int id) {
		Wechat.ShareParams params = new Wechat.ShareParams();

		params.url = busiLogic.cityName;
		shareMenu.dismiss();

		if (params.url == null) {
			Toast.makeText(
					context,
					resources.getString(R.string.share_failed_golo),
					Toast.LENGTH_SHORT).show();
			return;
		}

		switch (id) {
		// 手机通訊錄好友
		case 2130706439:
			showActivityForResult(context, MobileSelectActivity.class, 200); // 选择手机通讯录中的联系人
			break;

		// Builds a single-chat message marked as read, with this goods' share JSON as an extra,
		// and forwards it through the recent-chats screen. Every other activity except this one is
		// then closed.
		case 2130706432:
			// 站内好友
			if (loginLogic.isLogin()) {
				ChatMessage chat = new ChatMessage();
				chat.setMessageType(message.business.MessageParameters.Type.single
						.name());
				chat.setSenderId(AppConfig.getUserId());
				chat.setStatus(ChatMessage.STATUS.init.name());
				chat.setFlag(ChatMessage.FLAG.read.name());
				chat.setChatType(1);
				chat.setTime(System.currentTimeMillis()
						+ MessageParameters.TIME_OFFSET);
				chat.setContent(String.format(
						getString(R.string.business_share_info), goodsTitle));
				chat.putExtra("package_services", buildShareJson());

				Intent intent = new Intent(context,
						RecentlyChatActivity.class);
				intent.putExtra("forward", chat);

				startActivity(intent);
				AppManager.getInstance().exitAllExcept(this);
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;

		// The group picker returns with request code 5. onActivityResult then sends the share text
		// to each chosen group id.
		case 2130706433:
			// 社区群组
			if (loginLogic.isLogin()) {
				Intent intent = new Intent(context, MyCarGroupActivity.class);
				intent.putExtra("flag", 19);
				startActivityForResult(intent,
						5);
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;

		// The QQ, QZone and WeChat targets go straight to ShareManager; a failure comes back as
		// message 1, which shows a toast.
		case 2130706434:
			// qq好友
			QQ.ShareParams sp = new QQ.ShareParams();
			sp.setUrl(params.url);
			sp.setText(String.format(
					getString(R.string.business_share_info), goodsTitle));
			sp.setTitle(goodsTitle);
			sp.setTitleUrl(params.url); // 标题的超链接
			sp.setImageUrl("http://file.api.sample.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, sp);

			break;

		case 2130706435:
			// qq空间
			QZone.ShareParams qz = new QZone.ShareParams();
			qz.setUrl(params.url);
			qz.setTitle(goodsTitle);
			qz.setTitleUrl(params.url);
			qz.setSite(goodsTitle);
			qz.setSiteUrl(params.url);
			qz.setText(String.format(
					getString(R.string.business_share_info), goodsTitle));
			qz.setImageUrl("http://file.api.sample.example/face/def/g2x.jpg");
			qz.setShareType(4);

			ShareManager.getInstance().share(context, QZone.NAME, qz);
			break;

		case 2130706436:
			// 微信好友
			params.setUrl(params.url);
			params.setText(String.format(
					getString(R.string.business_share_info), goodsTitle));
			params.setImageUrl("http://file.api.sample.example/face/def/g2x.jpg");
			params.shareType = 4;
			ShareManager.getInstance().share(context, Wechat.NAME, params);
			break;

		case 2130706437:
			// 微信朋友圈
			ShareManager.getInstance().shareWeb(
					context,
					String.format(
							resources.getString(R.string.business_share_info),
							goodsTitle),
					"http://file.api.sample.example/face/def/g2x.jpg", params.url,
					goodsTitle);

			break;

		case 2130706438:
			// 微博
			ShareManager
					.getInstance()
					.shareWebPlatform(
							context,
							String.format(resources
									.getString(R.string.business_share_info),
									goodsTitle),
							"http://file.api.sample.example/face/def/g2x.jpg",
							params.url, goodsTitle);
			break;
		}
	}

	/**
	 * Title-bar actions are ignored until the layout exists and the detail has loaded. Position 0
	 * praises the goods after a login check. Position 1 praises it in O2O mode, and otherwise
	 * saves it as a favourite for the logged-in user.
	 */
	@Override
	protected void rightClick(int position) {// 点击收藏等按钮的处理
			if (viewInitialized) {
				if (goodsDetail != null) {
					switch (position) {
					case 0: {// 赞
						if (!ServiceLocator.get(UserLogic.class).isLogin()) {
							startActivity(new Intent(this, LoginActivity.class));
							return;
						}
						busiLogic.praiseBusiness(goodsId);
					}
						break;
					case 1: {// 收藏
						if (AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {
							busiLogic.praiseBusiness(goodsId);

						} else {
							if (loginLogic.isLogin()) {
								Goods goods = goodsDetail.getGoods();
								if (goods != null) {
									LoadingDialog.show(context, null);

									// Before saving, the favourite sets the goods to type 1 and
									// its publisher to sellerId. These changes are made on the
									// shared goods object, so the changed values stay on it
									// afterwards.
									FavorParent favorParent = new FavorParent();
									FavUser favUser = new FavUser();
									favUser.setUser_id(loginLogic.getUserId());
									favorParent.setFavUser(favUser);
									favorParent.setType("goods");

									goods.setGoodsType(1);
									goods.setPub_id(sellerId);
									favorParent.setGoods(goods);

									try {
										favoriteReport.saveFavorite(
												favorParent, false,
												favorCallback);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else
								showActivity(context, LoginActivity.class);
						}
					}
						break;
					}
				}
			}
	}

	/**
	 * Closes the loading dialog on both outcomes. A result status of "0" shows the saved toast;
	 * any other status shows the server's message.
	 */
	private HttpResponseEntityCallBack<FavorParent> favorCallback = new HttpResponseEntityCallBack<FavorParent>() {

		@Override
		public void onFailure(int errorCode, String strMsg) {
			LoadingDialog.close();
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(FavorParent t) {
			LoadingDialog.close();

			if (t.getResultStatus().equals("0")) {
				Toast.makeText(context,
						resources.getString(R.string.save_favor_success),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, t.getResultMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/** 构建分享内容 */
	private JSONObject buildShareJson() {
		// Returns null when goodsId is empty or a put fails. The "id" and "sellerId" keys are the
		// same ones parseShareJson reads when a shared item is opened.
		JSONObject json = null;
		if (!StringUtils.isEmpty(this.goodsId)) {
			JSONObject shareJson = new JSONObject();
			try {
				shareJson.put("type", "1");
				shareJson.put("id", this.goodsId);
				shareJson.put("is_golo_goods", "1");
				shareJson.put("sellerId", this.sellerId);
				json = shareJson;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Only keys that are present overwrite the fields, so a JSON without "sellerId" keeps the
	 * value read earlier from the extra. Any parse error is printed and leaves the fields
	 * unchanged.
	 */
	private void parseShareJson(String splist) {
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(splist);
			if (json.has("sellerId")) {
				this.sellerId = json.getString("sellerId");
			}

			if (json.has("id")) {
				this.goodsId = json.getString("id");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request 5 is handled only with RESULT_OK and a non-empty list of group ids. Request 200 is
	 * handled whenever data is present, whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				List<String> shareIds = (List<String>) data
						.getSerializableExtra("shareIds");
				if (shareIds != null && shareIds.size() > 0) {
					MessageSender messageSender = new MessageSender();
					try {
						messageSender.send(shareIds,
								String.format(resources
										.getString(R.string.business_share_info),
										goodsTitle), goodsId, "1", "1"
										, sellerId,
								message.business.MessageParameters.Type.group,
								new MessageSender.Callback() {

									@Override
									public void onSuccess() {
										Toast.makeText(context, R.string.share_success,
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onProgress(int progress) {

									}

									@Override
									public void onFail(int error_code) {
										Toast.makeText(context, R.string.share_faild,
												Toast.LENGTH_SHORT).show();
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				// nothing to do
				break;
			}
		}

		if (requestCode == 200 && data != null) {
			List contracts = (List) data
					.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			ImagePicker.inviteByMobile(this, contracts,
					String.format(
							resources.getString(R.string.business_share_info),
							goodsTitle) + busiLogic.cityName); // 获得选择好友的结果
		}

	}

	/**
	 * One listener serves all registered sources. It always closes the loading dialog first, then
	 * dispatches by message id.
	 */
	private MessageListener logicListener = new MessageListener() {

		@Override
		public void handleMessage(MessageResult msg) {
			LoadingDialog.close();
			switch (msg.getMessageId()) {
			case 34:
				if (msg.isSuccess()) {
					NewBusinessEvaluateInfo testinfo = (NewBusinessEvaluateInfo) msg
							.getObject();
					showEvaluation(testinfo);
				} else {
					showEvaluation(null);
				}
				break;

			case 5:
				if (msg.isSuccess())
					Toast.makeText(context, R.string.cart_add_info,
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, R.string.cart_add_failed,
							Toast.LENGTH_SHORT).show();
				break;
			// On success the detail is stored, views are built once and filled, and evaluations
			// for type 1 are requested (answered as message 34). Status "2" opens the reject
			// dialog. The share menu is set up only when a seller id is known and the app is not
			// in O2O mode.
			case 4097:
				if (msg.isSuccess()) {
					goodsDetail = ((GoodsDetailInfo) msg.getObject());

					if (!viewInitialized) {
						initViews();
					}

					showGoodsInfo();

					appraiseLogic.loadCommonEvaluate(goodsId,
							1); // 加载評論

					if ("2".equals(goodsDetail.getStatus())) {
						showReviewDialog();
					}

					if (!StringUtils.isEmpty(sellerId)
							&& !AppConfig.MODE_O2O.equals(AppConfig.currentMode)) {
						initShareMenu();
					}
				} else {
					// A failure before the layout exists shows the full no-data page with retry;
					// after that, a toast is enough.
					if (!viewInitialized) {
						showError(R.string.common_no_data);
					} else {
						Toast.makeText(context, R.string.common_no_data,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 4098:
				if (msg.isSuccess()) {
					Toast.makeText(context, R.string.do_value,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, R.string.do_novlue,
							Toast.LENGTH_SHORT).show();
				}
				break;
			// On success the nearby-seller list from the message and the original BusinessBean are
			// passed to IndNearbyActivity.
			case 4100:
				if (msg.isSuccess()) {
					Intent intent = new Intent(IndGoodsDetailActivity.this,
							IndNearbyActivity.class);

					intent.putExtra("busiList", (Serializable) msg.getObject());
					intent.putExtra("businessBean", businessBean);

					startActivity(intent);
				} else {
					Toast.makeText(context, R.string.o2o_nonesale,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if (!msg.isSuccess())
					Toast.makeText(context, R.string.share_faild,
							Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	// ---------- 评价部分 Start ----------
	private void showEvaluation(NewBusinessEvaluateInfo testinfo) {
		// Rating counts are read from maps keyed "3" for good, "2" for common and "1" for bad,
		// within the attitude, serve and skill groups. A null info object puts defaultEvalCount
		// into every label instead.
		if (testinfo != null) {
			if (testinfo.getAttitude() != null) {
					// If the evaluation views have not been cached yet, the whole method returns
					// here, including the total, the stars and the first review.
					if(attitudeGoodView==null){
						return ;
					}
					Logger.log("#### txt_attitude_good"+attitudeGoodView+"   ");
					attitudeGoodView
							.setText(String
									.format(context
											.getString(R.string.evaluate_attitude_good),
											testinfo.getAttitude().get("3")));
					attitudeCommonView.setText(String.format(
							context.getString(R.string.evaluate_attitude_common),
							testinfo.getAttitude().get("2")));
					attitudeBadView.setText(String.format(
							context.getString(R.string.evaluate_attitude_bad),
							testinfo.getAttitude().get("1")));
			}
			if (testinfo.getServe() != null) {
				efficiencyGoodView
						.setText(String
								.format(context
										.getString(R.string.evaluate_efficiency_good),
										testinfo.getServe().get("3")));
				efficiencyCommonView
						.setText(String.format(
								context.getString(R.string.evaluate_efficiency_common),
								testinfo.getServe().get("2")));
				efficiencyBadView
						.setText(String.format(
								context.getString(R.string.evaluate_efficiency_bad),
								testinfo.getServe().get("1")));
			}
			if (testinfo.getSkill() != null) {
				costGoodView.setText(String.format(
						context.getString(R.string.evaluate_cost_good),
						testinfo.getSkill().get("3")));
				costCommonView.setText(String.format(
						context.getString(R.string.evaluate_cost_common),
						testinfo.getSkill().get("2")));
				costBadView.setText(String.format(
						context.getString(R.string.evaluate_cost_bad),
						testinfo.getSkill().get("1")));
			}
			if (testinfo.getTotal() != null) {
				// The total is parsed as a float for the stars. For example, "4.5" shows four and
				// a half stars.
				ratingBar.setRating(Float.parseFloat(testinfo.getTotal()));
				totalEvalCountView
						.setText(String.format(
								context.getString(R.string.business_evaluate_count),
								testinfo.getCount()));
			}

			List<EvaluateContent> evaluateList = testinfo.getContent();
			if (evaluateList != null && evaluateList.size() > 0) {
				// Each array is ordered by level, from index 0 for level 1 to index 2 for level 3;
				// setEvalLabel picks labelRes[level − 1].
				int[] attitudeRes = {
						// 态度
						R.string.order_evalu_att_c_str,
						R.string.order_evalu_att_b_str,
						R.string.order_evalu_att_a_str };
				int[] efficiencyRes = {
						// 效率
						R.string.order_evalu_eff_c_str,
						R.string.order_evalu_eff_b_str,
						R.string.order_evalu_eff_a_str };
				int[] costRes = {
						// 费用
						R.string.order_evalu_cost_c_str,
						R.string.order_evalu_cost_b_str,
						R.string.order_evalu_cost_a_str };
				findViewById(R.id.eval_content_include)
						.setVisibility(View.VISIBLE);

				ImageView headImage = (ImageView) findViewById(R.id.user_head_image);
				TextView userNameText = (TextView) findViewById(R.id.user_name_text);
				TextView timeText = (TextView) findViewById(R.id.tv_time_text);
				TextView publicNameTv = (TextView) findViewById(R.id.tv_public_name);
				TextView replyContentTv = (TextView) findViewById(R.id.tv_reply_content);
				RatingBar starRatingBar = (RatingBar) findViewById(R.id.eval_rating_rbr);
				LinearLayout imgLayout = (LinearLayout) findViewById(R.id.img_layout);
				View dividerLine = findViewById(R.id.dividerLine);
				TextView attitudeServe = (TextView) findViewById(R.id.order_service_attitude);
				TextView efficiencyServe = (TextView) findViewById(R.id.order_service_efficiency);
				TextView costServe = (TextView) findViewById(R.id.order_service_cost);
				TextView carPlateTv = (TextView) findViewById(R.id.eval_che_pai_id);

				LinearLayout replyLayout = (LinearLayout) findViewById(R.id.reply_layout);

				findViewById(R.id.dividerLine).setVisibility(View.GONE);

				// Only the first review in the list is shown inline; the "more" link opens the
				// full list.
				EvaluateContent evaluate = evaluateList.get(0);
				if (evaluate != null) {
					moreEvalView.setVisibility(View.VISIBLE);
					evalContentLayout.setVisibility(View.VISIBLE);
					if (evaluate.getHeadUrl() != null
							&& !"".equals(evaluate.getHeadUrl())) {
						String faceUrl = FaceUrlUtils.getFaceUrl(
								evaluate.getHeadUrl(), evaluate.getUserType(),
								evaluate.getUserLevel());
						bitmapLoader.display(headImage, faceUrl);
					} else {
						headImage
								.setImageResource(R.drawable.square_default_head);
					}
					// The creation time is in seconds and is scaled to milliseconds before
					// formatting.
					timeText.setText(DateUtils.formatDate(
							evaluate.getCreateTime() * 1000L,
							"yyyy-MM-dd HH:mm"));
					userNameText.setText(evaluate.getUserName());

					Redundancy redundancy = evaluate.getRedundancy();
					if (publicNameTv != null) {
						if (redundancy != null) {

							if (!StringUtils.isEmpty(redundancy
									.getPublic_name())) {
								publicNameTv.setVisibility(View.VISIBLE);
								publicNameTv.setText(redundancy
										.getPublic_name());
							} else {
								publicNameTv.setVisibility(View.GONE);
							}

						} else {
							publicNameTv.setVisibility(View.GONE);
						}
					}

					if (!StringUtils.isEmpty(evaluate.getContent())) {
						replyContentTv.setVisibility(View.VISIBLE);
						replyContentTv.setText(evaluate.getContent());
					} else {
						replyContentTv.setVisibility(View.GONE);
					}
					// Stays 0 stars if reading the rating throws.
					int totalRating = 0;
					try {
						totalRating = evaluate.getTotalRating();
					} catch (Exception e) {

					}
					starRatingBar.setRating(totalRating);

					if (evaluate.getImageList() != null
							&& evaluate.getImageList().size() > 0) {
						imgLayout.setVisibility(View.VISIBLE);
					} else {
						imgLayout.setVisibility(View.GONE);
					}
					if (attitudeServe != null)
						setEvalLabel(attitudeServe, attitudeRes,
								evaluate.getAttitudeLevel());
					if (efficiencyServe != null)
						setEvalLabel(efficiencyServe, efficiencyRes,
								evaluate.getEfficiencyLevel());
					if (costServe != null)
						setEvalLabel(costServe, costRes, evaluate.getCostLevel());
					if (carPlateTv != null) {
						if (StringUtils.isEmpty(evaluate.getCarPlate())) {
							carPlateTv.setVisibility(View.GONE);
						} else {
							carPlateTv.setVisibility(View.VISIBLE);
							carPlateTv.setText(evaluate.getCarPlate());
						}
					}

					if (evaluate.getReplies() != null
							&& !evaluate.getReplies().isEmpty()) {
						replyLayout.setVisibility(View.VISIBLE);
						addReplies(evaluate.getReplies(), replyLayout);
					} else {
						replyLayout.setVisibility(View.GONE);
					}
				}
			} else {
				moreEvalView.setVisibility(View.GONE);

				evalContentLayout.setVisibility(View.GONE);
			}
		} else {

			// With no evaluation data the block stays visible and shows zero counts, rather than
			// being hidden.
			evalContentLayout.setVisibility(View.VISIBLE);
			
			attitudeGoodView
					.setText(String
							.format(context
									.getString(R.string.evaluate_attitude_good),
									defaultEvalCount));
			attitudeCommonView.setText(String.format(
					context.getString(R.string.evaluate_attitude_common),
					defaultEvalCount));
			attitudeBadView.setText(String.format(
					context.getString(R.string.evaluate_attitude_bad),
					defaultEvalCount));
			efficiencyGoodView
					.setText(String
							.format(context
									.getString(R.string.evaluate_efficiency_good),
									defaultEvalCount));
			efficiencyCommonView.setText(String.format(
					context.getString(R.string.evaluate_efficiency_common),
					defaultEvalCount));
			efficiencyBadView.setText(String.format(
					context.getString(R.string.evaluate_efficiency_bad),
					defaultEvalCount));
			costGoodView.setText(String.format(
					context.getString(R.string.evaluate_cost_good),
					defaultEvalCount));
			costCommonView.setText(String.format(
					context.getString(R.string.evaluate_cost_common),
					defaultEvalCount));
			costBadView.setText(String.format(
					context.getString(R.string.evaluate_cost_bad),
					defaultEvalCount));

			ratingBar.setRating(0);
			totalEvalCountView.setText(String.format(
					context.getString(R.string.business_evaluate_count),
					defaultEvalCount));
		}
	}
	
	/**
	 * Clears earlier reply rows so repeated calls do not stack duplicates. Then it inflates one
	 * row per reply, adds it to the container and fills in the avatar, nickname, time,
	 * emoji-parsed content and image visibility.
	 */
	private void  addReplies(List<EventCommentInfo> list, LinearLayout reply_layout2) {
		if (reply_layout2 != null) {
			int childCount = reply_layout2.getChildCount();

			if (childCount > 0) {
				reply_layout2.removeAllViews();
			}

			for (int i = 0; i < list.size(); i++) {
				View replyRlt = LayoutInflater.from(context).inflate(
						R.layout.comment_reply_layout, null);
				ImageView userHeaderIv = (ImageView) replyRlt
						.findViewById(R.id.reply_head_image);
				TextView userNameTv = (TextView) replyRlt
						.findViewById(R.id.reply_name_text);
				TextView createdTv = (TextView) replyRlt
						.findViewById(R.id.reply_time_text);
				TextView contentTv = (TextView) replyRlt
						.findViewById(R.id.reply_comment_content);
				LinearLayout imageLayout = (LinearLayout) replyRlt
						.findViewById(R.id.reply_img_layout);
				reply_layout2.addView(replyRlt);

				EventCommentInfo info = list.get(i);
				if (info != null) {
					final UserInfo userInfo = info.getUserInfo();

					if (userInfo != null) {
						if (userInfo.getUserFace() != null) {
							if (userInfo.getUserFace().getThumb_url() != null) {
								bitmapLoader.display(userHeaderIv, userInfo
										.getUserFace().getThumb_url(), context
										.getResources().getDrawable(
												R.drawable.square_default_head));
							} else {
								userHeaderIv
										.setImageResource(R.drawable.square_default_head);
							}
						} else {
							userHeaderIv
									.setImageResource(R.drawable.square_default_head);
						}

						// An empty nickname leaves the text the inflated layout already has.
						if (!TextUtils.isEmpty(userInfo.getNick_name())) {
							userNameTv.setText(userInfo.getNick_name());
						}
					}

					if (info.getCreated()!= null) {
						createdTv.setText(DateUtils.formatDate(
								info.getCreated()* 1000L,
								"yyyy-MM-dd HH:mm"));
					}

					if (!TextUtils.isEmpty(info.getContent())) {
						contentTv
								.setText(EmojiParser.parse(context,
										info.getContent(),
										contentTv.getTextSize()));
					} else {
						contentTv.setText("");
					}

					List<?> images = info.getImage();

					if (images != null && images.size() > 0) {
						imageLayout.setVisibility(View.VISIBLE);
					} else {
						imageLayout.setVisibility(View.GONE);
					}

					// Tapping the avatar opens that user's info screen. It does nothing when the
					// reply has no user info.
					userHeaderIv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (userInfo == null) {
								return;
							}
							// 跳转到用户信息页面
							Intent intentToUserInfo = new Intent();
							intentToUserInfo.setClass(context,
									UserInfoActivity.class);
							intentToUserInfo.putExtra(
									UserInfoActivity.TITLE_VALUE,
									getString(R.string.square_info));
							intentToUserInfo
									.putExtra(
											CarGroupConstants.INTENT_KEY_RIGHT_TXT_SHOW_OR_HIDE,
											0);
							intentToUserInfo.putExtra(
									CarGroupConstants.INTENT_KEY_FRIEND_ID,
									userInfo.getUser_id());
							intentToUserInfo.putExtra(CarGroupConstants.SKIP_TYPE_KEY,
									0);
							startActivity(intentToUserInfo);
						}
					});

				}

			}

		}

	}

	/**
	 * 设置评价服务的标签
	 */
	private void setEvalLabel(TextView evalServe, int[] labelRes, String level) {
		// A level that is not numeric defaults to 2. "0" means the item is absent and leaves the
		// label unchanged. "1" gets the grey style with labelRes[0]; "2" and "3" get green with
		// labelRes[1] or labelRes[2]. Anything above the array length, such as "4", changes
		// nothing.
		int levelInt = 2;
		if (NetworkUtils.isNumeric(level)) {
			levelInt = Integer.parseInt(level);
		}
		if (levelInt == 0) {
			// 该项不存在
			return;
		}
		if (levelInt <= labelRes.length) {
			if (levelInt == 1) {
				styleEvalLabel(evalServe, false);
			} else {
				styleEvalLabel(evalServe, true);
			}
			evalServe.setText(labelRes[levelInt - 1]);
		}
	}

	/**
	 * 设置标签样式
	 */
	private void styleEvalLabel(TextView evalServe, boolean isGreen) {
		// Margins are 5dp and text is 14sp. Green marks levels above 1 and grey marks level 1.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) evalServe
				.getLayoutParams();
		int pad = ScreenUtils.dipToPx(5);
		lp.setMargins(pad, pad, pad, pad);
		evalServe.setGravity(Gravity.CENTER);
		evalServe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		evalServe.setLayoutParams(lp);
		if (isGreen) {
			evalServe.setBackgroundResource(R.drawable.textview_evaluate_gree);
			evalServe.setTextColor(context.getResources().getColor(
					R.color.order_evaluate_green));
		} else {
			evalServe.setBackgroundResource(R.drawable.textview_evaluate_grey);
			evalServe.setTextColor(context.getResources().getColor(
					R.color.order_evaluate_gray_text));
		}
	}
	// ---------- 评价部分 End ----------

}

/*
 * Shows the details of one maintenance package. It reads a BusinessBean from the launching intent
 * and requests the package detail and its evaluations through shared BusiLogic and AppraiseLogic
 * services. Replies are handled by a single message listener, which renders them as they arrive.
 * The layout is built lazily on the first detail or failure message, guarded by viewReady, and an
 * evaluation that arrives earlier is kept in evaluateInfo and drawn once the detail is shown.
 * Clicks open booking or the evaluation list, title-bar items praise or favorite, and a share menu
 * built on message 4101 dispatches shares, with group and contact picks finished in
 * onActivityResult.
 */
package com.renvenix.golo3.o2o.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.car.log.Logger;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.appraise.model.EvaluateContent;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavUser;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.MaintenanceGoods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐详情
 */
public class BusiMaintainDetailActivity extends BaseActivity implements
		View.OnClickListener, ShareMenu.ShareMenuListener, PagerSlidingTabStrip.OnTabClickListener {
	/**
	 * True once initViews has inflated the layout and bound the view fields; callers check it or
	 * call initViews first, so the layout is built only once.
	 */
	private boolean viewReady = false;
	/**
	 * Its values fill the screen until the server detail replaces them.
	 */
	private BusinessBean businessBean;// 传过来的商品对象
	private FinalBitmap finalBitmap;
	/**
	 * 预定
	 */
	private TextView btnBook;

	/**
	 * Shared instance from ServiceLocator; its codes 4097 and 4101 reach messageListener, and its
	 * cityName field is used as the share link.
	 */
	private BusiLogic busiLogic;
	/**
	 * Keys the detail and evaluation requests, praise, favorites, booking and every share.
	 */
	private String goodsId;

	// 评价信息
	NewBusinessEvaluateInfo evaluateInfo = null;
	/**
	 * One listener registered with BusiLogic, AppraiseLogic and ShareManager, so every
	 * asynchronous result of this screen goes through BusinessMessageListener.onMessage.
	 */
	private MessageListener messageListener = new BusinessMessageListener();

	AppraiseLogic appraiseLogic;
	/**
	 * Substituted into every evaluation counter and the total count when showEvaluation gets no
	 * info.
	 */
	private String defaultScore = "0";
	/**
	 * Set only by message 4097; while it is null, booking and favoriting do nothing.
	 */
	MaintenanceGoods goodsDetail;
	private ShareMenu shareMenu;
	private ArrayList<HashMap<String, Object>> shareItems;
	private UserLogic userSession;
	private MyFavoriteReportInterface favoriteReport;
	/**
	 * Set in initViews as the screen title and reused as title and text of every share.
	 */
	private String shareTitle;

	private GoodsInfoLayout infoContainer;
	private WebView firstWebView;
	private WebView secondWebView;
	private TextView oilBrandText;
	private TextView oilSizeText;
	private TextView oilFilterText;
	private TextView titleText;
	private ImageView headerImage;
	private TextView priceText;

	private LinearLayout evalContainer;
	private RatingBar evalRatingBar;
	private TextView evalCountText;

	private TextView attitudeGoodText;
	private TextView attitudeCommonText;
	private TextView attitudeBadText;

	private TextView efficiencyGoodText;
	private TextView efficiencyCommonText;
	private TextView efficiencyBadText;

	private TextView costGoodText;
	private TextView costCommonText;
	private TextView costBadText;
	/**
	 * Copy of the base class context, used by initData and loadData.
	 */
	private Context hostContext;

	/**
	 * The layout is not set here; initData registers listeners and starts the requests, and the
	 * view is inflated when the first reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hostContext = context;
		initData();
	}

	/**
	 * businessBean and goodsId are read first because loadData at the end requests by goodsId.
	 * Each logic service is taken from ServiceLocator and only created and registered when absent,
	 * so other screens share the instance. Listeners are added before loadData so replies for
	 * codes 4097, 4101, 34 and 39 are not missed.
	 */
	private void initData() {
		businessBean = (BusinessBean) getIntent().getSerializableExtra(
				"businessBean");
		finalBitmap = new FinalBitmap(hostContext);
		goodsId = businessBean.getGoodsId();
		Logger.log("####mBusinessBean" + businessBean.getGoodsName());
		if (StringUtils.isEmpty(goodsId)) {
			Toast.makeText(hostContext, "无效的套餐", Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishCurrentActivity();
		}
		busiLogic = ServiceLocator.getService(BusiLogic.class);
		if (busiLogic == null) {
			busiLogic = new BusiLogic(hostContext);
			ServiceLocator.register(busiLogic);
		}
		busiLogic.addListener(messageListener, new int[] { 4101, 4097 });

		appraiseLogic = ServiceLocator.getService(AppraiseLogic.class);
		if (appraiseLogic == null) {
			appraiseLogic = new AppraiseLogic(context);
			ServiceLocator.register(appraiseLogic);
		}
		appraiseLogic.addListener(messageListener, new int[] { 34, 39 });
		userSession = ServiceLocator.getService(UserLogic.class);
		favoriteReport = new MyFavoriteReportInterface(context);

		loadData();
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		// Without a network nothing is requested and no dialog is shown; the layout then stays
		// uninflated because only the listener builds it.
		if (NetworkUtils.isNetworkAvailable(hostContext)) {
			// The dialog is dismissed only in the 4097 branch of the listener.
			LoadingDialog.show(this, getString(R.string.pull_refreshing_title));
			busiLogic.shareBusiness(goodsId);
			// Replies come back as code 34 with a NewBusinessEvaluateInfo or code 39 with an
			// Integer resource shown as a toast.
			appraiseLogic.loadEvaluates(goodsId, "8",
					false, false, null, "1");
		}
	}

	/**
	 * errorId is a string resource id from the message; the layout is built first if needed so the
	 * no-data view has a host, and RetryListener gets this activity for the retry action.
	 */
	final void showLoadFailure(int errorId) {
		if (!viewReady) {
			initViews();
		}
		this.showNodataView(new RetryListener(this), errorId,
				R.string.cargroup_infomation_click_refresh);
	}

	/**
	 * isDestroyed was added to the platform at API level 17, hence the annotation. One map per
	 * entry holds "id", "text" and "img_id"; str and imgs must keep the same length and order. For
	 * example index 4, the WeChat friend entry, gets id 2130706436, which onClick(int) matches.
	 */
	@TargetApi(17)
	final void initShareMenu() {
		ShareManager.getInstance().init(context);
		ShareManager.getInstance().addListener(messageListener, 1);
		shareMenu = new ShareMenu(this);
		shareItems = new ArrayList<HashMap<String, Object>>();

		String[] str = { resources.getString(R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(R.string.bottom_menu_sub_qq_friend),
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend),
				resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo),
				resources.getString(R.string.bottom_menu_sub_phonecontracts) };
		final int[] imgs = { R.drawable.bottom_menu_sub_golo_friend_b,
				R.drawable.bottom_menu_sub_golo_group, R.drawable.bottom_menu_sub_qq_b,
				R.drawable.bottom_menu_sub_zone_b, R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b,
				R.drawable.bottom_menu_sub_contracts_friend_b };
		HashMap<String, Object> item;
		for (int i = 0; i < str.length; i++) {
			item = new HashMap<String, Object>();
			// item ids start at 2130706432 and follow the menu order
			item.put("id", 2130706432 + i);
			item.put("text", str[i]);
			item.put("img_id", imgs[i]);
			shareItems.add(item);
		}
		shareMenu.setShareMenuListener(this);
		// The share message can arrive after the activity is gone, so the menu is anchored to
		// title_right_layout only while it is alive.
		if (!isDestroyed()) {
			shareMenu.show(shareItems, title_right_layout, 3);
		}
	}

	/**
	 * Overwrites the intent values written by fillGoodsInfo with the server detail, loads both
	 * HTML bodies and resets to tab 0; a null goods leaves the screen unchanged.
	 */
	private void showGoodsDetail(MaintenanceGoods goods) {
		if (goods != null) {
			finalBitmap.display(headerImage, goods.getImageUrl(),
					getResources()
							.getDrawable(R.drawable.golo_other_default_image),
					getResources()
							.getDrawable(R.drawable.golo_other_default_image));
			titleText.setText(goods.getTitle());
			oilSizeText.setText(getString(R.string.oil_capcity)
					+ goods.getOilSize());
			priceText.setText(goods.getPrice() + goods.getPriceUnit());
			oilBrandText.setText(getString(R.string.oil_brand)
					+ goods.getOilBrand());
			oilFilterText.setText(getString(R.string.oil_filter)
					+ goods.getOilFilter());
			loadHtml(secondWebView, goods.getSecondContent());
			loadHtml(firstWebView, goods.getFirstContent());

			switchTab(0);
		}
	}

	/**
	 * Loads the HTML string with no base URL as UTF-8 text; any exception is printed and
	 * swallowed, so one bad body does not stop the other from loading.
	 */
	private void loadHtml(WebView webView, String html) {
		try {
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the layout titled with shareTitle, binds views, fills them from businessBean and
	 * adds two full-size WebViews to infoContainer in tab order: firstWebView for tab 0,
	 * secondWebView for tab 1. viewReady is set last, after every field is bound.
	 */
	final void initViews() {
		shareTitle = "套餐详情";
		initView(shareTitle, R.layout.busi_maint_det);
		headerImage = (ImageView) findViewById(R.id.maint_det_img);
		titleText = (TextView) findViewById(R.id.maint_det_title);
		oilBrandText = (TextView) findViewById(R.id.maint_det_oil_brand);
		oilSizeText = (TextView) findViewById(R.id.maint_det_oil_size);
		oilFilterText = (TextView) findViewById(R.id.maint_det_oil_filter);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
		infoContainer = (GoodsInfoLayout) findViewById(R.id.maint_det_info_container_id);
		// Tab clicks return through onTabClick to switchTab.
		tabStrip.setTabs(R.array.maint_packket_tabs, this);

		btnBook = (TextView) findViewById(R.id.maint_det_book);
		priceText = (TextView) findViewById(R.id.maint_det_price);
		// Needs the header, title, oil and price views bound above it.
		fillGoodsInfo();
		btnBook.setOnClickListener(this);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		firstWebView = createWebView();
		secondWebView = createWebView();
		infoContainer.addView(firstWebView, lParams);
		infoContainer.addView(secondWebView, lParams);

		bindEvalViews();
		findViewById(R.id.top_eval_lyt).setOnClickListener(this);
		viewReady = true;
	}

	/**
	 * Binds the summary views of the evaluation area that showEvaluation writes.
	 */
	private void bindEvalViews() {
		evalContainer = (LinearLayout) findViewById(R.id.eval_content_include);
		evalRatingBar = (RatingBar) findViewById(R.id.level_start_rab);
		evalCountText = (TextView) findViewById(R.id.tv_totalEvaluateCount);
		attitudeGoodText = (TextView) findViewById(R.id.txt_attitude_good);
		attitudeCommonText = (TextView) findViewById(R.id.txt_attitude_common);
		attitudeBadText = (TextView) findViewById(R.id.txt_attitude_bad);
		efficiencyGoodText = (TextView) findViewById(R.id.txt_efficiency_good);
		efficiencyCommonText = (TextView) findViewById(R.id.txt_efficiency_common);
		efficiencyBadText = (TextView) findViewById(R.id.txt_efficiency_bad);
		costGoodText = (TextView) findViewById(R.id.txt_cost_good);
		costCommonText = (TextView) findViewById(R.id.txt_cost_common);
		costBadText = (TextView) findViewById(R.id.txt_cost_bad);
	}

	/**
	 * 显示评价内容
	 */
	private void showEvaluation(NewBusinessEvaluateInfo eval) {
		// Before initViews these fields are null, so early info stays only in evaluateInfo and is
		// drawn later from the 4097 branch.
		if (!viewReady) return;
		if (eval != null) {
			// Each map is keyed "3", "2" and "1" for the good, common and bad counts, each
			// formatted into its own string resource.
			if (eval.getAttitude() != null) {
				if (attitudeGoodText == null) {
					return;
				}
				Logger.log("#### txt_attitude_good"+attitudeGoodText+"   ");
				attitudeGoodText.setText(String.format(
						context.getString(R.string.evaluate_attitude_good),
						eval.getAttitude().get("3")));
				attitudeCommonText.setText(String.format(
						context.getString(R.string.evaluate_attitude_common),
						eval.getAttitude().get("2")));
				attitudeBadText.setText(String.format(
						context.getString(R.string.evaluate_attitude_bad),
						eval.getAttitude().get("1")));
			}
			if (eval.getServe() != null) {

				efficiencyGoodText.setText(String.format(
						context.getString(R.string.evaluate_efficiency_good),
						eval.getServe().get("3")));
				efficiencyCommonText.setText(String.format(
						context.getString(R.string.evaluate_efficiency_common),
						eval.getServe().get("2")));
				efficiencyBadText.setText(String.format(
						context.getString(R.string.evaluate_efficiency_bad),
						eval.getServe().get("1")));
			}
			if (eval.getSkill() != null) {

				costGoodText.setText(String.format(
						context.getString(R.string.evaluate_cost_good),
						eval.getSkill().get("3")));
				costCommonText.setText(String.format(
						context.getString(R.string.evaluate_cost_common),
						eval.getSkill().get("2")));
				costBadText.setText(String.format(
						context.getString(R.string.evaluate_cost_bad), eval
								.getSkill().get("1")));
			}
			if (eval.getTotal() != null) {
				// The total is parsed as a float for the rating bar; a non-numeric total throws
				// NumberFormatException here.
				evalRatingBar.setRating(Float.parseFloat(eval.getTotal()));
				evalCountText.setText(String.format(
						context.getString(R.string.business_evaluate_count),
						eval.getCount()));
			}

			// Only the first evaluation is rendered into the single included item view; an empty
			// or null list hides the container.
			List<EvaluateContent> content = eval.getContent();
			if (content != null && content.size() > 0) {
				// Each array is ordered by level, index 0 for level 1 up to index 2 for level 3,
				// since bindEvalLabel reads po[level - 1].
				int[] po1 = { R.string.order_evalu_att_c_str,
						R.string.order_evalu_att_b_str,
						R.string.order_evalu_att_a_str };// 态度
				int[] po2 = { R.string.order_evalu_eff_c_str,
						R.string.order_evalu_eff_b_str,
						R.string.order_evalu_eff_a_str };// 效率
				int[] po3 = { R.string.order_evalu_cost_c_str,
						R.string.order_evalu_cost_b_str,
						R.string.order_evalu_cost_a_str };// 费用

				findViewById(R.id.eval_content_include).setVisibility(
						View.VISIBLE);
				ImageView imageHead = (ImageView) findViewById(R.id.user_head_image);
				TextView username = (TextView) findViewById(R.id.user_name_text);
				TextView tv_time_text = (TextView) findViewById(R.id.tv_time_text);
				TextView tv_public_name = (TextView) findViewById(R.id.tv_public_name);
				TextView tv_reply_content = (TextView) findViewById(R.id.tv_reply_content);
				RatingBar levelRbr = (RatingBar) findViewById(R.id.eval_rating_rbr);
				LinearLayout imgLayout = (LinearLayout) findViewById(R.id.img_layout);
				View dividerLine = findViewById(R.id.dividerLine);

				TextView order_service_attitude, order_service_efficiency, order_service_cost, eval_che_pai;// 态度/效率/花费
				order_service_attitude = (TextView) findViewById(R.id.order_service_attitude);
				order_service_efficiency = (TextView) findViewById(R.id.order_service_efficiency);
				order_service_cost = (TextView) findViewById(R.id.order_service_cost);
				eval_che_pai = (TextView) findViewById(R.id.eval_che_pai_id);

				EvaluateContent evaluateContent = content.get(0);
				if (evaluateContent != null) {
					evalContainer.setVisibility(View.VISIBLE);
					// A null or empty face URL shows the default head; otherwise the image URL is
					// built from face URL, user id and face version.
					if (evaluateContent.getFaceUrl() == null
							|| "".equals(evaluateContent.getFaceUrl())) {
						imageHead.setImageResource(R.drawable.square_default_head);
					} else {
						finalBitmap
						.display(imageHead,
								FaceUrlUtils.buildFaceUrl(
										evaluateContent.getFaceUrl(),
										evaluateContent.getUserId(),
										evaluateContent.getFaceVersion()));
					}
					// createTime is scaled by 1000 as a long before formatting.
					tv_time_text.setText(DateUtils.formatTime(
							evaluateContent.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"));
					username.setText(evaluateContent.getNickName());

					Redundancy redundancy = evaluateContent.getRedundancy();

					// 当前评价公共店名
					if (tv_public_name != null) {
						if (redundancy != null) {
							if (!StringUtils.isEmpty(redundancy.getPublic_name())) {
								tv_public_name.setVisibility(View.VISIBLE);
								tv_public_name.setText(redundancy.getPublic_name());
							} else {
								tv_public_name.setVisibility(View.GONE);
							}
						} else {
							tv_public_name.setVisibility(View.GONE);
						}
					}

					// 评价回复
					if (!StringUtils.isEmpty(evaluateContent.getReplyContent())) {
						tv_reply_content.setVisibility(View.VISIBLE);
						tv_reply_content.setText(evaluateContent.getReplyContent());

					} else {
						tv_reply_content.setVisibility(View.GONE);
					}

					// Any exception from getLevel falls back to a rating of 0.
					float level;
					try {
						level = evaluateContent.getLevel();
					} catch (Exception e) {
						level = 0;
					}
					levelRbr.setRating(level);
					// 评价图片
					if (evaluateContent.getImages() != null
							&& evaluateContent.getImages().size() > 0) {
						imgLayout.setVisibility(View.VISIBLE);

					} else {
						imgLayout.setVisibility(View.GONE);

					}
					if (order_service_attitude != null) {

						bindEvalLabel(order_service_attitude, po1,
								evaluateContent.getAttitudeLevel());
					}
					if (order_service_efficiency != null) {
						bindEvalLabel(order_service_efficiency, po2,
								evaluateContent.getEfficiencyLevel());
					}
					if (order_service_cost != null) {
						bindEvalLabel(order_service_cost, po3,
								evaluateContent.getCostLevel());
					}

					if (eval_che_pai != null) {
						if (StringUtils.isEmpty(evaluateContent.getPlateNumber())) {
							eval_che_pai.setVisibility(View.GONE);
						} else {
							eval_che_pai.setVisibility(View.VISIBLE);
							eval_che_pai.setText(evaluateContent.getPlateNumber());
						}
					}
				}

			} else {
				evalContainer.setVisibility(View.GONE);
			}
		} else {
			// With no info the container is still shown, every counter reads defaultScore and the
			// rating is 0.
			evalContainer.setVisibility(View.VISIBLE);
			attitudeGoodText.setText(String.format(
					context.getString(R.string.evaluate_attitude_good),
					defaultScore));
			attitudeCommonText.setText(String.format(
					context.getString(R.string.evaluate_attitude_common),
					defaultScore));
			attitudeBadText.setText(String.format(
					context.getString(R.string.evaluate_attitude_bad), defaultScore));

			efficiencyGoodText.setText(String.format(
					context.getString(R.string.evaluate_efficiency_good),
					defaultScore));
			efficiencyCommonText.setText(String.format(
					context.getString(R.string.evaluate_efficiency_common),
					defaultScore));
			efficiencyBadText.setText(String.format(
					context.getString(R.string.evaluate_efficiency_bad),
					defaultScore));

			costGoodText.setText(String.format(
					context.getString(R.string.evaluate_cost_good), defaultScore));
			costCommonText.setText(String.format(
					context.getString(R.string.evaluate_cost_common),
					defaultScore));
			costBadText.setText(String.format(
					context.getString(R.string.evaluate_cost_bad), defaultScore));

			evalRatingBar.setRating(Float.parseFloat("0"));

			evalCountText.setText(String.format(
					context.getString(R.string.business_evaluate_count),
					defaultScore));
		}
	}

	/**
	 * 绑定评价
	 */
	private void bindEvalLabel(TextView tv, int[] po, String evalPo) {
		// Maps a level string to one of three labels. Traced: "3" sets po[2] in green, "1" sets
		// po[0] in grey, a non-numeric value falls back to 2 and sets po[1] in green, and "0" or
		// "4" returns with the view untouched.
		int point = 2;
		if(NetworkUtils.isNumeric(evalPo)){
			point = Integer.parseInt(evalPo);
		}
		// Keeps point - 1 inside po: level 0 and levels above po.length are skipped.
		if(point == 0||(point -1)>=po.length){
			return;
		}
		if(point == 1){
			styleEvalLabel(tv,false);
		}else{
			styleEvalLabel(tv,true);
		}
		
		tv.setText(po[point - 1]);
	}
	
	/**
	 * 设置标签效果
	 */
	private void styleEvalLabel(TextView tv,boolean gree) {
		// The view must sit in a LinearLayout, because its params are cast to
		// LinearLayout.LayoutParams. It gets 5 dp margins, centred 14 sp text, and a green or grey
		// background and text colour by the flag.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
		int nPadding = ScreenUtils.dpToPx(5);
		lp.setMargins(nPadding, nPadding, nPadding, nPadding);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setLayoutParams(lp);
		if(gree){
			tv.setBackgroundResource(R.drawable.textview_evaluate_gree);
			tv.setTextColor(context.getResources().getColor(R.color.order_evaluate_green));
		}else{
			tv.setBackgroundResource(R.drawable.textview_evaluate_grey);
			tv.setTextColor(context.getResources().getColor(R.color.order_evaluate_gray_text));
		}
	}

	/**
	 * 填充界面信息
	 */
	private void fillGoodsInfo() {
		// Fills the header from the intent bean so something shows before the server detail; the
		// price gets the currency prefix only when one is present.
		titleText.setText(businessBean.getGoodsName());
		oilBrandText.setText(getString(R.string.oil_brand)
				+ businessBean.getOil_brand());
		oilSizeText.setText(getString(R.string.oil_capcity)
				+ businessBean.getOil_capcity());
		finalBitmap.display(headerImage, businessBean.getFacIcoPath());
		oilFilterText.setText(getString(R.string.oil_filter)
				+ businessBean.getOil_filter());
		if (businessBean.getCurrency() != null) {
			priceText.setText(businessBean.getCurrency()
					+ businessBean.getSerOriginalPrice());
		} else {
			priceText.setText(businessBean.getSerOriginalPrice());
		}
	}

	/**
	 * Single-column layout, no zoom, LOAD_NO_CACHE and a cleared cache, so package HTML is not
	 * served from the WebView cache.
	 */
	private WebView createWebView() {
		WebView webView = new WebView(this);
		WebSettings webSettings = webView.getSettings();
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		return webView;
	}

	/**
	 * Rapid repeat clicks are dropped by isFastDoubleClick before any branch runs.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if(NetworkUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.maint_det_book:
			// Booking waits for the server detail, then for login. The Goods sent to
			// BusiMaintSubscribActivity copies goodsDetail, takes its id from goodsId and parses
			// the rebate to Float.
			if (goodsDetail == null) {
				return;
			}
			UserLogic userSession = ServiceLocator.getService(UserLogic.class);
			if (!userSession.isLogin()) {
				showActivity(context, LoginActivity.class);
				return;
			}
			Intent intent = new Intent(context, BusiMaintSubscribActivity.class);
			Goods goods = new Goods();
			goods.setId(goodsId);
			goods.setPrice(goodsDetail.getPrice());
			goods.setOilSize(goodsDetail.getOilSize());
			goods.setOilBrand(goodsDetail.getOilBrand());
			goods.setOilFilter(goodsDetail.getOilFilter());
			goods.setRebate(NetworkUtils.parseValue(
					goodsDetail.getRebate(), Float.class));
			goods.setName(goodsDetail.getTitle());
			goods.setImg_url(goodsDetail.getImageUrl());

			intent.putExtra("goods", goods);

			startActivity(intent);
			break;
		// The evaluation header opens the full evaluation list for the same goodsId.
		case R.id.top_eval_lyt:
			intent = new Intent(context, BusiMaintEvalActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the codes registered in initData. 4097 carries the MaintenanceGoods detail, or an
	 * Integer error resource shown in the no-data view. 4101 builds the share menu, 34 stores and
	 * draws evaluation info, and 39 toasts an Integer resource. Objects of other types are
	 * ignored.
	 */
	class BusinessMessageListener implements MessageListener {

		@Override
		public void onMessage(Message msg) {
			switch (msg.what) {
			case 4097:
				LoadingDialog.dismiss();
				if (msg.obj instanceof MaintenanceGoods) {
					if (!viewReady) {
						initViews();
					}
					goodsDetail = (MaintenanceGoods) msg.obj;
					showGoodsDetail(goodsDetail);
					// Covers message 34 arriving first, when showEvaluation returned early because
					// views were not ready.
					if (evaluateInfo != null) {
						showEvaluation(evaluateInfo);
					}
				} else if (msg.obj instanceof Integer) {
					showLoadFailure((Integer) msg.obj);
				}
				break;

			case 4101:
				initShareMenu();
				break;

			case 34:
				if (msg.obj instanceof NewBusinessEvaluateInfo) {
					evaluateInfo = (NewBusinessEvaluateInfo) msg.obj;
					showEvaluation(evaluateInfo);
				}
				break;

			case 39:
				if (msg.obj instanceof Integer) {
					Toast.makeText(context, (Integer) msg.obj,
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Item 0 praises in praise-only app mode, or else saves the loaded package as a favorite for a
	 * logged-in user and opens login otherwise; item 1 always praises.
	 */
	@Override
	protected void rightClick(int menuId) {
		super.rightClick(menuId);
		switch (menuId) {
		case 0:
			if(AppConfig.appMode.equals(AppConfig.praiseOnlyMode)){
				busiLogic.praiseBusiness(goodsId);
			}else{
				if (userSession.isLogin()) {
					// Without loaded detail nothing is saved and no dialog is shown.
					Goods goods = goodsDetail == null ? null : goodsDetail.toGoods();
					if (goods != null) {
						LoadingDialog.show(context, null);
						FavorParent info = new FavorParent();
						FavUser user = new FavUser();
						user.setUser_id(userSession.getUserId());
						info.setFavUser(user);
						info.setType("goods");
						// The favorite has type "goods", goods type 1 and goodsId as pub id, and
						// favorCallback receives the reply.
						goods.setGoodsType(1);
						goods.setPub_id(goodsId);
						info.setGoods(goods);

						try {
							favoriteReport.saveFavorite(info, false, favorCallback);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					showActivity(context, LoginActivity.class);
				}
			}
			break;
		case 1:
			busiLogic.praiseBusiness(goodsId);
			break;
		default:
			break;
		}

	}

	/**
	 * Field initializers run before the constructor body, so favorCallback exists before any menu
	 * click.
	 */
	private HttpResponseEntityCallBack<FavorParent> favorCallback = new FavoriteCallback(
			this);

	private PagerSlidingTabStrip tabStrip;

	@Override
	public void onTabClick(int index) {
		switchTab(index);
	}

	/**
	 * Index 0 shows firstWebView and index 1 shows secondWebView; any other index only reaches
	 * infoContainer.showItem.
	 */
	private void switchTab(int index) {
		infoContainer.showItem(index);
		switch (index) {
		case 0:
			firstWebView.setVisibility(View.VISIBLE);
			secondWebView.setVisibility(View.GONE);
			break;
		case 1:
			firstWebView.setVisibility(View.GONE);
			secondWebView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * shareId values are those assigned in initShareMenu. The menu is dismissed first, and when
	 * busiLogic.cityName is null every choice ends in a share-failed toast. That cityName is the
	 * link for each external share.
	 */
	@Override
	public void onClick(int shareId) {
		Wechat.ShareParams wechatShareParams = new Wechat.ShareParams();
		wechatShareParams.url = busiLogic.cityName;
		shareMenu.dismiss();
		if (wechatShareParams.url == null) {
			Toast.makeText(context, resources.getString(R.string.share_failed_golo),
					Toast.LENGTH_SHORT).show();
			return;
		}

		switch (shareId) {
		case 2130706434: // QQ
			QQ.ShareParams qqShareParams = new QQ.ShareParams();
			qqShareParams.setUrl(wechatShareParams.url);
			qqShareParams.setText(String.format(
					getString(R.string.business_share_info), shareTitle));
			qqShareParams.setTitle(shareTitle);
			qqShareParams.setTitleUrl(wechatShareParams.url);
			qqShareParams.setImageUrl("http://file.api.sharehost.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, qqShareParams);
			break;

		case 2130706435: // QZone
			QZone.ShareParams qzoneShareParams = new QZone.ShareParams();
			qzoneShareParams.setUrl(wechatShareParams.url);
			qzoneShareParams.setTitle(shareTitle);
			qzoneShareParams.setTitleUrl(wechatShareParams.url);
			qzoneShareParams.setSite(shareTitle);
			qzoneShareParams.setSiteUrl(wechatShareParams.url);
			qzoneShareParams.setText(String.format(
					getString(R.string.business_share_info), shareTitle));
			qzoneShareParams.setImageUrl("http://file.api.sharehost.example/face/def/g2x.jpg");
			qzoneShareParams.setShareType(4);
			ShareManager.getInstance().share(context, QZone.NAME, qzoneShareParams);
			break;
		case 2130706436: // WeChat
			wechatShareParams.setUrl(wechatShareParams.url);
			wechatShareParams.setText(String.format(
					getString(R.string.business_share_info), shareTitle));
			wechatShareParams.setImageUrl("http://file.api.sharehost.example/face/def/g2x.jpg");
			wechatShareParams.shareType = 4;
			ShareManager.getInstance().share(context, Wechat.NAME, wechatShareParams);
			break;
		case 2130706437: // WeChat moments

			ShareManager
					.getInstance()
					.shareToWechatMoments(context,
							String.format(
									resources.getString(R.string.business_share_info),
									shareTitle),
							"http://file.api.sharehost.example/face/def/g2x.jpg",
							wechatShareParams.url, shareTitle);
			break;
		case 2130706438: // Sina Weibo
			ShareManager
					.getInstance()
					.shareToSinaWeibo(context,
							String.format(
									resources.getString(R.string.business_share_info),
									shareTitle),
							"http://file.api.sharehost.example/face/def/g2x.jpg",
							wechatShareParams.url, shareTitle);
			break;
		// Builds a single-chat forward with local time plus the server offset, the share text and
		// buildShareExtras JSON. It opens the recent-chat picker with it and finishes this screen.
		case 2130706432: // golo friends
			if (userSession.isLogin()) {
				ChatMessage forward = new ChatMessage();
				forward.setType(MessageParameters.Type.single.name());
				forward.setSenderId(AppConfig.getCurrentUserId());
				forward.setStatus(ChatMessage.STATUS.init.name());
				forward.setFlag(ChatMessage.FLAG.read.name());
				forward.setContentType(1);
				forward.setTime(Long.valueOf(System.currentTimeMillis()
						+ MessageParameters.serverTimeOffset));
				forward.setText(String.format(
						getString(R.string.business_share_info), shareTitle));
				forward.putExtra("package_services", buildShareExtras());

				Intent option = new Intent(context,
						RecentlyChatActivity.class);
				option.putExtra("forward", forward);
				startActivity(option);
				AppManager.getInstance().finishActivity(this);
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;
		// The group pick returns through onActivityResult with request code 5.
		case 2130706433: // golo groups
			if (userSession.isLogin()) {
				Intent option = new Intent(context,
						MyCarGroupActivity.class);
				option.putExtra("flag", 19);
				startActivityForResult(option, 5);
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;
		// The contact pick returns with request code 200 and has no login check.
		case 2130706439: // phone contacts
			showActivityForResult(context, MobileSelectActivity.class,
					200);
			break;
		}

	}

	/**
	 * 构建分享信息扩展
	 */
	private JSONObject buildShareExtras() {
		// Returns null when goodsId is empty or a put fails; otherwise both "id" and "sellerId"
		// hold goodsId.
		JSONObject ext = null;
		if (!StringUtils.isEmpty(goodsId)) {
			JSONObject json = new JSONObject();
			try {
				json.put("type", "1");
				json.put("id", goodsId);
				json.put("is_golo_goods", "1");
				json.put("sellerId", goodsId);
				ext = json;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ext;
	}

	/**
	 * Request 5 sends the share text to the picked ids as a group share keyed by goodsId, and send
	 * errors are printed and dropped. Request 200 runs whenever data is present and invites the
	 * contacts with the share text followed by busiLogic.cityName.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the group pick (request 5) is gated on RESULT_OK.
		if (resultCode == RESULT_OK) {
			List imIds;
			switch (requestCode) {

			case 5: // 选GOLO区
				imIds = (List) data.getSerializableExtra("shareIds");
				// A missing or empty id list sends nothing.
				if (imIds != null && imIds.size() > 0) {
					MessageSender sender = new MessageSender();
					try {
						String s = String.format(
								resources.getString(R.string.business_share_info),
								shareTitle);
						sender.sendShareMessage(imIds, s, goodsId, "1", "1", goodsId,
								MessageParameters.Type.group, new ShareSendCallback(
										this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
		// 手机联系人
		if (requestCode == 200
				&& data != null) {
			List contacts = (List) data
					.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			ImagePicker.sendInvite(
					this,
					contacts,
					String.format(
							resources.getString(R.string.business_share_info),
							shareTitle) + busiLogic.cityName);
		}
	}
}

/*
 * Shows the evaluation summary and the paged list of individual evaluations for one goods item,
 * whose id and type come from the hosting activity's intent. The goods type is mapped to a
 * service-type code and sent with every request to the shared AppraiseLogic. Results come back
 * through logicListener, are stored in evaluateInfo, and are drawn by showEvaluateInfo into the
 * counters, the rating bar and the pull-to-refresh list backed by EvaluateAdapter. Refresh and
 * load-more go through loadEvaluates, using pageIndex, which advances after each successful
 * result. The listener registered in onCreateView is removed, and pending requests are cancelled,
 * in onDestroy.
 */
package com.renvenix.golo3.o2o.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.appraise.model.EvaluateContent;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.ServiceMethodForIm;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import message.model.MessageObj;
import message.provider.EmojiParser;
import message.provider.SpannableStringBuilderSe;

/**
 * 商家评价 
 */
public class CustomerEvaluateInfoFragment extends ViewPagerFragment implements OnRefreshListener {
	/**多少颗星文本提示**/
	private TextView totalCountText;
	/**服务评价**/
	private RatingBar ratingBar;
	/**好评**/
	private TextView attitudeGoodText;
	/**中评**/
	private TextView attitudeCommonText;
	/**差评**/
	private TextView attitudeBadText;
	/**更快**/
	private TextView efficiencyGoodText;
	/**不变**/
	private TextView efficiencyCommonText;
	/**更慢**/
	private TextView efficiencyBadText;
	/**更便宜**/
	private TextView costGoodText;
	/**不便宜**/
	private TextView costCommonText;
	/**更贵**/
	private TextView costBadText;
	/**评论列表**/
	KJListView listView;
	/**
	 * Created in onCreateView and released and nulled in onDestroy; loads reviewer heads, reply
	 * heads and thumbnails, and drives the list's scroll listener.
	 */
	private FinalBitmap bitmapLoader;
	/**
	 * Placeholder for thumbnails, used both while loading and on failure; it is loaded in
	 * initViews.
	 */
	private Drawable defaultImage ;
	/**
	 * The instance shared through ServiceLocator, so requests and listeners go to the same logic
	 * object other screens use.
	 */
	AppraiseLogic appraiseLogic; 
	/**评价信息**/
	NewBusinessEvaluateInfo evaluateInfo = null;
	
	/**没有内容显示时显示的默认内容**/
	private String defaultValue = "0";
	/**错误信息显示区域**/
	private TextView errorText;
	/**进度条**/
	private ProgressBar progressBar;
	/**服务包评价信息显示区域**/
	private LinearLayout contentLayout = null;
	/**服务类型**/
	private String serviceType = null , goodsId = null;
	/**商品类型**/
	private int goodsType = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = loadView(R.layout.services_packages_evaluate, container, getActivity());
		Intent intent = getActivity().getIntent();
		// May be null when the extra is absent; it is passed unchanged to every request.
		goodsId = intent.getStringExtra("goodsId");
		intent.getStringExtra("goodsTypeStr");
		String goodsType_str = intent.getStringExtra("goodsType");
		// goodsType stays -1 when the extra is empty, and parseInt throws on non-numeric text.
		// Mapping: 1 gives "2", 2 or 3 give "4", 240 gives "5"; any other value leaves serviceType
		// null. Example: extra "3" gives goodsType 3 and serviceType "4".
		if(!StringUtils.isEmpty(goodsType_str)){
			goodsType = Integer.parseInt(goodsType_str);
			switch (goodsType) {
				case 1:
					serviceType = "2" ;
					break;
				case 2:
				case 3:
					serviceType = "4";
					break;
				case 240:
					serviceType = "5";
					break;
			}
		}



		// Created before showEvaluateInfo below, which hands it to the list's scroll listener.
		bitmapLoader = new FinalBitmap(getActivity());
		initViews(view);
		// Reuses the registered instance if one exists; otherwise creates one and registers it for
		// later lookups.
		if((appraiseLogic = ServiceLocator.get(AppraiseLogic.class))==null){
			appraiseLogic = new AppraiseLogic(getActivity());
			ServiceLocator.register(appraiseLogic);
		}
		// Subscribes only to the three codes that onMessage handles.
		appraiseLogic.addListener(logicListener,new int[]{34, 39, 40});
		// evaluateInfo holds the last result the listener stored, or null before any result. So a
		// recreated view shows cached data, and a fresh one shows zero placeholders.
		showEvaluateInfo(evaluateInfo);
		return view;
	}
	
	
	@Override
	 public void onResume() {
		 super.onResume();
		 // Starts the page timing for statistics; it is paired with onPageEnd in onPause under the
		 // same class name.
		 StatService.onPageStart(getActivity(),CustomerEvaluateInfoFragment.class.getName());
	 }
	 @Override
	 public void onPause() {
		 super.onPause();
		 StatService.onPageEnd(getActivity(),CustomerEvaluateInfoFragment.class.getName());
	 }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and the reset after it make the loader release run only once.
		if(bitmapLoader!=null){
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		// Stops pending requests and unsubscribes, so no result reaches the views of a destroyed
		// fragment.
		appraiseLogic.cancelRequests();
		appraiseLogic.removeListener(logicListener);
	}
	
	/**
	 * 重试
	 */
	public void onRetry() {
		// Reached by tapping the error text, through onClickListener.
		requestEvaluates();
	}

	/**
	 * 请求评价信息
	 */
	final void requestEvaluates(){
		// When offline, it shows the chat_warning message instead of sending a request.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			if(hasMore){
				appraiseLogic.loadEvaluateInfo(goodsId ,serviceType, false, false, null, null);
			}
		}else{
			showErrorMessage(false , new String[]{getString(R.string.chat_warning)});
		}
	}

	/**数据结果监听**/
	private MessageListener logicListener = new MessageListener() {

		@Override
		public void onMessage(Message message) {
			// These codes match the registration in onCreateView; any other code is ignored.
			switch (message.what) {
				case 34:
				case 39:
				case 40:
					// Any other object, including null, is treated as a failed load and shows the
					// error text.
					if(message.obj instanceof NewBusinessEvaluateInfo){
						evaluateInfo = ((NewBusinessEvaluateInfo)message.obj);
						showEvaluateInfo(evaluateInfo);
						// An empty or "0" count hides the total text and turns off both pull
						// directions, so neither refresh nor load-more can fire again.
						if(StringUtils.isEmpty(evaluateInfo.getCount())||"0".equals(evaluateInfo.getCount())){
							totalCountText.setVisibility(View.GONE);
							setPullEnabled(false);
						}
						// Increments on every successful result, refreshes included. Example:
						// starting at 1, one success makes the next onLoadMore ask for page "2".
						pageIndex += 1;
					}else{
						showErrorMessage(true ,new String[]{getString(R.string.evaluate_get_err_str)});
					}
					// Runs for both success and failure.
					progressBar.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 初始化视图控件
	 * @param view
	 */
	private void initViews(View view) {
		errorText = (TextView) view.findViewById(R.id.err_txt_id);
		// A tap on the error text triggers a retry.
		errorText.setOnClickListener(onClickListener);
		progressBar = (ProgressBar) view.findViewById(R.id.err_txt_pro_bar);
		contentLayout = (LinearLayout)view.findViewById(R.id.ser_pack_evaluate_content_lyt);
		ratingBar = (RatingBar)view.findViewById(R.id.level_start_rab);
		totalCountText = (TextView)view.findViewById(R.id.tv_totalEvaluateCount);

		listView = (KJListView) view.findViewById(R.id.evaluateListview);

		attitudeGoodText = (TextView)view.findViewById(R.id.txt_attitude_good);
		attitudeCommonText = (TextView)view.findViewById(R.id.txt_attitude_common);
		attitudeBadText = (TextView)view.findViewById(R.id.txt_attitude_bad);
		efficiencyGoodText = (TextView)view.findViewById(R.id.txt_efficiency_good);
		efficiencyCommonText = (TextView)view.findViewById(R.id.txt_efficiency_common);
		efficiencyBadText = (TextView)view.findViewById(R.id.txt_efficiency_bad);
		costGoodText = (TextView)view.findViewById(R.id.txt_cost_good);
		costCommonText = (TextView)view.findViewById(R.id.txt_cost_common);
		costBadText = (TextView)view.findViewById(R.id.txt_cost_bad);
		defaultImage = getResources().getDrawable(R.drawable.golo_other_default_image) ;
		// Both pull directions start enabled; logicListener disables them when the count is empty.
		setPullEnabled(true);
		listView.setOnRefreshListener(this);
	}

	/**
	 * Load-more and refresh are always switched together.
	 */
	private void setPullEnabled(boolean enabled) {
		listView.setPullLoadEnable(enabled);
		listView.setPullRefreshEnable(enabled);
	}

	
	/**
	 * 显示评价信息
	 */
	private void showEvaluateInfo(NewBusinessEvaluateInfo evaluateInfo){
		// A null argument takes the else branch: the list is hidden and every counter shows
		// defaultValue "0".
		if(evaluateInfo!=null){
			// Each map is keyed "3", "2" and "1" for the good, common and bad counts; a null map
			// leaves those texts unchanged.
			if(evaluateInfo.getAttitude()!=null){
				attitudeGoodText.setText(String.format(getString(R.string.evaluate_attitude_good), evaluateInfo.getAttitude().get("3")));
				attitudeCommonText.setText(String.format(getString(R.string.evaluate_attitude_common), evaluateInfo.getAttitude().get("2")));
				attitudeBadText.setText(String.format(getString(R.string.evaluate_attitude_bad), evaluateInfo.getAttitude().get("1")));
			}
			if(evaluateInfo.getServe()!=null){
				// For goodsType 2, serve counts use technique labels and skill counts use
				// environment labels. Every other type uses efficiency and cost labels, as the
				// placeholder branch does for all types.
				if(goodsType == 2){
					efficiencyGoodText.setText(String.format(getString(R.string.evaluate_tech_good), evaluateInfo.getServe().get("3")));
					efficiencyCommonText.setText(String.format(getString(R.string.evaluate_tech_common), evaluateInfo.getServe().get("2")));
					efficiencyBadText.setText(String.format(getString(R.string.evaluate_tech_bad), evaluateInfo.getServe().get("1")));
				}else{
					efficiencyGoodText.setText(String.format(getString(R.string.evaluate_efficiency_good), evaluateInfo.getServe().get("3")));
					efficiencyCommonText.setText(String.format(getString(R.string.evaluate_efficiency_common), evaluateInfo.getServe().get("2")));
					efficiencyBadText.setText(String.format(getString(R.string.evaluate_efficiency_bad), evaluateInfo.getServe().get("1")));
				}
			}
			if(evaluateInfo.getSkill()!=null){
				if(goodsType == 2){
					costGoodText.setText(String.format(getString(R.string.evaluate_envir_good), evaluateInfo.getSkill().get("3")));
					costCommonText.setText(String.format(getString(R.string.evaluate_envir_common), evaluateInfo.getSkill().get("2")));
					costBadText.setText(String.format(getString(R.string.evaluate_envir_bad), evaluateInfo.getSkill().get("1")));
				}else{
					costGoodText.setText(String.format(getString(R.string.evaluate_cost_good), evaluateInfo.getSkill().get("3")));
					costCommonText.setText(String.format(getString(R.string.evaluate_cost_common), evaluateInfo.getSkill().get("2")));
					costBadText.setText(String.format(getString(R.string.evaluate_cost_bad), evaluateInfo.getSkill().get("1")));
				}
			}
			if(evaluateInfo.getTotal()!=null){
				// parseFloat throws when the total is not numeric. The count text is only updated
				// when a total is present.
				ratingBar.setRating(Float.parseFloat(evaluateInfo.getTotal()));
				totalCountText.setText(String.format(getString(R.string.business_evaluate_count), evaluateInfo.getCount()));
			}
			// With no content, the list keeps its current visibility and items.
			if(evaluateInfo.getContent()!=null&&evaluateInfo.getContent().size()>0){
				listView.setVisibility(View.VISIBLE);
				if(adapter==null){
					adapter = new EvaluateAdapter();
				}
				// A new scroll listener tied to bitmapLoader is installed for each non-empty
				// result.
				listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmapLoader, false, true));
				// Replaces the adapter's items with this result's content rather than appending to
				// them.
				adapter.setData(evaluateInfo.getContent());
				listView.setAdapter(adapter);
				
			}
		}else{
			listView.setVisibility(View.GONE);
			attitudeGoodText.setText(String.format(getString(R.string.evaluate_attitude_good), defaultValue));
			attitudeCommonText.setText(String.format(getString(R.string.evaluate_attitude_common), defaultValue));
			attitudeBadText.setText(String.format(getString(R.string.evaluate_attitude_bad), defaultValue));
			efficiencyGoodText.setText(String.format(getString(R.string.evaluate_efficiency_good), defaultValue));
			efficiencyCommonText.setText(String.format(getString(R.string.evaluate_efficiency_common), defaultValue));
			efficiencyBadText.setText(String.format(getString(R.string.evaluate_efficiency_bad), defaultValue));
			costGoodText.setText(String.format(getString(R.string.evaluate_cost_good), defaultValue));
			costCommonText.setText(String.format(getString(R.string.evaluate_cost_common), defaultValue));
			costBadText.setText(String.format(getString(R.string.evaluate_cost_bad), defaultValue));
			ratingBar.setRating(0);
			totalCountText.setText(String.format(getString(R.string.business_evaluate_count), defaultValue));
		}
		
	}
	/**
	 * Created lazily on the first non-empty result and reused after that.
	 */
	EvaluateAdapter adapter = null;
	 boolean hasMore = true ;
	 /**
	  * pageIndex starts at 1 and is advanced by logicListener; pageSize is sent only by
	  * onLoadMore.
	  */
	 int pageIndex = 1,pageSize=20;
	@Override
	public void onLoadMore() {
			// Sends the current page and size as strings. Example: after two successful results it
			// sends "3" and "20".
			loadEvaluates(String.valueOf(pageIndex),String.valueOf(pageSize));
		}

	@Override
	public void onRefresh() {
		// Sends page "1" with no size, so loadEvaluates passes a null page size. pageIndex is not
		// reset here.
		loadEvaluates("1");
	}


	/**
	 * Arguments are read by position: a missing one becomes null, and a non-String value throws
	 * ClassCastException on the cast.
	 */
	private void loadEvaluates(Object... objs) {
		String pageNo = (objs.length >=1 && objs[0]!=null)?(String)objs[0]:null;
		String pageSize = objs.length >=2 ? (String)objs[1]:null;
		appraiseLogic.loadEvaluates(goodsId ,serviceType,false,false,null,pageNo, pageSize ,false);
	}

	/**
	 * Caches one row's views. A field is null when the inflated layout lacks that id, which is why
	 * getView checks the optional ones.
	 */
	class ItemHolder{
		public ImageView headImage;
		public TextView nameText,timeText,publicNameText,contentText;
		public RatingBar ratingBar;
		private LinearLayout imageLayout;
		private View dividerView;
		public TextView attitudeText ,efficiencyText,costText,plateText;
		private LinearLayout replyLayout;

	}
	/***********************************************以下是评价大类事件处理**************************************************************/
	class EvaluateAdapter extends BaseAdapter{
		/**
		 * May be null; getCount treats null as zero rows.
		 */
		public List<EvaluateContent> items;

		/**
		 * Private, but still reachable from the enclosing fragment, which is the only place it is
		 * built.
		 */
		private EvaluateAdapter() {}

		/**
		 * After this call, items is the given list itself, even when that list is null or empty.
		 */
		public void setData(List<EvaluateContent> result) {
			if(result==null || result.isEmpty()){
				items = new ArrayList<EvaluateContent>();
			}
			this.items = result;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return items==null?0:items.size();
		}

		@Override
		public Object getItem(int position) {
			// Indexes directly, with no bounds check.
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ItemHolder mHolder;
			View view = null ;
			// Goods type 1 uses the goods row layout, inflated with the parent's layout params.
			// Every other type uses the service-package row layout.
			if(convertView==null){
				switch (goodsType){
					case 1:
						view = LayoutInflater.from(getActivity()).inflate(R.layout.eval_ind_goods_item, parent,false);
						break;
					case 2:
					case 3:
						view = LayoutInflater.from(getActivity()).inflate(R.layout.services_packages_evaluate_item, null);
						break;
					default:// 默认服务包样式
						view = LayoutInflater.from(getActivity()).inflate(R.layout.services_packages_evaluate_item, null);
						break;
				}
				mHolder = new ItemHolder();
				mHolder.headImage = (ImageView) view.findViewById(R.id.user_head_image);
				mHolder.nameText = (TextView) view.findViewById(R.id.user_name_text);
				mHolder.timeText = (TextView) view.findViewById(R.id.tv_time_text);
				mHolder.publicNameText = (TextView) view.findViewById(R.id.tv_public_name);
				mHolder.contentText = (TextView) view.findViewById(R.id.tv_reply_content);
				mHolder.ratingBar = (RatingBar) view.findViewById(R.id.eval_rating_rbr);
				mHolder.imageLayout = (LinearLayout)view.findViewById(R.id.img_layout);
				mHolder.dividerView = view.findViewById(R.id.dividerLine);
				mHolder.attitudeText = (TextView)view.findViewById(R.id.order_service_attitude);
				mHolder.efficiencyText = (TextView)view.findViewById(R.id.order_service_efficiency);
				mHolder.costText = (TextView)view.findViewById(R.id.order_service_cost);
				mHolder.plateText = (TextView)view.findViewById(R.id.eval_che_pai_id);
				mHolder.replyLayout = (LinearLayout)view.findViewById(R.id.reply_layout);
				// The holder is stored on the view, so recycled rows skip the findViewById
				// lookups.
				view.setTag(mHolder);
			}else{
				view = convertView;
				mHolder = (ItemHolder) view.getTag();
			}
			EvaluateContent evaluation = items.get(position);
			if(evaluation!=null){
				// The default head is shown when the user id, face id or face type is empty, or
				// the face id is "0". Otherwise FaceUrlUtils builds the URL from those three
				// values.
				if (TextUtils.isEmpty(evaluation.getUserId()) || TextUtils.isEmpty(evaluation.getFaceId())
						|| TextUtils.isEmpty(evaluation.getFaceType()) || evaluation.getFaceId().equals("0")) {
					mHolder.headImage.setImageResource(R.drawable.square_default_head);
				} else {
					bitmapLoader.displayWithDefault(mHolder.headImage,
							FaceUrlUtils.getFaceUrl(evaluation.getUserId(), evaluation.getFaceId(), evaluation.getFaceType()),
							getActivity().getResources().getDrawable(R.drawable.square_default_head));
				}
				// Creation time is in seconds; multiplying by 1000L turns it into milliseconds as
				// a long, so the product cannot overflow an int.
				mHolder.timeText.setText(DateUtils.format(evaluation.getCreateTime()*1000L, "yyyy-MM-dd HH:mm"));

				mHolder.nameText.setText(evaluation.getNickName());
				Redundancy ad = evaluation.getRedundancy();
				// Hidden when the redundancy data or its public name is missing; the null check
				// covers layouts without this view.
				if(mHolder.publicNameText!=null){
					if(ad!=null){
						if(!StringUtils.isEmpty(ad.getPublic_name())){
							mHolder.publicNameText.setVisibility(View.VISIBLE);
							mHolder.publicNameText.setText(ad.getPublic_name());
						}else{
							mHolder.publicNameText.setVisibility(View.GONE);
						}
					}else{
						mHolder.publicNameText.setVisibility(View.GONE);
					}
				}
				if(!StringUtils.isEmpty(evaluation.getContent())){
					mHolder.contentText.setVisibility(View.VISIBLE);
					// Emoji are scaled to half the text size here, while replies use the full
					// size.
					SpannableStringBuilderSe stringBuilder = EmojiParser.parse(getActivity(), evaluation.getContent(), mHolder.contentText.getTextSize()/2);
					mHolder.contentText.setText(stringBuilder);
				}else{
					mHolder.contentText.setVisibility(View.GONE);
				}
				int rating = 0;
				// Any exception from getRating leaves the rating at 0.
				try {
					rating = evaluation.getRating();
				} catch (Exception ex) {}
				mHolder.ratingBar.setRating(rating);
				
				// The last row hides its divider.
				if (position == items.size() - 1) {
					mHolder.dividerView.setVisibility(View.GONE);
				} else {
					mHolder.dividerView.setVisibility(View.VISIBLE);
				}
				// Each image entry is a list whose index 0 is the thumbnail URL and index 1 the
				// full URL.
				final List<List<String>> imgs = evaluation.getImages(); 
				if(imgs!=null&&imgs.size()>0){
					mHolder.imageLayout.setVisibility(View.VISIBLE);
					addImages(imgs, mHolder.imageLayout);
				}else{
					mHolder.imageLayout.setVisibility(View.GONE);
				}
				// Level views appear only in some row layouts. Each call passes its own text table
				// and level getter to setLevelText.
				if (mHolder.attitudeText != null) {
					setLevelText(mHolder.attitudeText, attitudeTexts, evaluation.getAttitudeLevel());
				}
				if (mHolder.efficiencyText != null) {
					setLevelText(mHolder.efficiencyText, costTexts, evaluation.getCostLevel());
				}
				if (mHolder.costText != null) {
					setLevelText(mHolder.costText, efficiencyTexts, evaluation.getEfficiencyLevel());
				}
				if (mHolder.plateText != null) {
					final String plateNumber = evaluation.getPlateNumber();
					if(StringUtils.isEmpty(plateNumber)){
						mHolder.plateText.setVisibility(View.GONE);
					}else{
						mHolder.plateText.setVisibility(View.VISIBLE);
						mHolder.plateText.setText(plateNumber);
					}
				}
				// Replies are rebuilt from scratch for each bind, because the row may be recycled.
				if (evaluation.getComments() != null&& !evaluation.getComments().isEmpty()) {
					mHolder.replyLayout.setVisibility(View.VISIBLE);
					addReplies(evaluation.getComments(), mHolder.replyLayout);
				} else {
					mHolder.replyLayout.setVisibility(View.GONE);
				}
			}
			return view;
		}
		/**评价回复**/
		private void addReplies(List<EventCommentInfo> replies,LinearLayout container) {
			if(container!=null){
				// A recycled row still holds the replies of its previous item, so they are cleared
				// first.
				if(container.getChildCount()>0){
					container.removeAllViews();
				}
				for (int i = 0; i < replies.size(); i++) {
					View replyView = LayoutInflater.from(getActivity())
							.inflate(R.layout.comment_reply_layout,null);
					ImageView headImage = (ImageView) replyView
							.findViewById(R.id.reply_head_image);
					TextView nameText = (TextView) replyView
							.findViewById(R.id.reply_name_text);
					TextView timeText = (TextView) replyView
							.findViewById(R.id.reply_time_text);
					TextView contentText = (TextView) replyView
							.findViewById(R.id.reply_comment_content);
					LinearLayout imageLayout =(LinearLayout) replyView
							.findViewById(R.id.reply_img_layout);
					// The view is added before it is filled, so a null comment still leaves an
					// empty reply view in place.
					container.addView(replyView);
					final EventCommentInfo comment = replies.get(i);
					if (comment != null) {
						final UserInfo userInfo = comment.getUserInfo();
						if (userInfo != null) {
							// Falls back to the default head when the face or its thumbnail URL is
							// missing.
							if (userInfo.getUserFace() != null) {
								if (userInfo.getUserFace().getThumb_url() != null) {
									bitmapLoader.displayWithDefault(headImage,userInfo.getUserFace().getThumb_url(),
											getActivity().getResources().getDrawable(R.drawable.square_default_head));
								}else{
									headImage.setImageResource(R.drawable.square_default_head);
								}
							}else{
								headImage.setImageResource(R.drawable.square_default_head);
							}
							// An empty nickname leaves the layout's default text; a null creation
							// time likewise leaves the time text as inflated.
							if (!TextUtils.isEmpty(userInfo.getNick_name())) {
								nameText.setText(userInfo.getNick_name());
							}
						}
						if (comment.getCreated() != null) {
							timeText.setText(DateUtils.format(comment.getCreated()*1000L, "yyyy-MM-dd HH:mm"));
						}
						
						if(!TextUtils.isEmpty(comment.getContent())){
							contentText.setText(EmojiParser.parse(getActivity(), comment.getContent(), contentText.getTextSize()));
						}else{
							contentText.setText("");
						}
						if (comment.getImage() != null&& comment.getImage().size() > 0) {
							imageLayout.setVisibility(View.VISIBLE);
							addImages(comment.getImage(), imageLayout);
						} else {
							imageLayout.setVisibility(View.GONE);
						}
						//头像点击事件
						headImage.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ServiceMethodForIm.queryUserInfo(getActivity(), userInfo.getUser_id());
							}
						});
					}
				}
			}
		}
		/**
		 * Each table holds three string ids ordered c, b, a; level 1 selects index 0.
		 */
		int[] attitudeTexts = new int[]{R.string.order_evalu_att_c_str,R.string.order_evalu_att_b_str,R.string.order_evalu_att_a_str};
		int[] efficiencyTexts = new int[]{R.string.order_evalu_eff_c_str,R.string.order_evalu_eff_b_str,R.string.order_evalu_eff_a_str};
		int[] costTexts = new int[]{R.string.order_evalu_cost_c_str,R.string.order_evalu_cost_b_str,R.string.order_evalu_cost_a_str};
		int[] techTexts = new int[]{R.string.order_evalu_tech_c_str,R.string.order_evalu_tech_b_str,R.string.order_evalu_tech_a_str};
		int[] envirTexts = new int[]{R.string.order_evalu_envir_c_str,R.string.order_evalu_envir_b_str,R.string.order_evalu_envir_a_str};
		/**
		 * For a numeric level n from 1 up to the table's length, the text is texts[n-1]; level 1
		 * gets the grey style and higher levels the green style. Level 0, or any value past the
		 * length, leaves the view unchanged. Example: "3" shows texts[2] in green.
		 */
		private void setLevelText(TextView textView,int[] texts,String levelNumber) {
			if(NetworkUtils.isNumeric(levelNumber)){
				int number = Integer.parseInt(levelNumber);
				if(number!=0&&number-1<texts.length){
					if(number==1){
						setLevelStyle(textView, false);
					}else{
						setLevelStyle(textView, true);
					}
					textView.setText(texts[number-1]);
				}
			}else{
				// A non-numeric level falls back to 2. Example: "abc" shows texts[1] in green.
				int number = 2;
				if(number!=0&&number-1<texts.length){
					if(number==1){
						setLevelStyle(textView, false);
					}else{
						setLevelStyle(textView, true);
					}
					textView.setText(texts[number-1]);
				}
			}
		}
		private void setLevelStyle(TextView textView,boolean isGood) {
			// The cast requires the view to sit in a LinearLayout; otherwise it throws
			// ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
			// Applies a 5dp margin on every side, centers the text and sets it to 14sp before
			// colouring.
			int margin = ScreenUtils.dp2px(5.0F);
			params.setMargins(margin, margin, margin, margin);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setLayoutParams(params);
			if(isGood){
				textView.setBackgroundResource(R.drawable.textview_evaluate_gree);
				textView.setTextColor(getResources().getColor(R.color.order_evaluate_green));
			}else{
				textView.setBackgroundResource(R.drawable.textview_evaluate_grey);
				textView.setTextColor(getResources().getColor(R.color.order_evaluate_gray_text));
			}
		}

		@SuppressWarnings("deprecation")
		private void addImages(final List<List<String>> imgList,LinearLayout imgLayout){
			// The value is used as both the width and the height of each square thumbnail.
			int container_padding_left = (int)getActivity().getResources().getDimension(R.dimen.dp_80);
			imgLayout.removeAllViews();
			for (int i = 0; i < imgList.size(); i++) {
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(container_padding_left,container_padding_left);
				ImageView img = new ImageView(getActivity());
				img.setScaleType(ScaleType.CENTER_CROP);
				// The index stored in the tag tells the click handler which image was tapped.
				img.setTag(i);// 图片的顺序标识
				imgParams.setMargins(0, 0, (int)getActivity().getResources().getDimension(R.dimen.dp_10), 0);
				imgLayout.addView(img, imgParams);
				// Loads the full URL at index 1, with defaultImage as both the loading and the
				// failure image.
				bitmapLoader.display(img,imgList.get(i).get(1), defaultImage,defaultImage);

				img.setOnClickListener(new OnClickListener() {// 缩略图点击事件
							@Override
							public void onClick(View view) {
								showImageDetail(imgList, (Integer) view.getTag());
							}
						});
			}
		}

		/**
		 * Builds one MessageObj per image, with the thumbnail from index 0 and the full URL from
		 * index 1. The viewer gets the whole list under "BUNDLE" and the tapped index under
		 * "IMAGEPOSITION".
		 */
		private void showImageDetail(List<List<String>> imgList,int position) {
			ArrayList<MessageObj> imgMsg = new ArrayList<MessageObj>();
			for (int i = 0; i < imgList.size(); i++) {
				MessageObj msgObj = new MessageObj();
				msgObj.setThumbUrl(imgList.get(i).get(0));
				msgObj.setImageUrl(imgList.get(i).get(1));
				imgMsg.add(msgObj);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("BUNDLE", imgMsg);
			intent.putExtra("IMAGEPOSITION", position);
			// Uses the application context from AppConfig to resolve the viewer activity's class.
			intent.setClass(AppConfig.context, ShowImageDetailActivity.class);
			startActivity(intent);
		}

	}


	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the error text is handled; taps on any other view are ignored.
			switch (v.getId()) {
				case R.id.err_txt_id:{
					onRetry();
					break;
				}
				default:
					break;
			}
		}
	};
}

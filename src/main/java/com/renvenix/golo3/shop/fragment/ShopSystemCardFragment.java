/*
 * Shows one shop's profile card on a page inside a pager: its QR code, client count, review counts
 * with star ratings, login and registration times, and up to three activities and car groups. The
 * data loads lazily. The first time the page becomes visible with no ShopInfo held,
 * setUserVisibleHint asks the host activity's ShopsInterface for it. The static ShopInfoListener
 * then stores the result in shopInfo and calls bindShopInfo. bindShopInfo hides each row whose
 * count or text is empty and sets shopId, which onClick needs before it opens any detail screen.
 * FinalBitmap loads the remote images and follows the fragment through pause, resume and destroy.
 */
package com.renvenix.golo3.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.appraise.activity.AppraiseAcitvity;
import com.renvenix.golo3.appraise.activity.AppraiseTotalActivity;
import com.renvenix.golo3.appraise.activity.LocalDiagListActivity;
import com.renvenix.golo3.cargroup.activity.CarGroupListAty;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.event.ActivityMain;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import message.model.ChatRoom;
import message.model.MessageObj;

/**
 * 店铺评价Fragment
 */
public class ShopSystemCardFragment extends ViewPagerFragment implements View.OnClickListener{

	/**
	 * These view references are filled by initViews and then shown, hidden or filled by
	 * bindShopInfo. findViewById returns null for an id the layout lacks, so a later setVisibility
	 * or setText call on that field would throw.
	 */
	private TextView clientNumberText,totalEvaluationText,monthlyEvaluationText,remoteDiagnosisText,localDiagnosisText,shopServiceText,emergencyHelpText,loginTimeText,regTimeText,activityDividerOne,activityDividerTwo,groupDividerOne,groupDividerTwo;
	private LinearLayout activityLayout,groupLayout;
	private RelativeLayout activityFirstLayout,activitySecondLayout,activityThirdLayout,activityShowAllLayout,groupFirstLayout,groupSecondLayout,groupThirdLayout,groupShowAllLayout,qrCodeLayout,clientsLayout;
	private ImageView activityFirstImage,activitySecondImage,activityThirdImage,groupFirstImage,groupSecondImage,groupThirdImage,qrCodeImage;
	private TextView activityFirstName,activitySecondName,activityThirdName,groupFirstName,groupSecondName,groupThirdName;
	private RatingBar totalRatingBar,monthlyRatingBar;
	private RelativeLayout totalEvaluationLayout,monthlyEvaluationLayout,remoteDiagnosisLayout,localDiagnosisLayout,shopServiceLayout,emergencyHelpLayout,loginTimeLayout,regTimeLayout;
	private TextView cardDividerFirst,cardDividerSecond,cardDividerThird;
	
	/**
	 * Taken from the host activity in onAttach; it is used once for each load in
	 * setUserVisibleHint.
	 */
	private ShopsInterface shopsInterface;
    private FinalBitmap finalBitmap;
    /**
     * Holds one placeholder drawable used both while loading and on failure, shared by all six
     * activity and group images.
     */
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayConfig;
    /**
     * Set only by bindShopInfo. Until the shop data arrives it stays null, and onClick ignores
     * every tap.
     */
    private String shopId;
    /**
     * Path of the saved QR bitmap. It stays null if the shop has no QR text, or if encoding or
     * saving throws before it is assigned. In those cases a tap on the QR image does nothing.
     */
    private String qrCodePath;
	/**
	 * Left package-private so ShopInfoListener can assign it. A non-null value means the data has
	 * loaded; setUserVisibleHint checks for null to decide whether to request the data.
	 */
	ShopInfo shopInfo;
	/**
	 * Its id is the key passed to getShopInfo, so a ChatRoom must be set before the page becomes
	 * visible.
	 */
	private ChatRoom chatRoom;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 // Requires a "ChatRoom" parcelable in the arguments. With no arguments bundle at all,
		 // getArguments() returns null and this line throws.
		 chatRoom = getArguments().getParcelable("ChatRoom");
		 // 根据宿主Activity获取店铺接口
		 if(AppConfig.currentRole.equals(AppConfig.shopRole)){
				if(getActivity() instanceof ShopDetailActivity){
					shopsInterface = ((ShopDetailActivity)getActivity()).getShopsInterface();
				}else{
					shopsInterface = ((MessageActivity)getActivity()).getShopsInterface();
				}
		}else{
			 shopsInterface = ((MessageActivity)getActivity()).getShopsInterface();
		 }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		// initViews runs before the view is returned, so every field is set before a response can
		// reach bindShopInfo.
		View mView = loadView(R.layout.shops_system_card_fragment_layout, null, getActivity());
		initViews(mView);
		return mView;
	}

	private void initViews(View mView) {
        // A new FinalBitmap is built each time the view is created. onDestroy later sets it to
        // null, which the listener reads as a sign that the fragment is finished.
        finalBitmap = new FinalBitmap(getActivity());
        displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        // The same drawable serves as the loading and the failure placeholder, so a broken image
        // URL looks the same as one still loading.
        Drawable loadingDrawable = getActivity().getResources().getDrawable(R.drawable.golo_other_default_image);
        displayConfig.setLoadingDrawable(loadingDrawable);
        displayConfig.setLoadfailDrawable(loadingDrawable);
		
		clientNumberText = (TextView) mView.findViewById(R.id.txt_client_number);
		totalEvaluationText = (TextView) mView.findViewById(R.id.txt_total_evaluation_amount);
		monthlyEvaluationText = (TextView) mView.findViewById(R.id.txt_monthly_evaluation_amount);
		remoteDiagnosisText = (TextView) mView.findViewById(R.id.txt_remote_diagnosis_amount);
		localDiagnosisText = (TextView) mView.findViewById(R.id.txt_local_diagnosis_amount);
		shopServiceText = (TextView) mView.findViewById(R.id.txt_shop_service_amount);
		emergencyHelpText = (TextView) mView.findViewById(R.id.txt_shop_emergency_help_amount);
		activityDividerOne = (TextView) mView.findViewById(R.id.txt_activity_div_one);
		activityDividerTwo = (TextView) mView.findViewById(R.id.txt_activity_div_two);
		activityLayout = (LinearLayout) mView.findViewById(R.id.linear_shops_activity);
		activityFirstLayout = (RelativeLayout) mView.findViewById(R.id.layout_activity_first); //第一个活动
		activitySecondLayout = (RelativeLayout) mView.findViewById(R.id.layout_activity_second); //第二个活动
		activityThirdLayout = (RelativeLayout) mView.findViewById(R.id.layout_activity_thrid); //第三个活动
		activityShowAllLayout = (RelativeLayout) mView.findViewById(R.id.layout_activity_show_all); //查看全部活动
		activityFirstImage = (ImageView) mView.findViewById(R.id.imageview_activity_first);
		activitySecondImage = (ImageView) mView.findViewById(R.id.imageview_activity_second);
		activityThirdImage = (ImageView) mView.findViewById(R.id.imageview_activity_third);
		activityFirstName = (TextView) mView.findViewById(R.id.txt_activity_name_first);
		activitySecondName = (TextView) mView.findViewById(R.id.txt_activity_name_second);
		activityThirdName = (TextView) mView.findViewById(R.id.txt_activity_name_third);
		groupDividerOne = (TextView) mView.findViewById(R.id.txt_group_div_one);
		groupDividerTwo = (TextView) mView.findViewById(R.id.txt_group_div_two);
		groupLayout = (LinearLayout) mView.findViewById(R.id.linear_shops_group);
		groupFirstLayout = (RelativeLayout) mView.findViewById(R.id.layout_group_first); //第一个车队
		groupSecondLayout = (RelativeLayout) mView.findViewById(R.id.layout_group_second); //第二个车队
		groupThirdLayout = (RelativeLayout) mView.findViewById(R.id.layout_group_thrid); //第三个车队
		groupShowAllLayout = (RelativeLayout) mView.findViewById(R.id.layout_group_show_all);//查看全部车队
		qrCodeLayout = (RelativeLayout) mView.findViewById(R.id.layout_shop_QRcode);
		clientsLayout = (RelativeLayout) mView.findViewById(R.id.layout_clients);
		groupFirstImage = (ImageView) mView.findViewById(R.id.imageview_group_first);
		groupSecondImage = (ImageView) mView.findViewById(R.id.imageview_group_second);
		groupThirdImage = (ImageView) mView.findViewById(R.id.imageview_group_third);
		
		qrCodeImage = (ImageView) mView.findViewById(R.id.imageview_shop_QRcode);
		groupFirstName = (TextView) mView.findViewById(R.id.txt_group_name_first);
		groupSecondName = (TextView) mView.findViewById(R.id.txt_group_name_second);
		groupThirdName = (TextView) mView.findViewById(R.id.txt_group_name_third);
		loginTimeText = (TextView) mView.findViewById(R.id.txt_login_time);
		regTimeText = (TextView) mView.findViewById(R.id.txt_reg_time);
	
		cardDividerFirst = (TextView) mView.findViewById(R.id.shop_system_card_div_first);
		cardDividerSecond = (TextView) mView.findViewById(R.id.shop_system_card_div_second);
		cardDividerThird = (TextView) mView.findViewById(R.id.shop_system_card_div_third);
		totalRatingBar = (RatingBar) mView.findViewById(R.id.ratingbar_total_evaluation);
		monthlyRatingBar = (RatingBar) mView.findViewById(R.id.ratingbar_monthly_evaluation);
		
		totalEvaluationLayout = (RelativeLayout) mView.findViewById(R.id.layout_total_evaluation);//总体评价的 布局
		monthlyEvaluationLayout = (RelativeLayout) mView.findViewById(R.id.layout_monthly_evaluation); //月度评价的布局
		remoteDiagnosisLayout = (RelativeLayout) mView.findViewById(R.id.layout_remote_diagnosis);//云诊断的布局
		localDiagnosisLayout = (RelativeLayout) mView.findViewById(R.id.layout_local_diagnosis);//本地诊断的布局
		shopServiceLayout = (RelativeLayout) mView.findViewById(R.id.layout_shop_service);//服务和销售的布局
		emergencyHelpLayout = (RelativeLayout) mView.findViewById(R.id.layout_shop_emergency_help);//急救的布局
		loginTimeLayout = (RelativeLayout) mView.findViewById(R.id.layout_shop_login_time); //上次登陆时间布局
		regTimeLayout = (RelativeLayout) mView.findViewById(R.id.layout_shop_reg_time); // 注册时间布局
	
		// Every view registered below routes to onClick, which switches on the view id.
		totalEvaluationLayout.setOnClickListener(this);
		monthlyEvaluationLayout.setOnClickListener(this);
		remoteDiagnosisLayout.setOnClickListener(this);
		localDiagnosisLayout.setOnClickListener(this);
		shopServiceLayout.setOnClickListener(this);
		emergencyHelpLayout.setOnClickListener(this);
		
		activityShowAllLayout.setOnClickListener(this);
		activityFirstLayout.setOnClickListener(this);
		activitySecondLayout.setOnClickListener(this);
		activityThirdLayout.setOnClickListener(this);
		groupShowAllLayout.setOnClickListener(this);
		qrCodeImage.setOnClickListener(this);
	}
	


	/**
	 *  对店铺数据绑定
	 * @param s
	 */
	private void bindShopInfo(final ShopInfo s) {
		// shopId is set first because onClick treats an empty value as "not loaded yet" and
		// ignores every tap until then.
		shopId = s.getShopId();
		//二维码的显示
		if (!StringUtils.isEmpty(s.getQrCode())) {
			qrCodeLayout.setVisibility(View.VISIBLE);
			try {
                // Encodes the QR text as an 800 by 800 black bitmap and shows it. The bitmap is
                // then saved under shopId, so ShowImageDetailActivity can open it later by file
                // path.
                Bitmap bt = BitmapUtil.createQrCode(
                        s.getQrCode(), Color.BLACK,
                        800, 800);
                qrCodeImage.setImageDrawable(new BitmapDrawable( bt));
                qrCodePath = FileManager.getInstance()
                        .saveBitmap(shopId, bt);
			}catch (Exception e) {
                e.printStackTrace();
            }
		} else {
			qrCodeLayout.setVisibility(View.GONE);
		}
		
		// The client row appears only for a positive count. Zero or a negative value hides it.
		if(s.getClientCount()>0){
			clientsLayout.setVisibility(View.VISIBLE);
			clientNumberText.setText(s.getClientCount()+"");
		}else{
			clientsLayout.setVisibility(View.GONE);
		}
		// A single highlight colour for every review row. Each row passes its formatted line, plus
		// the numbers in it as strings, to getColoredText along with this colour.
		int color = getResources().getColor(R.color.yellow_normal);
		if(s.getTotalEvaluationCount()==0){
			totalEvaluationLayout.setVisibility(View.GONE);
		}else{
			totalEvaluationLayout.setVisibility(View.VISIBLE);
			// The total row fills the evaluation_total_num template with the total count. For
			// example, a count of 12 sets the text to that template with 12 inserted.
			String totalEvaStr = String.format(getString(R.string.evaluation_total_num), s.getTotalEvaluationCount());
			totalEvaluationText.setText(NetworkUtils.getColoredText(color, totalEvaStr,new String[]{String.valueOf(s.getTotalEvaluationCount())}));// 总体评价数量
			totalRatingBar.setRating(s.getTotalRating()); //总体评分
		}
		
		if(s.getMonthlyEvaluationCount()==0){
			monthlyEvaluationLayout.setVisibility(View.GONE);
		}else{
			monthlyEvaluationLayout.setVisibility(View.VISIBLE);
			
			// The monthly row reuses the same template as the total row, with the monthly count.
			String monEvaStr = String.format(getString(R.string.evaluation_total_num), s.getMonthlyEvaluationCount());
			monthlyEvaluationText.setText(NetworkUtils.getColoredText(color, monEvaStr,new String[]{String.valueOf(s.getMonthlyEvaluationCount())}));
			monthlyRatingBar.setRating(s.getMonthlyRating()); //月度评分
		}
		
		if(s.getRemoteDiagnosisCount()==0){
			remoteDiagnosisLayout.setVisibility(View.GONE);
		}else{
			remoteDiagnosisLayout.setVisibility(View.VISIBLE);
			
			// Remote diagnosis uses the evaluation_total_num_without_month template. The local
			// diagnosis and emergency rows use it too.
			String cloudStr = String.format(getString(R.string.evaluation_total_num_without_month), s.getRemoteDiagnosisCount());
			remoteDiagnosisText.setText(NetworkUtils.getColoredText(color, cloudStr,new String[]{String.valueOf(s.getRemoteDiagnosisCount())})); //云诊断评价
		}
		
		if(s.getLocalDiagnosisCount()==0){
			localDiagnosisLayout.setVisibility(View.GONE);
		}else{
			localDiagnosisLayout.setVisibility(View.VISIBLE);
		
			String localStr = String.format(getString(R.string.evaluation_total_num_without_month), s.getLocalDiagnosisCount());
			localDiagnosisText.setText(NetworkUtils.getColoredText(color, localStr,new String[]{String.valueOf(s.getLocalDiagnosisCount())})); //本地诊断评价
		}
		
		// The first divider shows if any of the four review rows above is visible. For example,
		// counts 0, 0, 3, 0 make only the remote row visible, and the divider shows.
		if(s.getTotalEvaluationCount()==0&&s.getMonthlyEvaluationCount()==0&&s.getRemoteDiagnosisCount()==0&&s.getLocalDiagnosisCount()==0){
			cardDividerFirst.setVisibility(View.GONE);
		}else{
			cardDividerFirst.setVisibility(View.VISIBLE);
		}
		
		if(s.getServiceCount()==0){
			shopServiceLayout.setVisibility(View.GONE);
		}else{
			shopServiceLayout.setVisibility(View.VISIBLE);
			
			
			// This template takes two numbers, service then sale, and both are highlighted. Only
			// the service count decides whether the row is visible, so service 0 with sale 5 hides
			// the row.
			String serverStr = String.format(getString(R.string.evaluation_sale_and_service_num),s.getServiceCount(),s.getSaleCount());
			shopServiceText.setText(NetworkUtils.getColoredText(color, serverStr,new String[]{String.valueOf(s.getServiceCount()),String.valueOf(s.getSaleCount())})); //服务和销售评价
		}
		
		if(s.getEmergencyHelpCount()==0){
			emergencyHelpLayout.setVisibility(View.GONE);
		}else{
			emergencyHelpLayout.setVisibility(View.VISIBLE);
			String emergencyStr = String.format(getString(R.string.evaluation_total_num_without_month), s.getEmergencyHelpCount());
			emergencyHelpText.setText(NetworkUtils.getColoredText(color, emergencyStr,new String[]{String.valueOf(s.getEmergencyHelpCount())})); //急救评价
		}
		
		// The second divider follows the service and emergency rows: it hides only when both of
		// them are hidden.
		if(s.getServiceCount()==0&&s.getEmergencyHelpCount()==0){
			cardDividerSecond.setVisibility(View.GONE);
		}else{
			cardDividerSecond.setVisibility(View.VISIBLE);
		}
		// The third divider is always shown, whatever the login and registration times are.
		cardDividerThird.setVisibility(View.VISIBLE);
		// Login and registration times are shown exactly as the server string gives them. Nothing
		// is parsed or formatted.
		if(!StringUtils.isEmpty(s.getLoginTime())){
        	loginTimeLayout.setVisibility(View.VISIBLE);
        	loginTimeText.setText(s.getLoginTime());
        }else{
        	loginTimeLayout.setVisibility(View.GONE);
        }
		
		if(!StringUtils.isEmpty(s.getRegTime())){
        	regTimeLayout.setVisibility(View.VISIBLE);
        	regTimeText.setText(s.getRegTime());
        }else{
        	regTimeLayout.setVisibility(View.GONE);
        }
		
		//判断活动
		ArrayList<Map<String, String>> activity = s.getActivities();
		// A null or empty list hides the whole section and both of its dividers. Sizes 1 and 2
		// show that many slots. The last branch covers any size of 3 or more and fills only the
		// first three; a list of 5 shows items 0, 1 and 2.
		if(activity!=null &&activity.size()>0){
			this.activityDividerOne.setVisibility(View.VISIBLE);
			this.activityDividerTwo.setVisibility(View.VISIBLE);
			this.activityLayout.setVisibility(View.VISIBLE);
			if(activity.size()==1){
				activityFirstLayout.setVisibility(View.VISIBLE);
				activitySecondLayout.setVisibility(View.GONE);
				activityThirdLayout.setVisibility(View.GONE);
				
				// FinalBitmap loads the image asynchronously with the placeholder config. A map
				// without "activity_img" or "activity_name" passes null on to display or setText.
				finalBitmap.display(activityFirstImage, activity.get(0).get("activity_img"),displayConfig);
				activityFirstName.setText(activity.get(0).get("activity_name"));
			}else if(activity.size()==2){
				activityFirstLayout.setVisibility(View.VISIBLE);
				activitySecondLayout.setVisibility(View.VISIBLE);
				activityThirdLayout.setVisibility(View.GONE);
				finalBitmap.display(activityFirstImage, activity.get(0).get("activity_img"),displayConfig);
				activityFirstName.setText(activity.get(0).get("activity_name"));

				finalBitmap.display(activitySecondImage, activity.get(1).get("activity_img"),displayConfig);
				activitySecondName.setText(activity.get(1).get("activity_name"));
			}else{
				activityFirstLayout.setVisibility(View.VISIBLE);
				activitySecondLayout.setVisibility(View.VISIBLE);
				activityThirdLayout.setVisibility(View.VISIBLE);
				finalBitmap.display(activityFirstImage, activity.get(0).get("activity_img"),displayConfig);
				activityFirstName.setText(activity.get(0).get("activity_name"));

				finalBitmap.display(activitySecondImage, activity.get(1).get("activity_img"),displayConfig);
				activitySecondName.setText(activity.get(1).get("activity_name"));

				finalBitmap.display(activityThirdImage, activity.get(2).get("activity_img"),displayConfig);
				activityThirdName.setText(activity.get(2).get("activity_name"));
			}
		}else{
			this.activityDividerOne.setVisibility(View.GONE);
			this.activityDividerTwo.setVisibility(View.GONE);
			this.activityLayout.setVisibility(View.GONE);
		}
		
		//车队判断
		ArrayList<Map<String, String>> group = s.getGroups();
		// Car groups follow the same 0, 1, 2, or 3-and-more pattern as activities, read from the
		// "group_img" and "group_name" keys.
		if(group!=null &&group.size()>0){
			this.groupDividerOne.setVisibility(View.VISIBLE);
			groupDividerTwo.setVisibility(View.VISIBLE);
			groupLayout.setVisibility(View.VISIBLE);
			if(group.size()==1){
				groupFirstLayout.setVisibility(View.VISIBLE);
				groupSecondLayout.setVisibility(View.GONE);
				groupThirdLayout.setVisibility(View.GONE);
				
				finalBitmap.display(groupFirstImage, group.get(0).get("group_img"),displayConfig);
				groupFirstName.setText(group.get(0).get("group_name"));
			}else if(group.size()==2){
				groupFirstLayout.setVisibility(View.VISIBLE);
				groupSecondLayout.setVisibility(View.VISIBLE);
				groupThirdLayout.setVisibility(View.GONE);
				finalBitmap.display(groupFirstImage, group.get(0).get("group_img"),displayConfig);
				groupFirstName.setText(group.get(0).get("group_name"));

				finalBitmap.display(groupSecondImage, group.get(1).get("group_img"),displayConfig);
				groupSecondName.setText(group.get(1).get("group_name"));
			}else{
				groupFirstLayout.setVisibility(View.VISIBLE);
				groupSecondLayout.setVisibility(View.VISIBLE);
				groupThirdLayout.setVisibility(View.VISIBLE);
				finalBitmap.display(groupFirstImage, group.get(0).get("group_img"),displayConfig);
				groupFirstName.setText(group.get(0).get("group_name"));

				finalBitmap.display(groupSecondImage, group.get(1).get("group_img"),displayConfig);
				groupSecondName.setText(group.get(1).get("group_name"));
				
				finalBitmap.display(groupThirdImage, group.get(2).get("group_img"),displayConfig);
				groupThirdName.setText(group.get(2).get("group_name"));
			}
		}else{
			this.groupDividerOne.setVisibility(View.GONE);
			groupDividerTwo.setVisibility(View.GONE);
			groupLayout.setVisibility(View.GONE);
		}
		
	}
	

	/**
	 * 店铺评价Fragment是否是可见的
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The load starts only when the page is visible and nothing has loaded yet. shopInfo is
		// assigned only after a successful response, so a failed or dropped request is tried again
		// the next time the page becomes visible.
		if (isVisibleToUser && shopInfo == null ) {
			
			if(NetworkUtils.isNetworkAvailable(getActivity())){//判断网络
				// The progress dialog is hidden in the listener when any response arrives while
				// the fragment is still alive.
				showProgress(true, getString(R.string.string_loading));
				// Each request gets a new listener that holds this fragment only weakly.
				shopsInterface.getShopInfo(chatRoom.getId(), new ShopInfoListener(this));
	        }else{
	        	Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
	        }
		}
	}

	@Override
	public void onClick(View v) {
		// The click is passed to the tracing agent before any check, so taps made before the data
		// loads are recorded as well.
		NBSEventTrace.onClickEvent(v);
		// shopId is empty until bindShopInfo has run, so no screen opens from a tap made before
		// then.
		if(!StringUtils.isEmpty(shopId)){
			switch (v.getId()) {
			case R.id.layout_activity_first:
				// Each activity slot checks that its index exists in the list. Slot n needs a size
				// greater than n before reading the "activity_id" of item n.
				if(shopInfo!=null&&shopInfo.getActivities()!=null&&shopInfo.getActivities().size()>0){
					Intent Activity1I=new Intent(getActivity(),ActivityDetail.class);
					Activity1I.putExtra("id", shopInfo.getActivities().get(0).get("activity_id"));
					startActivity(Activity1I);
				}
				break;
			case R.id.layout_activity_second:
				if(shopInfo!=null&&shopInfo.getActivities()!=null&&shopInfo.getActivities().size()>1){
					Intent Activity2I=new Intent(getActivity(),ActivityDetail.class);
					Activity2I.putExtra("id", shopInfo.getActivities().get(1).get("activity_id"));
					startActivity(Activity2I);
				}
				break;
			case R.id.layout_total_evaluation:
				Intent aI = new Intent(getActivity(),AppraiseTotalActivity.class);// 总体评价
				// Total and monthly reviews open the same screen. They differ only by "type",
				// which is 1 here and 2 for monthly.
				aI.putExtra("type", 1);
				aI.putExtra("shop_id", shopId);
				getActivity().startActivity(aI);
				break;
				 
			case R.id.imageview_shop_QRcode://二维码
				// Wraps the saved QR path in a one-item MessageObj list, used as both image and
				// thumbnail, and opens the image viewer at position 0.
				if (!StringUtils.isEmpty(qrCodePath)) {
					ArrayList<MessageObj> listI = new ArrayList<MessageObj>();
					MessageObj msgI = new MessageObj();
					msgI.setImagePath(qrCodePath);
					msgI.setThumbPath(qrCodePath);
					listI.add(msgI);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.putExtra("BUNDLE", listI);
					intent.putExtra("IMAGEPOSITION", 0);
					intent.setClass(getActivity(), ShowImageDetailActivity.class);
					startActivity(intent);
				} 
				break;

			case R.id.layout_monthly_evaluation:
				Intent bI = new Intent(getActivity(),AppraiseTotalActivity.class);
				bI.putExtra("type", 2);
				bI.putExtra("shop_id", shopId);
				getActivity().startActivity(bI);
				break;
			case R.id.layout_remote_diagnosis:
				// Remote diagnosis, service and emergency all open AppraiseAcitvity for this shop
				// with is_public true. They differ only in action_type: 1, 4 and 3 respectively.
				Intent cI = new Intent(getActivity(),AppraiseAcitvity.class);
				cI.putExtra("action_type", 1);
				cI.putExtra("holder_id", shopId);
				cI.putExtra("is_public", true);
				getActivity().startActivity(cI);
				break;
			case R.id.layout_local_diagnosis:
				// Local diagnosis opens its own list screen and passes only the shop id.
				Intent dI = new Intent(getActivity(),LocalDiagListActivity.class);
				dI.putExtra("shop_id", shopId);
				getActivity().startActivity(dI);
				break;
			case R.id.layout_shop_service:
				Intent eI = new Intent(getActivity(),AppraiseAcitvity.class);
				eI.putExtra("action_type", 4);
				eI.putExtra("holder_id", shopId);
				eI.putExtra("is_public", true);
				getActivity().startActivity(eI);
				break;
			case R.id.layout_shop_emergency_help:
				Intent fI = new Intent(getActivity(),AppraiseAcitvity.class);
				fI.putExtra("action_type", 3);
				fI.putExtra("holder_id", shopId);
				fI.putExtra("is_public", true);
				getActivity().startActivity(fI);
				break;
			case R.id.layout_activity_thrid:
				if(shopInfo!=null&&shopInfo.getActivities()!=null&&shopInfo.getActivities().size()>2){
					Intent Activity3I=new Intent(getActivity(),ActivityDetail.class);
					Activity3I.putExtra("id", shopInfo.getActivities().get(2).get("activity_id"));
					startActivity(Activity3I);
				}
				break;
			case R.id.layout_activity_show_all:
				// "Show all" opens the activity list for this shop id as TYPE_PERSONAL, but only
				// if the loaded data has at least one activity.
				if(shopInfo!=null&&shopInfo.getActivities()!=null&&shopInfo.getActivities().size()>0){
					Intent activity = new Intent(getActivity(),ActivityMain.class);
		  			activity.putExtra(ActivityMain.EXTRA_ID, shopId);
		  			activity.putExtra(ActivityMain.EXTRA_TYPE, ActivityMain.TYPE_PERSONAL);
		  			startActivity(activity);
				}
				break;
			case R.id.layout_group_show_all:
				if(shopInfo!=null&&shopInfo.getGroups()!=null&&shopInfo.getGroups().size()>0){
					Intent group = new Intent(getActivity(),CarGroupListAty.class);
		  			// Passes the shop id under the "user_id" key. It is the same value held in
		  			// shopId, read again from shopInfo.
		  			group.putExtra("user_id", shopInfo.getShopId());
		  			startActivity(group);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page-end event here pairs with the page-start event in onResume. Both use the class
		// name as the page key, so the statistics service can match them.
		StatService.onPageEnd(getActivity(), ShopSystemCardFragment.class.getName());
        // Pauses FinalBitmap's image work while the page is not in the foreground. onResume
        // resumes it.
        finalBitmap.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), ShopSystemCardFragment.class.getName());
        finalBitmap.onResume();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // The null check covers the case where the view was never created. Setting the field to
	    // null afterwards makes ShopInfoListener drop any response that arrives late.
	    if (finalBitmap != null) {
	        finalBitmap.onDestroy();
	        finalBitmap.exitTasksEarly(true);
	        finalBitmap = null;
	    }
	}
	
	/**
     * 异步加载店铺数据
     */
    static class ShopInfoListener implements HttpRequestListener {

    	/**
    	 * This field is the listener's only path to the fragment. get() returns null once the
    	 * fragment has been garbage-collected.
    	 */
    	private WeakReference<ShopSystemCardFragment> wr_fragment;
    	
    	ShopInfoListener(ShopSystemCardFragment fragment){
    		// The listener is a static nested class, and it reaches the fragment only through this weak
    		// reference.
    		wr_fragment = new WeakReference<ShopSystemCardFragment>(fragment);
    	}
    	
		@Override
		public void handleHttpResponse(HttpResponse response) {
			// The fragment is held weakly, so a slow request does not keep a destroyed fragment
			// alive. If it has been collected, detached or destroyed, the response is dropped.
			ShopSystemCardFragment fragment = wr_fragment.get();
			if (fragment != null && fragment.isAdded() && fragment.finalBitmap != null) {
				// The progress dialog is hidden before success is checked, so it is also cleared
				// when the request fails.
				fragment.hideProgress();
				if (response.isSuccess()) {
					// A successful response whose data is not a ShopInfo is ignored. shopInfo then
					// stays null, and the next time the page becomes visible the load is tried
					// again.
					if (response.getData() instanceof ShopInfo) {
						// Storing shopInfo stops further loads in setUserVisibleHint and gives
						// onClick the activity and group lists it checks. bindShopInfo then fills
						// the views and sets shopId.
						fragment.shopInfo=((ShopInfo)response.getData());
						fragment.bindShopInfo(fragment.shopInfo);
					}
				}
			}
		}
	}
}

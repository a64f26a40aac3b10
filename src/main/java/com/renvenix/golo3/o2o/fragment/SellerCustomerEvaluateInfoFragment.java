/*
 * Shows customer evaluations of one goods item: summary counts for attitude, efficiency and skill,
 * an overall star rating, and a pull-to-refresh list of evaluations with seller replies.
 * onCreateView reads goodsId and goodsType from the host activity's intent, maps goodsType to an
 * appraise type and subscribes the shared resultListener to AppraiseLogic; onAttach subscribes it
 * to RepairLogic. A loaded result arrives as message 41, is kept in evaluateInfo and is rendered
 * by showEvaluateInfo, which hands the content list to EvaluateAdapter. Row actions reply or
 * recall through the logic objects, and message 2 reloads. onDestroy unsubscribes from both.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.appraise.model.EvaluateContent;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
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
 * 顾客评价详细
 */

public class SellerCustomerEvaluateInfoFragment extends ViewPagerFragment implements OnRefreshListener {
	
	UserLogic sellerLogic;
	/**
	 * appraiseLogic loads evaluations and sends replies, and repairLogic recalls replies. Both are
	 * looked up in ServiceLocator, and each is created and registered there when absent.
	 */
	RepairLogic repairLogic;
	AppraiseLogic appraiseLogic;
	
    /**
     * Last result delivered with message 41. It is null until the first load and is passed to
     * showEvaluateInfo when the view is created, where a null renders the zero defaults.
     */
    NewBusinessEvaluateInfo evaluateInfo = null;
    /**
     * Text written into every summary count when there is no result.
     */
    private String  defaultValue = "0";

    private LinearLayout contentLayout = null;
    private TextView errorText;
    private ProgressBar progressBar;
    
    /**
     * Derived from goodsType in onCreateView and passed to every AppraiseLogic load call. It stays
     * null when goodsType is missing or is not one of 1, 2, 3 or 240.
     */
    private String appraiseType = null;
    private String goodsId = null;
    /**
     * Stays -1 when the intent carries no goodsType. EvaluateAdapter.getView picks a row layout
     * from it, so -1 gives the default layout.
     */
    private int goodsType = -1;
    EvaluateAdapter adapter = null;
    
	boolean loadEnabled = true;
	KJListView listView;
    /**
     * onRefresh resets pageNum to 1 and each load-more request increments it first. pageSize is
     * sent with load-more requests only.
     */
    int pageNum =1,pageSize = 20;
    
    private TextView totalCountText;
    private RatingBar ratingBar;


    private TextView attitudeGoodText;
    private TextView attitudeCommonText;
    private TextView attitudeBadText;
    private TextView efficiencyGoodText;
    private TextView efficiencyCommonText;
    private TextView efficiencyBadText;
    private TextView costGoodText;
    private TextView costCommonText;
    private TextView costBadText;
    private FinalBitmap bitmapLoader;
    
    private Drawable placeholderDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateContentView(R.layout.services_packages_evaluate, container, getActivity());
        
        sellerLogic = ServiceLocator.get(UserLogic.class);
        
        Intent intent = getActivity().getIntent();
        // The host activity's intent supplies the evaluated item's id and type as string extras.
        goodsId = intent.getStringExtra("goodsId");
        String goodsTypeStr = intent.getStringExtra("goodsTypeStr");
		String goodsTypeString = intent.getStringExtra("goodsType");

		// When present, goodsType must be a decimal integer string, since parseInt throws
		// otherwise. 1 gives appraise type "2", 2 and 3 give "4", and 240 gives "5"; for example
		// goodsType "3" sets appraiseType to "4".
		if(!StringUtils.isEmpty(goodsTypeString)){
			goodsType = Integer.parseInt(goodsTypeString);
			switch (goodsType) {
			case 1:
				appraiseType = "2";
			    break;
			case 2:
			case 3:
				appraiseType = "4";
				break;
			case 240:
				appraiseType = "5";
				break;
			default:
				break;
			}
		}
        

        
        // Created before the showEvaluateInfo call at the end of this method, which hands it to
        // the list's scroll listener; rows use it to load images.
        this.bitmapLoader = new FinalBitmap(getActivity());
        initViews(v);
        appraiseLogic = ServiceLocator.get(AppraiseLogic.class);
        // Reuses the AppraiseLogic held by ServiceLocator, or creates one and registers it so it
        // can be found there later.
        if (appraiseLogic == null) {
            appraiseLogic = new AppraiseLogic(getActivity());
            ServiceLocator.register(appraiseLogic);
        }

        // Subscribes to 34, 39 and 41. onMessage acts on 41, does nothing for 34, and 39 falls to
        // its default branch.
        appraiseLogic.addListener(resultListener, new int[]{34, 39, 41});
        // On first creation evaluateInfo is null, so the summary shows zero values and the list
        // stays hidden until a result arrives.
        showEvaluateInfo(evaluateInfo);
        
        return v;
    }
    
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // Done on attach, before onCreateView, so message 2 from RepairLogic reaches
        // resultListener for the whole life of the fragment.
        repairLogic = ServiceLocator.get(RepairLogic.class);
        if (null == repairLogic) {
             repairLogic = new RepairLogic(getActivity());
             ServiceLocator.register(repairLogic);
         }
        repairLogic.addListener(resultListener, new int[]{2});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end statistics are paired in onResume and onPause under this class's
        // name.
        StatService.onPageStart(getActivity(),SellerCustomerEvaluateInfoFragment.class.getName());
       
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), SellerCustomerEvaluateInfoFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The image loader is shut down and nulled once. The listener removals below rely on both
        // logic objects having been set in onAttach and onCreateView.
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.exitTasksEarly(true);
            bitmapLoader = null;
        }
        // Cancelling pending appraise requests and dropping the listener keeps later results from
        // being rendered into this fragment's views.
        appraiseLogic.cancelRequests();
        appraiseLogic.removeListener(resultListener);
        repairLogic.removeListener(resultListener);
    }
    
	/**
	 * Public entry point for reloading; it delegates to loadData.
	 */
	public void refresh() {
		loadData();
	}

    /**
     * 读取评论数据
     */
    final void loadData() {
        // getActivity and getString need the fragment attached, so a detached call returns before
        // touching either.
        if(!isAdded()){
            return;
        }
        // With no network nothing is requested and a warning is shown through setLoadingState.
        // Otherwise the appraise load for goodsId and appraiseType is requested.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (loadEnabled) {
            	 appraiseLogic.loadAppraises(goodsId, appraiseType, false,false, null,null);
            }
        }else{
        	setLoadingState(false,new String[] { getString(R.string.chat_warning) });
        }
    }

    private void initViews(View view) {
        this.errorText = (TextView) view.findViewById(R.id.err_txt_id);
        // Tapping the error text retries the load.
        this.errorText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        this.progressBar = (ProgressBar) view.findViewById(R.id.err_txt_pro_bar);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.ser_pack_evaluate_content_lyt);
        ratingBar = (RatingBar) view.findViewById(R.id.level_start_rab);
        totalCountText = (TextView) view.findViewById(R.id.tv_totalEvaluateCount);
        listView = (KJListView) view.findViewById(R.id.evaluateListview);
        attitudeGoodText = (TextView) view.findViewById(R.id.txt_attitude_good);
        attitudeCommonText = (TextView) view.findViewById(R.id.txt_attitude_common);
        attitudeBadText = (TextView) view.findViewById(R.id.txt_attitude_bad);
        efficiencyGoodText = (TextView) view.findViewById(R.id.txt_efficiency_good);
        efficiencyCommonText = (TextView) view.findViewById(R.id.txt_efficiency_common);
        efficiencyBadText = (TextView) view.findViewById(R.id.txt_efficiency_bad);
        costGoodText = (TextView) view.findViewById(R.id.txt_cost_good);
        costCommonText = (TextView) view.findViewById(R.id.txt_cost_common);
        costBadText = (TextView) view.findViewById(R.id.txt_cost_bad);
        // Shared placeholder for evaluation photos. showImages uses it both while an image loads
        // and when loading fails.
        placeholderDrawable = getResources().getDrawable(R.drawable.golo_other_default_image);
		// Pull actions start enabled; message 41 turns them off when its result is null.
		setPullEnabled(true);
		listView.setOnRefreshListener(this);
    }


    /**
     * Switches pull-up load-more and pull-down refresh on or off together.
     */
    private void setPullEnabled(boolean enabled) {
		listView.setPullLoadEnable(enabled);
		listView.setPullRefreshEnable(enabled);
	}

    /**
     * 显示评价统计和评价列表，无数据时显示默认值
     */
    private void showEvaluateInfo(NewBusinessEvaluateInfo info) {
        // Each statistic map is keyed by level: "3" good, "2" common and "1" bad. Each value is
        // formatted into its own string resource; for example an attitude map of {"3": 5, "2": 1,
        // "1": 0} fills the good, common and bad attitude texts with 5, 1 and 0. A null map leaves
        // its three texts unchanged.
        if (info != null) {
            //显示评价情况
            if (info.getAttitude() != null) {
            	attitudeGoodText.setText(String.format(getString(R.string.evaluate_attitude_good), info.getAttitude().get("3")));
            	attitudeCommonText.setText(String.format(getString(R.string.evaluate_attitude_common), info.getAttitude().get("2")));
            	attitudeBadText.setText(String.format(getString(R.string.evaluate_attitude_bad), info.getAttitude().get("1")));
            }
            // The efficiency texts are filled from the serve map.
            if (info.getServe() != null) {
                // 效率
            	efficiencyGoodText.setText(String.format(getString(R.string.evaluate_efficiency_good), info.getServe().get("3")));
            	efficiencyCommonText.setText(String.format(getString(R.string.evaluate_efficiency_common), info.getServe().get("2")));
            	efficiencyBadText.setText(String.format(getString(R.string.evaluate_efficiency_bad), info.getServe().get("1")));
            }
            // The cost texts are filled from the skill map.
            if (info.getSkill() != null) {
                // 技能
            	costGoodText.setText(String.format(getString(R.string.evaluate_cost_good), info.getSkill().get("3")));
            	costCommonText.setText(String.format(getString(R.string.evaluate_cost_common), info.getSkill().get("2")));
            	costBadText.setText(String.format(getString(R.string.evaluate_cost_bad), info.getSkill().get("1")));
            }
            // getTotal must parse as a float to set the star rating. The count text is updated
            // only when the total is present.
            if (info.getTotal() != null) {
                // 总分
            	ratingBar.setRating(Float.parseFloat(info.getTotal()));
                totalCountText.setText(
                		String.format(getString(R.string.business_evaluate_count), info.getCount()));
            }
            
            // A null or empty content list leaves the list view and adapter as they were. The
            // adapter is created once and reused, with its data replaced on each result, and the
            // scroll listener passes scrolling to bitmapLoader.
            if (info.getContent() != null && info.getContent().size() > 0) {
            	listView.setVisibility(View.VISIBLE);
            	if (adapter == null)
            		adapter = new EvaluateAdapter();
            	listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmapLoader, false, true));
            	adapter.setData(info.getContent());
            	listView.setAdapter(adapter);
            }
        } else {
        	// Without a result the list is hidden, and every count, the rating and the total show
        	// defaultValue "0".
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
            totalCountText.setText(
            		String.format(getString(R.string.business_evaluate_count), defaultValue));
        }
    }

	@Override
	public void onLoadMore() {
		// pageNum is incremented before the request, so after a refresh the first load-more asks
		// for page "2" with size "20".
		pageNum++;
		requestPage(String.valueOf(pageNum),String.valueOf(pageSize));
	}

	@Override
	public void onRefresh() {
		  //刷新
        pageNum = 1;
        // Only the page number is passed, so the size slot reaches loadAppraisePage as null.
        requestPage("1");
	}
	
	private void requestPage(Object... params) {
        // Arguments are positional and must be Strings: a missing one becomes null, and a
        // non-String throws ClassCastException. They fill the commentCount and productCount slots
        // of loadAppraisePage in that order.
        String commentCount = (String) (params.length >= 1 ? params[0] : null);
        String productCount = (String) (params.length >= 2 ? params[1] : null);

        appraiseLogic.loadAppraisePage(goodsId, appraiseType,false,false, null, commentCount, productCount, false);
    }
	
	
    /**
     * Binds each EvaluateContent to a row: author, time, text, stars, photos, level labels and the
     * seller replies with their recall buttons. Rows are recycled through EvaluateViewHolder, so
     * every bind must set or reset each part of the row.
     */
    class EvaluateAdapter extends BaseAdapter {
        public List<EvaluateContent> items;
        /**
         * The screen width is read once, when the adapter is built. Rows give three fifths of it
         * to itemLayout.
         */
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        /**
         * Each array lists its wordings with the lowest first, and setLabel indexes it by level
         * minus one.
         */
        int[] atttudeStrs = new int[] { R.string.order_evalu_att_c_str,
                R.string.order_evalu_att_b_str, R.string.order_evalu_att_a_str };
        int[] effiStrs = new int[] { R.string.order_evalu_eff_c_str,
                R.string.order_evalu_eff_b_str, R.string.order_evalu_eff_a_str };
        int[] costStrs = new int[] { R.string.order_evalu_cost_c_str,
                R.string.order_evalu_cost_b_str,
                R.string.order_evalu_cost_a_str };
        
        private EvaluateAdapter() {
        }

        public void setData(List<EvaluateContent> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows render before setData.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            
            final EvaluateViewHolder holder;
            if (convertView == null) {
                // The layout is chosen from goodsType only when a new row is created, and
                // goodsType does not change after onCreateView, so recycled rows keep the matching
                // layout. findViewById returns null for views a layout lacks, which is why several
                // holder fields are checked before use.
                switch (goodsType) {
                case 1:
                    convertView = LayoutInflater.from(
                    		getActivity()).inflate(R.layout.eval_ind_goods_item,parent, false);
                    break;
                case 2:
                case 3:
                    convertView = LayoutInflater.from(
                    		getActivity()).inflate(R.layout.seller_services_packages_evaluate_item, null);
                    break;
                default:
                	convertView = LayoutInflater.from(
                			getActivity()).inflate(R.layout.services_packages_evaluate_item, null);
                	break;
                }
                holder = new EvaluateViewHolder();
                holder.headImage = (ImageView) convertView.findViewById(R.id.user_head_image);
                holder.userNameText = (TextView) convertView.findViewById(R.id.user_name_text);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_text);
                holder.publicNameText = (TextView) convertView.findViewById(R.id.tv_public_name);
                holder.replyContentText = (TextView) convertView.findViewById(R.id.tv_reply_content);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.eval_rating_rbr);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.img_layout);
                holder.dividerView = convertView.findViewById(R.id.dividerLine);
                holder.attitudeText = (TextView) convertView.findViewById(R.id.order_service_attitude);
                holder.efficiencyText = (TextView) convertView.findViewById(R.id.order_service_efficiency);
                holder.costText = (TextView) convertView.findViewById(R.id.order_service_cost);
                holder.plateNumberText = (TextView) convertView.findViewById(R.id.eval_che_pai_id);
                holder.replyButton = (TextView) convertView.findViewById(R.id.order_reply_btn);
                // 显示多个回复
    			holder.recallLayout = (LinearLayout) convertView
    					.findViewById(R.id.seller_recall_content);
    			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout5);
                convertView.setTag(holder);
            } else {
                holder = (EvaluateViewHolder) convertView.getTag();
            }
            
            final EvaluateContent item = items.get(position);
            if (item != null) {
            	// A null or empty face shows the default head. Otherwise the face URL is built
            	// from the face, the user id and the face version.
            	if (item.getUserFace() == null
            			|| "".equals(item.getUserFace())) {
            		holder.headImage
            				.setImageResource(R.drawable.square_default_head);
            	} else {
                    //读取头像
                    bitmapLoader.display(holder.headImage, FaceUrlUtils.buildFaceUrl(item
    						.getUserFace(), item.getUserId(), item.getFaceVersion()));
               }
                
                // createTime is in seconds. Multiplying by 1000L converts it to milliseconds in
                // long arithmetic before formatting.
                holder.timeText.setText( DateUtils.format(item.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"));
                holder.userNameText.setText(item.getNickName());
                
                Redundancy redundancy = item.getRedundancy();
                // publicNameText exists only in some row layouts. It is hidden whenever the
                // redundancy or its public name is missing, so a recycled row does not keep a
                // stale name.
                if(holder.publicNameText != null){
            		if(redundancy != null){
                		if (!StringUtils.isEmpty(redundancy.getPublic_name())) {
                			holder.publicNameText.setVisibility(View.VISIBLE);
                			holder.publicNameText.setText(redundancy.getPublic_name());
        				}else {
        					holder.publicNameText.setVisibility(View.GONE);
						}
                	}else {
                		holder.publicNameText.setVisibility(View.GONE);
                	}
                }
                
                // Emoji in the evaluation text are drawn at half the text size, while the reply
                // texts below use the full size.
                if (!StringUtils.isEmpty(item.getContent())) {
                	holder.replyContentText.setVisibility(View.VISIBLE);
                	SpannableStringBuilderSe contentString = EmojiParser.parse(getActivity(), item.getContent(),
                			(holder.replyContentText.getTextSize())/2);
        			holder.replyContentText.setText(contentString);
				}else {
					holder.replyContentText.setVisibility(View.GONE);
				}
              
                // An exception thrown by getStar is swallowed and leaves the rating at 0, so the
                // rest of the row is still bound.
                int rating = 0;
                try {           	
                	rating =  item.getStar();
                } catch (Exception e) {
                }                
                holder.ratingBar.setRating(rating);//设置评分
                
                // Only the last row hides its divider; the else branch restores it on recycled
                // rows.
                if(position == items.size()-1){
                	holder.dividerView.setVisibility(View.GONE);
                }else {
                	holder.dividerView.setVisibility(View.VISIBLE);
				}
                
                
                // Photos are rebuilt by showImages on every bind.
                if (item.getImages() != null && item.getImages().size()>0) {
                	holder.imageLayout.setVisibility(View.VISIBLE);
                	showImages(item.getImages(), holder.imageLayout);
                }else {
                	holder.imageLayout.setVisibility(View.GONE);
				}
                
                //根据分辨率改变固定Layout宽度
                holder.itemLayout.getLayoutParams().width = screenWidth * 3 / 5;
                // For example, a screen 1080 pixels wide gives itemLayout a width of 648 pixels.
                // Setting the params again applies the changed width.
                holder.itemLayout.setLayoutParams(holder.itemLayout
						.getLayoutParams());
                
				// Level labels exist only in some layouts. setLabel hides a label whose value is
				// not numeric.
				if (holder.attitudeText != null) {
					setLabel(holder.attitudeText, atttudeStrs, item.getAttitude());
				}
				if (holder.efficiencyText != null) {
					setLabel(holder.efficiencyText, effiStrs, item.getEfficiency());
				}
				if (holder.costText != null) {
					setLabel(holder.costText, costStrs, item.getCost());
				}
				if (holder.plateNumberText != null) {
					if (StringUtils.isEmpty(item.getPlateNumber())) {
						holder.plateNumberText.setVisibility(View.GONE);
					} else {
						holder.plateNumberText.setVisibility(View.VISIBLE);
						holder.plateNumberText.setText(item.getPlateNumber());
					}
				}
            }
            
          //点击回复，弹出输入框
            holder.replyButton.setOnClickListener(new View.OnClickListener() {										
            					@Override
            					public void onClick(final View v) {
            						// Opens a dialog with a top-aligned text field for the reply.
            						final EditText editText = new EditText(getActivity());
            						editText.setHint(getString(R.string.dialog_evaluate_hint));
            						editText.setGravity(Gravity.TOP);
            						new AlertDialog.Builder(getActivity())
            								.setTitle(R.string.dialog_evaluate_hint)
            								.setView(editText)
            								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            									@Override
            									public void onClick(DialogInterface dialog, int which) {
            										// Empty input shows a message through
            										// setLoadingState and sends nothing. Otherwise the
            										// trimmed text is sent as a reply to the evaluation
            										// at this row's position, read from items when OK is
            										// pressed.
            										dialog.dismiss();
            										String contentStr = editText.getText().toString();
            										if (StringUtils.isEmpty(contentStr)) {
            											setLoadingState(false, new String[] { getString(R.string.reply_edit_empty) });
            											return;
            										}
            										EvaluateContent content = items.get(position);
            										appraiseLogic.replyAppraise(contentStr.trim(), content.getId());
            									}
            								}).show();
            					}
            		});
            
            
            // 显示回复
    		if (holder.recallLayout != null) {
    			// Recycled rows keep the reply views of their previous item, so those views are
    			// cleared before the replies are rebuilt.
    			holder.recallLayout.removeAllViews();
    		}
          //回复其他人
    		if (item.getReplies() != null) {
    			// One seller_recall_layout view is inflated and added for each reply, in list
    			// order.
    			if (item.getReplies().size() > 0) {
    				holder.recallLayout.setVisibility(View.VISIBLE);
    				for (int i = 0; i < item.getReplies().size(); i++) {
    					
    					View viewreplycontent = LayoutInflater.from(getActivity()).inflate(
    							R.layout.seller_recall_layout, null);
    					ImageView replyManImg = (ImageView) viewreplycontent
    							.findViewById(R.id.reply_man_img);
    					TextView replyManName = (TextView) viewreplycontent
    							.findViewById(R.id.reply_man_name);
    					TextView replyTime = (TextView) viewreplycontent
    							.findViewById(R.id.reply_time);
    					TextView replyContent = (TextView) viewreplycontent
    							.findViewById(R.id.reply_content);
    					TextView replyCancel = (TextView) viewreplycontent
    							.findViewById(R.id.reply_cancel);

    					// Each reply's content goes through EmojiParser at the reply text's full
    					// size.
    					replyContent.setText(EmojiParser.parse(
    							getActivity(),
    							item.getReplies().get(i)
    									.getContent(),
    							replyContent.getTextSize()));
    					// A reply with user info shows the nickname in corner brackets and the
    					// thumbnail, or the default head when the thumb URL is null. Without user
    					// info the name is blank and the default head is shown.
    					if (item.getReplies().get(i).getUserInfo() != null) {
    						replyManName.setText("【"
    								+ item.getReplies().get(i)
    										.getUserInfo().getNick_name()
    								+ "】");
    						//读取头像
            					if (item.getReplies().get(i)
            							.getUserInfo().getUserFace().getThumb_url() == null) {
            						replyManImg
            								.setBackgroundResource(R.drawable.square_default_head);
            					} else {
            						bitmapLoader.display(
            								replyManImg,
            								item.getReplies().get(i)
            										.getUserInfo().getUserFace().getThumb_url());
            					}
    					} else {
    						replyManName.setText("");
    						replyManImg
    								.setBackgroundResource(R.drawable.square_default_head);
    						}
    					replyTime
    							.setText(DateUtils
    									.format(item.getReplies()
    											.get(i).getCreated() * 1000L,
    											"yyyy-MM-dd HH:mm"));
					
    					// Captured in each iteration so each cancel button recalls its own reply.
    					// resultListener reloads the data on message 2, the recall-success
    					// message.
    					final String deleteId = item.getReplies().get(i).getData_id();
    					//撤销回复
    					replyCancel.setOnClickListener(new View.OnClickListener() {
    						@Override
    						public void onClick(View v) {
    							repairLogic.recallReply("", deleteId);
    						}
    					});
    	        	   // The last reply hides its separator line.
    	        	   if(i==item.getReplies().size()-1)
    	        	   {
    	        		   viewreplycontent.findViewById(R.id.line_line).setVisibility(View.GONE);
    	        	   }
    	        	   LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	        	   holder.recallLayout.addView(viewreplycontent,params);
				}
    			}
    		} else {
				// A null reply list hides the reply area.
				holder.recallLayout.setVisibility(View.GONE);
			}
            
            return convertView;
        }
        
        private void setLabel(TextView labelView, int[] strs,
				String evaluValString) {
			// A non-numeric value hides the label, so a recycled row does not keep a stale label.
			if (NetworkUtils.isNumeric(evaluValString)) {
				labelView.setVisibility(View.VISIBLE);
				int level = Integer.parseInt(evaluValString);
				// Levels are 1-based. Level 1 picks strs[0], the lowest wording, and is styled
				// grey. Levels 2 and 3 pick the higher wordings and are styled green. A level
				// below 1 or above strs.length leaves the label's text and style as they were.
				if (level >= 1 && (level - 1) < strs.length) {
					if(level == 1){
						setLabelStyle(labelView,false);
					}else{
						setLabelStyle(labelView, true);
					}
					labelView.setText(strs[level - 1]);
				}
			} else {
				labelView.setVisibility(View.GONE);
			}
    	}
        
        /**
         * true selects the green background and text colour and false the grey ones. Both cases
         * centre the text.
         */
        private void setLabelStyle(TextView view, boolean flag) {
			view.setGravity(Gravity.CENTER);
			if (flag) {
				view.setBackgroundResource(R.drawable.textview_evaluate_gree);
				view.setTextColor(getResources().getColor(
						R.color.order_evaluate_green));
			} else {
				view.setBackgroundResource(R.drawable.textview_evaluate_grey);
				view.setTextColor(getResources().getColor(
						R.color.order_evaluate_gray_text));
			}
		}

        /**
         * Each image entry is a list: element 1 is the thumbnail URL shown here and element 0 is
         * the full image URL used by showImageDetail, so every entry needs at least two elements.
         * Each thumbnail is an 80dp square with a 10dp right margin. Its index is kept in the view
         * tag so a tap opens the viewer at that image.
         */
        private void showImages(final List<List<String>> imgs, LinearLayout imgsLayout) {
            int size = (int) getActivity().getResources().getDimension(R.dimen.dp_80);
            // Clearing first keeps a recycled row from showing the previous item's photos next to
            // the new ones.
            imgsLayout.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(size, size);
                ImageView img = new ImageView(getActivity());
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setTag(i);
                params1.setMargins(0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp_10), 0);
                imgsLayout.addView(img, params1);
                bitmapLoader.display(img, imgs.get(i).get(1), placeholderDrawable, placeholderDrawable);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showImageDetail(imgs, (Integer) arg0.getTag());

                    }
                });
            }
        }


        private void showImageDetail(List<List<String>> imgs, int position) {
            // Builds one MessageObj per image, holding its full and thumbnail URLs. It then starts
            // ShowImageDetailActivity with the list under "BUNDLE" and the tapped index under
            // "IMAGEPOSITION".
            ArrayList<MessageObj> messages = new ArrayList<MessageObj>();
            for (int i = 0; i < imgs.size(); i++) {
                MessageObj obj = new MessageObj();
                obj.setImageUrl(imgs.get(i).get(0));
                obj.setThumbUrl(imgs.get(i).get(1));
                messages.add(obj);
            }
            Intent ii = new Intent("android.intent.action.VIEW");
            ii.putExtra("BUNDLE", messages);
            ii.putExtra("IMAGEPOSITION", position);
            ii.setClass(AppConfig.context, ShowImageDetailActivity.class);
            startActivity(ii);
        }
    }

    /**
     * Per-row view cache stored in the row view's tag. A field is null when the row layout lacks
     * that view.
     */
    class EvaluateViewHolder {
        public ImageView headImage;
        public TextView userNameText;
        public TextView timeText;
        public TextView publicNameText;
        public TextView replyContentText;
        public RatingBar ratingBar;
        public TextView attitudeText;
        public TextView efficiencyText;
        public TextView costText;
        public TextView plateNumberText;
        private LinearLayout imageLayout;
        private View dividerView;
        public LinearLayout recallLayout;
        public LinearLayout itemLayout;
        public TextView replyButton;
    }
    
	/**
	 * Registered with both logic objects, so it receives AppraiseLogic and RepairLogic messages
	 * alike and dispatches on msg.what.
	 */
	private MessageListener resultListener = new MessageListener() {

		@Override
		public void onMessage(Message msg) {
			switch (msg.what) {
			// 获取评论成功消息
			case 41:
				// The result replaces evaluateInfo and is rendered. Pull refresh and load-more are
				// enabled only when the result is non-null.
				evaluateInfo = (NewBusinessEvaluateInfo) msg.obj;
				showEvaluateInfo(evaluateInfo);
				setPullEnabled(evaluateInfo != null);
				break;
			// 提交评论成功消息
			case 34:
				break;
				//评论回复撤销成功
			case 2:
				// Reloading after a recall refreshes both the summary and the reply lists.
				loadData();
				break;
			default:
				break;
			}
		}
	};

	
}

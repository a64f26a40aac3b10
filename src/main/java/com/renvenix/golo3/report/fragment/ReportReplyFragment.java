/*
 * Shows the replies to one report post in a pull-to-refresh list, with a tab for all replies and a
 * tab for accepted replies, plus the post's reward amount and controls to add or cancel a reward.
 * initViews must run first: it registers this fragment with ReportLogic, ActivityLogic and
 * OrderLogic, reads the post id from the arguments and requests the first reply page. Every result
 * comes back asynchronously through onMessageReceive, which switches on the event code and fills
 * the replies or acceptList buffers before handing one of them to the shared adapter. The flags
 * acceptMode and loadingMore, together with pageIndex, are set by the click and paging handlers
 * and read later by onMessageReceive to decide whether a result replaces the list, appends to it,
 * or rolls the page back.
 */
package com.renvenix.golo3.report.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.message.CarReportLogic;
import com.renvenix.golo3.business.message.MessageCountManager2;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.event.adapter.EventCommentAdapter;
import com.renvenix.golo3.interfaces.car.report.logic.ReportLogic;
import com.renvenix.golo3.interfaces.car.report.model.ReportProblemDetailResult;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.report.activity.MyReportAndReplyActivity;
import com.renvenix.golo3.report.activity.ReportAcceptChoiceActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.EventCommentPop;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情帖子区域
 */
public class ReportReplyFragment extends BaseFragment implements View.OnClickListener,
		EventCommentAdapter.OnActionClickListener, MyReportAndReplyActivity.ImagePathListener,
		MyReportAndReplyActivity.MessageCountListener, MessageListener,
		EventCommentPop.OnSubmitListener, OnRefreshListener {
	// 加载更多
	private boolean loadingMore = false;
	// 页数
	private int pageIndex = 1;
	/**
	 * Created lazily in initViews and subscribed to event 20, which reports the outcome of saving
	 * a reply.
	 */
	private ActivityLogic activityLogic;
	// 回复的帖子
	EventCommentInfo selectedComment;
	/**
	 * Author of the comment last tapped in onActionClick; onSubmit passes it to saveComment along
	 * with that comment's data id.
	 */
	private UserInfo selectedUser;
	// 回复列表适配器
	private EventCommentAdapter adapter;
	private FinalBitmap bitmapLoader;
	private KJListView listView;
	// 回复输入框
	private EventCommentPop commentPop;
	
	/**
	 * Shared instance subscribed to events 18, 10, 11, 12 and 14; onDestroy unsubscribes it and
	 * destroys it.
	 */
	ReportLogic reportLogic;
	private UserLogic mineLogic;
	// 跳转帖子
	private WebViewEntity postEntity;
	/**
	 * Set by event 11, true on failure and false on success; updateEmptyView reads it to swap the
	 * empty layout and the reply body.
	 */
	private boolean noData;
	// 帖子id
	String postId;

	/**
	 * Made visible by onMessageCountChanged when there are unread messages; tapping it clears them
	 * and reloads the list.
	 */
	private LinearLayout tipsLayout;
	private TextView messageText;
	private TextView acceptTab;
	private TextView replyTab;
	private LinearLayout replyBody;
	/**显示采纳内容*/
	private LinearLayout acceptReplyContent;
	/** 采纳的reply_id **/
	String acceptId;
	/**
	 * Event 18 reads this text back and drops its first character before parsing the rest as the
	 * current total, so the displayed text must be one leading character followed by a number.
	 */
	private TextView rewardPriceText;
	/**
	 * Visible only when updateTabs finds no accepted replies; tapping it prepares a reward order
	 * and opens the reward popup.
	 */
	private Button addButton;
	private OrderLogic orderLogic;
	/**
	 * Hidden whenever the post has replies or a zero reward, and shown otherwise, by events 11 and
	 * 18.
	 */
	private Button cancelButton;
	// 采纳模式
	boolean acceptMode;
	private LinearLayout noDataLayout;
	private TextView addRecordText;
	// 回复列表
	private List<EventCommentInfo> replies = new ArrayList<EventCommentInfo>();
	// 采纳的评论列表
	List<EventCommentInfo> acceptList = new ArrayList<EventCommentInfo>();
	/**
	 * When true, event 18 adds the returned amount to the displayed total; when false, it resets
	 * the display to 0.0 and hides the cancel button.
	 */
	boolean rewardAdded = false;
	// 没有采纳
	boolean noAccepts=true;
	// 回复数
	private int replyCount;
	/**
	 * Formatted into the title of the reward popup each time showRewardPopup builds it.
	 */
	double rewardAmount = 0;

	// 采纳数
	private int acceptCount;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so any layout parameters on the layout's root element are
		// not applied.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.report_reply_activity, null);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The logic objects are looked up through getInstance or ServiceLocator, so listeners are
		// removed here to stop them calling back into a destroyed fragment.
		if (reportLogic != null) {
			reportLogic.removeListener(this);
			reportLogic.destroy();
		}
		if (activityLogic != null)
			activityLogic.removeListener(this);
		if (orderLogic != null)
			orderLogic.removeListener(orderListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the page-view statistics cover only the time the
		// fragment is resumed.
		StatService.onPageStart(getActivity(), ReportReplyFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), ReportReplyFragment.class.getName());
	}

	/**
	 * The casts require the host to be MyReportAndReplyActivity; any other host throws
	 * ClassCastException before any view is bound.
	 */
	private void initViews(View view) {
		((MyReportAndReplyActivity) getActivity()).setImagePathListener(this);
		((MyReportAndReplyActivity) getActivity()).setMessageCountListener(this);
		listView = (KJListView) view.findViewById(R.id.report_reply_kj_listview);
		listView.setOnRefreshListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		bitmapLoader = new FinalBitmap(getActivity());
		adapter = new EventCommentAdapter(getActivity(), this,
				bitmapLoader, true); // 评论
		listView.setAdapter(adapter);
		replyTab = (TextView) view.findViewById(R.id.reply);
		acceptTab = (TextView) view.findViewById(R.id.accept);
		replyTab.setOnClickListener(this);
		acceptTab.setOnClickListener(this);
		acceptReplyContent = (LinearLayout) view.findViewById(R.id.report_accept_reply_content);
		rewardPriceText = (TextView) view.findViewById(R.id.report_offer_reward_price);
		addButton = (Button) view.findViewById(R.id.add);
		addButton.setOnClickListener(this);
		cancelButton = (Button) view.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);
		messageText = (TextView) view.findViewById(R.id.message_text);
		tipsLayout.setOnClickListener(this);
		reportLogic = ReportLogic.getInstance(getActivity());
		// Per the switch in onMessageReceive: 18 is a reward change, 10 a reply page, 11 the post
		// detail, 12 an accept result and 14 the accepted-reply list.
		reportLogic.addListener(this, new int[] { 18, 10, 11, 12, 14 });
		mineLogic = ServiceLocator.get(UserLogic.class);
		noDataLayout= (LinearLayout) view.findViewById(R.id.no_data_layout);
		addRecordText= (TextView) view.findViewById(R.id.addRecordText);
		replyBody= (LinearLayout) view.findViewById(R.id.reply_body);
		if (activityLogic == null) {
			activityLogic = ActivityLogic.getInstance(getActivity());
		}
		activityLogic.addListener(this, new int[] { 20 });
		// getArguments must be non-null; a missing WebViewEntity leaves postId null, and that null
		// is passed to every load request.
		postEntity = (WebViewEntity) getArguments().getSerializable(
				WebViewEntity.class.getName());
		if (postEntity != null) {
			postId = postEntity.getPost_id();
		}
		// The first request goes out before the order listener below is registered; reply results
		// reach this fragment through reportLogic, not orderLogic.
		loadReplyList();
		orderLogic = ServiceLocator.get(OrderLogic.class);
		// Reuses the registered OrderLogic if one exists; otherwise it creates one and registers
		// it so later lookups share the same instance.
		if (orderLogic == null){
			orderLogic = new OrderLogic(getActivity());
			ServiceLocator.register(orderLogic);
		}
		// orderListener is a field initializer, so it already exists when this runs; it is
		// subscribed to event 3 only.
		orderLogic.addListener(orderListener, 3);
		addRecordText.setOnClickListener(new AddRecordClickListener(this));
	}
	
	/**
	 * Colors coloredString.length() characters starting where the money label occurs in title, or
	 * at 0 if it does not occur. When size is positive, an sp_18 size span covers the same range
	 * minus its first character; size only switches this on, it does not set the size. Example:
	 * label at index 4 and a coloredString of length 5 color 4–9 and enlarge 5–9. start plus
	 * length must not exceed title's length, or setSpan throws.
	 */
	final SpannableString buildColoredText(String title,
			String coloredString, int color, int size) {
		int start = 0;
		int length = coloredString.length();
		if (title.contains(getActivity().getResources().getString(R.string
				.car_record_money))) {
			start = title.indexOf(getActivity().getResources().getString(R
					.string.car_record_money));
		}
		SpannableString spannableString = new SpannableString(title);
		ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);
		spannableString.setSpan(colorSpan, start, start + length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (size > 0) {
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getActivity()
					.getResources().getDimension(R.dimen.sp_18));
			spannableString.setSpan(sizeSpan, start + 1, start + length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
	
	/** 下拉加载 */
	@Override
	public void onRefresh(){
		reloadData();
	}
	
	/** 刷新数据. */
	private void reloadData() {
		// Resetting to page 1 with loadingMore false makes the next event 10 or 14 replace the
		// list instead of appending to it.
		pageIndex=1;
		loadingMore = false;
		LoadingDialog.dismiss(getActivity());
		if (acceptMode)
			loadAcceptedList();
		else
			loadReplyList();
		listView.setPullRefreshEnable(true);
	}

	@Override
	public void onLoadMore() {
		if (acceptMode) {
			// 采纳列表
			loadingMore = false;
			listView.stopRefresh();
			if(getActivity()!=null && !getActivity().isFinishing())
				Toast.makeText(getActivity(),
						R.string.emergency_no_mine_nomore, Toast.LENGTH_SHORT)
						.show();
		} else {
			loadingMore = true;
			if(AppConfig.isDemoMode()){
				listView.stopRefresh();
				if(getActivity()!=null && !getActivity().isFinishing())
					Toast.makeText(getActivity(), R.string.emergency_no_mine_nomore,
							Toast.LENGTH_SHORT).show();
			}else{
				pageIndex++;
				LoadingDialog.dismiss(getActivity());
				reportLogic.loadReplyPage(postId, pageIndex);
			}
		}
		listView.setPullRefreshEnable(true);
	}
	
	/** 订单消息监听. */
	private MessageListener orderListener = new OrderMessageListener(this);

	// 采纳的ids
	String[] acceptIds = null;

	@Override
	public void onMessageReceive(Object who, int what, Object... args) {
		switch (what) {
		case 10:
			// 回复列表
			listView.stopRefresh();
			if(getActivity()!=null && !getActivity().isFinishing())
				LoadingDialog.dismiss(getActivity());
			// Messages with fewer than two arguments are ignored, although the refresh spinner has
			// already stopped.
			if (args.length > 1) {
				if (args[1].equals("suc")) {
					// While paging, an empty page turns off pull-to-load and leaves the list as it
					// is. A non-empty page is appended to replies, and the whole buffer is handed
					// to the adapter again.
					if (loadingMore) {
						if (args[0] == null || ((List<?>) args[0]).size() <= 0) {
							listView.setPullLoadEnable(false);
							if(getActivity()!=null && !getActivity().isFinishing())
								Toast.makeText(getActivity(),
										R.string.emergency_no_mine_nomore,
										Toast.LENGTH_SHORT).show();
							break;
						}
						listView.setPullLoadEnable(true);
						replies.addAll((List<EventCommentInfo>) args[0]);
						adapter.setAcceptMode(false);
						adapter.setData(replies);

					}else{
						// On a first-page load, an empty or null result keeps the rows already
						// shown instead of clearing them.
						if  (args[0] != null && ((List<?>) args[0]).size() > 0) {
							replies.clear();
							replies.addAll((List<EventCommentInfo>) args[0]);
							adapter.setAcceptMode(false);
							adapter.setData(replies);
						}
					}
				} else if (args[1].equals("fail")) {
					if (loadingMore) {
						pageIndex--;
					}
					if(getActivity()!=null && !getActivity().isFinishing())
						Toast.makeText(getActivity(), R.string.get_data_failure,
								Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 12:
			// 采纳回复
			if(getActivity()!=null && !getActivity().isFinishing())
				LoadingDialog.dismiss(getActivity());
			// On success, reloadData reloads whichever tab acceptMode selects, so newly accepted
			// replies appear.
			if(args[0].toString().equals("suc")){
				if(getActivity()!=null && !getActivity().isFinishing())
					Toast.makeText(getActivity(),
							getString(R.string.report_accept_advice_succ),
							Toast.LENGTH_SHORT).show();
				reloadData();
			}else{
				if(getActivity()!=null && !getActivity().isFinishing())
					Toast.makeText(getActivity(),
							getString(R.string.report_accept_advice_failed),
							Toast.LENGTH_SHORT).show();
			}
			break;
		case 11:
			// 帖子详情
			if(getActivity()!=null && !getActivity().isFinishing())
				LoadingDialog.dismiss(getActivity());
			if (args.length > 1) {
				if (args[1].equals("suc")) {
					noData = false;
					updateEmptyView();
					if (args[0] != null) {
						ReportProblemDetailResult detailResult = (ReportProblemDetailResult) args[0];
						List<EventCommentInfo> replies = detailResult
								.getCommentInfos();
						// The local replies list shadows the field. The field is replaced only
						// when the detail has comments, and the cancel-reward button is offered
						// only when there are none.
						if (replies != null && replies.size() > 0) {
							cancelButton.setVisibility(View.GONE);
							this.replies.clear();
							this.replies.addAll(replies);
						} else {
							cancelButton.setVisibility(View.VISIBLE);
						}
						boolean hasAccepts = false;
						if (detailResult.getAcceptAdviceResult() != null) {
							// A missing, empty or non-positive money value shows a formatted "0"
							// and hides the cancel button, even if the replies check above showed
							// it.
							float total = 0;
							if (detailResult.getAcceptAdviceResult().getReportInfo() != null
									&& !StringUtils.isEmpty(detailResult.getAcceptAdviceResult().getReportInfo().getMoney())) {
								total = NetworkUtils.parseValue(detailResult.getAcceptAdviceResult().getReportInfo().getMoney(), Float.class);
							}
							if (total > 0) {
								rewardPriceText
										.setText(StringUtils.formatPrice(detailResult
												.getAcceptAdviceResult()
												.getReportInfo().getMoney()));
							} else {
								rewardPriceText
										.setText(StringUtils
												.formatPrice("0"));
								cancelButton.setVisibility(View.GONE);
							}
							if (detailResult.getAcceptAdviceResult()
									.getReportInfo() != null) {
								// acceptCount changes only when acceptId is non-empty, so a post
								// without accepts keeps whatever count an earlier load left.
								// Example: "a,b,c" gives three accepts; "a" gives one.
								replyCount = detailResult
										.getAcceptAdviceResult()
										.getReportInfo().getReportReplyCount();
								acceptId = detailResult
										.getAcceptAdviceResult().getReportInfo()
										.getAccept_id();
								if (!StringUtils2.isEmpty(acceptId)) {
									if (acceptId.contains(",")) {
										acceptIds = acceptId.split(",");
									} else {
										acceptIds = new String[] { acceptId };
									}
									acceptCount = acceptIds.length;
									hasAccepts = true;
								}
							}
						}
						// Both branches refresh the adapter the same way; they differ only in the
						// noAccepts flag, which decides what the accept tab does, and in hiding
						// the accepted-reply content.
						if (hasAccepts) {
							noAccepts = false;
							adapter.refreshData(this.replies, false);
						} else {
							noAccepts = true;
							adapter.refreshData(this.replies, false);
							acceptReplyContent.setVisibility(View.GONE);
						}
						updateTabs();
					}
				} else if (args[1].equals("fail")) {
					// The empty layout is shown only if the activity is still alive; otherwise
					// only noData changes.
					noData = true;
					if(getActivity()!=null && !getActivity().isFinishing()){
						Toast.makeText(getActivity(), R.string.get_data_failure,
								Toast.LENGTH_SHORT).show();
						updateEmptyView();
					}
				}
			}
			break;
		case 18:
			// 悬赏金额变更结果
			if(getActivity()!=null && !getActivity().isFinishing())
				LoadingDialog.dismiss(getActivity());
			if (args.length > 1) {
				// The new total is the displayed amount plus the returned amount, formatted from a
				// float string. Example: a text of one leading character then 10.00, plus a result
				// of 5, gives formatPrice("15.0"). A non-numeric args[1] makes parseFloat throw.
				if (args[0].equals("suc")) {
					if (!StringUtils.isEmpty(args[1].toString())) {
						float result= Float.parseFloat(args[1].toString());
						Float addReward =  0.0f;
						String total=rewardPriceText.getText().toString();
						if(!StringUtils.isEmpty(total))
							addReward=Float.parseFloat(total.substring(1,total.length()));
						if (rewardAdded) {
							rewardPriceText.setText(StringUtils.formatPrice(addReward+result+""));
							if(replies!=null&&replies.size()>0){
								cancelButton.setVisibility(View.GONE);
							}else{
								cancelButton.setVisibility(View.VISIBLE);
							}
						} else {
							rewardPriceText.setText(StringUtils.formatPrice("0.0"));
							cancelButton.setVisibility(View.GONE);
						}
						// A returned amount of exactly "0" is treated as a cancelled reward; any
						// other amount as a successful addition.
						if(args[1].toString().equals("0")){
						    Toast.makeText(getActivity(),getString(R.string.group_activity_string_cancel), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), getString(R.string.friends_add_friends_success), Toast.LENGTH_SHORT).show();
						}
					}
				} else if (args[0].equals("fail")) {
					// Error code 10001 gets its own message about the amount being too large;
					// every other failure gets the generic one.
					if(args[1].equals("10001")){
						Toast.makeText(getActivity(), getString(R.string.input_amount_too_much), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(),
								getString(R.string.toast_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case 14:
			// 采纳回复详情
			listView.stopRefresh();
			if(getActivity()!=null && !getActivity().isFinishing())
				LoadingDialog.dismiss(getActivity());

			if (args.length > 1) {
				if (args[1].equals("suc")) {
					if (loadingMore) {
						if (args[0] == null || ((List<?>) args[0]).size() <= 0) {
							if(getActivity()!=null && !getActivity().isFinishing())
								Toast.makeText(getActivity(),
										R.string.emergency_no_mine_nomore,
										Toast.LENGTH_SHORT).show();
							break;
						}
						acceptList.addAll((List<EventCommentInfo>) args[0]);
						adapter.setAcceptMode(true);
						adapter.setData(acceptList);
					} else {
						if (args[0] == null || ((List<?>) args[0]).size() <= 0) {
							break;
						}
						acceptList.clear();
						acceptList.addAll((List<EventCommentInfo>) args[0]);
						adapter.setAcceptMode(true);
						adapter.setData(acceptList);
					}
				} else if (args[1].equals("fail")) {
					if(getActivity()!=null && !getActivity().isFinishing())
						Toast.makeText(getActivity(), R.string.get_data_failure,
								Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 20:
			// 添加回复
			LoadingDialog.dismiss(getActivity());
			// After a reply is saved, page 1 of the reply list is requested again, whichever tab
			// is showing.
			if (args[0].toString().equals("suc")) {
				loadingMore = false;
				pageIndex = 1;
				loadReplyList();
			} else {
				Toast.makeText(getActivity(), R.string.maintenance_reply_fail,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	// 更新采纳列表 报告回复
	private void updateTabs() {
		if (acceptMode) {
			setColoredText(acceptTab, R.color.gray_text_color,
					R.color.yellow_normal, R.string.maintenance_adopt_count,
					"" + acceptCount);
			setColoredText(replyTab, R.color.gray_text_color,
					R.color.yellow_normal, R.string.maintenance_reply_count,
					"" + replyCount);
			acceptTab.setBackgroundResource(R.drawable.check_text_pres);
			replyTab.setBackgroundResource(R.drawable.check_text_def);
		} else {
			setColoredText(replyTab, R.color.gray_text_color,
					R.color.yellow_normal, R.string.maintenance_reply_count,
					"" + replyCount);
			setColoredText(acceptTab, R.color.gray_text_color,
					R.color.yellow_normal, R.string.maintenance_adopt_count,
					"" + acceptCount);
			acceptTab.setBackgroundResource(R.drawable.check_text_def);
			replyTab.setBackgroundResource(R.drawable.check_text_pres);
			adapter.setAcceptMode(false);
			adapter.setData(replies);
		}
		if(acceptCount==0){
			acceptTab.setTextColor(getResources().getColor(R.color.green_press));
			acceptTab.setText(R.string.report_accept_advice);
			addButton.setVisibility(View.VISIBLE);
		}else{
			addButton.setVisibility(View.GONE);
		} 
	}
	
	// 设置着色
	private void setColoredText(TextView textView,int txtGrayColor,int txtHighLightcolor,int txtId,String count){
		textView.setTextColor(getResources().getColor(txtGrayColor));
		String s=String.format(getString(txtId), count);
		SpannableStringBuilder style=new SpannableStringBuilder(s);
		int start=s.indexOf(count);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(txtHighLightcolor)),start,start+count.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	// 更新空数据布局
	private void updateEmptyView() {
		if(noData){
			noDataLayout.setVisibility(View.VISIBLE);
			replyBody.setVisibility(View.GONE);
		}else{
			replyBody.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onActionClick(View view, int position) {
		selectedComment=(EventCommentInfo) adapter.getItem(position);
		selectedUser = selectedComment.getUserInfo();
		switch (view.getId()) {
		case R.id.reply:
			// 回复
			if (!mineLogic.isLogin()) {
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(intent);
			} else {
				commentPop = new EventCommentPop(getActivity());
				commentPop.setListener(this);
			}
			break;
		case R.id.accept_reply:
			// 采纳回复
			showAcceptDialog();
			break;
		default:
			break;
		}
	}
	
	/** 显示采纳提示框. */
	private void showAcceptDialog() {
		// The outcome is delivered to acceptCallback. The message and buttons are set after
		// show(); the confirm button is given the value 1.
		ConfirmDialog2 dialog=	new ConfirmDialog2(getActivity(),acceptCallback);
		dialog.show();
		dialog.setMessage(getString(R.string.report_accept_advice_dialog_text));
		dialog.setConfirmButton(getString(R.string.confirm),1);
		dialog.setCancelButton(getString(R.string.gre_cancel));
	}

	// 点击提交监听
	@Override
	public void onSubmit(String comment, List<String> images) {
		LoadingDialog.show(getActivity(), R.string.string_loading);
		activityLogic.saveComment(selectedComment.getData_id() + "", comment,
				activityLogic.joinImages(images), selectedUser, 1);
	}
	
	// 图片回调
	@Override
	public void onImagePathsSelected(List<ImgThumbBean> images) {
		// commentPop exists only after a reply popup has been opened from onActionClick; an image
		// callback before that finds it null.
		commentPop.addImages(images);
	}

	// 按钮的点击事件
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.accept:
			// 采纳
			if(noAccepts){
				if(replyCount == 0){
					Toast.makeText(getActivity(), "没有可采纳列表", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(getActivity(),ReportAcceptChoiceActivity.class);
					ReportAcceptChoiceActivity.setCallback(new AcceptChoiceCallback(this));
					intent.putExtra("post_id", postId);
					startActivity(intent);
				}
			}else{
				acceptMode = true;
				acceptList.clear();
				listView.setPullLoadEnable(false);
				loadAcceptedList();
			}
			break;
		case R.id.cancel:
			// 取消悬赏
			ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), 0, new CancelRewardDialogListener(this));
			dialog.show();
			dialog.setTitle(R.string.consult_cancel_reward_info);
			dialog.setCancelButtonRes(R.string.cancle);
			dialog.setConfirmButtonRes(R.string.maintenance_record_ok, 1);
			break;
		case R.id.tips_layout:
			messageText.setVisibility(View.GONE);
			// App code "121" keeps message counts per car and post, so clearing them needs
			// postEntity and its car id. Any other code clears them by post id alone.
			if ("121".equals(AppConfig.appCode)) {
				if (!StringUtils.isEmpty(postEntity.getCar_id())) {
					ServiceLocator.get(CarReportLogic.class).clearMessages(postEntity.getCar_id(), postId);
				}
			} else {
				ServiceLocator.get(MessageCountManager2.class).clearMessages(postId);
			}
			reloadData();
			break;
		case R.id.reply:
			// Leaving accept mode re-enables paging; loadReplyList resets pageIndex to 1, so the
			// result replaces the list.
			acceptMode = false;
			loadingMore = false;
			listView.setPullLoadEnable(true);
			loadReplyList();
			break;
		case R.id.add:
			orderLogic.prepareReward();
			showRewardPopup();
			break;
		// btnCancel lives in the reward popup, which passes this fragment as its click listener.
		case R.id.btnCancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	// 加载采纳列表
	final void loadAcceptedList() {
		// Only the tab backgrounds change here; tab texts and adapter data wait for event 14.
		acceptTab.setBackgroundResource(R.drawable.check_text_pres);
		replyTab.setBackgroundResource(R.drawable.check_text_def);
		if(AppConfig.isDemoMode()){
			reportLogic.loadDemoAcceptList();
		}else{
			reportLogic.loadAcceptList(postId);
		}
	}

	// 加载回复列表
	final void loadReplyList() {
		// Without a network connection no request is sent, so no event 10 arrives and the current
		// list stays.
		pageIndex = 1;
		if(AppConfig.isDemoMode()){
			reportLogic.loadDemoReplyList();
		}else{
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				reportLogic.loadReplies(postId);
			} else {
				Toast.makeText(getActivity(), R.string.no_network_info,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Rebuilt by each showRewardPopup call; any popup still open is dismissed first.
	 */
	PopupWindow popupWindow;
	TextView titleText;
	// 显示奖励
	private void showRewardPopup() {
		final RelativeLayout popview = (RelativeLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.report_reward_change_d,
						null);
		final EditText content = (EditText) popview
				.findViewById(R.id.etxtContent);
		final RadioGroup reward = (RadioGroup) popview.findViewById(R.id.money);
		Button btnCancel = (Button) popview.findViewById(R.id.btnCancel);
		Button btnSure = (Button) popview.findViewById(R.id.btnSure);
		titleText=(TextView) popview.findViewById(R.id.title);
		titleText.setText(String.format(getActivity().getString(R.string.consult_add_reward_info), String.valueOf(rewardAmount)));
		// The later setOnClickListener on btnSure replaces this one, because a View keeps a single
		// click listener.
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		reward.setOnCheckedChangeListener(new RewardCheckListener(this, popview, content));
		content.addTextChangedListener(new RewardTextWatcher(this, content));
		btnSure.setOnClickListener(new RewardConfirmListener(this, content));
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
		} else {
			popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
		}
		// Focusable with adjust-resize lets the amount field take keyboard input without being
		// covered. addButton only supplies the window token for showAtLocation at 0,0.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(addButton, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.update();
	}
	
	/** 消息板块改变 */
	@Override
	public void onMessageCountChanged() {
		// The count comes from the per-car store for app code "121", which needs postEntity
		// non-null, and otherwise from the post-level manager. Any positive count shows the tips
		// bar with the number highlighted in white.
		int count=0;
		if ("121".equals(AppConfig.appCode)) {
			if (!StringUtils
					.isEmpty(postEntity.getCar_id())) {
				count = ServiceLocator.get(CarReportLogic.class).getMessageCount(
						postEntity.getCar_id(),
						postEntity.getSerial_no(), postId);
			}
		} else {
			count = ServiceLocator.get(MessageCountManager2.class).getMessageCount(
					postId);
		}
		if (count>0) {
			messageText
					.setText(NetworkUtils.highlight(
							getResources().getColor(R.color.white),
							String.format(
									getString(R.string.you_have_share_new_message),
									count),
							new String[] { count + "" }));
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 采纳确定回调. 
	 */
	ConfirmDialog2.DialogListener acceptCallback=new AcceptDialogListener(this);
 
}

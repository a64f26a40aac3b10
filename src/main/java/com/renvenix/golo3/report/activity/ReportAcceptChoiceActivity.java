/*
 * Lets the user pick comments on a report post and accept them. onCreate reads "post_id",
 * registers with ReportLogic for message 10 (a page of comments) and message 12 (the accept
 * result), and requests page 1. onLoadMore requests further pages, and onMessageReceive either
 * replaces or appends to the list, dropping comments whose author role is "0". The title-bar
 * confirm button comma-joins the selected ids and calls acceptComments. On success the static
 * AcceptCallback is notified and the screen closes. pageIndex is shared between onLoadMore and the
 * reply handler.
 */
package com.renvenix.golo3.report.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.report.logic.ReportLogic;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReportAcceptChoiceActivity extends BaseActivity implements MessageListener,OnRefreshListener {
	private KJListView listView;
	private AcceptAdapter adapter;
	private ReportLogic reportService;
	/**
	 * Static so a caller can set it before starting this activity. It outlives any one instance,
	 * and this class never clears it.
	 */
	private static AcceptCallback callback;
	private String postId;
	private List<EventCommentInfo> comments;
	private List<EventCommentInfo> selectedComments;
	/**
	 * 1-based page last requested. onLoadMore advances it, and a failed later page rolls it back.
	 */
	private int pageIndex=1;
	public static void setCallback(AcceptCallback _callback) {
		callback = _callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.accept_technicians, R.layout.activity_report_accept_choice, new int[] { R.drawable.titlebar_sure_icon });
		listView=(KJListView)findViewById(R.id.accept_list);
		listView.setOnRefreshListener(this);
		// Only loading further pages is offered: pull-to-refresh is off and onRefresh is empty.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		postId=getIntent().getStringExtra("post_id");
		// With no post there is nothing to load, so the screen closes before reportService is set.
		// This is why onDestroy checks reportService for null.
		if (StringUtils2.isEmpty(postId)) {
			AppManager.getInstance().finishCurrentActivity();
			return;
		}
		reportService = ReportLogic.getInstance(context);
		// Code 10 delivers comment pages and code 12 delivers the accept result, both handled in
		// onMessageReceive.
		reportService.addListener(this, new int[]{12,10});
		if (NetworkUtils.isNetworkAvailable(this)) {
			reportService.getCommentList(postId,pageIndex);
		}else{
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void rightClick(int mode) {
		super.rightClick(mode);
		switch (mode) {
		case 0:
			// Mode 0 is the single confirm icon. The adapter stays null until a first non-empty
			// page arrives, so confirming before that only shows the prompt.
			if (adapter!=null&&adapter.getSelectedList()!=null&&adapter.getSelectedList().size()>0) {
				submitComments(adapter.getSelectedList());
			}else{
				Toast.makeText(context, R.string.report_accept_item, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requires a non-empty list, because the last id is appended outside the loop at index size-1.
	 * For example, ids 4, 7 and 9 become "4,7,9".
	 */
	private void submitComments(List<EventCommentInfo> selectedItems){
		if (NetworkUtils.isNetworkAvailable(this)) {
			StringBuilder stringBuilder = new StringBuilder();
			int size = selectedItems.size();
			for(int i =0;i<size-1;i++){
				stringBuilder.append(selectedItems.get(i).getId()+",");
			}
			stringBuilder.append(selectedItems.get(size-1).getId());
			String ids=stringBuilder.toString();
			reportService.acceptComments(postId, ids);
		}else{
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (reportService != null) {
			reportService.removeListener(this);
			reportService.release();
		}
	}

	@Override
	public void onMessageReceive(Object obj, int what, Object... param) {
		LoadingDialog.dismissDialog(this);
		switch (what) {
		case 10:
			listView.stopLoading();
			// param[0] is the page of comments and param[1] is the status, "suc" or "fail".
			if (param.length>1) {
				if (param[1].equals("suc")) {
					if (param[0]!=null&&((List<EventCommentInfo>)param[0]).size()>0) {
						listView.setPullLoadEnable(true);
						// A later page is appended to the list the adapter already holds. Page 1
						// instead replaces the list, starts a fresh selection and builds a new
						// adapter.
						if (pageIndex>1) {
							comments.addAll((List<EventCommentInfo>)param[0]);
							removeInvalidComments(comments);
							adapter.notifyDataSetChanged();
						}else{
							comments=(List<EventCommentInfo>)param[0];
							selectedComments = new ArrayList<EventCommentInfo>();
							removeInvalidComments(comments);
							adapter=new AcceptAdapter(this,comments,selectedComments);
							listView.setAdapter(adapter);
						}
					}else{
						// A null or empty page means there is no more data, so load-more is
						// switched off.
						listView.setPullLoadEnable(false);
						
						Toast.makeText(context, R.string.emergency_no_mine_nomore, Toast.LENGTH_SHORT).show();
					}
				}else if(param[1].equals("fail")){
					// Undoes onLoadMore's increment so the next pull retries the same page. For
					// example, a failed page 3 leaves pageIndex at 2, and the next load asks for 3
					// again.
					if (pageIndex>1) {
						pageIndex--;
					}
					Toast.makeText(context, R.string.get_data_failure, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 12:
			// For the accept reply, the status is in param[0].
			if (param[0].toString().equals("suc")) {
				Toast.makeText(ReportAcceptChoiceActivity.this,getString(R.string.report_accept_advice_succ), Toast.LENGTH_SHORT).show();
				if (callback != null) {
					callback.onAcceptSuccess();
				}
				AppManager.getInstance().finishCurrentActivity();
			}else{
				Toast.makeText(ReportAcceptChoiceActivity.this,getString(R.string.report_accept_advice_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/** 删除评论列表中角色为"0"的评论 */
	private void removeInvalidComments(List<EventCommentInfo> list) {
		// Walks backwards so that removing index i does not shift items that are still to be
		// checked.
		for (int i = list.size() - 1; i >= 0; i--) {
			if ("0".equals(NetworkUtils.toSafeString(list.get(i).getUserInfo().getRole()))) {
				list.remove(i);
			}
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The page advances only once page 1 has arrived; before that, load-more repeats page 1.
		if (comments!=null) {
			pageIndex++;
		}
		reportService.getCommentList(postId,pageIndex);
	}

	public interface AcceptCallback {
		public void onAcceptSuccess();
	}
}

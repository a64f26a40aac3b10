/*
 * Lists steward roles with their descriptions and share percentages, and leads on to the
 * add-manager screen. The toolbar shows a close label. Back, close and skip just finish; next
 * opens the add screen and then finishes. items is filled only when initStewardListSuccess is
 * called back. Tapping an item's proportions opens RoleDescriptionActivity with that role's
 * description, and its bind button opens the add screen.
 */
package com.zenmeno.instago.carManager;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.StewardListResponse;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 车管家规则
 */
public class CarManagerRulesActivity extends BaseActivity implements CarManagerRulesContract.View {

	/**
	 * Bound in initView by ButterKnife.bind after setContentView; these fields are null before
	 * that.
	 */
	@BindView(R.id.service_item)
	RecyclerView serviceItem;
	@BindView(R.id.next)
	Button next;
	@BindView(R.id.skip)
	Button skip;
	@BindView(R.id.rule_1)
	TextView rule1;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.ll_image_back)
	LinearLayout llImageBack;
	@BindView(R.id.rl_toolbar)
	RelativeLayout rlToolbar;
	@BindView(R.id.ll_button)
	LinearLayout llButton;

	/**
	 * Receives this activity both as its view and as its context.
	 */
	private CarManagerRulesPrensenter prensenter;
	private List<StewardListResponse.DataBean> items;
	private CarManagerRulesAdapter adapter;

	/**
	 * setContentView must come before ButterKnife.bind, or the lookups find no views. The adapter
	 * is then attached to an empty list that later responses fill.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_rule_layout);
		ButterKnife.bind(this);
		prensenter = new CarManagerRulesPrensenter(this, mNetManager, this);
		tvTitle.setText(R.string.manager_rule);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.datastream_parser_value_close);
		initRecycleView();
	}

	private void initRecycleView() {
		// Nested scrolling is turned off, so the list scrolls with its parent layout rather than
		// on its own.
		serviceItem.setNestedScrollingEnabled(false);
		items = new ArrayList<>();
		serviceItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new CarManagerRulesAdapter(this, items);
		serviceItem.setAdapter(adapter);
		adapter.setOnItemClickListener(new CarManagerRulesAdapter.OnItemViewClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The adapter reports the tapped child view, so its id tells the two buttons
				// apart; taps on any other view do nothing.
				if (view.getId() == R.id.button_bind) {
					startActivity(AddCarManagerActivity.class);
				} else if (view.getId() == R.id.proportions) {
					Bundle bundle = new Bundle();
					// position is the index captured when the row was last bound.
					bundle.putString("description", items.get(position).getStewardRoleDesc());
					startActivity(RoleDescriptionActivity.class,bundle);
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@OnClick({R.id.ll_image_back, R.id.next, R.id.skip, R.id.tv_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// ll_image_back falls through to tv_right, so both simply close the screen.
			case R.id.ll_image_back:
			case R.id.tv_right:
				finish();
				break;
			case R.id.next:
				// The add screen is started before finish, so it ends up on top and this screen
				// leaves the back stack.
				startActivity(AddCarManagerActivity.class);
				finish();
				break;
			case R.id.skip:
				finish();
				break;
		}
	}

	/**
	 * Shows msg in a focusable popup placed 50 pixels below the centre and dims the window to half
	 * opacity. Full opacity is restored when sure is tapped or the popup is dismissed any other
	 * way. The title view's id comes from cn.udesk.R, while message and sure come from the app's
	 * R.
	 */
	private void showPop(View view,String msg) {
		final View contentView = LayoutInflater.from(this).inflate(R.layout.traffic_window_layout,
				null, false);
		final PopupWindow popupWindow = new PopupWindow(
				contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		final TextView message = (TextView) popupWindow.getContentView().findViewById(R.id.message);
		final TextView title = (TextView) popupWindow.getContentView().findViewById(cn.udesk.R.id.title);
		final TextView sure = (TextView) popupWindow.getContentView().findViewById(R.id.sure);
		title.setText(ResourceUtils.getString(CarManagerRulesActivity.this, R.string.proportions));
		message.setText(msg);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		backgroundAlpha(0.5f);
		popupWindow.showAtLocation(view,
				Gravity.CENTER, 0, 50);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Sets the alpha of the whole activity window, so every view behind the popup fades together.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; //0.0 全透明  1.0  完全不透明
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initStewardListSuccess(StewardListResponse response) {
		// Clears the list first, so a response with null or empty data shows an empty list. The
		// response object itself must be non-null.
		items.clear();
		adapter.notifyDataSetChanged();
		if (response.getData() != null && response.getData().size() > 0) {
			items.addAll(response.getData());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initError(String erroCode, String erroMessage) {
		// Posts the toast to the UI thread, whatever thread reports the error.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(mContext,erroMessage);
			}
		});
	}
}

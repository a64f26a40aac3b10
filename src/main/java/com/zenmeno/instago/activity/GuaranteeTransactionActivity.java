/*
 * Shows two lists of guarantee bindings for the user passed in the launching intent and lets the
 * user remove entries or add new ones. Each load in getGuaranteeBindList fetches one server list
 * and splits it by item type into the two backing lists, whose adapters are then rebuilt from
 * scratch. Loads happen on every resume, after a RESULT_OK return from the friend list, and after
 * a bind or unbind succeeds. The userInfo field, read in initView, must be set before onResume
 * runs, since every request uses its mobile account. An expired login in any request clears the
 * stored login and opens LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.CreditGuaranteeBindListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GuaranteeBindCarFriendRequest;
import com.zenmeno.instago.net.request.GuaranteeBindListRequest;
import com.zenmeno.instago.net.result.MapDataGuaranteeBindListBean;
import com.zenmeno.instago.net.result.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GuaranteeTransactionActivity extends BaseActivity {
	/**
	 * Parcelable taken from the launching intent; every load, bind and unbind reads its mobile
	 * account.
	 */
	private UserInfo userInfo;
	@BindView(R.id.lv_bind_list_my_db)
	ListView mLvBindListMyDB;
	@BindView(R.id.tv_bind_list_my_db_empty)
	TextView mTvBindListMyDBEmpty;
	@BindView(R.id.lv_bind_list_db_me)
	ListView mLvBindListDBMe;
	@BindView(R.id.tv_bind_list_db_me_empty)
	TextView mTvBindListDBMeEmpty;
	private EditText mEtPhoneNum;
	/**
	 * Holds entries whose type is 1; unbinding one of them passes the user's account first and the
	 * entry's mobile second.
	 */
	List<MapDataGuaranteeBindListBean.GuaranteeBindListBean> bindListItemsMyDB = new ArrayList();
	/**
	 * Holds entries of every other type; unbinding one of them passes the entry's mobile first and
	 * the user's account second.
	 */
	List<MapDataGuaranteeBindListBean.GuaranteeBindListBean> bindListItemsDBMe = new ArrayList();

	/**
	 * Request code for the friend-list screen; onActivityResult compares against the literal 101,
	 * so both must hold the same number.
	 */
	private  final int requestCode = 101;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_guarantee_ransaction);
		ButterKnife.bind(this);
		initToolBar(getString(R.string.str_guarantee_transaction));
		setToolbarBackground(getResources().getColor(R.color.white));
		setToolbarRightTv("担保车友", R.color.text_hint_color);
		// getExtras() returns null when the intent carries no extras, so the launcher must supply
		// a "userInfo" parcelable or this line throws.
		userInfo = getIntent().getExtras().getParcelable("userInfo");
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes both lists whenever the screen returns to the foreground,
		// including the first start.
		getGuaranteeBindList(userInfo.getMobile_account());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_right:
				LogUtils.d("onClick, tv_right");
				Bundle bundle = new Bundle();
				bundle.putString("turnTag", "UserInfoActivity");
				bundle.putParcelable("userInfo", userInfo);
				bundle.putBoolean("ifAddFriend", false);
				// Opens the friend list with ifAddFriend false and the current user attached; a
				// RESULT_OK return triggers a reload.
				startActivityForResult(FriendListActivity.class, bundle, requestCode);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any other result, such as a cancelled friend list, leaves the lists as they are.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
				case 101:
					getGuaranteeBindList(userInfo.getMobile_account());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Builds a new adapter over the current list contents rather than notifying the old one, so
	 * each load replaces the whole list view.
	 */
	private void updateListViewOfDBMe() {
		if (bindListItemsDBMe.size() == 0) {
			mTvBindListDBMeEmpty.setVisibility(View.VISIBLE);
			mTvBindListDBMeEmpty.setText(getString(R.string.no_guarantee));
		} else {
			// INVISIBLE rather than GONE keeps the label's space in the layout.
			mTvBindListDBMeEmpty.setVisibility(View.INVISIBLE);
		}
		CreditGuaranteeBindListAdapter creditGuaranteeBindListAdapter = new CreditGuaranteeBindListAdapter(this, bindListItemsDBMe);
		creditGuaranteeBindListAdapter.setOnItemClickListener(new CreditGuaranteeBindListAdapter.onItemClickListener() {
			@Override
			public void onClick(int position, int viewID) {
				LogUtils.d("onClick, position:" + position + ", viewID:" + viewID);
				switch (viewID) {
					case R.id.btn_bind_user_unbind:
						// For this list the entry's mobile goes first and the user's account
						// second, the reverse of updateListViewOfMyDB.
						unBindCarFriend(bindListItemsDBMe.get(position).getMobile(), userInfo.getMobile_account());
						break;
					default:
						break;
				}
			}
		});
		mLvBindListDBMe.setAdapter(creditGuaranteeBindListAdapter);
	}

	private void updateListViewOfMyDB() {
		if (bindListItemsMyDB.size() == 0) {
			mTvBindListMyDBEmpty.setVisibility(View.VISIBLE);
			mTvBindListMyDBEmpty.setText(getString(R.string.add_guarantee));
		} else {
			mTvBindListMyDBEmpty.setVisibility(View.INVISIBLE);
		}
		CreditGuaranteeBindListAdapter creditGuaranteeBindListAdapter = new CreditGuaranteeBindListAdapter(this, bindListItemsMyDB);
		creditGuaranteeBindListAdapter.setOnItemClickListener(new CreditGuaranteeBindListAdapter.onItemClickListener() {
			@Override
			public void onClick(int position, int viewID) {
				LogUtils.d("onClick, position:" + position + ", viewID:" + viewID);
				switch (viewID) {
					case R.id.btn_bind_user_unbind:
						// The user's account goes first here, the same order bindCarFriend uses.
						unBindCarFriend(userInfo.getMobile_account(), bindListItemsMyDB.get(position).getMobile());
						break;
					default:
						break;
				}
			}
		});
		mLvBindListMyDB.setAdapter(creditGuaranteeBindListAdapter);
	}

	private Dialog mDialog;

	/**
	 * Builds a new dialog on every call; the previous reference is replaced, and mDialog is what
	 * bindCarFriend cancels on success.
	 */
	private void showNoBindWalletDialog() {
		if (mDialog != null) {
			mDialog = null;
		}
		mDialog = new Dialog(this);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.show();
		View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_db_carfriend, null);
		mEtPhoneNum = viewDialog.findViewById(R.id.et_phone_number_dialog);
		TextView closeView = viewDialog.findViewById(R.id.tv_close);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});

		Button bindBtn = viewDialog.findViewById(R.id.btn_commit);
		bindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends whatever text is in the field, an empty string included; the server's
				// reply decides the outcome.
				bindCarFriend(userInfo.getMobile_account(), mEtPhoneNum.getText().toString());
			}
		});

		Button closeBtn = viewDialog.findViewById(R.id.btn_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		// The default display's width and height are used so the dialog content fills the screen.
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		mDialog.setContentView(viewDialog, layoutParams);
	}

	/**
	 * The loading text is set on both empty labels before the request so they show progress until
	 * a callback replaces it.
	 */
	private void getGuaranteeBindList(String phoneNumber) {
		showLoading();
		mTvBindListMyDBEmpty.setText(getString(R.string.getting_data));
		mTvBindListDBMeEmpty.setText(getString(R.string.getting_data));
		final GuaranteeBindListRequest request = new GuaranteeBindListRequest(ServerApi.USER_ID, phoneNumber, ServerApi.TOKEN);
		mNetManager.getData(ServerApi.Api.GETGUARANTEEBINDLIST, request, new JsonCallback<MapDataGuaranteeBindListBean>(MapDataGuaranteeBindListBean.class) {
			@Override
			public void onSuccess(MapDataGuaranteeBindListBean mapDataGuaranteeBindListBean, Call call, Response response) {
				LogUtils.e(getString(R.string.guarantee_data) + response.body().toString());
				hideLoading();
				// Both lists are cleared before refilling, so a null response or null data leaves
				// both empty and shows both empty labels.
				bindListItemsMyDB.clear();
				bindListItemsDBMe.clear();
				if (mapDataGuaranteeBindListBean == null || mapDataGuaranteeBindListBean.getData() == null) {
					LogUtils.e(getString(R.string.no_guarantee_data));
				} else {
					// Example: items with types 1, 2 and 1 put two entries in bindListItemsMyDB
					// and one in bindListItemsDBMe.
					for (int i = 0; i < mapDataGuaranteeBindListBean.getData().size(); i++) {
						if (mapDataGuaranteeBindListBean.getData().get(i).getType() == 1) {
							bindListItemsMyDB.add(mapDataGuaranteeBindListBean.getData().get(i));
						} else {
							bindListItemsDBMe.add(mapDataGuaranteeBindListBean.getData().get(i));
						}
					}
				}
				updateListViewOfDBMe();
				updateListViewOfMyDB();
			}

			@Override
			public void loginOutDate() {
				// The logout steps are posted through handler rather than run inside the callback.
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mContext, "登录过期，请重新登录");
						loadingHide();
						InstagoAppManager.getInstance(mContext).clearLogin();
						// Closes activities of this screen's class before the login screen opens.
						ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
						startActivity(LoginActivity.class);
					}
				});
			}

			@Override
			public void onErrors(String erroCode, String erroMessage) {
				ToastUtils.showToast(GuaranteeTransactionActivity.this, getString(R.string.get_data_failed));
				hideLoading();
				// Only the label text changes here; label visibility and the lists from the
				// previous load stay as they were.
				mTvBindListMyDBEmpty.setText(getString(R.string.get_failed));
				mTvBindListDBMeEmpty.setText(getString(R.string.get_failed));
			}

			@Override
			public void onFailed9001(String msg) {
				super.onFailed9001(msg);
			}
		});
	}

	/**
	 * gMobile is the current user's account and wMobile the number typed into the dialog.
	 */
	private void bindCarFriend(final String gMobile, String wMobile) {
		GuaranteeBindCarFriendRequest request = new GuaranteeBindCarFriendRequest(ServerApi.USER_ID, gMobile, ServerApi.TOKEN, wMobile);
		mNetManager.getData(ServerApi.Api.BINDCARFRIEND, request, new JsonCallback<Object>(Object.class) {
			@Override
			public void onSuccess(Object object, Call call, Response response) {
				LogUtils.e(getString(R.string.guarantor_bind_guarantor) + getMessage());
				ToastUtils.showToast(GuaranteeTransactionActivity.this, getMessage());

				// The dialog is closed only on success, so after an error it stays open with the
				// typed number.
				if (mDialog != null) {
					mDialog.cancel();
				}
				// Reloads so the new binding shows up in the lists.
				getGuaranteeBindList(userInfo.getMobile_account());
			}

			@Override
			public void loginOutDate() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mContext, "登录过期，请重新登录");
						loadingHide();
						InstagoAppManager.getInstance(mContext).clearLogin();
						ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
						startActivity(LoginActivity.class);
					}
				});
			}

			@Override
			public void onErrors(String erroCode, String erroMessage) {
				ToastUtils.showToast(GuaranteeTransactionActivity.this, erroMessage);
			}

			@Override
			public void onFailed9001(String msg) {
				super.onFailed9001(msg);
			}
		});
	}

	private void unBindCarFriend(String gMobile, String wMobile) {
		GuaranteeBindCarFriendRequest request = new GuaranteeBindCarFriendRequest(ServerApi.USER_ID, gMobile, ServerApi.TOKEN, wMobile);
		mNetManager.getData(ServerApi.Api.UNBINDCARFRIEND, request, new JsonCallback<Object>(Object.class) {
			@Override
			public void onSuccess(Object object, Call call, Response response) {
				LogUtils.e(getString(R.string.guarantor_untie) + response.body().toString());
				// No toast is shown on success; the reload alone updates the lists.
				getGuaranteeBindList(userInfo.getMobile_account());
			}

			@Override
			public void onErrors(String erroCode, String erroMessage) {
				ToastUtils.showToast(GuaranteeTransactionActivity.this, getMessage());
			}

			@Override
			public void loginOutDate() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mContext, "登录过期，请重新登录");
						loadingHide();
						InstagoAppManager.getInstance(mContext).clearLogin();
						ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
						startActivity(LoginActivity.class);
					}
				});
			}

			@Override
			public void onFailed9001(String msg) {
				super.onFailed9001(msg);
			}
		});
	}

	/**
	 * runOnUiThread lets this be called from network callbacks as well as from the UI thread,
	 * where it runs at once.
	 */
	private void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingUtils.getInstance().showLoading(GuaranteeTransactionActivity.this);
			}
		});
	}

	/**
	 * Mirrors showLoading, so stopping the indicator is also safe from a callback thread.
	 */
	private void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingUtils.getInstance().stopLoading();
			}
		});
	}
}

/*
 * Drives the main screen from events sent by several logic objects. The constructor registers as a
 * listener with UserInfoManager, RemoteControlLogic, AdvertLogic and PersonalLogic. Every reply
 * then arrives in onMessageReceive, which picks the source by its type and the event by its code
 * and calls back into the view. onResume compares the login state with the last seen value to
 * decide how to refresh the list and whether to ask for terms agreement. Ads fall back in order: a
 * returned full-screen ad is shown, otherwise the position 2 ad is requested for logged-in users.
 */
package com.velneria.presenter.main;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import cn.udesk.R;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.advert.AdvertLogic;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.six.logic.wallet.WalletLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.activity.remote.control.RemoteHanlder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainPresenter implements MainContract.Presenter ,PropertyListener{

	private MainContract.View view;
	private UserInfoManager userInfoManager;
	private RemoteControlLogic remoteControlLogic;

	private AdvertLogic advertLogic;

	private PersonalLogic personalLogic;
	public MainPresenter(MainContract.View view) {
		super();
		L.d(MainPresenter.class.getSimpleName(), "MainPresenter");
		this.view = view;
		final Activity activity = (Activity)view;
		userInfoManager = UserInfoManager.getInstance();
		// The numbers are the event codes taken from each source, matching the what values handled
		// in onMessageReceive.
		userInfoManager.addListener(this, 2);
		remoteControlLogic = RemoteControlLogic.getInstance();
		remoteControlLogic.addListener(this, 1,2);
		advertLogic = new AdvertLogic(activity);
		advertLogic.addListener(this, 1,2);

		personalLogic = new PersonalLogic(activity);
		personalLogic.addListener(this, 2,3);

		userInfoManager.init();
		newMsgStatus = new SparseArray<Boolean>();
	}


	public void getAdvert(){
		// Only logged-in users request the position 2 ad; otherwise the call does nothing.
		if(userInfoManager.checkIsLogin()){
			Map<String, String> params = new ArrayMap<String, String>();
			params.put("position_id","2");
			advertLogic.getAdvert(params);
		}
	}


	@Override
	public void setAgreeClause() {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("is_agree", "1");
		personalLogic.updateBaseInfo(params);
		// No cancel action is given; the dialog is closed when PersonalLogic reports code 2.
		view.showProgressDialog(R.string.loading, null);
	}

	@Override
	public void getLocalAdvert() {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("position_id","1");
		advertLogic.getLocalAdvert(params);
	}

	/**
	 * Null until the first resume, so the first refresh always counts as a login change.
	 */
	private Boolean loginState = null;
	
	SparseArray<Boolean> newMsgStatus;
	
	private void onResumeState() {
		//刷新列表
		boolean isLogin = userInfoManager.checkIsLogin();
		// Example: null then false gives refreshAdapter(true); false again gives false; false then
		// true gives true.
		if (loginState == null || loginState.booleanValue() != isLogin) {
			loginState = isLogin;
			view.refreshAdapter(true);
		} else {
			view.refreshAdapter(false);
		}
		
		if (isLogin) {
			int isAgree = userInfoManager.getUserInfo().is_agree_clause;
			// A value of 0 shows the terms dialog at once; otherwise fresh user info is requested
			// and checked again under PersonalLogic code 3.
			if (isAgree == 0) {
				view.showAgreeClauseDialog();
			} else {
				personalLogic.getLoginUserInfo();
			}

		}
	}


	public void onResume() {
		onResumeState();
	}

	/**
	 * Set once a full-screen ad has been shown, so later empty or failed full-screen replies stop
	 * falling back to getAdvert.
	 */
	boolean isRefreshAdvert;
	@Override
	public void onMessageReceive(Object receiver, int what, Object... arg) {
        if(receiver instanceof WalletLogic){
            if(what==25){
                // The entity in arg[2] is shown only when arg[1] is null.
                JSONObject result = (JSONObject)arg[1];
                if(result==null){
                    AdvertEntity entity = (AdvertEntity) arg[2];
                    view.refreshAdvert(entity);
                }
            }
        }else if(receiver instanceof AdvertLogic){
			switch (what){
				case 1:
					int result =Integer.parseInt(arg[0].toString());

					if (result == 0) {
						if(arg[1]!=null){
							// Only the first entity of a non-empty list is shown.
							List<AdvertEntity> list = (List<AdvertEntity>)arg[1];
							if(list!=null&& !list.isEmpty()){
								AdvertEntity entity = list.get(0);
								view.refreshAdvert(entity);
							}

						}
						}
					break;
				case 2:
					int result2 = Integer.parseInt(arg[0].toString());
					L.d(MainPresenter.class.getSimpleName(),"onMessageReceive","GET_ALL_SCREEN_DATA="+result2);
					if (result2 == 0) {
						if(arg[1]!=null){
							List<AdvertEntity> list = (List<AdvertEntity>)arg[1];
							if(list!=null&& !list.isEmpty()){
								isRefreshAdvert =true;
								view.refreshAllScreenAdvert(list.get(0));
							}else{
								// A failure code, a null list and an empty list all take the same
								// fallback to getAdvert.
								if (!isRefreshAdvert) {
									getAdvert();
								}
							}
						}else{
							if (!isRefreshAdvert) {
								getAdvert();
							}
						}
					}else{
						if (!isRefreshAdvert) {
							getAdvert();
						}
					}
					break;
				default:
					break;
			}
		} else if (receiver instanceof RemoteControlLogic) {
			// Remote control events are passed on unchanged to RemoteHanlder.
			RemoteHanlder.hanlderRemoteMsg(what, arg);
		} else if (receiver instanceof UserInfoManager) {
			if(what == 2){
				// Event 2 from UserInfoManager reruns the resume refresh.
				onResume();
			}
		}else if (receiver instanceof PersonalLogic) {
			switch (what) {
			case 2:
				// Closes the dialog opened by setAgreeClause whether the update succeeded or not.
				view.dismissProgressDialog();
				if (Integer.parseInt(arg[0].toString()) == 0) {
					view.refreshAgreeClause();
				} else {
					view.showToast(arg[1].toString());
				}
				break;
			
			case 3:
				if (Integer.parseInt(arg[0].toString()) == 0) {
					UserInfo userInfo = (UserInfo) arg[1];
					// The server's copy of the flag can still bring up the terms dialog after the
					// local check passed.
					if (userInfo.is_agree_clause == 0) {
						view.showAgreeClauseDialog();
					}
				}
				break;
						
			default:
				break;
			}

		}
	}

	@Override
	public void onDestory() {
		// Unregisters from the two instances obtained through getInstance, so they stop delivering
		// events to this presenter.
		if(userInfoManager!=null) {
			userInfoManager.removeListener(this);
		}
		if(remoteControlLogic!=null){
			remoteControlLogic.removeListener(this);
		}
	}


}

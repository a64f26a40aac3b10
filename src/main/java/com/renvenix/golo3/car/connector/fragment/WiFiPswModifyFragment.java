/*
 * Reads and changes a device's WiFi name and password. init supplies the device id, authority and
 * manager. onCreate prefills the name cached in PreferenceUtils, and state 1 of onMenuPageChanged
 * starts PswQueryTask. Device replies arrive through updateWiFiInfo in a chain: command code 8
 * gives the name, caches it and queries the password; code 4 gives the password; code 10 confirms
 * a set. onMenuAction either starts that query chain or validates both fields and sends them.
 * Request outcomes through updateWiFiResult decide whether a reconnect dialog appears.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;
import com.renvenix.golo3.interfaces.car.connector.interfaces.WiFiConnectorInterface;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.TaskRunner;
import com.renvenix.golo3.utils.PreferenceUtils;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * @ClassName: WiFiPswModifyFragment
 * @Description: 修改WiFi密码页
 */
public class WiFiPswModifyFragment extends Fragment implements WiFiFlowManagerActivity.ActionListener {

    private EditText nameEdit, pswEdit;
    CommonDialog settingDialog;
    String deviceId;
    //WiFi设置数据接收/发送管理器
    WiFiConnectorInterface settingManager;

    //是否已经查询过,标识
    private boolean queried;
    //待设置的SSID名称
    private String originalName;
    //待设置的SSID密码
    private String originalPsw;
    //当前SSID名称
    private String currentName;
    //当前SSID密码
    private String currentPsw;
    // 是否正在加载
    private boolean loading;
    // 是否设置成功，设置成功后如果连接状态变化了不应该弹出重新连接的对话框
    private boolean settingSucceeded;
    private boolean hasAuthority;

    /**
     * Must be called before onCreate, which reads deviceId to load the cached name, and before
     * onDestroyView or onMenuAction use settingManager.
     */
    public void init(String deviceId, boolean hasAuthority, WiFiConnectorInterface settingManager) {
        this.deviceId = deviceId;
        this.hasAuthority = hasAuthority;
        this.settingManager = settingManager;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cached name is shown in the name field by bindViews, when it is non-empty, before
        // any device reply.
        originalName = PreferenceUtils.getWiFiName(deviceId);
        
        WiFiFlowManagerActivity activity = (WiFiFlowManagerActivity) getActivity();
        activity.setActionListener(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_psw_modify, container, false);
        bindViews(view);
        return view;
    }

    @Override public void onDestroyView() {
    	settingManager.stopTask();
		LogUtils.debug("wifiSettingTask", "wifiSettingTask关闭");
        super.onDestroyView();
    }
    
    @Override public void onResume() {
        super.onResume();
        // 百度数据统计
        StatService.onPageStart(getActivity(), WiFiPswModifyFragment.class.getName());
    }

    @Override public void onPause() {
        super.onPause();
        // 百度数据统计
        StatService.onPageEnd(getActivity(), WiFiPswModifyFragment.class.getName());
    }

    private void bindViews(View view) {
        nameEdit = (EditText) view.findViewById(R.id.editWifiName);
        pswEdit = (EditText) view.findViewById(R.id.editWifiPsw);
        
        nameEdit.setKeyListener(new NameKeyListener(this));
        pswEdit.setKeyListener(new PswKeyListener(this));
        
        if(originalName != null && !originalName.equals("")) {
        	nameEdit.setText(originalName);
        }
    }

    /**
     * Replaces any dialog still showing; the same cancel/connect dialog serves both failure
     * prompts and the success message.
     */
    private void showReconnectDialog(String message) {
        if(settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        settingDialog = new CommonDialog(getActivity(), null, message, getString(R.string.gre_cancel),
                getString(R.string.immediately_connect));
        settingDialog.setDialogListener(new ReconnectDialogListener(this));
    }

    /**
     * Reset to false before each query or set request and set by each device reply;
     * updateWiFiResult shows the reqCode 1000 reconnect dialog only while it is false.
     */
    boolean responded = false;
    
    public void updateWiFiInfo(GoloWiFiBean bean) {
    	queried = true;
    	LoadingDialog.dismiss(getActivity());
    	responded = true;
    	switch(bean.getCmdCode()) {
    		// Command code 4 carries the password and ends the query chain.
    		case 4:
    			currentPsw = bean.getValue();
    			pswEdit.setText(currentPsw);
    			break;
    		// Command code 8 carries the name, which is cached per device. responded is cleared
    		// before the password query, so a reqCode 1000 result that arrives before the password
    		// reply still prompts reconnect.
    		case 8:
    			currentName = bean.getValue();
    			nameEdit.setText(currentName);
    			
    			PreferenceUtils.saveWiFiName(deviceId, currentName);
    			
                responded = false;
    			// 查询密码接口
				settingManager.queryWiFiPassword(deviceId);
				
    			break;
    		// Command code 10 confirms a set: the values just sent become current and the name is
    		// cached. settingSucceeded keeps later failure results from prompting a second time.
    		case 10:
    			Toast.makeText(getActivity(), R.string.setting_success, Toast.LENGTH_LONG).show();
    			currentName = originalName;
    			currentPsw = originalPsw;
    			nameEdit.setText(currentName);
    			pswEdit.setText(currentPsw);

                PreferenceUtils.saveWiFiName(deviceId, currentName);
    			
				showReconnectDialog(getString(R.string.setting_wifi_success_hint));
    			settingSucceeded = true;
    			break;
    	}
    }

    /**
     * reqCode 0 marks the values as queried. reqCode 1000 prompts reconnect only if no reply has
     * arrived since the last request. Any other code clears queried, and it prompts only while
     * loading and before a successful set.
     */
    public void updateWiFiResult(int reqCode, String msg) {
		LoadingDialog.dismiss(getActivity());
    	if(reqCode == 0) {
    	    queried = true;
    	} else if (reqCode == 1000) {
            if(!responded) {
                String message = getString(R.string.reconnect_wifi_hint);
                showReconnectDialog(message);
            }
        } else {
            queried = false;
            if(loading) {
            	if(!settingSucceeded) {
                    String message = getString(R.string.reconnect_wifi_hint);
            		showReconnectDialog(message);
            	}
            }
    	}
    }

    /**
     * Only state 1 starts PswQueryTask with a loading dialog; any other state clears loading, so
     * failure results stop prompting reconnect.
     */
    @Override public void onMenuPageChanged(int state) {
    	if(state == 1) {
    		loading = true;
    		LoadingDialog.show(getActivity(), R.string.string_loading);
    		TaskRunner.getInstance(getClass().getName()).execute(new PswQueryTask(this));
    	} else {
    		loading = false;
    	}
    }

    /**
     * Before any answered query or successful set, the action only starts the name-then-password
     * query, and the user must act again to save.
     */
    @Override public void onMenuAction() {
    	if(!hasAuthority) {
    		Toast.makeText(getActivity(), R.string.no_authority_modify, Toast.LENGTH_LONG).show();
    	} else if (!queried && !settingSucceeded) {
    	    responded = false;
    		settingManager.queryWiFiName(deviceId);
    	} else {
            // The typed text is copied before validation, so originalName and originalPsw hold it
            // even when a check below fails.
            originalName = nameEdit.getText().toString();
            originalPsw = pswEdit.getText().toString();
            // Name and password must each be 8 to 16 characters, with the name checked first. For
            // example, the 7-character name "HomeNet" gets the name length toast.
            if(originalName.length() < 8) {
                Toast.makeText(getActivity(), R.string.wifi_name_digit_limit, Toast.LENGTH_LONG).show();
            } else if(originalName.length() > 16) {
                Toast.makeText(getActivity(), R.string.wifi_name_digit_limit, Toast.LENGTH_LONG).show();
            } else if(originalPsw.length() < 8) {
                Toast.makeText(getActivity(), R.string.wifi_pwd_digit_limit, Toast.LENGTH_LONG).show();
            } else if(originalPsw.length() > 16) {
                Toast.makeText(getActivity(), R.string.wifi_pwd_digit_limit, Toast.LENGTH_LONG).show();
            } else if(originalName == null || originalPsw == null || originalName.equals("") || originalPsw.equals("")) {
                Toast.makeText(getActivity(), R.string.input_null_remind, Toast.LENGTH_LONG).show();
            } else {
            	// Sends only when the name or password differs from the last device values; if
            	// both are unchanged, nothing happens and no toast is shown.
            	if (!originalName.equals(currentName) || !originalPsw.equals(currentPsw)) {
					settingSucceeded = false;
					responded = false;
					settingManager.setWiFiNameAndPassword(deviceId, originalName, originalPsw);
					LoadingDialog.show(getActivity(), R.string.string_sending);
				}
            }
        }
    }
}

package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

public class RegistInterface extends GoloInterface {

	public RegistInterface(Context context) {
		super(context);
	}
	
	/**
	 * 请求发送短信验证码
	 * @param keyword 注册手机号码或邮箱
	 * @param lang
	 */
	public void getVerifyRequest( String keyword, String lang,BaseInterface.HttpResponseEntityCallBack<String> back){
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("lang", lang);
		params.put("keyword", keyword);
		postServer(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params, back);
	}


}

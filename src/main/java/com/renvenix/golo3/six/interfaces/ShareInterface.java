/*
 * Sends GoloInterface requests where the caller passes a path, joined onto the current interface
 * address from ApplicationConfig, in place of a ConfigLogic action.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * 共享用车平台接口：请求路径（如 api/app/vehicle/getQrcodeAuditInfo.do）拼在当前接口地址后
 */
public class ShareInterface extends GoloInterface {

	public ShareInterface(Context context) {
		super(context);
	}

	/**
	 * 完整地址：当前接口地址 + "/" + path
	 */
	public String getUrl(String path) {
		// With no base address the path is used alone and may be null.
		String base = ApplicationConfig.getCurConfigUrlPath();
		if (StringUtils.isEmpty(base)) {
			return path;
		}
		if (path == null) {
			path = "";
		}
		if (base.endsWith("/") && path.startsWith("/")) {
			return base + path.substring(1);
		}
		if (!base.endsWith("/") && !path.startsWith("/")) {
			return base + "/" + path;
		}
		return base + path;
	}

	@Override
	protected void resolveUrl(String path, HttpResponseEntityCallBack<String> callBack) {
		// Only an empty path fails, with REQUEST_EXCEPTION; any other path yields an address.
		String url = StringUtils.isEmpty(path) ? null : getUrl(path);
		callBack.onResponse(url == null ? ServerReturnCode.REQUEST_EXCEPTION : ServerReturnCode.SUCCESSFUL, "", url);
	}

	@Override
	protected String resolveUrlSync(String path) {
		return StringUtils.isEmpty(path) ? null : getUrl(path);
	}

	/**
	 * 上传文件（multipart）
	 */
	public <T> void postServer(String path, Map<String, String> params, Map<String, File> files,
			HttpResponseEntityCallBack<T> callBack) {
		// Overloads the inherited three-argument postServer; because postFileServer replaces a
		// null files map with an empty one, this overload always sends multipart.
		postFileServer(path, params, files, callBack);
	}
}

/*
 * Turns the four image groups of a technician certification application into JSON and submits them
 * step by step. Each image is a CerApplyImageBean flagged as local (a picked file path) or remote
 * (a URL pair already on the server), and the helpers split groups by that flag. submitStep walks
 * steps 1 to 4. It uploads a group's local files when it has any; otherwise it stores the group's
 * remote pairs as JSON in the ApplyInfo and moves on. After step 4 the whole ApplyInfo is sent
 * with addApply.
 */
package com.renvenix.golo3.business.apply;

import android.content.Context;

import com.renvenix.golo3.business.apply.interfaces.CerApplyInterface;
import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 技师认证申请逻辑层
 */
public class CerApplyLogic {

	private FileUploadInterfaces uploadInterface;
	CerApplyInterface applyInterface;

	public CerApplyLogic(Context context) {
		uploadInterface = new FileUploadInterfaces(context);
		applyInterface = new CerApplyInterface(context);
	}

	/**
	 * Writes the remote images as nested arrays of thumb and image URL and drops local images. A
	 * non-empty group with only local images gives "[]", while a null or empty group gives an
	 * empty string. Example: (t1,i1) and (t2,i2) give [["t1","i1"],["t2","i2"]].
	 */
	public String buildRemoteImageJson(List<CerApplyImageBean> imgs) {

		if (imgs == null || imgs.size() == 0) {
			return "";
		}
		List<CerApplyImageBean> list = filterRemoteImages(imgs);
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		int len = list.size();
		for (int i = 0; i < len; i++) {
			CerApplyImageBean bean = list.get(i);
			if (bean != null) {
				if (bean.isRemoteUrl()) {
					sb.append("[\"").append(bean.getImgthumb()).append("\",\"")
							.append(bean.getImg()).append("\"]");
				}
				// A comma follows every element but the last; list holds only remote copies, so
				// each element is written and the commas stay balanced.
				if (i != len - 1 && len > 1) {
					sb.append(",");
				}
			}
		}
		sb.append("]");
		sb.toString().replace("/", "\\\\");
		return sb.toString();

	}

	/**
	 * 解析元素值为url的json
	 * 
	 * @param json
	 *            ["",""]...
	 */
	public List<CerApplyImageBean> parseRemoteImages(String json)
			throws JSONException {
		// Reverses buildRemoteImageJson: each element must be an array with the thumb URL at index
		// 0 and the image URL at index 1, else JSONException is thrown.
		List<CerApplyImageBean> list = new ArrayList<CerApplyImageBean>();
		JSONArray jsonarray = NBSJSONArrayInstrumentation.init(json);
		for (int i = 0; i < jsonarray.length(); i++) {
			CerApplyImageBean bean = new CerApplyImageBean();
			JSONArray jso = jsonarray.getJSONArray(i);
			String thumbUrl = jso.getString(0);
			String imgUrl = jso.getString(1);
			bean.setImgthumb(thumbUrl);
			bean.setImg(imgUrl);
			bean.setIsRemoteUrl(true);
			list.add(bean);
		}
		return list;

	}

	/**
	 * 已选图片列表转换为上传图片列表
	 */
	public List<CerApplyImageBean> toImageBeans(List<ImgThumbBean> beans) {
		List<CerApplyImageBean> list = new ArrayList<CerApplyImageBean>();
		for (ImgThumbBean imgBean : beans) {
			CerApplyImageBean bean = new CerApplyImageBean();
			bean.setImg(imgBean.getImg());
			bean.setImgthumb(imgBean.getImgthumb());
			bean.setIsRemoteUrl(false);
			list.add(bean);
		}
		return list;
	}

	/**
	 * Picked local pictures (their paths) as upload images: the path is both picture and thumb.
	 */
	public List<CerApplyImageBean> toImageBeans(ArrayList<String> paths) {
		List<CerApplyImageBean> list = new ArrayList<CerApplyImageBean>();
		if (paths == null) {
			return list;
		}
		for (String path : paths) {
			CerApplyImageBean bean = new CerApplyImageBean();
			bean.setImg(path);
			bean.setImgthumb(path);
			bean.setIsRemoteUrl(false);
			list.add(bean);
		}
		return list;
	}

	/**
	 * 返回本地图片路径
	 */
	public List<String> getLocalImagePaths(List<CerApplyImageBean> imgs) {
		List<String> list = new ArrayList<String>();
		for (CerApplyImageBean imgBean : imgs) {
			if (imgBean.isRemoteUrl() == false) {
				list.add(imgBean.getImg());
			}
		}
		return list;
	}

	/**
	 * 过滤出远程图片,返回新建的图片列表
	 */
	public List<CerApplyImageBean> filterRemoteImages(List<CerApplyImageBean> imgs) {
		// Copies each remote bean into a new one, so edits to the result leave the caller's list
		// untouched.
		List<CerApplyImageBean> list = new ArrayList<CerApplyImageBean>();
		for (CerApplyImageBean imgBean : imgs) {
			if (imgBean.isRemoteUrl()) {
				CerApplyImageBean bean = new CerApplyImageBean();
				bean.setImg(imgBean.getImg());
				bean.setImgthumb(imgBean.getImgthumb());
				bean.setIsRemoteUrl(imgBean.isRemoteUrl());
				list.add(bean);
			}
		}
		return list;

	}

	/**
	 * 移除本地图片列表
	 */
	void removeLocalImages(List<CerApplyImageBean> imgs) {
		// The iterator's own remove drops beans while the list is being walked.
		Iterator<CerApplyImageBean> iter = imgs.iterator();
		while (iter.hasNext()) {
			CerApplyImageBean imgBean = iter.next();
			if (imgBean.isRemoteUrl() == false) {
				iter.remove();
			}
		}
	}

	public boolean hasLocalImages(List<CerApplyImageBean> imgs) {
		boolean has = false;
		for (CerApplyImageBean bean : imgs) {
			if (bean.isRemoteUrl() == false) {
				return true;
			}
		}
		return has;
	}

	/**
	 * 
	 * @param step
	 *            提交步骤 1-4
	 * @param info
	 *            清单信息
	 * @param callBack
	 *            返回信息
	 */
	public void submitStep(int step, ApplyInfo info,
			HttpResponseEntityCallBack<String> callBack) {
		// Carries the step, the info and the caller's callback for the upload path; the branches
		// that need no upload leave it unused.
		ApplyUploadCallback uploadCallback = new ApplyUploadCallback(this,
				step, info, callBack);

		switch (step) {
		case 1:
			List<CerApplyImageBean> cerImgs = info.getCerImages();
			// Only local paths are uploaded here; with none, the remote JSON is stored and step 2
			// runs at once, within the same call. Example: all-remote certificate images plus one
			// local photo set cerImagesJson, then start the photo upload and return.
			if (hasLocalImages(cerImgs)) { //上传
				uploadInterface.uploadBatch(getLocalImagePaths(cerImgs), null,
						null, uploadCallback);
			} else {
				info.setCerImagesJson(buildRemoteImageJson(cerImgs));
				submitStep(2, info, callBack);
			}

			break;
		case 2:
			List<CerApplyImageBean> potos = info.getPhotos();
			if (hasLocalImages(potos)) {
				uploadInterface.uploadBatch(getLocalImagePaths(potos), null,
						null, uploadCallback);
			} else {
				info.setPhotosJson(buildRemoteImageJson(potos));
				submitStep(3, info, callBack);
			}

			break;
		case 3:
			List<CerApplyImageBean> workImages = info.getWorkImages();
			if (hasLocalImages(workImages)) {
				uploadInterface.uploadBatch(getLocalImagePaths(workImages),
						null, null, uploadCallback);
			} else {
				info.setWorkImagesJson(buildRemoteImageJson(workImages));
				submitStep(4, info, callBack);
			}

			break;
		case 4:
			List<CerApplyImageBean> teamImages = info.getTeamImages();
			if (hasLocalImages(teamImages)) {
				uploadInterface.uploadBatch(
						getLocalImagePaths(teamImages), null, null, uploadCallback);
			} else {
				info.setTeamImagesJson(buildRemoteImageJson(teamImages));
				// With no local team images, the application is sent under its pid, and the
				// caller's callback gets the answer.
				applyInterface.addApply(info.getPid(), info, callBack);
			}
			break;
		// Any step outside 1 to 4 does nothing and calls no callback.
		default:
			break;
		}
	}
}

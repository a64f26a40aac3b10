/*
 * Holds one technician's certification application as a serializable bean: the applicant's
 * details, the verification code, the review status and reason, four picture lists, and a JSON
 * string for each list. Each list has two getter and setter pairs that read and write the same
 * field, one named after the group and one after the form's row. Every list setter turns null into
 * a new empty list, so callers can add to a group without a null check. The JSON strings are
 * separate fields and are not derived from the lists here.
 */
package com.renvenix.golo3.business.apply.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A technician certification application: the applicant, the state of the review and the four
 * picture groups (certificates/ID card, photos of the person, work pictures/front of the card,
 * team pictures/back of the card), each also kept as the JSON that is sent.
 */
public class ApplyInfo implements Serializable {
	/**
	 * An explicit serialization id, so Java does not compute one from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sent as pid with the application and read back from the status reply.
	 */
	private String pid;
	private String userId;
	private String serialNo;
	private String name;
	private String idNumber;
	private String mobile;
	/**
	 * The verification code typed by the applicant. It is sent with the application but never
	 * filled from the status reply.
	 */
	private String code;
	/** 0 under review, 1 passed, 2 refused; null when never applied. */
	private String status;
	/**
	 * The review note read from the status reply's reason field.
	 */
	private String reason;

	/**
	 * Each group starts as an empty list, so the getters return a list even before any setter
	 * runs; the setters keep that true by replacing null.
	 */
	private List<CerApplyImageBean> cerImages = new ArrayList<CerApplyImageBean>();
	private List<CerApplyImageBean> photos = new ArrayList<CerApplyImageBean>();
	private List<CerApplyImageBean> workImages = new ArrayList<CerApplyImageBean>();
	private List<CerApplyImageBean> teamImages = new ArrayList<CerApplyImageBean>();

	/**
	 * The JSON form of each group, as sent with the application. They are set from outside and
	 * nothing here updates them when a list changes, so a list edit needs its JSON rebuilt before
	 * sending.
	 */
	private String cerImagesJson;
	private String photosJson;
	private String workImagesJson;
	private String teamImagesJson;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * A non-null list is stored as given, not copied, so the caller and this application share it
	 * and later changes by either are seen by both.
	 */
	private static List<CerApplyImageBean> orEmpty(List<CerApplyImageBean> list) {
		return list == null ? new ArrayList<CerApplyImageBean>() : list;
	}

	/** Group 1: the certificates (the ID card pictures on the form). */
	public List<CerApplyImageBean> getCerImages() {
		return cerImages;
	}

	public void setCerImages(List<CerApplyImageBean> cerImages) {
		this.cerImages = orEmpty(cerImages);
	}

	/**
	 * Reads the same field as getCerImages under the form's row name; both return the one list.
	 */
	public List<CerApplyImageBean> getCardImages() {
		return cerImages;
	}

	/**
	 * Goes through setCerImages so the null rule holds under both names.
	 */
	public void setCardImages(List<CerApplyImageBean> images) {
		setCerImages(images);
	}

	/** Group 2: photos of the applicant. */
	public List<CerApplyImageBean> getPhotos() {
		return photos;
	}

	public void setPhotos(List<CerApplyImageBean> photos) {
		this.photos = orEmpty(photos);
	}

	/**
	 * Reads the same field as getPhotos; adding to either result changes the one list.
	 */
	public List<CerApplyImageBean> getPersonImages() {
		return photos;
	}

	public void setPersonImages(List<CerApplyImageBean> images) {
		setPhotos(images);
	}

	/** Group 3: work pictures (front of the card on the form). */
	public List<CerApplyImageBean> getWorkImages() {
		return workImages;
	}

	public void setWorkImages(List<CerApplyImageBean> workImages) {
		this.workImages = orEmpty(workImages);
	}

	/**
	 * Reads the same field as getWorkImages, under the form's row name for the front of the card.
	 */
	public List<CerApplyImageBean> getFontImages() {
		return workImages;
	}

	public void setFontImages(List<CerApplyImageBean> images) {
		setWorkImages(images);
	}

	/** Group 4: team pictures (back of the card on the form). */
	public List<CerApplyImageBean> getTeamImages() {
		return teamImages;
	}

	public void setTeamImages(List<CerApplyImageBean> teamImages) {
		this.teamImages = orEmpty(teamImages);
	}

	/**
	 * Reads the same field as getTeamImages, under the form's row name for the back of the card.
	 */
	public List<CerApplyImageBean> getBackImages() {
		return teamImages;
	}

	public void setBackImages(List<CerApplyImageBean> images) {
		setTeamImages(images);
	}

	/**
	 * Null until set. The application request then leaves out the cer_images parameter.
	 */
	public String getCerImagesJson() {
		return cerImagesJson;
	}

	public void setCerImagesJson(String cerImagesJson) {
		this.cerImagesJson = cerImagesJson;
	}

	public String getPhotosJson() {
		return photosJson;
	}

	public void setPhotosJson(String photosJson) {
		this.photosJson = photosJson;
	}

	public String getWorkImagesJson() {
		return workImagesJson;
	}

	public void setWorkImagesJson(String workImagesJson) {
		this.workImagesJson = workImagesJson;
	}

	public String getTeamImagesJson() {
		return teamImagesJson;
	}

	public void setTeamImagesJson(String teamImagesJson) {
		this.teamImagesJson = teamImagesJson;
	}
}

package message.model;

import java.io.Serializable;

/**
 * A car-group member whose car shares its live track with the user, as stored in the user's
 * database: the member, the car (serial number), the head picture and when the share started.
 */
public class SharedTrackUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String userId;
	private String carId;
	private String faceUrl;
	private int createTime;

	public SharedTrackUserInfo() {
	}

	public SharedTrackUserInfo(Long id, String userId, String carId, String faceUrl, int createTime) {
		this.id = id;
		this.userId = userId;
		this.carId = carId;
		this.faceUrl = faceUrl;
		this.createTime = createTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	/** Seconds since 1970 when the share started. */
	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
}

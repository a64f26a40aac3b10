package message.model;

/**
 * A friend's shared live track: track id, device serial number, start time and share status
 * ("1" sharing, "0" stopped).
 */
public class LaneTrackInfo {

	private String trackId;
	private String sn;
	private String starttime;
	private String shareStatus;

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}
}

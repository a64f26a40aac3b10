/*
 * Carries one chat or profile media item between screens, either by Java serialization or as an
 * Android Parcel. The Parcel form writes every instance field, with senderId last, and CREATOR
 * reads them back in the same order into a blank object. Most members are plain accessors with no
 * checks, so any field may be null or zero.
 */
package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture or video of a chat or profile as the viewers show it: its server address (uri, url,
 * thumb, large_url), its local files (filePath, thumbPath, imagePath) and its size.
 */
public class MessageObj implements Serializable, Parcelable {

	/**
	 * A fixed serialization version: changing it makes objects serialized under the old value fail
	 * to read.
	 */
	private static final long serialVersionUID = 1L;

	private String filePath;
	private String imageUrl;
	private String large_url;
	private String thumb;
	private String thumbPath;
	private String thumbUrl;
	private String uri;
	private int duration;
	private String id;
	private String imagePath;
	private String path;
	private String thumbnailPath;
	private String url;
	private int size;
	/** width and height to show the picture at, or null */
	public int[] wh;

	/**
	 * No-argument constructor; CREATOR uses it and then fills the fields directly.
	 */
	public MessageObj() {
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLarge_url() {
		return large_url;
	}

	public void setLarge_url(String large_url) {
		this.large_url = large_url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the Parcel format. A field added here needs a read at the
		// same position in createFromParcel, or every later read shifts.
		dest.writeString(filePath);
		dest.writeString(imageUrl);
		dest.writeString(large_url);
		dest.writeString(thumb);
		dest.writeString(thumbPath);
		dest.writeString(thumbUrl);
		dest.writeString(uri);
		dest.writeInt(duration);
		dest.writeString(id);
		dest.writeString(imagePath);
		dest.writeString(path);
		dest.writeString(thumbnailPath);
		dest.writeString(url);
		dest.writeInt(size);
		// writeIntArray also records a null array, so wh may be null here.
		dest.writeIntArray(wh);
		// senderId is declared below CREATOR but is written last and read last, which keeps both
		// orders equal.
		dest.writeString(senderId);
	}

	public static final Creator<MessageObj> CREATOR = new Creator<MessageObj>() {
		@Override
		public MessageObj createFromParcel(Parcel in) {
			MessageObj m = new MessageObj();
			// The fields are assigned directly, skipping the setters, which do nothing beyond
			// assigning.
			m.filePath = in.readString();
			m.imageUrl = in.readString();
			m.large_url = in.readString();
			m.thumb = in.readString();
			m.thumbPath = in.readString();
			m.thumbUrl = in.readString();
			m.uri = in.readString();
			m.duration = in.readInt();
			m.id = in.readString();
			m.imagePath = in.readString();
			m.path = in.readString();
			m.thumbnailPath = in.readString();
			m.url = in.readString();
			m.size = in.readInt();
			// Gives a new array of the written length, or null when wh was written as null.
			m.wh = in.createIntArray();
			m.senderId = in.readString();
			return m;
		}

		@Override
		public MessageObj[] newArray(int size) {
			// Needed by Parcelable.Creator for arrays of this type; its entries start as null.
			return new MessageObj[size];
		}
	};

	/** 发送者ID (who shared the item) */
	private String senderId;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
}

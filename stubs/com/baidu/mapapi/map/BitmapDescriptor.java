// Stand-in for the Baidu Map SDK: the image of a marker.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

	private Bitmap bitmap;
	/** Drawable resource, decoded with the resources of the map that first draws it. */
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.resourceId = 0;
	}

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** The image, or null when it was recycled or its resource can not be decoded. */
	Bitmap getBitmap(Resources resources) {
		if (bitmap == null && resourceId != 0 && resources != null) {
			try {
				bitmap = BitmapFactory.decodeResource(resources, resourceId);
			} catch (Resources.NotFoundException e) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}

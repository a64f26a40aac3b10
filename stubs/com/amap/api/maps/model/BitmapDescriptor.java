// Stand-in for the AMap SDK: the image of a marker.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

	private Bitmap bitmap;
	/** Drawable resource, decoded with the resources of the map that first draws it. */
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	/** The image, or null when its resource can not be decoded. Used by the map view. */
	public Bitmap getBitmap(Resources resources) {
		if (bitmap == null && resourceId != 0 && resources != null) {
			try {
				bitmap = BitmapFactory.decodeResource(resources, resourceId);
			} catch (Resources.NotFoundException e) {
				bitmap = null;
			}
		}
		return bitmap;
	}
}

package com.renvenix.golo3.event.adapter;

import android.content.Context;

import com.renvenix.golo3.afinal.FinalBitmap;

/**
 * The pictures of an event being created: the same tiles as a comment's pictures
 * (CommentImageAdapter: each picture with a delete mark, "add" the tile that picks more).
 */
public class CreateImageAdapter extends CommentImageAdapter {

	/** Taps on the tiles. */
	public interface OnImageActionListener {
		void onImageDelete(int position);

		void onImageAdd();
	}

	public CreateImageAdapter(Context context, final OnImageActionListener listener, FinalBitmap bitmap) {
		super(context, new OnImageListener() {
			@Override
			public void onImageRemoved(int imageIndex) {
				listener.onImageDelete(imageIndex);
			}

			@Override
			public void onAddImageClick() {
				listener.onImageAdd();
			}
		}, bitmap);
	}
}

/*
 * Shows the image paths of a reply as cells. The entry "add" is drawn as the add-picture cell, and
 * every other path is loaded through FinalBitmap with a delete badge. Clicks are passed to
 * ImageActionListener.
 */
package com.renvenix.golo3.problemcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复要附带的图片：每格一张（右上角可删除）；路径为 "add" 的一格是“添加图片”
 */
public class ReplyImageAdapter extends BaseAdapter {

	/** 删除一张图片、添加图片 */
	public interface ImageActionListener {
		/**
		 * position is the index into the list last given to setImages.
		 */
		void onImageRemoved(int position);

		void onAddPicture();
	}

	private LayoutInflater inflater;
	private ImageActionListener listener;
	private FinalBitmap bitmapLoader;
	private List<String> images = new ArrayList<String>();

	public ReplyImageAdapter(Context context, ImageActionListener listener, FinalBitmap bitmapLoader) {
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.bitmapLoader = bitmapLoader;
	}

	public void setImages(List<String> images) {
		// A copy is stored, so the caller's list can change without affecting the cells until
		// setImages is called again; null gives no cells.
		this.images = images == null ? new ArrayList<String>() : new ArrayList<String>(images);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public String getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.problem_reply_image_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.reply_image_view);
		View delete = convertView.findViewById(R.id.reply_image_delete);
		String path = images.get(position);
		// The "add" entry can sit at any position. Its cell hides the delete badge, and tapping
		// the image asks for a new picture.
		if ("add".equals(path)) {
			image.setImageResource(R.drawable.add_bg);
			delete.setVisibility(View.GONE);
			image.setOnClickListener(v -> listener.onAddPicture());
		} else {
			bitmapLoader.display(image, path);
			delete.setVisibility(View.VISIBLE);
			// A recycled cell that was the add cell loses its click, so tapping a picture does
			// nothing.
			image.setOnClickListener(null);
			delete.setOnClickListener(v -> listener.onImageRemoved(position));
		}
		return convertView;
	}
}

package com.renvenix.golo3.event.adapter;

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
 * The pictures of a comment being written: each picture with a delete mark, and the entry "add"
 * as the tile that picks more pictures.
 */
public class CommentImageAdapter extends BaseAdapter {

	/** The entry that stands for the "add a picture" tile. */
	public static final String ADD = "add";

	/** Taps on the tiles. */
	public interface OnImageListener {
		/** the delete mark of the picture at this index was tapped */
		void onImageRemoved(int imageIndex);

		/** the "add" tile was tapped */
		void onAddImageClick();
	}

	private final Context context;
	private final OnImageListener listener;
	private final FinalBitmap bitmap;
	private List<String> paths = new ArrayList<String>();

	public CommentImageAdapter(Context context, OnImageListener listener, FinalBitmap bitmap) {
		this.context = context;
		this.listener = listener;
		this.bitmap = bitmap;
	}

	/** The picture paths (with "add" for the add tile); the list is shown as it is. */
	public void setData(List<String> paths) {
		this.paths = paths == null ? new ArrayList<String>() : paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_comment_image_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.comment_image);
		View delete = convertView.findViewById(R.id.comment_image_delete);
		String path = paths.get(position);
		if (ADD.equals(path)) {
			image.setImageResource(R.drawable.titlebar_add_icon);
			delete.setVisibility(View.GONE);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAddImageClick();
					}
				}
			});
		} else {
			bitmap.display(image, path);
			image.setOnClickListener(null);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageRemoved(position);
					}
				}
			});
		}
		return convertView;
	}
}

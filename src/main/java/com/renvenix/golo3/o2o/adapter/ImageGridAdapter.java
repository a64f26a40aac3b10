package com.renvenix.golo3.o2o.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of an evaluation: one cell per picked photo (a local path or an url) and, for the
 * entry "add" (kept last by the screens), the add-photo cell.
 */
public class ImageGridAdapter extends BaseAdapter {

	/** The entry that stands for the add-photo cell. */
	public static final String ADD = "add";

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private List<String> paths = new ArrayList<String>();

	public ImageGridAdapter(Context context, FinalBitmap bitmapLoader) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
	}

	/** The photo paths shown (the list is kept, so later changes show after refresh()). */
	public void setData(List<String> paths) {
		this.paths = paths != null ? paths : new ArrayList<String>();
		notifyDataSetChanged();
	}

	public void setImagePaths(List<String> paths) {
		setData(paths);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = paths.get(position);
		if (ADD.equals(path)) {
			imageView.setImageResource(R.drawable.six_add);
		} else if (path.startsWith("http://") || path.startsWith("https://")) {
			imageView.setImageDrawable(null);
			if (bitmapLoader != null) {
				bitmapLoader.display(imageView, path);
			}
		} else {
			imageView.setImageBitmap(decodeThumb(path));
		}
		return imageView;
	}

	/** A small copy of the local photo (about 200 px on the short side). */
	private static Bitmap decodeThumb(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
		while (shortSide / (sample * 2) >= 200) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}

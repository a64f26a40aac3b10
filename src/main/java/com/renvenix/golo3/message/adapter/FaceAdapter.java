/*
 * Builds the cells of one face-grid page from a range of face indexes. The constructor loads the
 * kind's labels, or the sorted files of the user's custom face folder. getCount clips the range
 * and adds the delete or add cell, and getView turns each index into a clickable cell.
 */
package com.renvenix.golo3.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.message.view.CustomFaceActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.FileTool;

import java.io.File;
import java.util.Arrays;

import message.provider.FaceProvider;

/**
 * One page of a face grid: faces start..end (inclusive) of one kind. A click sends the face to
 * the chat through the handler: small faces go into the input (100000), the last cell of a small
 * face page deletes (100001), picture faces are sent at once (100012), custom faces are sent as
 * pictures (100014); the cell after the last custom face opens the custom face manager.
 */
public class FaceAdapter extends BaseAdapter {

	public enum Type {
		yellow, goose, gay, car, custom
	}

	private static final int SELECT_FACE = 100000;
	private static final int DELETE_FACE = 100001;
	private static final int PICTURE_FACE = 100012;
	private static final int CUSTOM_FACE = 100014;

	private final GoloHandler handler;
	private final Type type;
	private final int start;
	private final int end;
	private final Context context;
	private String[] labels;
	private File[] customFiles;

	public FaceAdapter(GoloHandler handler, Type type, int start, int end) {
		this.handler = handler;
		this.type = type;
		this.start = start;
		this.end = end;
		this.context = ApplicationConfig.context;
		switch (type) {
			case yellow:
				labels = context.getResources().getStringArray(R.array.face_name);
				break;
			case goose:
				labels = context.getResources().getStringArray(R.array.face_goose_name);
				break;
			case gay:
				labels = context.getResources().getStringArray(R.array.face_gay_name);
				break;
			case car:
				labels = context.getResources().getStringArray(R.array.face_car_name);
				break;
			case custom:
				File dir = new File(FileTool.getUserid4NamePath("customface"));
				// listFiles gives null when the folder is missing or unreadable, so an empty array
				// is used and the page holds only the add cell.
				customFiles = dir.listFiles();
				if (customFiles == null) {
					customFiles = new File[0];
				}
				// Files sort by path name, so a given index names the same file on every page
				// built from the same folder.
				Arrays.sort(customFiles);
				break;
		}
	}

	/** Number of faces of this kind (custom: files plus the add cell). */
	private int total() {
		return type == Type.custom ? customFiles.length + 1 : labels.length;
	}

	@Override
	public int getCount() {
		// The range is clipped to the last face and is never negative. With 105 yellow labels,
		// start 100 and end 119, min(119, 104) - 100 + 1 = 5 faces, plus the delete cell, gives 6;
		// with 3 custom files, start 0 and end 20, min(20, 3) + 1 = 4, three faces and the add
		// cell.
		int count = Math.max(0, Math.min(end, total() - 1) - start + 1);
		// a page of small faces ends with the delete cell
		return type == Type.yellow ? count + 1 : count;
	}

	@Override
	public Object getItem(int position) {
		// Indexes are absolute across pages; the delete cell's item is one past the last face
		// shown.
		return start + position;
	}

	@Override
	public long getItemId(int position) {
		return start + position;
	}

	private String pictureCode(int index) {
		// For example, car with index 7 gives face_car_007.
		return String.format("face_%s_%03d", type.name(), index);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = start + position;
		// Cells are 40 dp high, for example 80 px at density 2.0.
		int size = (int) (context.getResources().getDisplayMetrics().density * 40);
		View view;
		// The delete cell is checked first because it is the last position of every small face
		// page.
		if (type == Type.yellow && position == getCount() - 1) {
			TextView del = new TextView(context);
			del.setText("\u232B");
			del.setGravity(Gravity.CENTER);
			view = del;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(DELETE_FACE).sendToTarget();
				}
			});
		} else if (type == Type.custom && index >= customFiles.length) {
			// Any index at or past the file count is the add cell; with the clipping in getCount,
			// only index customFiles.length reaches here.
			ImageView add = new ImageView(context);
			add.setImageResource(R.drawable.custom_face_add);
			view = add;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CustomFaceActivity.class);
					// The context is the application context, which cannot start an activity
					// without FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		} else if (type == Type.custom) {
			final File file = customFiles[index];
			ImageView image = new ImageView(context);
			image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
			view = image;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(CUSTOM_FACE, file.getAbsolutePath()).sendToTarget();
				}
			});
		} else {
			// Small faces use FaceProvider's code for the index, and other kinds use the
			// face_kind_nnn code; the code also selects the drawable.
			final String code = type == Type.yellow ? FaceProvider.faceCode(index) : pictureCode(index);
			int resId = type == Type.yellow ? FaceProvider.getFaceId(context, index)
					: FaceProvider.getPicFaceId(code);
			if (resId != 0) {
				ImageView image = new ImageView(context);
				image.setImageResource(resId);
				view = image;
			} else {
				// Without a drawable the face is shown by its label, so labels must cover every
				// index in the range.
				TextView label = new TextView(context);
				label.setText(labels[index]);
				label.setGravity(Gravity.CENTER);
				view = label;
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(type == Type.yellow ? SELECT_FACE : PICTURE_FACE, code)
							.sendToTarget();
				}
			});
		}
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		return view;
	}
}

/*
 * Wraps a MaterialDialog list picker. The nested Builder collects the context, title, item strings
 * and listener, and build wraps them in an AlertDialogView. show creates and displays the dialog,
 * and each selection reaches the listener with the zero-based index of the tapped item. One
 * AlertDialogView tracks at most one open dialog at a time.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表控件
 */
public class AlertDialogView {
	private Builder builder;
	private MaterialDialog dialog;

	public AlertDialogView(Builder builder) {
		this.builder = builder;
	}

	/**
	 * 显示列表框
	 */
	public void show() {
		// Closing any earlier dialog first keeps repeated show calls on the same instance from
		// stacking dialogs.
		dismiss();
		dialog = new MaterialDialog.Builder(builder.context)
				.title(builder.title).items(builder.items)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog,
											View view, int which, CharSequence text) {
						// The wrapper is passed rather than the MaterialDialog, so the listener
						// can call dismiss on it.
						builder.listener.onItemClick(AlertDialogView.this,which);
					}
				}).show();
	}

	/**
	 * 隐藏列表框
	 */
	public void dismiss() {
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
	}
	

	public static class Builder {
		private OnItemClickListener listener;
		private String title;
		private List<String> items;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setContent(String[] content) {
			List<String> list = new ArrayList<String>();
			for (String str : content) {
				list.add(str);
			}
			items = list;
			return this;
		}

		/**
		 * Reads an array resource whose entries are string resource IDs, resolving each one to its
		 * text. An empty array leaves items null.
		 */
		public Builder setContent(int strId) {
			
			TypedArray array = context.getResources().obtainTypedArray(strId);

			if (null == array || array.length() < 1) {
				items = null;
			}else {
				int count = array.length();

				List<String> list = new ArrayList<String>(count);
				for (int i = 0; i < count; ++i) {
					list.add(context.getString(array.getResourceId(i, 0)));
					
				}
				items = list; 
			}
			// The TypedArray is recycled on both branches, so it is released once the strings are
			// read.
			if (null != array) {
				array.recycle();
			}
			return this;
		}

		public Builder setOnItemClick(OnItemClickListener onItemClickListener) {
			this.listener = onItemClickListener;
			return this;
		}
		
		public AlertDialogView build() {
			return new AlertDialogView(this);
		}

		/** * 提示文字，显示在标题处 */
		public Builder setMessage(String message) {
			// The message is used as the dialog title; no separate message text is shown.
			return setTitle(message);
		}

		public Builder setItems(String[] items) {
			return setContent(items);
		}

		public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
			return setOnItemClick(onItemClickListener);
		}

		public AlertDialogView create() {
			return build();
		}

		/**
		 * A new AlertDialogView is built on every call and not returned, so the caller keeps no
		 * handle to dismiss it later.
		 */
		public void show() {
			build().show();
		}
	}
	
	/**
	 * Item的监听器
	 */
	public interface OnItemClickListener {
		public void onItemClick(AlertDialogView dialog, int position);
	}
}

/*
 * Shows the dialogs the diagnosis engine asks for and turns the user's choice into a byte answer.
 * Every variant goes through show, which dismisses any previous dialog and makes the new one
 * non-cancelable. Each also goes through answer, which stores the bytes and raises the CToJava
 * flags. The picture dialog also sets Constant.streamNextCode.
 */
package com.mibevik.util;

import java.io.File;
import java.io.UnsupportedEncodingException;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.mibevik.entity.Constant;
import com.mibevik.expedition.cto.CToJava;

/**
 * 诊断引擎要求的对话框。用户的回答写入 Constant.feedback，然后置 CToJava.haveData 通知诊断线程：
 * 按钮回答为所按按钮的序号（1 字节，从 0 起）；输入回答为输入内容（GBK）加结尾 0，取消时为 FF。
 * 同一时刻只有一个对话框，getUnifyDialog 返回它。
 */
public class SimpleDialog {

	public static final byte CANCEL = (byte) 0xFF;

	/**
	 * The one current diagnosis dialog; show replaces it and answer clears it.
	 */
	private static Dialog unifyDialog;

	/** 当前显示的诊断对话框（没有时为 null） */
	public static Dialog getUnifyDialog() {
		return unifyDialog;
	}

	private static void answer(byte[] feedback) {
		// The answer bytes are stored before the flags are raised.
		Constant.feedback = feedback;
		CToJava.inputBox = true;
		CToJava.haveData = true;
		// Once answered, the dialog no longer counts as current.
		unifyDialog = null;
	}

	private static void show(Dialog dialog) {
		if (unifyDialog != null && unifyDialog.isShowing()) {
			// Dismissing the old dialog keeps at most one on screen.
			unifyDialog.dismiss();
		}
		unifyDialog = dialog;
		// Without cancelling, the back key cannot close a dialog without an answer.
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 按钮对话框：按下第 i 个按钮回答 i */
	private static void buttonDialog(Context context, String title, String content, String... buttons) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
		// Only the first two labels get buttons: the positive one answers 00 and the negative one
		// 01, and any further labels are ignored.
		if (buttons.length > 0) {
			builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					answer(new byte[] { 0x00 });
				}
			});
		}
		if (buttons.length > 1) {
			builder.setNegativeButton(buttons[1], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					answer(new byte[] { 0x01 });
				}
			});
		}
		show(builder.create());
	}

	public static void okDialog(Context context, String title, String content) {
		// A single OK button, answering 00.
		buttonDialog(context, title, content, context.getString(android.R.string.ok));
	}

	/** 无按钮的消息框：显示后立即回答 00，框留到下一个对话框出现 */
	public static void noButtonDialog(Context context, String title, String content) {
		show(new AlertDialog.Builder(context).setTitle(title).setMessage(content).create());
		// answer clears the current slot, so the shown box is saved and put back; the next dialog
		// then dismisses it.
		Dialog shown = unifyDialog;
		answer(new byte[] { 0x00 });
		unifyDialog = shown;
	}

	public static void okCancelDialog(Context context, String title, String content) {
		buttonDialog(context, title, content, context.getString(android.R.string.ok),
				context.getString(android.R.string.cancel));
	}

	public static void yesNoDialog(Context context, String title, String content) {
		buttonDialog(context, title, content, context.getString(android.R.string.yes),
				context.getString(android.R.string.no));
	}

	public static void retryCancelDialog(Context context, String title, String content) {
		// Retry answers 00 and Cancel answers 01.
		buttonDialog(context, title, content, "Retry", context.getString(android.R.string.cancel));
	}

	public static void okPrintDialog(Context context, String title, String content) {
		// OK answers 00 and Print answers 01.
		buttonDialog(context, title, content, context.getString(android.R.string.ok), "Print");
	}

	private static byte[] textAnswer(String text) {
		byte[] bytes;
		try {
			bytes = text.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			bytes = text.getBytes();
		}
		// The extra last byte stays 0 from array creation, which gives the terminating zero: "AB"
		// becomes 41 42 00, and empty input becomes a single 00.
		byte[] out = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, out, 0, bytes.length);
		return out;
	}

	/** 输入对话框：确定回答输入内容，取消回答 FF */
	private static void inputDialog(Context context, String title, String content, String hint, int inputType, int maxLen) {
		final EditText edit = new EditText(context);
		edit.setInputType(inputType);
		if (hint != null) {
			edit.setHint(hint);
		}
		// A maxLen of zero or less leaves the length unlimited.
		if (maxLen > 0) {
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		}
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(edit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(textAnswer(edit.getText().toString()));
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(new byte[] { CANCEL });
					}
				}).create();
		show(dialog);
	}

	public static void sptInputBoxTextDiagnose(Context context, String title, String content) {
		// Text input, with the same behaviour as sptInputStringDiagnose.
		inputDialog(context, title, content, null, InputType.TYPE_CLASS_TEXT, 0);
	}

	public static void sptInputStringDiagnose(Context context, String title, String content) {
		inputDialog(context, title, content, null, InputType.TYPE_CLASS_TEXT, 0);
	}

	public static void sptInputStringExDiagnose(Context context, String title, String content, String hint) {
		inputDialog(context, title, content, hint, InputType.TYPE_CLASS_TEXT, 0);
	}

	public static void sptInputNumericDiagnose(Context context, String title, String content, String hint, int maxLen) {
		// Numeric input allows a sign and a decimal point.
		inputDialog(context, title, content, hint,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED, maxLen);
	}

	/**
	 * 显示诊断图片（图片文件名或路径，相对名在车型软件目录 Constant.path 下找），确定后回答 00
	 * （图片页的回答取 Constant.streamNextCode）
	 */
	public static void sptShowPictureDiagnose(Context context, String picture) {
		ImageView image = new ImageView(context);
		if (picture != null) {
			File file = new File(picture);
			if (!file.isAbsolute()) {
				file = new File(Constant.path, picture);
			}
			// A missing file still shows the dialog, just with an empty image.
			if (file.exists()) {
				image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(picture).setView(image)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// streamNextCode is set before answer raises the flags.
						Constant.streamNextCode = new byte[] { 0x00 };
						answer(new byte[] { 0x00 });
					}
				}).create();
		show(dialog);
	}

	/** 无按钮文本框用的等待框 */
	public static ProgressDialog openProgressDialog(Context context, String title, String content, ProgressDialog progressDialog) {
		// A dialog passed in is reused and returned, so the caller can keep it for
		// closeProgressDialog; this dialog is not tracked in unifyDialog.
		ProgressDialog dialog = progressDialog != null ? progressDialog : new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(content);
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	public static void closeProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}

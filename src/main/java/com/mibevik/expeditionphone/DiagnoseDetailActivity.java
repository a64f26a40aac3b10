/*
 * Builds its view in code from the report path in the "bundle" extra. An existing file ending in
 * .jpg or .png is decoded and shown as an image. A .txt file is read as UTF-8 into a scrolling
 * text view, and any other existing file shows only its name and size. A missing file shows the
 * path text, and a missing path shows an empty view.
 */
package com.mibevik.expeditionphone;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 查看一份诊断报告。extra "bundle" 中 "path" 为报告文件：图片（.jpg/.png）显示图片，文本报告显示内容，
 * 其它（如数据流记录 .x431）显示文件名和大小。"id" 为来源（-1 故障码，-2 数据流）。
 */
public class DiagnoseDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		String path = bundle == null ? null : bundle.getString("path");
		File file = path == null ? null : new File(path);
		// The extension check ignores case. If decoding fails, decodeFile returns null and the
		// ImageView is left empty.
		if (file != null && file.exists() && (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".png"))) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			setContentView(image);
			return;
		}
		ScrollView scroll = new ScrollView(this);
		TextView text = new TextView(this);
		scroll.addView(text);
		setContentView(scroll);
		if (file == null || !file.exists()) {
			text.setText(path == null ? "" : path);
		} else if (path.toLowerCase().endsWith(".txt")) {
			text.setText(readText(file));
		} else {
			text.setText(file.getName() + "\n" + file.length() + " B");
		}
	}

	private static String readText(File file) {
		StringBuilder sb = new StringBuilder();
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			// On a read error, the exception text is appended after whatever was already read, so
			// the screen shows the error instead of the activity failing.
			sb.append(e.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
}

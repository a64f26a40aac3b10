/*
 * Shows the new version number and release notes passed in the launching intent and, when the
 * update button is pressed, downloads the package from the intent's url into the apk folder on a
 * background thread, then opens it for installation. The worker thread writes a shared progress
 * field and sends DOWN_UPDATE, DOWN_OVER or ERROR to mHandler, which changes the views on the main
 * thread. The cancel button only sets interceptFlag, which the worker checks after writing each
 * chunk.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/****
 * 版本更新
 */

public class VersionInformationActivity extends BaseActivity{

	/* 下载保存路径 */
	private static String mPath = FileTool.getApkPath();
	private Context mContext;
	// 保存下载下来的文件名字
	private String mFileName;

	// 进度条
	private ProgressBar mProgress;
	// 新版本名称、内容
	private TextView version, version2;
	private EditText versionImfo;
	// 百分比，取消按钮
	private TextView tvPercentage;
	private Button btnCancel;
	private RelativeLayout rlProgress;
	private Button update;
	private String path;
	private String remark;
	/* 是否取消更新 */
	private volatile boolean interceptFlag = false;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int ERROR = 3;
	/**
	 * Percentage from 0 to 100, written by the download thread and read by mHandler when a
	 * DOWN_UPDATE message arrives.
	 */
	private int progress;
	/**
	 * The thread that currently owns the download; starting a new download replaces it, and an
	 * older thread then stops after its next chunk because it no longer matches this field.
	 */
	private volatile Thread downLoadThread;
	/**
	 * Created during field initialisation on the activity's thread, so messages sent from the
	 * worker are handled there and may touch the views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				tvPercentage.setText(progress + "%");
				break;
			case DOWN_OVER:
				rlProgress.setVisibility(View.GONE);
				tvPercentage.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				installApk();
				break;
			case ERROR:
				// Removes the partial package so a later attempt does not find a leftover file.
				File file = new File(mPath + mFileName);
				if (file.exists()) {
					file.delete();
				}
				rlProgress.setVisibility(View.GONE);
				tvPercentage.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				Toast.makeText(VersionInformationActivity.this, R.string.update_error, Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.version_update,
				R.layout.im_selfinfo_update_edition) ;
		mContext = this;
		init();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.update:
				//版本更新
				//有网络
				if (Utils.isNetworkAccessiable(VersionInformationActivity.this)) {
					//更新
					rlProgress.setVisibility(View.VISIBLE);
					tvPercentage.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.VISIBLE);
					// Resetting progress and interceptFlag clears values left by an earlier
					// finished or cancelled run before the new thread starts.
					progress = 0;
					mProgress.setProgress(progress);
					tvPercentage.setText(progress + "%");
					update.setVisibility(View.GONE);
					btnCancel.setVisibility(View.VISIBLE);
					interceptFlag = false;
					downloadApk();
				} 
				//无网络
				else {
					Toast.makeText(VersionInformationActivity.this, R.string.network_error, 1000).show();
				}
				break;

			case R.id.btn_cancel_update_dialog:
				// Only raises the flag; the worker notices it after writing its current chunk,
				// leaves the loop and deletes the partial file.
				interceptFlag = true;
				rlProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * 初始化
	 */
	private void init() {
		remark = getIntent().getStringExtra("content");
		path = getIntent().getStringExtra("url");
		// Keeps the leading slash so that mPath + mFileName forms a path, e.g. a url ending in
		// /dl/app.apk gives /app.apk.
		mFileName = path.substring(path.lastIndexOf("/"));
		mProgress = (ProgressBar) findViewById(R.id.pb_update_dialog);
		rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
		tvPercentage = (TextView) findViewById(R.id.tv_percentage_update_dialog);
		btnCancel = (Button) findViewById(R.id.btn_cancel_update_dialog);
		btnCancel.setOnClickListener(clickListener);
		update = (Button) findViewById(R.id.update);
		update.setOnClickListener(clickListener);
		version = (TextView) findViewById(R.id.new_version);
		version2 = (TextView) findViewById(R.id.new_version2);
		versionImfo = (EditText) findViewById(R.id.version_imfo);
		versionImfo.setText(mContext.getString(R.string.update_one)+getIntent().getStringExtra("version")+"\n"+
		 mContext.getString(R.string.update_two)+ remark);
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		File file = new File(mPath);
		// Creates the folder, including any missing parents, before the worker opens a file inside
		// it.
		if (!file.exists()) {
			file.mkdirs();
		}
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 下载文件的任务
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(path);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				File file = new File(mPath + mFileName);
				// A file already present with exactly the size the server reports is treated as
				// complete, so nothing is fetched and DOWN_OVER opens the installer directly;
				// otherwise every file under mPath is removed before downloading.
				if (file.exists() && file.length() == length) {
					conn.disconnect();
					mHandler.obtainMessage(DOWN_OVER).sendToTarget();
					return;
				} else {
					/* 删除之前的下载的安装包 */
					deleteAllFiles(new File(mPath));
					/* 下载保存的安装包文件 */
					File apkFile = new File(mPath + mFileName);
					InputStream is = conn.getInputStream();

					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(apkFile);
						int count = 0;
						byte[] buf = new byte[1024];
						while (true) {
							int numread = is.read(buf);
							// count totals the bytes read so far, and progress becomes its share
							// of the content length, e.g. 512000 of 1024000 bytes gives 50, which
							// the DOWN_UPDATE message then shows.
							count += numread;

							/* 更新滚动条 */
							progress = (int) (((float) count / length) * 100);

							mHandler.sendEmptyMessage(DOWN_UPDATE);
							// read returns -1 at the end of the stream; DOWN_OVER then restores
							// the buttons and calls installApk on the main thread.
							if (numread <= 0) {
								mHandler.sendEmptyMessage(DOWN_OVER);
								break;
							}
							fos.write(buf, 0, numread);
							/* 点击取消，则停止下载 */
							if (interceptFlag || Thread.currentThread() != downLoadThread) {
								// Reached on cancel, or when downLoadThread has been replaced by a
								// newer download; only the cancel case deletes the file below.
								break;
							}
						}

						/* 点击取消，则停止下载,删除没下载成功的文件 */
						if (interceptFlag) {
							File tempFile = new File(mPath + mFileName);
							if (tempFile.exists()) {
								tempFile.delete();
							}
						}
					} finally {
						// The nested finally closes the input stream even if closing the output
						// stream throws.
						try {
							if (fos != null) {
								fos.close();
							}
						} finally {
							is.close();
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(ERROR);
			} catch (Exception e) {
				// Any other exception also reports ERROR, so the progress views are hidden and the
				// update button comes back.
				mHandler.sendEmptyMessage(ERROR);
			}

		}
	};

	/***
	 * 安装APK
	 */

	private void installApk() {
		File apkFile = new File(mPath + mFileName);
		if (!apkFile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	/* 删除文件夹下所有文件 */
	private void deleteAllFiles(File root) {
		// Recurses into subfolders but deletes only files, so the folder tree stays; listFiles
		// returns null when root is not a readable directory, which skips the loop.
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteAllFiles(f);
				} else {
					if (f.exists()) { // 判断是否存在
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
	}
}

/*
 * Plays a video whose address arrives in the intent's "url" extra, and caches downloads as MP4
 * files in a goloeye/video folder on external storage, or in the download cache folder when
 * storage is not mounted. onCreate runs in a fixed order: build the views, read the url, create
 * the folder, scan it for cached MP4s, show up to five of them as history thumbnails, then start
 * the download. downloadFile names each file by hashing its url and reports begin, progress, end
 * or cancel to a Handler as messages. The `downloading` flag is shared between the UI thread and
 * the download loop, and onDestroy clears it to stop the loop. Playback uses one MediaPlayer at a
 * time, drawn on the SurfaceView, and it is rebuilt on every playVideo call.
 */
package com.renvenix.golo3.car.goloeye.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.HashUtil;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoloeyePlayVideoActivtiy extends BaseActivity implements  View.OnClickListener{
	/**
	 * Stays null when the intent carries no non-empty "url" extra.
	 */
	String videoUrl = null;
	private SurfaceView surfaceView;
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	File videoDir;
	
	ProgressDialog progressDialog;
	Button playButton;
	private ImageView historyImageView1;
	private ImageView historyImageView2;
	private ImageView historyImageView3;
	private ImageView historyImageView4;
	private ImageView historyImageView5;
	private List<VideoItem> videoItems;
	/**
	 * Local file path that the play button plays. loadLocalVideos sets it when a cached copy of
	 * the current url exists, and tapping a history thumbnail also sets it.
	 */
	String selectedUrl = null;
	/**
	 * Maps a thumbnail's view-id name, such as "iv_history_vedio1", to the local file path for
	 * that slot. showHistory refills it on each call.
	 */
	private Map<String, String> urlMap;

	private boolean autoPlay = true;
	/**
	 * Size in bytes of the cached copy of the current url, or 0 when none was found. downloadFile
	 * compares it with the server's content length to decide whether to download again.
	 */
	private long localFileSize = 0L;

	/**
	 * The download loop reads this between chunks. Clearing it ends the loop and suppresses the
	 * end message.
	 */
	boolean downloading = false;
	/**
	 * Receives the begin/progress/end/cancel messages that downloadFile sends.
	 */
	Handler downloadHandler = new DownloadHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		
		if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
			videoUrl =  getIntent().getStringExtra("url");
		}
		
		// The folder must exist before loadLocalVideos lists it, and loadLocalVideos must run
		// before showHistory because it creates videoItems. The download comes last, so
		// localFileSize is already known when it starts.
		createVideoDir();

		loadLocalVideos(videoUrl);
		
		showHistory();
		
		downloadVideo(videoUrl);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		initView(getResources().getString(R.string.goloeye_play_video), 
				R.layout.goloeye_play_video, new int[0]);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
		
		surfaceView = (SurfaceView)this.findViewById(R.id.sv_take_video);
		playButton = (Button)findViewById(R.id.bt_play_video);
		historyImageView1 = (ImageView) findViewById(R.id.iv_history_vedio1);
		historyImageView2 = (ImageView) findViewById(R.id.iv_history_vedio2);
		historyImageView3 = (ImageView) findViewById(R.id.iv_history_vedio3);
		historyImageView4 = (ImageView) findViewById(R.id.iv_history_vedio4);
		historyImageView5 = (ImageView) findViewById(R.id.iv_history_vedio5);
		
		historyImageView1.setOnClickListener(this);
		historyImageView2.setOnClickListener(this);
		historyImageView3.setOnClickListener(this);
		historyImageView4.setOnClickListener(this);
		historyImageView5.setOnClickListener(this);
		
		surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // surfaceCallback is a field initializer, so it is already set when the activity is
        // constructed, before onCreate runs.
        surfaceHolder.addCallback(surfaceCallback);
        
        playButton.setOnClickListener(this);
	}
	//SurfaceHolder.Callback，监听surfaceView视图创建/改变/销毁
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    
    /**
     * 显示已保存的视频历史
     */
    private void showHistory(){
    	urlMap = new HashMap<String, String> ();
    	if (videoItems.size() > 0) {
			// The count is capped at five, and each case fills slots 1 through n. For example, 7
			// cached files select case 5: the first five files in listing order get thumbnails and
			// the last two are not shown.
			switch (Math.min(videoItems.size(), 5)) {
			case 1:
				historyImageView1.setImageBitmap(videoItems.get(0).thumbnail);
				urlMap.put("iv_history_vedio1", videoItems.get(0).path);
				break;
			case 2:
				historyImageView1.setImageBitmap(videoItems.get(0).thumbnail);
				urlMap.put("iv_history_vedio1", videoItems.get(0).path);
				historyImageView2.setImageBitmap(videoItems.get(1).thumbnail);
				urlMap.put("iv_history_vedio2", videoItems.get(1).path);
				break;
			case 3:
				historyImageView1.setImageBitmap(videoItems.get(0).thumbnail);
				urlMap.put("iv_history_vedio1", videoItems.get(0).path);
				historyImageView2.setImageBitmap(videoItems.get(1).thumbnail);
				urlMap.put("iv_history_vedio2", videoItems.get(1).path);
				historyImageView3.setImageBitmap(videoItems.get(2).thumbnail);
				urlMap.put("iv_history_vedio3", videoItems.get(2).path);
				break;
			case 4:
				historyImageView1.setImageBitmap(videoItems.get(0).thumbnail);
				urlMap.put("iv_history_vedio1", videoItems.get(0).path);
				historyImageView2.setImageBitmap(videoItems.get(1).thumbnail);
				urlMap.put("iv_history_vedio2", videoItems.get(1).path);
				historyImageView3.setImageBitmap(videoItems.get(2).thumbnail);
				urlMap.put("iv_history_vedio3", videoItems.get(2).path);
				historyImageView4.setImageBitmap(videoItems.get(3).thumbnail);
				urlMap.put("iv_history_vedio4", videoItems.get(3).path);
				break;
			case 5:
				historyImageView1.setImageBitmap(videoItems.get(0).thumbnail);
				urlMap.put("iv_history_vedio1", videoItems.get(0).path);
				historyImageView2.setImageBitmap(videoItems.get(1).thumbnail);
				urlMap.put("iv_history_vedio2", videoItems.get(1).path);
				historyImageView3.setImageBitmap(videoItems.get(2).thumbnail);
				urlMap.put("iv_history_vedio3", videoItems.get(2).path);
				historyImageView4.setImageBitmap(videoItems.get(3).thumbnail);
				urlMap.put("iv_history_vedio4", videoItems.get(3).path);
				historyImageView5.setImageBitmap(videoItems.get(4).thumbnail);
				urlMap.put("iv_history_vedio5", videoItems.get(4).path);
				break;
			default:
				break;
			}
		}
    }

    /**
     * 从网络异步下载视频
     */
    private void downloadVideo(String downloadUrl){
    	if(autoPlay){
    		// The flag is set before the network check, so it is true even when no thread starts.
    		downloading = true;
    		if(NetworkUtils.isNetworkAvailable(GoloeyePlayVideoActivtiy.this)){
    			new DownloadThread(GoloeyePlayVideoActivtiy.this, downloadUrl).start();
    		}else{
    			Toast.makeText(context, context.getString(R.string.pleasechecknet), Toast.LENGTH_SHORT).show();
    		}
    	}
    }
	/**
	 * 下载视频
	 */
	final void downloadFile(String downloadUrl, String outFilePath, Handler handler)
			throws IOException {
		try {
			// Uses the same hash-plus-".mp4" naming as loadLocalVideos, which is how a cached copy
			// is recognised.
			String fileName = HashUtil.hash(downloadUrl) + ".mp4";
			URL url = new URL(downloadUrl);
			URLConnection con = NBSInstrumentation.openConnection(url.openConnection());
			con.connect();
			InputStream is = null;
			try {
				is = con.getInputStream();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			int length = con.getContentLength();
			// An unknown or zero content length ends the method through the catch below, and no
			// message is sent.
			if (length <= 0) {
				throw new RuntimeException(getString(R.string.file_size_not_know));
			}
			// The download is skipped when the cached file already has the server's size. For
			// example, a local file of 1048576 bytes and a content length of 1048576 mean nothing
			// is written and no messages are sent.
			if(length != localFileSize){
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				File file = new File(outFilePath + "/" + fileName);
				if(!file.exists()){
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(outFilePath + "/" + fileName);
				try {
				byte buf[] = new byte[1024];
				int downLoadFileSize = 0;
				Message msg = new Message();

				if (downloading) {
					// begin
					msg.what = 0;
					msg.arg1 = length;
					handler.sendMessage(msg);
				}
				do {
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					// Checked after each successful read. On cancel, the bytes written so far stay
					// in the file and no end message follows.
					if (!downloading) {
						// cancelled
						handler.sendEmptyMessage(16);
						break;
					}
					fos.write(buf, 0, numread);
					downLoadFileSize += numread;
					// A new Message is needed each time, because a sent Message belongs to the
					// queue and must not be reused.
					msg = new Message();
					// progress
					msg.what = 1;
					msg.arg1 = length;
					// arg2 is the running total. For example, after three full 1024-byte reads
					// arg2 is 3072, which the receiver can compare against arg1.
					msg.arg2 = downLoadFileSize;
					handler.sendMessage(msg);
	
				} while (true);
	
				if (downloading) {
					// end
					msg = new Message();
					msg.what = 2;
					// The end message carries the full path of the saved file in obj.
					msg.obj = outFilePath + "/" + fileName;
					handler.sendMessage(msg);
				}
				} finally {
					// The nested finally closes the output stream even if closing the input stream
					// throws.
					try {
						is.close();
					} finally {
						fos.close();
					}
				}
			}
		} catch (Exception e) {
			// Every failure, including the size check above, is only logged here.
			Log.e("tag", "error: " + e.getMessage(), e);
		}
	}

	/**
	 * 创建视频存放目录
	 */
	private void createVideoDir(){
		String sdState = Environment.getExternalStorageState();
		// Uses external storage when it is mounted, otherwise the system download cache folder.
		String rootPath = sdState.equals(Environment.MEDIA_MOUNTED) ?
				Environment.getExternalStorageDirectory().toString() : Environment
						.getDownloadCacheDirectory().toString();
		videoDir = new File(rootPath + "/goloeye/video/");
		if (!videoDir.exists()) {
			videoDir.mkdirs();
		}
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch(v.getId()){
			// Plays the remembered path from the start. playVideo does nothing when the path is
			// empty.
			case R.id.bt_play_video: playVideo(selectedUrl, 0); break;
			case R.id.iv_history_vedio1: 
				if(!TextUtils.isEmpty(urlMap.get("iv_history_vedio1")) || urlMap.get("iv_history_vedio1") != null){
					// The slot's path comes from urlMap, which showHistory filled. Slots it did
					// not fill have no entry.
					selectedUrl = urlMap.get("iv_history_vedio1");
					playVideo(selectedUrl, 0);
				}
				break;
			case R.id.iv_history_vedio2: 
				if(!TextUtils.isEmpty(urlMap.get("iv_history_vedio2")) || urlMap.get("iv_history_vedio2") != null){
					selectedUrl = urlMap.get("iv_history_vedio2");
					playVideo(selectedUrl, 0);
				}
				break;
			case R.id.iv_history_vedio3: 
				if(!TextUtils.isEmpty(urlMap.get("iv_history_vedio3")) || urlMap.get("iv_history_vedio3") != null){
					selectedUrl = urlMap.get("iv_history_vedio3");
					playVideo(selectedUrl, 0);
				}
				break;
			case R.id.iv_history_vedio4: 
				if(!TextUtils.isEmpty(urlMap.get("iv_history_vedio4")) || urlMap.get("iv_history_vedio4") != null){
					selectedUrl = urlMap.get("iv_history_vedio4");
					playVideo(selectedUrl, 0);
				}
				break;
			case R.id.iv_history_vedio5: 
				if(!TextUtils.isEmpty(urlMap.get("iv_history_vedio5")) || urlMap.get("iv_history_vedio5") != null){
					selectedUrl = urlMap.get("iv_history_vedio5");
					playVideo(selectedUrl, 0);
				}
				break;
		}
	}
	
	/**
	 * 停止视频播放
	 */
	final void stopPlayer(){
		if(mediaPlayer != null){
			// The player is released only while it is playing. In that case the play button is
			// shown again and `playing` is cleared.
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;

				playButton.setVisibility(View.VISIBLE);
				playing = false;
			}
		}
	}

	/**
	 * 播放视频
	 */
	final void playVideo(String path, int currentPosition){
		if(!StringUtils.isEmpty(path)){
			// Releases any earlier player before creating a new one, so only one player draws on
			// the surface.
			if (mediaPlayer != null) {
		    	mediaPlayer.reset();
		    	mediaPlayer.release();
		    	mediaPlayer = null;
			}
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setDataSource(path);
				// Preparation finishes asynchronously. The listeners registered next receive this
				// activity, and the prepared listener also receives currentPosition.
				mediaPlayer.prepareAsync();

				mediaPlayer.setOnPreparedListener(new PreparedListener(GoloeyePlayVideoActivtiy.this, currentPosition));
				mediaPlayer.setOnCompletionListener(new CompletionListener(GoloeyePlayVideoActivtiy.this));
				mediaPlayer.setOnErrorListener(new ErrorListener(GoloeyePlayVideoActivtiy.this));

				// The button stays hidden while a player exists. stopPlayer makes it visible
				// again.
				playButton.setVisibility(View.GONE);
			} catch (Exception e) {
				Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	boolean playing;
	int count;

	/**
	 * 加载本地查看过的视频列表
	 */
	private void loadLocalVideos(String url){
		String realFilename = null;
		try {
			// If hashing fails, realFilename stays null and no file counts as the cached copy.
			realFilename = HashUtil.hash(url) + ".mp4";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// listFiles returns null when the folder is missing or cannot be read, which leaves
		// videoItems empty.
		File[] videos = videoDir.listFiles();
		videoItems = new ArrayList<VideoItem>();
		if (videos != null) {
			VideoItem item;
			File video;
			int dotIndex;
			for (int i = 0; i < videos.length; i++) {
				item = new VideoItem();
				video = videos[i];
				if (video.isFile()) {
					dotIndex = video.getPath().lastIndexOf(".");
					if(dotIndex > 0){
						// The extension check ignores case. For example, ".../video/AB.MP4" yields
						// ".MP4", which lowercases to ".mp4" and is accepted.
						if(video.getPath().substring(dotIndex).toLowerCase().equals(".mp4")){
							item.thumbnail = createThumbnail(videos[i].getPath(), 200, 200,
									Thumbnails.MICRO_KIND);
							item.path = video.getPath();
							// When a file matches the current url's name, its size and path are
							// recorded, so the play button plays the cached copy and the download
							// can be skipped.
							if(realFilename != null && realFilename.equals(video.getName())){
								localFileSize = video.length();
								selectedUrl = video.getPath();//已下载过的文件，记下大小以免重复下载
							}
							videoItems.add(item);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 生成视频缩略图
	 */
	private Bitmap createThumbnail(String fileName, int width, int height,
			int kind) {
		// Decodes a frame, then scales and crops it to width × height. OPTIONS_RECYCLE_INPUT
		// recycles the intermediate bitmap.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fileName, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Makes a running download loop stop at its next chunk.
		downloading = false;
		if(mediaPlayer != null){
			mediaPlayer.release();
            mediaPlayer = null;
		}
	}
	
	/**
	 * Pairs a cached file's path with its thumbnail for the history slots.
	 */
	private class VideoItem {
		Bitmap thumbnail;
		String path;
	}
}

/*
 * Shows a swipeable full-screen gallery of chat image messages passed in through the launching
 * Intent, and lets the user forward or save the image on screen. Once both storage permissions are
 * granted, initData builds one page view per message and hands the list to a ViewPager. Page
 * changes go through showOp into showImage, which picks a source for the image and records it in
 * imgLocalPath, imgUrl and thumb. When an image must be downloaded, the download callbacks post to
 * mHander, which updates the progress ring and swaps the preview for the full image. A forward
 * picker's result returns through onActivityResult, which reads those three fields; saving reads
 * imgLocalPath or the message's file path.
 */
package com.renvenix.golo3.message.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.message.widget.ImageTouchView;
import com.renvenix.golo3.databinding.ShowImageDetailBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.golo3.view.TouchImageView;
import com.velneria.GoloApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.task.SendTask;
import message.tools.MsgUtils;

public class ShowImageDetailActivity extends BaseActivity {
    /**
     * What codes for mHander covering download progress and completion. They are kept apart from 0
     * and 1, the literal codes the download response posts.
     */
    private static final int LOADING_IMAGE = 11;
    private static final int LOADING_FINISH = 12;

    /**
     * These share the values 0 and 1 with the literal what codes sent from the download response
     * in showImage, so those messages land in the matching handler cases.
     */
    public static final int SHOW_ORIGIN = 0;
    public static final int SHOW_FAIL = 1;
    /**
     * One entry per pager page: index i here matches index i in viewList and pager position i.
     */
    private List<MessageObj> mesList = new ArrayList<MessageObj>();
    private List<View> viewList;
    /**
     * Names of preferences files. MESSAGEIMAGE maps a message URI to the local path of its
     * downloaded full image, and SHAREIMAGE receives the same URL-to-path pair through
     * saveInfoToSP.
     */
    public static final String MESSAGEIMAGE = "messageImage";
    public static final String SHAREIMAGE = "sharedImage";
    /**
     * Index of the page on screen. It starts from the IMAGEPOSITION extra, or -1 if that extra is
     * absent, and onPageSelected updates it. Download results update the forward and save fields
     * only while their position still equals it.
     */
    private int mPosition;
    private GoloInterface goloInterface;
    private ShowImageDetailBinding binding;
    /**
     * Root for saved copies; downloads and saved images go under SavePath + userId +
     * /share/image/.
     */
    public static final String SavePath = FileTool.getSDRootPath() + "/renvenix/";

    private MyPagerAdapter mAdapter;
    /**
     * Describe the image on the current page: its local file (null when only a URL was loaded),
     * the message URI and the thumbnail. showImage and the download callback set them; forwarding
     * and saving read them.
     */
    private String imgLocalPath, imgUrl, thumb;
    private Dialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through data binding and its root handed to initView along with
        // the back icon and title.
        binding = DataBindingUtil.inflate(inflater, R.layout.show_image_detail, null, false);
        initView(R.drawable.six_back, R.string.favor_picture, binding.getRoot());
        goloInterface = new GoloInterface(ShowImageDetailActivity.this);
        // initData runs only once both storage permissions are granted, so without them the pager
        // is never filled. A refusal shows a rationale, and cancelling the settings step closes
        // the screen.
        isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                initData();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                requestPermissionRationales("SDCard访问权限");
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                requestPermissionRationales("SDCard访问权限");
            }

            @Override
            public void cannelSetting() {
                finishActivity();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the pages. Each message gets an inflated page with two views: large_image holds the
     * thumbnail preview and origin_image the full picture. If wh holds exactly two numbers, the
     * preview is sized to them; for example, wh {480, 640} gives a 480x640 preview.
     */
    private void initData() {
        mPosition = getIntent().getIntExtra("IMAGEPOSITION", -1);
        // Precondition: the BUNDLE extra holds the ArrayList of MessageObj to show; its items are
        // appended to mesList in order.
        ArrayList<MessageObj> al = (ArrayList<MessageObj>) getIntent().getSerializableExtra("BUNDLE");
        for (int i = 0; i < al.size(); i++) {
            mesList.add(al.get(i));
        }
        viewList = new ArrayList<View>();
        int count = mesList.size();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.aamsg_msg_filper_item_show, null);
            ImageTouchView largeImage = (ImageTouchView) view.findViewById(R.id.large_image);
            int[] lists = mesList.get(i).wh;
            if (lists != null && lists.length == 2)
                largeImage.setLayoutParams(new RelativeLayout.LayoutParams(lists[0], lists[1]));

            TouchImageView originImage = (TouchImageView) view.findViewById(R.id.origin_image);
            viewList.add(view);
            // Only the starting page gets this early preview. It needs a message with neither a
            // thumb path nor a large URL, and no cached download recorded for its URI, which are
            // the cases where showImage falls through to downloading.
            if (mPosition == i) {
                if (mesList.get(i).getThumbPath() == null && mesList.get(i).getLarge_url() == null) {
                    if (imageInfo == null) {
                        imageInfo = getSharedPreferences(MESSAGEIMAGE, Context.MODE_PRIVATE);
                    }
                    if (imageInfo.getString(mesList.get(i).getUri(), null) == null)
                        displayImageByPath(i, originImage, largeImage);
                }
            }
        }
        if (mesList != null) {
            // The title shows a 1-based counter; for example, position 2 of 5 messages reads "3 /
            // 5".
            resetTitleMiddleMenu(String.valueOf(mPosition + 1) + " / " + mesList.size());
            showImage(mPosition);
        }
        mAdapter = new MyPagerAdapter(viewList);
        binding.shareImageDetailInfo.setAdapter(mAdapter);
        // The listener is attached after this jump, so the jump fires no onPageSelected, and
        // showImage has already run once for the start page above.
        binding.shareImageDetailInfo.setCurrentItem(mPosition);
        binding.shareImageDetailInfo.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * MESSAGEIMAGE preferences, opened lazily; initData, showOp and showImage each open them while
     * still null.
     */
    SharedPreferences imageInfo = null;

    // 切换页面后显示当前图片
    public void showOp(int position) {
        if (imageInfo == null) {
            imageInfo = getSharedPreferences(MESSAGEIMAGE, Context.MODE_PRIVATE);
        }
        showImage(position);
    }

    /**
     * Called only for the start page in initData. A non-empty local file path hides the preview;
     * otherwise the thumbnail URL is loaded into it. The origin view is not touched here.
     */
    private void displayImageByPath(int position, ImageView origin, ImageView large) {
        String path = mesList.get(position).getFilePath();
        if (path != null && !"".equals(path)) {
            large.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().loadImg(mesList.get(position).getThumb(), large, context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a forward result that carries data. ids and names arrive as comma-separated
        // lists, and the first name labels the chat room.
        if (requestCode == REQUEST_CODE_FORWARD && data != null && !"".equals(data)) {
            String ids = data.getStringExtra("ids");
            String names = data.getStringExtra("names");
            String[] idss = ids.split(",");
            String[] namess = names.split(",");
            final String name = namess[0];
            // A single target opens the chat screen with the image message in the forward extra.
            // Several targets are sent in the background through SendMessageTask with the whole
            // ids string, and forwardCallback reports the outcome.
            if (idss.length == 1) {
                ChatRoom chatRoom = new ChatRoom(idss[0], name, MessageParameters.Type.single);
                ChatMessage message = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
                message.setPath(imgLocalPath);
                message.setThumbPath(imgLocalPath);
                message.setURL(imgUrl);
                message.setThumb(thumb);
                Intent i = new Intent();
                i.putExtra("ChatRoom", chatRoom);
                i.putExtra("forward", message);
                i.setClass(this, MessageChatFragment.class);
                skipActivity(i);
            } else if (idss.length > 1) {
                // Only the first id seeds the room used to build the message; forwardMessage
                // receives the full comma-separated id list.
                ChatRoom chatRoom = new ChatRoom(idss[0], name, MessageParameters.Type.single);
                ChatMessage message = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
                message.setPath(imgLocalPath);
                message.setThumbPath(imgLocalPath);
                message.setURL(imgUrl);
                message.setThumb(thumb);
                SendMessageTask sendMessageTask = new SendMessageTask();
                sendMessageTask.forwardMessage(ids, message, forwardCallback, false);
            }
        }

    }

    public static final int REQUEST_CODE_FORWARD = 15;
    /**
     * Each toast is posted with runOnUiThread, so it is shown from the UI thread whichever thread
     * reports the result.
     */
    private SendTask.Callback forwardCallback = new SendTask.Callback() {
        @Override
        public void sendSuccessfully() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ShowImageDetailActivity.this, R.string.share_transmit_suc, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void sendFailed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ShowImageDetailActivity.this, R.string.share_transmit_fail, Toast.LENGTH_SHORT).show();
                }
            });

        }
    };

    // 显示大图
    public void showImage(final int position) {
        // The sources are tried in this order: large URL, thumb path, cached download, then a
        // fresh download. Each branch sets imgLocalPath, imgUrl
        // and thumb, which forwarding and saving read as the image on screen.
        final String largeUrl = mesList.get(position).getLarge_url();
        // A large URL is loaded straight into the full view. imgLocalPath is cleared because no
        // local file exists for it, so saving this page depends on the message's file path.
        if (largeUrl != null) {
            View parent = viewList.get(position);
            TouchImageView origin = (TouchImageView) parent.findViewById(R.id.origin_image);
            ImageTouchView large = (ImageTouchView) parent.findViewById(R.id.large_image);
            large.setVisibility(View.GONE);
            origin.setVisibility(View.VISIBLE);
            imgLocalPath = null;
            imgUrl = mesList.get(position).getUri();
            thumb = mesList.get(position).getThumb();
            ImageLoader.getInstance().loadImgFitCenter(largeUrl, origin, context);
        } else {
            // A non-empty thumb path counts as a local copy and becomes imgLocalPath.
            String path = mesList.get(position).getThumbPath();
            if (path != null && !"".equals(path)) {
                View parent = viewList.get(position);
                TouchImageView origin = (TouchImageView) parent.findViewById(R.id.origin_image);
                ImageTouchView large = (ImageTouchView) parent.findViewById(R.id.large_image);
                large.setVisibility(View.GONE);
                origin.setVisibility(View.VISIBLE);
                imgLocalPath = path;
                imgUrl = mesList.get(position).getUri();
                thumb = mesList.get(position).getThumb();
                ImageLoader.getInstance().loadImgFitCenter(path, origin, context);
            } else {
                if (imageInfo == null) {
                    imageInfo = getSharedPreferences(MESSAGEIMAGE, Context.MODE_PRIVATE);
                }
                // Looks up an earlier download for this URI. If the recorded file was deleted, the
                // path is reset to null below so the image is fetched again.
                String p = imageInfo.getString(mesList.get(position).getUri(), null);
                // 缓存的文件已不存在时重新下载
                if (!TextUtils.isEmpty(p) && !new File(p).exists()) {
                    p = null;
                }
                // Download branch: the preview view shows the thumbnail, and the progress ring
                // shows while the full image loads.
                if (p == null) {
                    View parent = viewList.get(position);
                    ImageTouchView large = (ImageTouchView) parent.findViewById(R.id.large_image);
                    if (large != null) {
                        large.setVisibility(View.VISIBLE);
                        thumb = mesList.get(position).getThumb();
                        ImageLoader.getInstance().loadImg(thumb, large, context);
                    }
                    showProgresView();
                    final String url = mesList.get(position).getUri();
                    // The file name is the MD5 signature of the last URL segment, so the same URL
                    // maps to the same file. For example, .../abc.jpg yields the signature of
                    // "abc.jpg".
                    String[] u = url.split("/");
                    try {
                        final String shareFileName = SignatureTool.signByMD5(u[u.length - 1]);
                        String shareImagePath = SavePath + ApplicationConfig.getUserId() + "/share/image/" + shareFileName;
                        File file = new File(shareImagePath);
                        // Each progress value is stored in mCurrentProgress and drawn by mHander.
                        // On success, the path goes into both preferences files, and what 0
                        // (SHOW_ORIGIN) carries the path and position to swap the views. Any other
                        // state code posts 1 (SHOW_FAIL).
                        goloInterface.downLoadByProgress(url, file, new BaseInterface.OnDownloadListener() {
                            @Override
                            public void onDownloading(final int progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCurrentProgress = progress;
                                        mHander.sendEmptyMessage(LOADING_IMAGE);
                                    }
                                });

                            }

                            @Override
                            public void onResponse(final int stateCode, final String response, final File file) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (stateCode == 0) {
                                            saveInfoToSP(SHAREIMAGE, url, file.getAbsolutePath());
                                            mHander.sendEmptyMessage(LOADING_FINISH);
                                            // The user may have swiped away during the download,
                                            // so the forward and save fields take this file only
                                            // if its page is still current. The view swap still
                                            // targets the page that started the download.
                                            if (position == mPosition) {
                                                imgUrl = mesList.get(position).getUri();
                                                imgLocalPath = file.getAbsolutePath();
                                                thumb = mesList.get(position).getThumb();
                                            }
                                            imageInfo.edit().putString(mesList.get(position).getUri(), file.getAbsolutePath()).commit();
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = file.getAbsolutePath();
                                            message.arg1 = position;
                                            mHander.sendMessage(message);
                                        } else {
                                            mHander.sendEmptyMessage(1);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                    }
                } else {
                    // The cached file still exists, so it is shown at once without downloading.
                    View parent = viewList.get(position);
                    TouchImageView origin = (TouchImageView) parent.findViewById(R.id.origin_image);
                    ImageTouchView large = (ImageTouchView) parent.findViewById(R.id.large_image);
                    large.setVisibility(View.GONE);
                    origin.setVisibility(View.VISIBLE);
                    imgLocalPath = p;
                    imgUrl = mesList.get(position).getUri();
                    thumb = mesList.get(position).getThumb();
                    ImageLoader.getInstance().loadImgFitCenter(p, origin, context);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_meun: // 保存到本地
                saveFileToLocal();
                // shareDialog was created when the menu holding this button was shown.
                shareDialog.dismiss();
                break;
        }
    }

    private void showProgresView() {
        binding.roundProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void rightClick(int id, View menu) {
        super.rightClick(id, menu);
        switch (id) {
            case 0:
                showMenuOfLastLocation();
                break;
        }

    }

    // 弹出转发/保存菜单
    private void showMenuOfLastLocation() {
        View lastLocationShow = getLayoutInflater().inflate(R.layout.media_pop_menu, null);
        // The dialog is anchored to the title's right layout and kept in shareDialog so onClick
        // can close it after saving.
        shareDialog = WorkTask.getTopDialog(this, lastLocationShow, title_right_layout);
        Button transmitMeun = (Button) lastLocationShow.findViewById(R.id.transmit_meun);
        Button saveMeun = (Button) lastLocationShow.findViewById(R.id.save_meun);
        transmitMeun.setOnClickListener(this);
        saveMeun.setOnClickListener(this);
        shareDialog.show();
    }

    /**
     * Saves the current page. A message with a file path is copied under
     * SavePath/userId/share/image/ with its file name kept, so /x/y/pic.png becomes
     * .../share/image/pic.png. Otherwise a known imgLocalPath is copied beside itself with ".jpg"
     * appended. The copy goes to scanPhotos and its path is toasted; an IOException is only
     * logged.
     */
    public void saveFileToLocal() {
        String path = mesList.get(mPosition).getFilePath();
        if (path != null) {
            String sharedPath = SavePath + ApplicationConfig.getUserId() + "/share/image/";
            File f = new File(path);
            File ff = new File(sharedPath + path.substring(path.lastIndexOf("/") + 1));
            try {
                FileTool.copyFile(f, ff);
                MsgUtils.scanPhotos(ff.getAbsolutePath(), context);
                Toast.makeText(context, getString(R.string.share_image_save) + ff.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (imgLocalPath != null) {
                File f = new File(imgLocalPath);
                File ff = new File(imgLocalPath + ".jpg");
                try {
                    FileTool.copyFile(f, ff);
                    MsgUtils.scanPhotos(ff.getAbsolutePath(), context);
                    Toast.makeText(context, getString(R.string.share_image_save) + ff.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one string to the named preferences file through the application context; a null file
     * name, key or value makes it do nothing.
     */
    public void saveInfoToSP(String fileName, String key, String value) {
        if (fileName != null && key != null && value != null)
            GoloApplication.context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Latest progress from the download callback, read by the LOADING_IMAGE case.
     */
    private int mCurrentProgress;
    /**
     * Created while the activity is constructed on the main thread, so every case handles views on
     * the UI thread.
     */
    Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_IMAGE: {
                    binding.roundProgressView.setProgress(mCurrentProgress);
                    break;
                }
                case LOADING_FINISH:
                    // 刷新界面
                    binding.roundProgressView.setProgress(100);
                    break;
                // obj carries the downloaded path and arg1 its page index. The views swap on that
                // page even if the user has moved on, but imgLocalPath changes only if the page is
                // still current. A null path shows a failure toast instead.
                case SHOW_ORIGIN: {
                    int position = msg.arg1;
                    String p = (String) msg.obj;
                    if (p != null) {
                        View parent = viewList.get(position);
                        ImageTouchView large = (ImageTouchView) parent.findViewById(R.id.large_image);
                        TouchImageView origin = (TouchImageView) parent.findViewById(R.id.origin_image);
                        if (large != null) {
                            large.setVisibility(View.GONE);
                        }
                        if (origin != null) {
                            origin.setVisibility(View.VISIBLE);
                        }
                        ImageLoader.getInstance().loadImgFitCenter(p, origin, context);
                        if (position == mPosition) {
                            imgLocalPath = p;
                        }
                    } else {
                        Toast.makeText(ShowImageDetailActivity.this, getString(R.string.load_failure), Toast.LENGTH_SHORT).show();
                    }
                    // Both result cases hide the progress ring that showProgresView made visible.
                    binding.roundProgressView.setVisibility(View.INVISIBLE);
                    break;
                }
                case SHOW_FAIL:
                    Toast.makeText(ShowImageDetailActivity.this, getString(R.string.load_failure), Toast.LENGTH_SHORT).show();
                    binding.roundProgressView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            resetTitleMiddleMenu(String.valueOf(mPosition + 1) + " / " + mesList.size());
            showOp(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Adapter over a fixed list of prebuilt page views. Each view serves as its own key object, so
     * isViewFromObject is a reference check.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        /**
         * Replaces the page list with the caller's list and tells the pager to refresh.
         */
        public void setData(List<View> mListViews) {
            this.mListViews = mListViews;
            notifyDataSetChanged();
        }

        /**
         * Removes the page at the given index from the pager.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);
            return mListViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No pager state is kept across recreation; this returns null.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        /**
         * PagerAdapter's default for this overload forwards to the View overload above. The page
         * is therefore removed once by index there and again by reference here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        }
    }
}

/*
 * Lets the user pick photos in two steps. A folder list fragment is shown first. Opening a folder
 * hides that list and stacks a photo fragment, which reports selections back into hasList through
 * onPhotoSelectClickListener. backInt records which page is visible, so the title back button and
 * the hardware back key either finish the activity or return to the folder list. Confirming, from
 * the title menu or the fragment's own button, turns hasList into absolute paths. It returns them
 * as the "paths" extra with RESULT_OK, unchanged when the fragment's checkbox reports originals
 * and compressed otherwise.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.CompressImgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (选择照片activity)
 */
public class SelectMoreImagesActivity extends BaseActivity implements
        PhotoFolderFragment.OnPageLodingClickListener, PhotoFragment.OnPhotoSelectClickListener, PhotoFragment.IClickConfimButtonListener {

    private FragmentManager manager;
    private PhotoFolderFragment photoFolderFragment;
    private PhotoFragment photoFragment;
    /**
     * 图片选择
     */
    private List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();
    /**
     * Page depth: 0 while the folder list is showing, 1 after onPageLodingClickListener opens a
     * photo page. Both back handlers act only on these two values.
     */
    private int backInt = 0;
    private int count = 0;
    /**
     * 自定义图片的最大值
     */
    private int maxCount = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("maxNum")) {
            // The default of 6 is kept unless the caller passed "maxNum". The same value appears
            // in the title counter and is handed to the photo fragment as its "maxNum" argument.
            maxCount = getIntent().getIntExtra("maxNum", 6);
        }
        manager = getSupportFragmentManager();
        hasList = new ArrayList<PhotoInfo>();
        initView(R.drawable.six_back, R.string.selector_img_str, R.layout.activity_selectphoto
                , new int[0]);
        photoFolderFragment = new PhotoFolderFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.body, photoFolderFragment);
        // The folder fragment becomes the first back stack entry. popBackStack(0, 0) in the back
        // handlers pops what was added above it without the inclusive flag, so the folder list
        // itself stays.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void leftClick(View view) {
        // On the folder list the back button leaves the activity. On a photo page it clears the
        // selection, restores the title and right menu, and brings the folder list back.
        if (backInt == 0) {
            finishActivity();
        } else if (backInt == 1) {
            resetTitleRightMenu();
            backInt--;
            hasList.clear();
            resetTitleMiddleMenu(R.string.selector_img_str);
            resetTitleRightMenu();

             // The folder fragment was hidden, not removed, when the photo page opened, so it has
             // to be shown again before the photo page is popped.
             manager.beginTransaction().show(photoFolderFragment).commit();
            manager.popBackStack(0, 0);
        }
    }

    @Override
    protected void rightClick(int menuId, View view) {

        super.rightClick(menuId, view);
        // The title menu only gets a confirm label once something is selected, and setResultImg
        // ignores the click anyway while hasList is empty.
        setResultImg();
    }

    private void setResultImg() {
        if (null != hasList && hasList.size() > 0) {
            // Selected photos become absolute file paths in list order; for example, three picks
            // give a three-element list.
            ArrayList<String> paths = new ArrayList<>();
            for (PhotoInfo photoInfo : hasList) {
                paths.add(photoInfo.getPath_absolute());
            }
            getCompressImg(paths, photoFragment.getCheboxStatus());
        }
    }

    /**
     * 获取压缩后的图片
     *
     * @param paths
     */
    private void getCompressImg(final ArrayList<String> paths, final boolean isOriginal) {
        // When the fragment's checkbox asks for originals, the paths go back as they are and
        // compression is skipped.
        if (isOriginal) {
            Intent intent = new Intent();
            intent.putExtra("paths", paths);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
            return;
        }
        CompressImgManager imgManager = new CompressImgManager(this);
        // The loading dialog stays up until the compression callback dismisses it; its Runnable
        // does nothing.
        showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                // dothing
            }
        });

        imgManager.getCompressImgList(paths, new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                dismissProgressDialog();

                Intent intent = new Intent();
                // The event result is cast to a string list and returned under the same "paths"
                // key the uncompressed branch uses, so callers read one key in both cases.
                intent.putExtra("paths", (ArrayList<String>) event.getResult());
                setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public void onPhotoSelectClickListener(List<PhotoInfo> list) {
        // hasList now holds the list object the fragment passed. The title shows its size against
        // maxCount, e.g. "(2/6)" for two picks with the default limit.
        this.hasList = list;
        // An empty selection takes the confirm label off the title menu.
        if (null == list || list.isEmpty()) {
            resetTitleRightMenu();
        } else {
            resetTitleRightMenu(R.string.confirm);
        }

        resetTitleMiddleMenu(getString(R.string.selector_img_already_select_str) + "(" + hasList.size() + "/" + maxCount + ")");
    }

    /**
     * 图片是否已经存在
     *
     * @param photo
     * @return
     */
    private boolean isHas(PhotoInfo photo) {
        // Looks the photo up in hasList by image id. If the photo is no longer marked chosen and
        // was found, its entry is removed. The result says whether it was present before any
        // removal.
        boolean flag = false;
        int position = 0;
        for (int i = 0; i < hasList.size(); i++) {
            PhotoInfo p = hasList.get(i);
            if (photo.getImage_id() == p.getImage_id()) {
                flag = true;
                position = i;
                break;
            }
        }
        if (photo.isChoose()) {
        } else {
            if (flag) {
                hasList.remove(position);
            }
        }
        return flag;
    }

    @Override
    public void onPageLodingClickListener(List<PhotoInfo> temp) {
        // Opening a folder starts a fresh selection: the counter reads (0/maxCount), and every
        // photo in the folder is unmarked before it is handed to the new fragment.
        resetTitleMiddleMenu(getString(R.string.selector_img_already_select_str) + "(0/" + maxCount + ")");
        manager.beginTransaction();
        photoFragment = new PhotoFragment();
        photoFragment.setClickConfimButtonListener(this);
        Bundle bArgs = new Bundle();
        PhotoSerializable seri = new PhotoSerializable();
        hasList.clear();
        for (PhotoInfo info : temp) {
            info.setChoose(false);
        }
        seri.setList(temp);
        // The count is 0 here because hasList was just cleared.
        bArgs.putInt("count", hasList.size());
        bArgs.putInt("maxNum", maxCount);
        bArgs.putSerializable("list", seri);
        photoFragment.setArguments(bArgs);
        // The folder list is hidden in its own transaction rather than removed, so the back
        // handlers can show it again with its state kept.
        manager.beginTransaction().hide(photoFolderFragment).commit();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.body, photoFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The photo page goes on the back stack above the folder list, and backInt then moves from
        // 0 to 1.
        transaction.addToBackStack(null);
        transaction.commit();
        backInt++;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same page logic as leftClick, without clearing hasList. The method returns false in
        // every branch.
        if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0) {
            finishActivity();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1) {
            resetTitleRightMenu();
            backInt--;
            resetTitleMiddleMenu(R.string.selector_img_str);
            manager.beginTransaction().show(photoFolderFragment).commit();
            manager.popBackStack(0, 0);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != hasList) {
            hasList.clear();
        }

    }

    @Override
    public void clickConfim() {
        // The fragment's confirm button takes the same path as the title menu's confirm entry.
        setResultImg();
    }
}

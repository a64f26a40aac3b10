/*
 * Lets the user fill six photo tiles with car pictures and upload them for a take-car or
 * return-car step. Tapping a tile marks it as active through the isClick flags, then opens a
 * picker; the camera or gallery choice passes a permission check before reaching the shared
 * PictureProcessingUtil. Its onResults callback later puts the file into the active tile and into
 * carImagess, and a delete icon takes the file back out. Commit sends carImagess to the presenter,
 * whose uploadSuccess or requestError callback ends the loading state. Back navigation either
 * closes the full-screen preview or opens an exit confirmation popup.
 */
package com.zenmeno.instago.tenant;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.renvenix.golo3.widget.ScaleImageView;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.TakeAndReturnCarActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements TenantTakeCarContract.View so the presenter can report upload results back through
 * uploadSuccess and requestError.
 */
public class TenantTakeCarUpImageActivity extends BaseActivity implements TenantTakeCarContract.View {


    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.pic2)
    ImageView pic2;
    @BindView(R.id.pic3)
    ImageView pic3;
    @BindView(R.id.pic4)
    ImageView pic4;
    @BindView(R.id.button_commit)
    Button buttonCommit;
    @BindView(R.id.del_pic1)
    ImageView delPic1;
    @BindView(R.id.del_pic2)
    ImageView delPic2;
    @BindView(R.id.del_pic3)
    ImageView delPic3;
    @BindView(R.id.del_pic4)
    ImageView delPic4;
    @BindView(R.id.pic5)
    ImageView pic5;
    @BindView(R.id.del_pic5)
    ImageView delPic5;
    @BindView(R.id.pic6)
    ImageView pic6;
    @BindView(R.id.del_pic6)
    ImageView delPic6;
    @BindView(R.id.preview_image)
    ScaleImageView previewImage;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;

    /**
     * Built once in initView and shared by both permission paths and onActivityResult; its
     * listener is the only place photos reach the tiles.
     */
    private PictureProcessingUtil pictureProcessingUtil;

    /**
     * Last file delivered by onResults, copied into the slot of whichever tile is active.
     */
    private File tempFile;
    /**
     * Holds what dealWithResultNotCrop returned for the most recent RESULT_OK activity result.
     */
    private Uri resultUri;

    /**
     * True while previewImage covers the tile layout; onKeyDown reads it to decide whether back
     * closes the preview or opens the exit popup.
     */
    private boolean isPreviewShow = false;
    /**
     * For tile 1 this flag decides between preview and picker; onResults sets each flag true, and
     * cancelling the picker sets the matching one false.
     */
    private boolean ispic1 = false;
    private boolean ispic2 = false;
    private boolean ispic3 = false;
    private boolean ispic4 = false;
    private boolean ispic5 = false;
    private boolean ispic6 = false;
    /**
     * Current file per tile, null when the tile is empty; the reference is what lets delete and
     * replace remove the right entry from carImagess.
     */
    private File pic1File;
    private File pic2File;
    private File pic3File;
    private File pic4File;
    private File pic5File;
    private File pic6File;
    /**
     * Files sent on commit, in the order they were added; List.remove on a file that is absent or
     * null leaves it unchanged.
     */
    private List<File> carImagess = new ArrayList<>();
    private TenantTakeCarPresenter presenter;
    private String vehId;
    private String takeOrReturnCar;
    private String orderNo;
    /**
     * After any tile tap exactly one of these is true, which tells the asynchronous onResults
     * callback which tile the new picture belongs to; before the first tap all are false and a
     * result fills no tile.
     */
    private boolean isClick1 = false;
    private boolean isClick2 = false;
    private boolean isClick3 = false;
    private boolean isClick4 = false;
    private boolean isClick5 = false;
    private boolean isClick6 = false;

    /**
     * ButterKnife.bind in onCreate needs the views of this layout, so the content view must be set
     * before binding runs.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.take_car_up_image_layout);
        initPictureUtil();

    }

    /**
     * Missing extras leave these fields null; a null takeOrReturn is treated as a return at
     * commit.
     */
    @Override
    protected void initData() {
        vehId = getIntent().getStringExtra("vehId");
        takeOrReturnCar = getIntent().getStringExtra("takeOrReturn");
        orderNo = getIntent().getStringExtra("orderNo");
    }

    /**
     * The presenter gets this activity both as its view and as context, so its callbacks land in
     * uploadSuccess and requestError below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText(ResourceUtils.getString(this, R.string.upload_image));
        presenter = new TenantTakeCarPresenter(this, mNetManager, this);
    }


    /**
     * One handler for all tiles, delete icons, back area, commit and preview; each tile tap
     * records the active tile before showing the picker.
     */
    @OnClick({R.id.ll_image_back, R.id.pic1, R.id.del_pic1, R.id.pic2, R.id.del_pic2, R.id.pic3,
            R.id.del_pic3, R.id.pic4, R.id.del_pic4, R.id.button_commit, R.id.preview_image,
            R.id.pic5, R.id.del_pic5, R.id.pic6, R.id.del_pic6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                initPopwindow(llImageBack);
                break;
            // Unlike the other tiles, tile 1 opens a full-screen preview once it holds a photo
            // instead of offering a replacement.
            case R.id.pic1:
                // Must run before the picker opens, since onResults arrives later and only reads
                // these flags.
                setClickWhat(true, false, false, false, false, false);
                if (ispic1) {
                    //预览图片
                    if (pic1File != null) {
                        // thumbnail(0.5f) has Glide show a half-size version first while the full
                        // image loads.
                        Glide.with(this).load(pic1File).thumbnail(0.5f).into(previewImage);
                        previewImage.setVisibility(View.VISIBLE);
                        // Hiding the tile layout leaves the preview alone on screen until it is
                        // tapped or back is pressed.
                        llNormal.setVisibility(View.GONE);
                        isPreviewShow = true;
                    }

                } else {
                    //弹窗
                    new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                        @Override
                        public void onCamera() {
                            checkPermissionCamera();
                        }

                        @Override
                        public void onGallery() {
                            checkPermissionPhotoAlbum();
                        }

                        @Override
                        public void onCancel() {
                            ispic1 = false;
                        }
                    }, "noGallery").showPopup(view);
                }
                break;
            // Clears the flag too, so the next tap on tile 1 shows the picker again rather than
            // the preview.
            case R.id.del_pic1:
                ispic1 = false;
                carImagess.remove(pic1File);
                pic1File = null;
                // Puts back the tile's placeholder picture in place of the photo.
                Glide.with(this).load(R.mipmap.left_top).centerCrop().into(pic1);
                delPic1.setVisibility(View.GONE);
                break;
            // Tiles 2 to 6 always open the picker, so picking again replaces the photo already
            // there.
            case R.id.pic2:
                setClickWhat(false, true, false, false, false, false);
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                    }

                    @Override
                    public void onCancel() {
                        ispic2 = false;
                    }
                }, "noGallery").showPopup(view);
                break;
            // Only the file and the icon are reset here; the ispic2 flag keeps its value.
            case R.id.del_pic2:
                carImagess.remove(pic2File);
                pic2File = null;
                Glide.with(this).load(R.mipmap.right_top).centerCrop().into(pic2);
                delPic2.setVisibility(View.GONE);
                break;
            case R.id.pic3:
                setClickWhat(false, false, true, false, false, false);
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                    }

                    @Override
                    public void onCancel() {
                        ispic3 = false;
                    }
                }, "noGallery").showPopup(view);
                break;
            case R.id.del_pic3:
                carImagess.remove(pic3File);
                pic3File = null;
                Glide.with(this).load(R.mipmap.left_bom).centerCrop().into(pic3);
                delPic3.setVisibility(View.GONE);
                break;
            case R.id.pic4:
                setClickWhat(false, false, false, true, false, false);
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                    }

                    @Override
                    public void onCancel() {
                        ispic4 = false;
                    }
                }, "noGallery").showPopup(view);
                break;
            case R.id.del_pic4:
                carImagess.remove(pic4File);
                pic4File = null;
                Glide.with(this).load(R.mipmap.right_bom).centerCrop().into(pic4);
                delPic4.setVisibility(View.GONE);
                break;
            // The type code is "1" only when takeOrReturn equals "takeCar"; any other value, null
            // included, sends "2". Example: an extra of "returnCar" uploads with "2".
            case R.id.button_commit:
                if (carImagess.size() > 0) {
                    if (TextUtils.equals("takeCar", takeOrReturnCar)) {
                        showLoading();
                        presenter.uploadImages(vehId, carImagess, "1", orderNo);
                    } else {
                        showLoading();
                        presenter.uploadImages(vehId, carImagess, "2", orderNo);
                    }
                } else {
                    // With an empty list no request is made; a toast asks for at least one photo.
                    ToastUtil.showToast(this, "请至少添加一张照片");
                }
                break;
            // Tapping the preview closes it the same way the back key does.
            case R.id.preview_image:
                previewImage.setVisibility(View.GONE);
                llNormal.setVisibility(View.VISIBLE);
                isPreviewShow = false;
                break;
            case R.id.pic5:
                setClickWhat(false, false, false, false, true, false);
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                    }

                    @Override
                    public void onCancel() {
                        ispic5 = false;
                    }
                }, "noGallery").showPopup(view);
                break;
            case R.id.del_pic5:
                carImagess.remove(pic5File);
                pic5File = null;
                Glide.with(this).load(R.mipmap.car_mirror).centerCrop().into(pic5);
                delPic5.setVisibility(View.GONE);
                break;
            case R.id.pic6:
                setClickWhat(false, false, false, false, false, true);
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    // Unlike tiles 2 to 5, choosing camera or gallery here sets ispic6 at once,
                    // before any file has arrived.
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                        ispic6 = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        ispic6 = true;
                    }

                    @Override
                    public void onCancel() {
                        ispic6 = false;
                    }
                }, "noGallery").showPopup(view);
                break;
            case R.id.del_pic6:
                carImagess.remove(pic6File);
                pic6File = null;
                Glide.with(this).load(R.mipmap.car_pic).centerCrop().into(pic6);
                delPic6.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Sets all six flags together so a tap on one tile clears whichever tile was active before.
     */
    private void setClickWhat(boolean isClick1, boolean isClick2, boolean isClick3, boolean isClick4, boolean isClick5, boolean isClick6) {
        this.isClick1 = isClick1;
        this.isClick2 = isClick2;
        this.isClick3 = isClick3;
        this.isClick4 = isClick4;
        this.isClick5 = isClick5;
        this.isClick6 = isClick6;
    }

    /**
     * Capture needs the camera plus both storage permissions; when any is missing they are
     * requested with request code 0 and byCamera is not called on this tap.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] list = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, list)) {
            // Already have permission, do the thing
            LogUtils.e("有权限");
            pictureProcessingUtil.byCamera();
        } else {
            // Do not have permissions, request them now
            LogUtils.e("没权限");
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession),
                    0, list);
        }

    }

    /**
     * The listener's getPicture is left empty; results arrive through onResults with a file, and
     * the active isClick flag picks the tile, checked in order from 1 to 6.
     */
    private void initPictureUtil() {

        pictureProcessingUtil = PictureProcessingUtil.getInstance(this, true, new PictureProcessingUtil.PictureListener() {
            @Override
            public void getPicture(String paramString, Bitmap bitmap) {
            }

            @Override
            public void onResults(int typeId, File file) {
                LogUtils.e("file path : " + file.getPath());
                tempFile = file;
                // Tile 1 reaches the picker only while ispic1 is false, which holds only while
                // pic1File is null, so there is no earlier file to remove first.
                if (isClick1) {
                    ispic1 = true;
                    pic1File = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(pic1File, pic1);
                    delPic1.setVisibility(View.VISIBLE);
                } else if (isClick2) {
                    ispic2 = true;
                    // Removing the old file before adding keeps one list entry per tile. Example:
                    // tile 2 holds A and the user picks B, so the list goes from [A] to [B].
                    carImagess.remove(pic2File);
                    pic2File = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(pic2File, pic2);
                    delPic2.setVisibility(View.VISIBLE);
                } else if (isClick3) {
                    ispic3 = true;
                    carImagess.remove(pic3File);
                    pic3File = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(pic3File, pic3);
                    delPic3.setVisibility(View.VISIBLE);
                } else if (isClick4) {
                    ispic4 = true;
                    carImagess.remove(pic4File);
                    pic4File = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(pic4File, pic4);
                    delPic4.setVisibility(View.VISIBLE);
                } else if (isClick5) {
                    ispic5 = true;
                    carImagess.remove(pic5File);
                    pic5File = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(pic5File, pic5);
                    delPic5.setVisibility(View.VISIBLE);
                } else if (isClick6) {
                    ispic6 = true;
                    carImagess.remove(pic6File);
                    pic6File = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(pic6File, pic6);
                    delPic6.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    /**
     * Gallery access needs only the two storage permissions; when missing they are requested with
     * request code 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionPhotoAlbum() {
        String[] list = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, list)) {
            pictureProcessingUtil.byGallery();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_request),
                    1, list);
        }
    }

    /**
     * Camera and gallery results come back here; on RESULT_OK the request code and data are handed
     * to the picture util.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            resultUri = pictureProcessingUtil.dealWithResultNotCrop(requestCode, data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Loads the file with a half-size thumbnail first, the same way the tile 1 preview does.
     */
    private void roadImageView(File file, ImageView imageView) {
        Glide.with(mContext).load(file).thumbnail(0.5f).into(imageView);
    }

    /**
     * Left empty so the default back handling never finishes the activity; the back key is handled
     * in onKeyDown instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Back first closes an open preview; only with no preview showing does it open the exit
     * confirmation. Every key, back included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isPreviewShow) {
                    previewImage.setVisibility(View.GONE);
                    llNormal.setVisibility(View.VISIBLE);
                    isPreviewShow = false;
                } else {
                    initPopwindow(llImageBack);
                }
                break;
        }
        return false;
    }

    /**
     * UI work goes through runOnUiThread so the presenter can call this from any thread; the
     * take/return screen and this activity's class are then closed through ActivityManagerUtils.
     */
    @Override
    public void uploadSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                ToastUtils.showToast(TenantTakeCarUpImageActivity.this, "上传成功");
            }
        });

        ActivityManagerUtils.getInstance().killActivity(TakeAndReturnCarActivity.class);
        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());

    }

    /**
     * Error code and message are ignored; the user always sees the same fixed failure toast.
     */
    @Override
    public void requestError(String errorCode, String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.showToast(TenantTakeCarUpImageActivity.this, "“提交失败，请稍后再试”");
            }
        });
    }

    /**
     * Skipped while the activity is finishing, so no loading dialog is attached to a closing
     * window.
     */
    private void showLoading() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance()
                            .showLoading(TenantTakeCarUpImageActivity.this);
                }
            });
        }
    }

    /**
     * Also skipped while finishing, so a late error after leaving the screen does not touch the
     * loading dialog.
     */
    private void hideLoading() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().stopLoading();
                }
            });
        }
    }

    /**
     * Shows a focusable popup centred on the window and dims the activity to half alpha; the
     * dismiss listener restores full alpha however the popup closes.
     */
    private void initPopwindow(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_take_return_car, null);

        final PopupWindow popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow2.setTouchable(true);
        setBackgroundAlpha(0.5f);

        // A background drawable is set so that touches outside the popup dismiss it.
        popupWindow2.setBackgroundDrawable(new ColorDrawable());
        popupWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,
                0);

        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                setBackgroundAlpha(1f);

            }
        });

        // text_confirm only closes the popup and keeps the user here, while go_back closes the
        // popup and both activities.
        TextView text_confirm = view.findViewById(R.id.text_confirm);
        TextView go_back = view.findViewById(R.id.go_back);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                ActivityManagerUtils.getInstance().killActivity(TakeAndReturnCarActivity.class);
                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());

            }
        });


    }

    /**
     * Alpha runs from 0 (transparent) to 1 (opaque); casting mContext to Activity requires it to
     * be an Activity.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}

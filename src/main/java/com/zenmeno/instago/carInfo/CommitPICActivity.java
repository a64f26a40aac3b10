/*
 * Lets the user attach vehicle photos (the two sides of a driving license and up to four car
 * pictures) and submit them with vehicle details. Tapping an image tile opens a camera-or-gallery
 * popup, and the tap records the active slot in a set of boolean flags. The permission check then
 * hands off to PictureProcessingUtil. When a UCrop result returns, onActivityResult files the
 * cropped image into the list for the flagged slot and shows it. The next button sends the four
 * intent extras and the three file lists to CommitPicPresenter, which reports back through
 * commitSuccess, loginOut or requestError.
 */
package com.zenmeno.instago.carInfo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.common.ImagePickerAdapter;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CommitPICActivity extends BaseActivity implements CommitPICContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.pic2)
    ImageView pic2;
    @BindView(R.id.pic3)
    ImageView pic3;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.driver_license_face)
    ImageView driverLicenseFace;
    @BindView(R.id.image_preview)
    ImageView imagePreview;
    @BindView(cn.udesk.R.id.scroll)
    ScrollView scroll;
    @BindView(cn.udesk.R.id.text)
    TextView text;
    @BindView(R.id.driver_license_back)
    ImageView driverLicenseBack;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.pic4)
    ImageView pic4;
    @BindView(R.id.del_pic1)
    ImageView delPic1;
    @BindView(R.id.del_pic2)
    ImageView delPic2;
    @BindView(R.id.del_pic3)
    ImageView delPic3;
    @BindView(R.id.del_pic4)
    ImageView delPic4;
    /**
     * Preview flag read by onBackPressed to choose between restoring the form views and closing
     * the screen.
     */
    private boolean ISPREVIEW = false;
    /**
     * Slot flags: each tile tap clears the flags of the other slots, and its popup choice sets the
     * tapped slot's own flag. When the crop result arrives later, onActivityResult knows which
     * slot it belongs to. They are tested in the order face, back, pic1 to pic4, and the first
     * true one wins.
     */
    private boolean isLicenseFace = false;
    private boolean isLicenseBack = false;
    private boolean ispic2 = false;
    private boolean ispic1 = false;
    private boolean ispic3 = false;
    private boolean ispic4 = false;
    private boolean ispic5 = false;
    private File tempFile;
    private Uri resultUri;
    private File priviewFile;
    private CommitPicPresenter presenter;
    private String goloVehId;
    private String vehEngineNo;
    private String vehicleSeatNum;
    private String vehicleGasolineModel;
    private File[] font = new File[1];
    private File[] back = new File[1];
    private File[] carImages = new File[1];
    /**
     * Upload lists passed to the presenter. fonts and backs are cleared before each add, so each
     * holds at most one file. carImagess gains a file when a car slot is filled and loses it on
     * delete or re-pick.
     */
    private List<File> fonts = new ArrayList<>();
    private List<File> backs = new ArrayList<>();
    private List<File> carImagess = new ArrayList<>();
    private File driverLicenseFaceFile;//行驶证正面图片
    private File driverLicenseBackFile;//行驶证反面图片
    /**
     * Current file of each car slot, kept so that a re-pick or delete can remove that file from
     * carImagess; null while the slot shows the placeholder.
     */
    private File pic1File, pic2File, pic3File, pic4File;//车图片
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    public static final int REQUEST_CODE_PREVIEW = 101;
    private PictureProcessingUtil pictureProcessingUtil;

    @Override
    protected void initView() {
        // Both permission checks and onActivityResult call pictureProcessingUtil without a null
        // check, so it must be set before any tile is tapped.
        initPictureUtil();
    }

    //图片处理工具类初始化
    private void initPictureUtil() {
        // getPicture is left empty and onResults only logs the path, so cropped images reach this
        // screen through onActivityResult instead of this listener.
        pictureProcessingUtil = PictureProcessingUtil.getInstance(this, false, new PictureProcessingUtil.PictureListener() {
            @Override
            public void getPicture(String baseString, Bitmap bitmap) {

            }

            @Override
            public void onResults(int type, File file) {
                LogUtils.e("file path : " + file.getPath());
            }
        });
    }

    @Override
    protected void initData() {
        // Vehicle fields from the launching intent; a missing extra stays null and is forwarded as
        // is to commitPic.
        goloVehId = getIntent().getStringExtra("goloVehId");
        vehEngineNo = getIntent().getStringExtra("vehEngineNo");
        vehicleSeatNum = getIntent().getStringExtra("vehicleSeatNum");
        vehicleGasolineModel = getIntent().getStringExtra("vehicleGasolineModel");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it;
        // the title texts below rely on those bound views.
        setContentView(R.layout.activity_commit);
        ButterKnife.bind(this);
        // The presenter keeps this activity as its view and calls back into commitSuccess,
        // loginOut or requestError.
        presenter = new CommitPicPresenter(this, mNetManager);
        tvRight.setText(R.string.str_skip);
        tvTitle.setText(R.string.str_commit_image);
    }

    @OnClick({2131755977, 2131755978, 2131755979, 2131755980, 2131755981, 2131755982, 2131755983, 2131755984,
            2131755985, 2131755986, 2131755884, 2131756330, 2131755987, 2131755988})
    public void onViewClicked(View view) {
        // Every tile case follows one pattern: clear the other slots' flags, then show a
        // PicturePopupWindow whose camera or gallery choice sets this slot's flag and whose cancel
        // clears it.
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            //行驶证
            case R.id.driver_license_face:
                isLicenseBack = false;
                ispic1 = false;
                ispic2 = false;
                ispic3 = false;
                ispic4 = false;
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        // The flag is set even when permissions are missing and the camera does
                        // not open yet; it only matters once a crop result arrives in
                        // onActivityResult.
                        checkPermissionCamera();
                        isLicenseFace = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        isLicenseFace = true;
                    }

                    @Override
                    public void onCancel() {
                        isLicenseFace = false;
                    }
                }).showPopup(view);

                break;
            case R.id.driver_license_back:
                isLicenseFace = false;
                ispic1 = false;
                ispic2 = false;
                ispic3 = false;
                ispic4 = false;
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                        isLicenseBack = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        isLicenseBack = true;
                    }

                    @Override
                    public void onCancel() {
                        isLicenseBack = false;
                    }
                }).showPopup(view);

                break;
            case R.id.pic1:
                isLicenseFace = false;
                isLicenseBack = false;
                ispic2 = false;
                ispic3 = false;
                ispic4 = false;
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                        ispic1 = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        ispic1 = true;
                    }

                    @Override
                    public void onCancel() {
                        ispic1 = false;
                    }
                }).showPopup(view);
                break;
            case R.id.del_pic1:
                // Deleting removes the slot's file from the upload list (File.equals compares
                // paths), nulls the slot, restores the placeholder image and hides the delete
                // icon.
                carImagess.remove(pic1File);
                pic1File = null;
                Glide.with(this).load(R.mipmap.car_pic).centerCrop().into(pic1);
                delPic1.setVisibility(View.GONE);
                break;
            case R.id.pic2:
                isLicenseFace = false;
                isLicenseBack = false;
                ispic1 = false;
                ispic3 = false;
                ispic4 = false;
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                        ispic2 = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        ispic2 = true;
                    }

                    @Override
                    public void onCancel() {
                        ispic2 = false;
                    }
                }).showPopup(view);
                break;
            case R.id.del_pic2:
                carImagess.remove(pic2File);
                pic2File = null;
                Glide.with(this).load(R.mipmap.car_pic).centerCrop().into(pic2);
                delPic2.setVisibility(View.GONE);
                break;
            case R.id.pic3:
                isLicenseFace = false;
                isLicenseBack = false;
                ispic1 = false;
                ispic2 = false;
                ispic4 = false;
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                        ispic3 = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        ispic3 = true;
                    }

                    @Override
                    public void onCancel() {
                        ispic3 = false;
                    }
                }).showPopup(view);
                break;
            case R.id.del_pic3:
                carImagess.remove(pic3File);
                pic3File = null;
                Glide.with(this).load(R.mipmap.car_pic).centerCrop().into(pic3);
                delPic3.setVisibility(View.GONE);
                break;
            case R.id.pic4:
                isLicenseFace = false;
                isLicenseBack = false;
                ispic1 = false;
                ispic2 = false;
                ispic3 = false;
                new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                    @Override
                    public void onCamera() {
                        checkPermissionCamera();
                        ispic4 = true;
                    }

                    @Override
                    public void onGallery() {
                        checkPermissionPhotoAlbum();
                        ispic4 = true;
                    }

                    @Override
                    public void onCancel() {
                        ispic4 = false;
                    }
                }).showPopup(view);
                break;
            case R.id.del_pic4:
                carImagess.remove(pic4File);
                pic4File = null;
                Glide.with(this).load(R.mipmap.car_pic).centerCrop().into(pic4);
                delPic4.setVisibility(View.GONE);
                break;
            case R.id.next:
                // Both license sides are required, but car pictures are optional, so carImagess
                // may be empty. Example: with the face and back picked and no car tile filled, the
                // lists sent have sizes 1, 1 and 0.
                if (fonts.size() > 0 && backs.size() > 0) {
                    // The loading indicator is hidden again by commitSuccess, requestError or
                    // loginOut.
                    loadingShow(this);
                    presenter.commitPic(goloVehId, vehEngineNo, vehicleSeatNum, vehicleGasolineModel, fonts, backs, carImagess);
                } else {
                    // Shows a warning toast and sends nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(CommitPICActivity.this, "行驶证照片不能为空");
                        }
                    });
                }
                break;
        }
    }

    /**
     * 检查拍照所需权限，有权限则打开相机
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // The camera path also needs storage, so all three permissions must be granted before
        // byCamera runs. Otherwise a request is made with code 0 and nothing opens in this call.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtils.e("有权限");
            pictureProcessingUtil.byCamera();
        } else {
            LogUtils.e("没权限");
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession),
                    0, perms);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionPhotoAlbum() {
        // The gallery needs only the two storage permissions. If one is missing, a request with
        // code 1 is made instead of opening the gallery.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            pictureProcessingUtil.byGallery();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_request),
                    1, perms);
        }
    }

    /**
     * 对大图进行可是话操作
     *
     * @param gone    image_preview
     * @param visible 其他控件
     */
    private void imagePreviewGone(int gone, int visible) {
        // The first argument applies to the full-size preview, the second to the title bar, text,
        // scroll view and next button. imagePreviewShow passes VISIBLE and GONE so that the
        // preview covers the form.
        imagePreview.setVisibility(gone);
        titleBar.setVisibility(visible);
        text.setVisibility(visible);
        scroll.setVisibility(visible);
        scroll.setVisibility(visible);
        next.setVisibility(visible);
    }

    /**
     * 大图预览的返回按钮操作
     */
    @Override
    public void onBackPressed() {
        // After the superclass handling, the preview flag picks between restoring the form views
        // and finishing the screen.
        super.onBackPressed();
        if (ISPREVIEW) {
            imagePreviewGone(View.GONE, View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * 展示大图
     */
    private void imagePreviewShow(File file) {
        // Loads the file as a bitmap into the preview view, then hides the form around it.
        Glide.with(this).load(file).asBitmap().into(imagePreview);
        imagePreviewGone(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picture util first. Only UCrop.REQUEST_CROP results are handled
        // further here; any other request code falls to default.
        pictureProcessingUtil.dealWithResult(requestCode, data);
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    try {
                        // Converts the crop output URI to a File through java.net.URI. If parsing
                        // throws, the stack trace is printed and tempFile keeps its previous
                        // value.
                        tempFile = new File(new URI(resultUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    if (isLicenseFace) {//行驶证正面
                        // Clearing first keeps exactly one front image, so a re-pick replaces it.
                        fonts.clear();
                        fonts.add(tempFile);
                        roadImageView(resultUri, driverLicenseFace);
                    } else if (isLicenseBack) {//行驶证反面
                        backs.clear();
                        backs.add(tempFile);
                        roadImageView(resultUri, driverLicenseBack);
                    } else {
                        // Example: tapping pic2 and choosing the gallery sets only ispic2. On a
                        // successful crop, the old pic2File (null on the first pick) is removed
                        // from carImagess and the new file is stored and added. It is shown in the
                        // pic2 tile and its delete icon appears. A second pick for pic2 therefore
                        // replaces the file rather than adding another.
                        if (ispic1) {//车图
                            carImagess.remove(pic1File);
                            pic1File = tempFile;
                            carImagess.add(tempFile);
                            roadImageView(resultUri, pic1);
                            delPic1.setVisibility(View.VISIBLE);
                        } else if (ispic2) {
                            carImagess.remove(pic2File);
                            pic2File = tempFile;
                            carImagess.add(tempFile);
                            roadImageView(resultUri, pic2);
                            delPic2.setVisibility(View.VISIBLE);
                        } else if (ispic3) {
                            carImagess.remove(pic3File);
                            pic3File = tempFile;
                            carImagess.add(tempFile);
                            roadImageView(resultUri, pic3);
                            delPic3.setVisibility(View.VISIBLE);
                        } else if (ispic4) {
                            carImagess.remove(pic4File);
                            pic4File = tempFile;
                            carImagess.add(tempFile);
                            roadImageView(resultUri, pic4);
                            delPic4.setVisibility(View.VISIBLE);
                        }
                    }
                    // Every successful crop, whichever slot it fills, stores its URI string under
                    // the AVATAR key with RxSPTool.
                    RxSPTool.putContent(mContext, "AVATAR", resultUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 给 ImageView 设置图片
     */
    private File roadImageView(Uri uri, ImageView imageView) {
        // Glide shows a half-size thumbnail while the full image loads. The URI is then resolved
        // to an absolute path by RxPhotoTool and wrapped in a File.
        Glide.with(mContext).load(uri).thumbnail(0.5f).into(imageView);
        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

    @Override
    public void commitSuccess(String vehID) {
        // Hides the loader directly and posts the toast through handler. It then opens
        // CarInfoFinishActivity with the goloVehId received from the intent, not the vehID
        // argument.
        loadingHide();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(CommitPICActivity.this, "成功");
            }
        });
        Bundle bundles = new Bundle();
        bundles.putString("goloVehId",goloVehId);
        startActivity(CarInfoFinishActivity.class,bundles);
    }

    @Override
    public void loginOut() {
        // All logout steps run inside the posted runnable, in this order: toast, hide loader,
        // clear the stored login, close this activity class through ActivityManagerUtils, then
        // open LoginActivity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext, "登录过期，请重新登录");
                loadingHide();
                InstagoAppManager.getInstance(CommitPICActivity.this).clearLogin();
                //关闭当前页面
                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                //退出后，跳转到登录界面
                startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void requestError(String erroCode, String erroMessage) {
        // Hides the loader, then shows the server-supplied message as a toast; the error code is
        // not used here.
        loadingHide();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(CommitPICActivity.this, erroMessage);
            }
        });
    }


}

/*
 * Lets the user attach front and back photos of a vehicle's driving licence and uploads them
 * through the shared NewConsummatePresenter. Each side is picked by camera or gallery through
 * PictureProcessingUtil, whose onResults callback stores the file against whichever side was last
 * tapped. Images already on the server arrive as a ConsummateCarInfoDataEvent over EventBus and
 * preset the same per-side flags. The next button compares the server images, the picked files and
 * the flags to decide between a toast and an upload of side "1", "2" or "12". The fragment and
 * presenter are held in statics until onDestroy clears them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.tenant.LargeImageActivity;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.zenmeno.instago.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

//行驶证页面
public class ConsummateDrivingLicenseFragment extends BaseFragment {
    /**
     * Single shared instance handed out by newInstance; it lives until onDestroy nulls it.
     */
    private static ConsummateDrivingLicenseFragment fragment;
    Unbinder unbinder;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.driver_license_face)
    ImageView driverLicenseFace;
    @BindView(R.id.driver_license_back)
    ImageView driverLicenseBack;
    @BindView(R.id.del_pic1)
    ImageView delPic1;
    @BindView(R.id.del_pic2)
    ImageView delPic2;
    /**
     * Locally picked photo for each side, null when the side has none or shows only a server
     * image.
     */
    private File driverLicenseFaceFile;
    private File driverLicenseBackFile;
    @BindView(cn.udesk.R.id.content)
    LinearLayout content;
    private PictureProcessingUtil pictureProcessingUtil;
    private File tempFile;
    private Uri resultUri;
    /**
     * Picked files awaiting upload, in the order they were picked; the next button's branches
     * depend on its size.
     */
    private List<File> carImagess = new ArrayList<>();
    /**
     * Set only when newInstance creates a new fragment, so a later call with another presenter
     * keeps the first one until onDestroy clears it.
     */
    public static NewConsummatePresenter mPresenter;
    private String goloVehId;
    /**
     * True while the side shows an image, picked or from the server; tapping that side then opens
     * a full-size preview instead of the picker popup.
     */
    private boolean ispic1 = false;
    private boolean ispic2 = false;

    /**
     * Images the server already holds, null until onCarInfoEvent delivers them.
     */
    private List<CarInfoData.DrivingIMGBean> drivingIMG;

    private String picSeat = "";

    /**
     * Which side was tapped last, so that onResults knows where the next picked file belongs.
     */
    private boolean pic1Click = false;
    private boolean pic2Click = false;

    //是否是删除了第一张图片
    private boolean ISDELETE1 = false;
    //是否是删除了第二张图片
    private boolean ISDELETE2 = false;

    /**
     * Maps a server image's sortNo (1 front, 2 back) to its picture path, used for the preview
     * when no local file exists.
     */
    private Map<Integer, String> fileMaps = new HashMap<>();

    /**
     * Builds the fragment and stores the arguments and presenter only on the first call; later
     * calls return the same object unchanged. goloVehId must be non-null here, because hashCode()
     * is called on it for the log line.
     */
    public static ConsummateDrivingLicenseFragment newInstance(NewConsummatePresenter presenter, String goloVehId) {
        Bundle args = new Bundle();
        if (fragment == null) {
            fragment = new ConsummateDrivingLicenseFragment();
            args.putString("goloVehID", goloVehId);
            LogUtils.e("goloVehID 的地址值  AAAAAAAAA1 ：：" + goloVehId.hashCode() + "goloVehId 是 ： " + goloVehId);
            fragment.setArguments(args);
            mPresenter = presenter;
        }
        return fragment;
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_driving_license_layout;
    }

    @Override
    protected void initData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Reads the id saved by newInstance; getArguments() is non-null only because newInstance
        // always sets a Bundle.
        goloVehId = getArguments().getString("goloVehID");
        // Binding must happen before initPictureUtil and before any event, since those paths touch
        // the bound views.
        unbinder = ButterKnife.bind(this, inflate);

        initPictureUtil();

        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    private void initPictureUtil() {
        pictureProcessingUtil = PictureProcessingUtil.getInstance(getActivity(), true, new PictureProcessingUtil.PictureListener() {

            @Override
            public void getPicture(String base64, Bitmap bitmap) {

            }

            // Called with the picked file; pic1Click or pic2Click chooses the side, and when
            // neither is set the file is dropped.
            @Override
            public void onResults(int type, File file) {
                LogUtils.e("file path : " + file.getPath());
                tempFile = file;
                if (pic1Click) {
                    ispic1 = true;
                    driverLicenseFaceFile = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(driverLicenseFaceFile, driverLicenseFace);
                    PIC1SET = true;
                    delPic1.setVisibility(View.VISIBLE);
                    picSeat.contains("1");
                } else if (pic2Click) {
                    ispic2 = true;
                    driverLicenseBackFile = tempFile;
                    carImagess.add(tempFile);
                    roadImageView(driverLicenseBackFile, driverLicenseBack);
                    PIC2SET = true;
                    delPic2.setVisibility(View.VISIBLE);
                    picSeat.contains("2");
                }
            }
        });
    }

    /**
     * thumbnail(0.5f) shows a half-size version of the file while the full image loads.
     */
    private void roadImageView(File file, ImageView imageView) {
        Glide.with(getActivity()).load(file).thumbnail(0.5f).into(imageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references when the view goes away.
        unbinder.unbind();
    }

    /**
     * True when the side shows an image, either picked in onResults or loaded from the server; the
     * delete buttons clear them.
     */
    private boolean PIC1SET = false;
    private boolean PIC2SET = false;

    /**
     * Tapping a side previews it when it already has an image and otherwise opens the
     * camera/gallery popup; the delete buttons clear one side, and next validates and uploads.
     */
    @OnClick({R.id.driver_license_face, R.id.driver_license_back, R.id.button_next, R.id.del_pic1, R.id.del_pic2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.driver_license_face:
                pic1Click = true;
                pic2Click = false;
                if (ispic1) {
//                                添加行驶证（正面）：图片大图显示

                    if (driverLicenseFaceFile == null && drivingIMG == null) {
                        break;
                    } else {
                        Intent toLargeImageActivity = new Intent();
                        toLargeImageActivity.setClass(getActivity(), LargeImageActivity.class);
                        // A picked file is passed as "filePath"; otherwise the server path stored
                        // under sortNo 1 is passed as "filePath2".
                        if (driverLicenseFaceFile != null) {
                            toLargeImageActivity.putExtra("filePath", driverLicenseFaceFile.getPath());
                        } else {
                            toLargeImageActivity.putExtra("filePath2", fileMaps.get(1));
                        }
                        startActivity(toLargeImageActivity);
                        // Returning here skips the picker popup below.
                        return;
                    }
                }
                new PicturePopupWindow(getActivity(), new PicturePopupWindow.OnOptionListener() {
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
                }).showPopup(view);
                break;
            case R.id.driver_license_back:
                pic1Click = false;
                pic2Click = true;
                if (ispic2) {
//                                添加行驶证（反面）：图片大图显示
                    if (driverLicenseBackFile == null && drivingIMG == null) {
                        break;
                    } else {
                        Intent toLargeImageActivity = new Intent();
                        toLargeImageActivity.setClass(getActivity(), LargeImageActivity.class);
                        if (driverLicenseBackFile != null) {
                            toLargeImageActivity.putExtra("filePath", driverLicenseBackFile.getPath());
                        } else {
                            toLargeImageActivity.putExtra("filePath2", fileMaps.get(2));
                        }
                        startActivity(toLargeImageActivity);
                        return;
                    }
                }
                new PicturePopupWindow(getActivity(), new PicturePopupWindow.OnOptionListener() {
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
                }).showPopup(view);
                break;
            case R.id.del_pic1://删除图片
                ispic1 = false;
                // Removing a null file, as after a server-only image, leaves the list unchanged.
                carImagess.remove(driverLicenseFaceFile);
                driverLicenseFaceFile = null;
                // Puts back the front placeholder in place of the removed photo.
                Glide.with(getActivity())
                        .load(R.mipmap.icon_license_1)
                        .centerCrop()
                        .into(driverLicenseFace);
                delPic1.setVisibility(View.GONE);
                picSeat = "2";
                PIC1SET = false;
                break;
            case R.id.del_pic2://删除图片2
                ispic2 = false;
                carImagess.remove(driverLicenseBackFile);
                driverLicenseBackFile = null;
                Glide.with(getActivity())
                        .load(R.mipmap.icon_license_2)
                        .centerCrop()
                        .into(driverLicenseBack);
                delPic2.setVisibility(View.GONE);
                picSeat = "1";
                PIC2SET = false;
                break;
            case R.id.button_next:

                // With server images present, only changes relative to them are uploaded.
                if (drivingIMG != null && drivingIMG.size() > 0) {
                    if (carImagess.size() == 0) {

                        // Nothing picked: if a side still shows an image the user is told nothing
                        // changed, otherwise both sides are requested.
                        if (PIC1SET || PIC2SET) {
                            ToastUtil.showToast(getActivity(), "您未修改资料");

                        } else {
                            ToastUtil.showToast(getActivity(), "请确保行驶证正反面图片均上传");
                        }
                    } else if (carImagess.size() == 1) {
                        // When the server held both sides and one picked file replaces a deleted
                        // one, a toast appears only if a side is left empty.
                        if (drivingIMG.size() == 2) {
                            if (!(PIC1SET && PIC2SET)) {
                                ToastUtil.showToast(getActivity(), "请确保行驶证正反面图片均上传");
                            }
                        } else {
                            // The server held one side: the upload goes ahead only once both sides
                            // show images, with type 1 for the front and 2 for the back, chosen by
                            // ispic1.
                            if (PIC1SET && PIC2SET) {
                                if (ispic1) {
                                    //上传正面（类型）
                                    EventBus.getDefault().postSticky(new LoadingEventBus(true));
                                    mPresenter.uploadDrivingLicense(goloVehId, carImagess, String.valueOf(1));
                                } else {
                                    //上传反面（类型）
                                    EventBus.getDefault().postSticky(new LoadingEventBus(true));
                                    mPresenter.uploadDrivingLicense(goloVehId, carImagess, String.valueOf(2));
                                }
                            } else {
                                ToastUtil.showToast(getActivity(), "没有添加修改图片");
                            }
                        }
                    } else if (carImagess.size() == 2) {
                        // Two picked files are uploaded together under type "12".
                        EventBus.getDefault().postSticky(new LoadingEventBus(true));
                        mPresenter.uploadDrivingLicense(goloVehId, carImagess, "12");
                    }
                } else {
                    // Without server images, both sides must have local files before an upload of
                    // both under type "12".
                    if (driverLicenseFaceFile == null || driverLicenseBackFile == null || carImagess.size() <= 0) {
                        ToastUtil.showToast(getActivity(), "请确保行驶证正反面图片均上传");
                    } else {
                        //上传正反面（类型）
                        EventBus.getDefault().postSticky(new LoadingEventBus(true));
                        mPresenter.uploadDrivingLicense(goloVehId, carImagess, "12");
                    }
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // The camera path needs the camera plus both storage permissions; if any is missing,
        // EasyPermissions asks for all of them under request code 0.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            LogUtils.e("有权限");
            pictureProcessingUtil.byCamera();
        } else {
            LogUtils.e("没权限");
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession), 0, perms);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionPhotoAlbum() {
        // The gallery path needs only the storage permissions, requested under code 1 when
        // missing.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            pictureProcessingUtil.byGallery();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the result goes to PictureProcessingUtil without cropping; the chosen file
        // reaches this fragment through onResults.
        if (resultCode == Activity.RESULT_OK) {
            if (pictureProcessingUtil != null) {
                resultUri = pictureProcessingUtil.dealWithResultNotCrop(requestCode, data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoEvent(ConsummateCarInfoDataEvent car) {
        // Ignores events lacking car data or an image list, so drivingIMG stays null and the next
        // button takes the no-server branch.
        if (car != null && car.getCarInfoData() != null && car.getCarInfoData().getDrivingIMG() != null) {
            String verifyState = car.getCarInfoData().getVehVerifyState();
            // Each event rebuilds the server-side state from its image list.
            picSeat = "";
            drivingIMG = car.getCarInfoData().getDrivingIMG();
            for (int i = 0; i < drivingIMG.size(); i++) {
                int type = drivingIMG.get(i).getSortNo();
                // sortNo 1 fills the front; any other value fills the back, for example sortNo 2.
                if (type == 1) {
                    ispic1 = true;
                    delPic1.setVisibility(View.VISIBLE);
                    String picPath = drivingIMG.get(i).getPicPath();
                    Glide.with(this)
                            .load(picPath)
                            .into(driverLicenseFace);
                    PIC1SET = true;
                    // Keeps the path so a later tap on this side can preview the server image.
                    fileMaps.put(type, picPath);
                } else {
                    ispic2 = true;
                    delPic2.setVisibility(View.VISIBLE);
                    String picPath = drivingIMG.get(i).getPicPath();
                    Glide.with(this)
                            .load(picPath)
                            .into(driverLicenseBack);
                    PIC2SET = true;
                    fileMaps.put(type, picPath);
                }
            }
            if (drivingIMG.size() > 0) {
                if (verifyState.contains("2")) {
                    delPic1.setVisibility(View.GONE);
                    delPic2.setVisibility(View.GONE);
                }
                if (drivingIMG.size() == 1) {
                    delPic1.setVisibility(View.VISIBLE);
                } else if (drivingIMG.size() == 2) {
                    delPic1.setVisibility(View.VISIBLE);
                    delPic2.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is registered only between onStart and onStop, so car info posted while
        // stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the statics lets the next newInstance call build a new fragment and store a new
        // presenter.
        if (fragment != null) {
            fragment = null;
        }
        mPresenter = null;
    }
}

/*
 * Lets the user fill two insurance photo slots, face and back, from the camera or the gallery,
 * shows them, and sends them to the presenter for upload. Tapping a slot records which slot was
 * tapped in pic1Click or pic2Click and opens a picker popup. The popup goes through a permission
 * check to PictureProcessingUtil, and its onResults callback stores the file in the recorded slot
 * and appends it to carImagess. Images already on the server arrive through onCarInfoEvent, which
 * fills safeIMG and fileMaps, and button_next uses both sources to pick the upload tag "1", "2" or
 * "12". One instance and its presenter are held statically from newInstance until onDestroy.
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

public class ConsummateInsuranceFragment extends BaseFragment {
    @BindView(R.id.driver_insurance_face)
    ImageView driverInsuranceFace;
    @BindView(R.id.driver_insurance_back)
    ImageView driverInsuranceBack;
    @BindView(R.id.button_next)
    Button buttonNext;
    Unbinder unbinder;
    @BindView(R.id.del_pic1)
    ImageView delPic1;
    @BindView(R.id.del_pic2)
    ImageView delPic2;
    @BindView(cn.udesk.R.id.content)
    LinearLayout content;
    /**
     * Static and shared by every instance: set only when newInstance creates the fragment, and
     * cleared in onDestroy.
     */
    public static NewConsummatePresenter mPresenter;
    private String goloVehId;
    private PictureProcessingUtil pictureProcessingUtil;
    /**
     * Locally picked file for the face slot. It is null while the slot is empty or shows a server
     * image, and the back slot uses driverInsuranceeBackFile the same way.
     */
    private File driverInsuranceFile;
    private File driverInsuranceeBackFile;
    private File tempFile;
    private Uri resultUri;
    /**
     * Server images from the last onCarInfoEvent, or null before any event. A non-empty list
     * switches button_next into its edit path.
     */
    private List<CarInfoData.SafeIMGBean> safeIMG;
    /**
     * Newly picked files waiting for upload, in pick order. Deleting a slot removes that slot's
     * file by reference.
     */
    private List<File> carImagess;
    private String picSeat = "";
    /**
     * Records which slot the next picker result belongs to. Each slot tap sets one flag true and
     * the other false.
     */
    private boolean pic1Click = false;
    private boolean pic2Click = false;

    /**
     * True while a slot shows any image, local or from the server. A tap on a filled slot opens
     * the preview instead of the picker.
     */
    private boolean ispic1 = false;
    private boolean ispic2 = false;

    /**
     * True only when the slot holds a locally picked image. A server image or a delete sets it
     * back to false.
     */
    private boolean PIC1SET = false;
    private boolean PIC2SET = false;

    private static ConsummateInsuranceFragment fragment = null;
    /**
     * Maps a server sortNo (1 for face, any other value for back) to its picture path, for
     * previewing a slot with no local file.
     */
    private Map<Integer, String> fileMaps = new HashMap<>();

    @Override
    public Integer getLayoutView() {

        return R.layout.fragment_consummate_insurance_layout;
    }

    @Override
    protected void initData() {
        carImagess = new ArrayList<>();
    }


    /**
     * Returns the single cached instance. Arguments and presenter are applied only when that
     * instance is created, so later calls get back the first goloVehId until onDestroy clears the
     * cache.
     */
    public static ConsummateInsuranceFragment newInstance(NewConsummatePresenter presenter, String goloVehId) {
        Bundle args = new Bundle();
        if (fragment == null) {
            fragment = new ConsummateInsuranceFragment();
            args.putString("goloVehID", goloVehId);
            fragment.setArguments(args);
            mPresenter = presenter;
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        goloVehId = getArguments().getString("goloVehID");
        unbinder = ButterKnife.bind(this, rootView);
        // Must run before any slot tap, because the popup callbacks call byCamera and byGallery on
        // this util.
        initPictureUtil();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.driver_insurance_face, R.id.driver_insurance_back, R.id.button_next, R.id.del_pic1, R.id.del_pic2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Resets the face slot to its placeholder. Removal from the queue is by reference, so
            // nothing is dropped when the slot showed a server image.
            case R.id.del_pic1:
                PIC1SET = false;
                ispic1 = false;
                carImagess.remove(driverInsuranceFile);
                driverInsuranceFile = null;
                Glide.with(getActivity()).load(R.mipmap.icon_insurance_1).centerCrop().into(driverInsuranceFace);
                delPic1.setVisibility(View.GONE);
                picSeat = "2";
                break;
            case R.id.del_pic2:
                PIC2SET = false;
                ispic2 = false;
                carImagess.remove(driverInsuranceeBackFile);
                driverInsuranceeBackFile = null;
                Glide.with(getActivity()).load(R.mipmap.icon_insurance_2).centerCrop().into(driverInsuranceBack);
                delPic2.setVisibility(View.GONE);
                picSeat = "1";
                break;

            case R.id.driver_insurance_face:
                pic1Click = true;
                pic2Click = false;
                // A filled slot opens a full-screen preview: the local file path goes under
                // "filePath", otherwise the server path for sortNo 1 goes under "filePath2".
                if (ispic1) {
                    if (driverInsuranceFile == null && safeIMG == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LargeImageActivity.class);
                    if (driverInsuranceFile != null) {
                        intent.putExtra("filePath", driverInsuranceFile.getPath());
                    } else {
                        intent.putExtra("filePath2", fileMaps.get(1));
                    }
                    startActivity(intent);
                    return;
                }

                // Choosing camera or gallery leads to a permission check. The picked file returns
                // later through onResults, and pic1Click decides which slot receives it.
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
            case R.id.driver_insurance_back:

                pic1Click = false;
                pic2Click = true;
                if (ispic2) {
                    if (driverInsuranceeBackFile == null && safeIMG == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LargeImageActivity.class);
                    if (driverInsuranceeBackFile != null) {
                        intent.putExtra("filePath", driverInsuranceeBackFile.getPath());
                    } else {
                        intent.putExtra("filePath2", fileMaps.get(2));
                    }
                    startActivity(intent);
                    return;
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

            // Example: editing with two server images where only the back was replaced gives
            // carImagess = [backFile], safeIMG.size() 2 and both ispic flags true, so the upload
            // uses tag "2". Replacing both gives a queue of size 2 and tag "12".
            case R.id.button_next:
                if (safeIMG != null && safeIMG.size() > 0) {

                    // Nothing queued: if both slots are filled nothing was changed, otherwise a
                    // slot is still empty; each case shows its own toast.
                    if (carImagess.size() == 0) {
                        if (ispic1 && ispic2) {
                            ToastUtil.showToast(getActivity(), "您未修改资料");
                        } else {
                            ToastUtil.showToast(getActivity(), "请确保双险图片均上传");
                        }
                    } else if (carImagess.size() == 1)  {

                        // The tag comes from a reference comparison: the single queued file is
                        // tagged "1" when it is the face file, otherwise "2".
                        if ((safeIMG.size() == 2)) {
                            if (ispic1 && ispic2) {
                                // A sticky LoadingEventBus(true) is posted before every upload
                                // call so that a subscriber can show the loading dialog.
                                EventBus.getDefault().postSticky(new LoadingEventBus(true));
                                mPresenter.uploadInsurance(goloVehId, carImagess, carImagess.get(0) == driverInsuranceFile ? "1" : "2");
                            } else {
                                ToastUtil.showToast(getActivity(), "请确保双险图片均上传");
                            }

                        } else {
                            // With one server image, the slot that was not replaced must still
                            // show that image, so both flags are checked before uploading.
                            if (ispic1 && ispic2) {
                                // A single queued file is tagged "1" when it is the face file and "2"
                                // otherwise.
                                if (carImagess.get(0) == driverInsuranceFile) {
                                    EventBus.getDefault().postSticky(new LoadingEventBus(true));
                                    mPresenter.uploadInsurance(goloVehId, carImagess, "1");
                                }else {
                                    EventBus.getDefault().postSticky(new LoadingEventBus(true));
                                    mPresenter.uploadInsurance(goloVehId, carImagess, "2");
                                }
                            } else {
                                ToastUtil.showToast(getActivity(), "没有添加修改图片");
                            }

                        }

                    } else if (carImagess.size() == 2) {
                        EventBus.getDefault().postSticky(new LoadingEventBus(true));
                        mPresenter.uploadInsurance(goloVehId, carImagess, "12");

                    }

                } else if (driverInsuranceFile != null  && driverInsuranceeBackFile != null && carImagess.size() > 0) {
                    EventBus.getDefault().postSticky(new LoadingEventBus(true));
                    mPresenter.uploadInsurance(goloVehId, carImagess, "12");
                } else {
                    ToastUtil.showToast(getActivity(), "请确保双险图片均上传");
                }
                break;
        }
    }


    private void initPictureUtil() {
        // The listener's onResults receives each picked file, while getPicture is left empty.
        pictureProcessingUtil = PictureProcessingUtil.getInstance(getActivity(), true, new PictureProcessingUtil.PictureListener() {
            @Override
            public void getPicture(String baseString, Bitmap bitmap) {
            }

            @Override
            public void onResults(int type, File file) {
                LogUtils.e("file path : " + file.getPath());


                // The slot is chosen by the flags set on the last tap. The file is shown, appended
                // to the upload queue, and the slot's delete icon is revealed.
                tempFile = file;
                if (pic1Click) {
                    ispic1 = true;
                    driverInsuranceFile = tempFile;
                    carImagess.add(driverInsuranceFile);
                    roadImageView(driverInsuranceFile, driverInsuranceFace);
                    PIC1SET = true;
                    delPic1.setVisibility(View.VISIBLE);
                    if (picSeat.contains("1")) {


                    }else {

                    }

                } else if (pic2Click) {
                    ispic2 = true;
                    driverInsuranceeBackFile = tempFile;
                    carImagess.add(driverInsuranceeBackFile);
                    roadImageView(driverInsuranceeBackFile, driverInsuranceBack);
                    PIC2SET = true;
                    delPic2.setVisibility(View.VISIBLE);

                    if (picSeat.contains("2")) {


                    } else {


                    }
                }

            }
        });
    }

    private void roadImageView(File file, ImageView imageView) {
        // Shows a half-size thumbnail while the full image loads.
        Glide.with(getActivity()).load(file).thumbnail(0.5f).into(imageView);
    }

    /**
     * The camera route needs camera and storage permissions under request code 0. When all are
     * already granted the camera opens at once, otherwise EasyPermissions asks for them.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            LogUtils.e("有权限");
            pictureProcessingUtil.byCamera();
        } else {
            // Do not have permissions, request them now
            LogUtils.e("没权限");
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession), 0, perms);
        }

    }

    /**
     * Same check for the gallery, with storage permissions only and request code 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionPhotoAlbum() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            pictureProcessingUtil.byGallery();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handed to the util, which turns it into a Uri without a crop
        // step.
        if (resultCode == Activity.RESULT_OK) {
            if (pictureProcessingUtil != null) {
                resultUri = pictureProcessingUtil.dealWithResultNotCrop(requestCode, data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    /**
     * Fills the slots from server data, but only when getDrivingIMG is non-null. An entry with
     * sortNo 1 goes to the face slot and any other sortNo goes to the back slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoEvent(ConsummateCarInfoDataEvent event) {
        if (event != null) {
            if (event.getCarInfoData() != null) {
                if (event.getCarInfoData().getDrivingIMG() != null) {
                    String vehVerifyState = event.getCarInfoData().getVehSaveState();
                    safeIMG = event.getCarInfoData().getSafeIMG();

                    for (int i = 0; i < safeIMG.size(); i++) {
                        int sortNo = safeIMG.get(i).getSortNo();
                        if (sortNo == 1) {
                            ispic1 = true;
                            delPic1.setVisibility(View.VISIBLE);
                            String picPath = safeIMG.get(i).getPicPath();
                            Glide.with(this).load(picPath).into(driverInsuranceFace);
                            PIC1SET = false;
                            // Remembers the server path so that a tap on the filled slot can
                            // preview it.
                            fileMaps.put(sortNo, picPath);
                        } else {
                            ispic2 = true;
                            delPic2.setVisibility(View.VISIBLE);
                            String pic2Path = safeIMG.get(i).getPicPath();
                            Glide.with(this).load(pic2Path).into(driverInsuranceBack);
                            PIC2SET = false;
                            fileMaps.put(sortNo, pic2Path);
                        }
                    }

                    if (safeIMG.size() > 0) {
                        if (vehVerifyState.contains("3")) {
                            delPic1.setVisibility(View.GONE);
                            delPic2.setVisibility(View.GONE);
                        }

                        // One server image leaves the face delete icon visible, and two images
                        // leave both visible.
                        if (safeIMG.size() == 1) {
                            delPic1.setVisibility(View.VISIBLE);
                        } else if (safeIMG.size() == 2) {
                            delPic1.setVisibility(View.VISIBLE);
                            delPic2.setVisibility(View.VISIBLE);
                        }

                    }


                }

            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop.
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
        // Clearing the static cache and presenter makes the next newInstance build a fresh
        // fragment.
        if (fragment != null) {
            fragment = null;
        }
        mPresenter = null;
    }
}

/*
 * Lets the user fill eight numbered vehicle photo slots, view or clear each one, and send the
 * photos through the shared presenter. Tapping an empty slot marks it as pending in the click
 * flags and offers camera or gallery once the needed permissions are held. The crop result that
 * reaches onActivityResult is stored in the pending slot's file field, the slot-to-file map, the
 * upload list and the slot digit string. A car info event from the bus fills slots with server
 * images and switches commit from requiring all eight photos to sending only the ones picked
 * since. One static instance and one static presenter are shared until onDestroy clears them.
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
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ConsummateCarImageFragment extends BaseFragment {


    /**
     * Eight photo slots; the digit in each id is the slot number used in vehPicSeat, fileMaps and
     * the server's sortNo.
     */
    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.pic2)
    ImageView pic2;
    @BindView(R.id.pic3)
    ImageView pic3;
    @BindView(R.id.pic4)
    ImageView pic4;
    @BindView(R.id.pic5)
    ImageView pic5;
    @BindView(R.id.pic6)
    ImageView pic6;
    @BindView(R.id.pic8)
    ImageView pic8;
    @BindView(R.id.pic7)
    ImageView pic7;
    /**
     * Delete buttons, one per slot, made visible when the slot gets a picture and hidden again
     * when it is cleared.
     */
    @BindView(R.id.del_pic1)
    ImageView delPic1;
    @BindView(R.id.del_pic2)
    ImageView delPic2;
    @BindView(R.id.del_pic3)
    ImageView delPic3;
    @BindView(R.id.del_pic4)
    ImageView delPic4;
    @BindView(R.id.del_pic5)
    ImageView delPic5;
    @BindView(R.id.del_pic6)
    ImageView delPic6;
    @BindView(R.id.del_pic8)
    ImageView delPic8;
    @BindView(R.id.del_pic7)
    ImageView delPic7;
    /**
     * Starts the upload; which photos are sent depends on whether server images were loaded.
     */
    @BindView(R.id.commit)
    Button commit;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only valid between
     * the two.
     */
    Unbinder unbinder;


    /**
     * Built in initPictureUtil during onCreateView, so it exists before any tap reaches the camera
     * or gallery checks.
     */
    private PictureProcessingUtil pictureProcessingUtil;
    /**
     * The last crop output and the File made from it; tempFile keeps its previous value if the URI
     * cannot be parsed.
     */
    private Uri resultUri;
    private File tempFile;

    /**
     * The single instance handed out by newInstance until onDestroy sets it back to null.
     */
    private static ConsummateCarImageFragment fragment;
    /**
     * Files picked since the last server load, in pick order; the file at position i pairs with
     * the i-th digit of vehPicSeat.
     */
    private List<File> carImagess;
    /**
     * Set only by the newInstance call that builds the instance; later calls keep the first
     * presenter.
     */
    public static NewConsummatePresenter mPresenter;
    /**
     * Vehicle id read from the arguments in onCreateView and passed with every upload.
     */
    private String goloVehId;

    /**
     * Which slot a crop result belongs to; all start false, so a crop result arriving before any
     * slot tap goes to no slot.
     */
    private boolean click1 = false, click2 = false, click3 = false, click4 = false, click5 = false, click6 = false, click7 = false, click8 = false;
    /**
     * Slot digits of carImagess in the same order, for example picking slot 3 and then slot 1
     * gives "31".
     */
    private String vehPicSeat = "";
    /**
     * True while a slot shows a picture, picked here or loaded from the server; a tap on such a
     * slot opens the full-size view instead of the picker.
     */
    private boolean ispic2 = false, ispic1 = false, ispic3 = false, ispic4 = false, ispic5 = false, ispic6 = false, ispic7 = false, ispic8 = false;
    /**
     * Maps slot number 1 to 8 to that slot's file, kept in step with the picNFile fields on pick,
     * load and delete.
     */
    private HashMap<Integer, File> fileMaps = new HashMap<>();

    /**
     * Current file per slot, null when empty; for a server image it wraps the picture path rather
     * than a local file.
     */
    private File pic1File;
    private File pic2File;
    private File pic3File;
    private File pic4File;
    private File pic5File;
    private File pic6File;
    private File pic7File;
    private File pic8File;

    /**
     * Server images from the last car info event; a non-empty list makes commit send only
     * carImagess.
     */
    private List<CarInfoData.CarIMGBean> carIMG;

    /**
     * The layout must contain every id bound above, or binding fails.
     */
    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_consummate_car_image_layout;
    }


    /**
     * carImagess is created only here, so it stays null until initData has run.
     */
    @Override
    protected void initData() {
        carImagess = new ArrayList<>();
    }

    private List<String> items = new ArrayList<>();

    /**
     * Returns the existing instance whenever there is one, ignoring the new presenter and id; only
     * the first call after onDestroy builds a fragment and stores both.
     */
    public static ConsummateCarImageFragment newInstance(NewConsummatePresenter presenter, String goloVehId) {
        Bundle args = new Bundle();
        if (fragment == null) {
            fragment = new ConsummateCarImageFragment();
            args.putString("goloVehID", goloVehId);
            fragment.setArguments(args);
            mPresenter = presenter;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields and the click handler against the view returned
        // by the base class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, rootView);
        // Relies on the arguments set in newInstance; a fragment built any other way has none and
        // this call fails.
        goloVehId = getArguments().getString("goloVehID");

        // Done after binding so the helper is ready before the user can tap a slot.
        initPictureUtil();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views must not be touched.
        unbinder.unbind();
    }


    /**
     * One handler for every slot, delete and commit tap, chosen by view id; each slot case first
     * calls setCilckWhat so a later crop result knows its target slot.
     */
    @OnClick({R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6, R.id.pic8,R.id.pic7, R.id.del_pic1,R.id.del_pic2,R.id.del_pic3, R.id. del_pic4,R.id.del_pic5, R.id.del_pic6, R.id.del_pic8,R.id.del_pic7, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic1:
                setCilckWhat(true, false, false, false, false, false, false, false);
                // A filled slot shows its picture full size; with a null file the tap does
                // nothing.
                if (ispic1) {
                    if (pic1File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        // putLargeImage picks the extra key from the path, so web addresses and
                        // local files both open.
                        putLargeImage(intent, pic1File);
                        startActivity(intent);
                    }
                } else {
                    // An empty slot offers camera or gallery; the picture only enters the slot
                    // when a UCrop result reaches onActivityResult while this slot is still the
                    // pending one.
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
                            // Cancelling leaves the slot empty; the flag is already false on this
                            // path.
                            ispic1 = false;
                        }
                    }).showPopup(view);
                }
                break;
            // Slot 2 repeats slot 1's flow with its own flag, file and view; the cases through
            // slot 8 do the same.
            case R.id.pic2:
                setCilckWhat(false, true, false, false, false, false, false, false);
                if (ispic2) {
                    if (pic2File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic2File);
                        startActivity(intent);
                    }
                } else {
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
                }
                break;
            case R.id.pic3:
                // Marking slot 3 pending clears the other seven flags, so only this slot can take
                // the next crop result.
                setCilckWhat(false, false, true, false, false, false, false, false);
                if (ispic3) {
                    if (pic3File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic3File);
                        startActivity(intent);
                    }
                } else {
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
                            ispic3 = false;
                        }
                    }).showPopup(view);
                }

                break;
            case R.id.pic4:
                // Same pattern for slot 4: view if filled, otherwise pick.
                setCilckWhat(false, false, false, true, false, false, false, false);
                if (ispic4) {
                    if (pic4File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic4File);
                        startActivity(intent);
                    }
                } else {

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
                            ispic4 = false;
                        }
                    }).showPopup(view);
                }


                break;
            case R.id.pic5:
                // Slot 5 follows the same view-or-pick rule.
                setCilckWhat(false, false, false, false, true, false, false, false);
                if (ispic5) {
                    if (pic5File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic5File);
                        startActivity(intent);
                    }
                } else {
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
                            ispic5 = false;
                        }
                    }).showPopup(view);
                }

                break;
            case R.id.pic6:
                // Slot 6 follows the same view-or-pick rule.
                setCilckWhat(false, false, false, false, false, true, false, false);
                if (ispic6) {
                    if (pic6File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic6File);
                        startActivity(intent);
                    }
                } else {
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
                            ispic6 = false;
                        }
                    }).showPopup(view);
                }

                break;
            case R.id.pic7:
                // Arguments run slot 1 through 8, so slot 7 is the seventh true.
                setCilckWhat(false, false, false, false, false, false, true, false);
                if (ispic7) {
                    if (pic7File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic7File);
                        startActivity(intent);
                    }
                } else {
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
                            ispic7 = false;
                        }
                    }).showPopup(view);
                }

                break;
            case R.id.pic8:
                // Slot 8 is last in setCilckWhat's argument order.
                setCilckWhat(false, false, false, false, false, false, false, true);
                if (ispic8) {
                    if (pic8File != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LargeImageActivity.class);
                        putLargeImage(intent, pic8File);
                        startActivity(intent);
                    }
                } else {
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
                            ispic8 = false;
                        }
                    }).showPopup(view);
                }

                break;
            // Clearing a slot undoes what a crop result added: its digit, upload entry, map entry
            // and file, then restores the slot's own placeholder and hides the delete button.
            case R.id.del_pic1:
                // Example: with vehPicSeat "31", clearing slot 3 gives "1" while carImagess loses
                // the slot 3 file, keeping the two in step. A server image never entered either,
                // so clearing one only resets the slot locally.
                if(vehPicSeat.contains("1")){
                    vehPicSeat = vehPicSeat.replace("1","");
                }
                ispic1 = false;
                // List.remove compares by equals, so this is a no-op when the slot's file came
                // from the server.
                carImagess.remove(pic1File);
                fileMaps.remove(1);
                pic1File = null;
                // Restores slot 1's placeholder image; each delete case loads its own.
                Glide.with(getActivity()).load(R.mipmap.icon_car_face).centerCrop().into(pic1);
                delPic1.setVisibility(View.GONE);

                break;
            case R.id.del_pic2:
                // Slot 2 is cleared the same way with digit "2" and its own placeholder.
                if(vehPicSeat.contains("2")){
                    vehPicSeat = vehPicSeat.replace("2","");
                }

                ispic2 = false;
                carImagess.remove(pic2File);
                fileMaps.remove(2);
                pic2File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_car_back).centerCrop().into(pic2);
                delPic2.setVisibility(View.GONE);
                break;
            case R.id.del_pic3:
                // Slot 3 is cleared with digit "3".
                if(vehPicSeat.contains("3")){
                    vehPicSeat = vehPicSeat.replace("3","");
                }

                ispic3 = false;
                carImagess.remove(pic3File);
                fileMaps.remove(3);
                pic3File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_left_45).centerCrop().into(pic3);
                delPic3.setVisibility(View.GONE);
                break;
            case R.id.del_pic4:
                // Slot 4 is cleared with digit "4".
                if(vehPicSeat.contains("4")){
                    vehPicSeat = vehPicSeat.replace("4","");
                }

                ispic4 = false;
                carImagess.remove(pic4File);
                fileMaps.remove(4);
                pic4File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_left_back_45).centerCrop().into(pic4);
                delPic4.setVisibility(View.GONE);
                break;
            case R.id.del_pic5:
                // Slot 5 is cleared with digit "5".
                if(vehPicSeat.contains("5")){
                    vehPicSeat = vehPicSeat.replace("5","");
                }

                ispic5 = false;
                carImagess.remove(pic5File);
                fileMaps.remove(5);
                pic5File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_car_side).centerCrop().into(pic5);
                delPic5.setVisibility(View.GONE);
                break;
            case R.id.del_pic6:
                // Slot 6 is cleared with digit "6".
                if(vehPicSeat.contains("6")){
                    vehPicSeat = vehPicSeat.replace("6","");
                }

                ispic6 = false;
                carImagess.remove(pic6File);
                fileMaps.remove(6);
                pic6File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_car_meter).centerCrop().into(pic6);
                delPic6.setVisibility(View.GONE);
                break;
            case R.id.del_pic8:
                // Slot 8's delete case sits before slot 7's; each uses its own digit and
                // placeholder.
                if(vehPicSeat.contains("8")){
                    vehPicSeat = vehPicSeat.replace("8","");
                }

                ispic8 = false;
                carImagess.remove(pic8File);
                fileMaps.remove(8);
                pic8File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_car_control).centerCrop().into(pic8);
                delPic8.setVisibility(View.GONE);
                break;
            case R.id.del_pic7:
                // Slot 7 is cleared with digit "7".
                if(vehPicSeat.contains("7")){
                    vehPicSeat = vehPicSeat.replace("7","");
                }

                ispic7 = false;
                carImagess.remove(pic7File);
                fileMaps.remove(7);
                pic7File = null;
                Glide.with(getActivity()).load(R.mipmap.icon_car_backseat).centerCrop().into(pic7);
                delPic7.setVisibility(View.GONE);
                break;
            case R.id.commit:
                // Server images exist: only photos picked since the last load are sent, with their
                // slot digits.
                if(carIMG != null && carIMG.size() > 0){
                    if(carImagess.size() == 0){
                        // With nothing picked since the load, a toast says there is nothing
                        // modified and no upload starts.
                        ToastUtil.showToast(getActivity(), "没有修改内容");
                    }else {
                        // Posted sticky before the upload so a subscriber registering later still
                        // gets the loading state.
                        EventBus.getDefault().postSticky(new LoadingEventBus(true));
                        mPresenter.uploadCarsImages(goloVehId,carImagess,vehPicSeat);
                    }

                }else {
                    // No server images: all eight slots must be filled first, otherwise a toast
                    // asks for every photo as shown.
                    if (pic1File == null || pic2File == null || pic3File == null || pic4File == null || pic5File == null || pic6File == null || pic7File == null || pic8File == null) {
                        ToastUtil.showToast(getActivity(), "请务必按图示上传全部照片，完善车辆信息。");
                    } else {
                        EventBus.getDefault().postSticky(new LoadingEventBus(true));
                        // Sends the eight files in slot order with the full digit string, so the
                        // i-th file pairs with digit i.
                        mPresenter.uploadCarsImages(goloVehId, new ArrayList<>(Arrays.asList(pic1File, pic2File, pic3File, pic4File, pic5File, pic6File, pic7File, pic8File)), "12345678");
                    }
                }

                break;

        }
    }

    /**
     * Records the pending slot; every caller passes exactly one true, so at most one flag is set.
     */
    private void setCilckWhat(boolean click1, boolean click2, boolean click3, boolean click4, boolean click5, boolean click6, boolean click7, boolean click8) {
        this.click1 = click1;
        this.click2 = click2;
        this.click3 = click3;
        this.click4 = click4;
        this.click5 = click5;
        this.click6 = click6;
        this.click7 = click7;
        this.click8 = click8;
    }


    /**
     * The listener callbacks only log; slots are filled from the crop result in onActivityResult
     * instead.
     */
    private void initPictureUtil() {
        pictureProcessingUtil = PictureProcessingUtil.getInstance(getActivity(), false, new PictureProcessingUtil.PictureListener() {
            @Override
            public void getPicture(String base64, Bitmap bitmap) {

            }

            @Override
            public void onResults(int code, File file) {
                LogUtils.e("file path : " + file.getPath());

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // Camera plus both storage permissions; with all held the camera starts at once, otherwise
        // they are requested with code 0.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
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
        // The gallery needs only the storage permissions; a missing one is requested with code 1.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            pictureProcessingUtil.byGallery();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_request),
                    1, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper sees every result first, before the crop case below.
        pictureProcessingUtil.dealWithResult(requestCode, data);
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // Converting through java.net.URI needs a file: URI; only a syntax error is
                    // caught, after which tempFile keeps its previous value.
                    resultUri = UCrop.getOutput(data);
                    try {
                        tempFile = new File(new URI(resultUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    // The pending slot from the last tap takes the result; if no flag is set the
                    // file goes nowhere, though the URI is still saved below.
                    if (click1) {
                        ispic1 = true;
                        // Appending the digit together with carImagess.add keeps the two in the
                        // same order.
                        vehPicSeat = vehPicSeat + "1";
                        pic1File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(1, pic1File);
                        roadImageView(resultUri, pic1);
                        delPic1.setVisibility(View.VISIBLE);

                    } else if (click2) {
                        ispic2 = true;
                        vehPicSeat = vehPicSeat + "2";
                        pic2File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(2, pic2File);
                        roadImageView(resultUri, pic2);
                        delPic2.setVisibility(View.VISIBLE);
                    } else if (click3) {
                        ispic3 = true;
                        vehPicSeat = vehPicSeat + "3";
                        pic3File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(3, pic3File);
                        roadImageView(resultUri, pic3);
                        delPic3.setVisibility(View.VISIBLE);
                    } else if (click4) {
                        ispic4 = true;
                        vehPicSeat = vehPicSeat + "4";
                        pic4File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(4, pic4File);
                        roadImageView(resultUri, pic4);
                        delPic4.setVisibility(View.VISIBLE);
                    } else if (click5) {
                        ispic5 = true;
                        vehPicSeat = vehPicSeat + "5";
                        pic5File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(5, pic5File);
                        roadImageView(resultUri, pic5);
                        delPic5.setVisibility(View.VISIBLE);
                    } else if (click6) {
                        ispic6 = true;
                        vehPicSeat = vehPicSeat + "6";
                        pic6File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(6, pic6File);
                        roadImageView(resultUri, pic6);
                        delPic6.setVisibility(View.VISIBLE);
                    } else if (click7) {
                        ispic7 = true;
                        vehPicSeat = vehPicSeat + "7";
                        pic7File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(7, pic7File);
                        roadImageView(resultUri, pic7);
                        delPic7.setVisibility(View.VISIBLE);

                    } else if (click8) {
                        ispic8 = true;
                        vehPicSeat = vehPicSeat + "8";
                        pic8File = tempFile;
                        carImagess.add(tempFile);
                        fileMaps.put(8, pic8File);
                        roadImageView(resultUri, pic8);
                        delPic8.setVisibility(View.VISIBLE);
                    }
                    // Saves the last crop URI under "AVATAR" in shared preferences, whichever slot
                    // took it.
                    RxSPTool.putContent(getActivity(), "AVATAR", resultUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
        }
    }

    /**
     * Glide shows a half-size thumbnail while the full image loads; the returned File is built
     * from the URI's resolved absolute path.
     */
    private File roadImageView(Uri resultUri, ImageView imageView) {
        Glide.with(getActivity()).load(resultUri).thumbnail(0.5f).into(imageView);
        return new File(RxPhotoTool.getImageAbsolutePath(getActivity(), resultUri));
    }

    /**
     * Hands the slot's picture to the large image screen: a server image's web address, whose "//"
     * File collapsed, as "filePath2" (the screen would read "filePath" as a local file), a local
     * file as "filePath".
     */
    private void putLargeImage(Intent intent, File file) {
        String path = file.getPath();
        if (path.matches("(?i)https?:/[^/].*")) {
            intent.putExtra("filePath2", path.replaceFirst(":/", "://"));
        } else {
            intent.putExtra("filePath", path);
        }
    }


    /**
     * Runs on the main thread while registered between onStart and onStop; the subscription is not
     * sticky, so events posted earlier are not delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoEvent(ConsummateCarInfoDataEvent event) {
        if (event != null) {
            if (event.getCarInfoData() != null) {
                // Nothing changes unless the data carries a driving image.
                if (event.getCarInfoData().getDrivingIMG() != null) {
                    // Resetting the upload list and digit string means server images are never
                    // re-sent; only later picks count at commit.
                    carImagess.clear();
                    vehPicSeat = "";
                    event.getCarInfoData().getVehSaveState();
                    // A non-empty list switches commit to sending changes only.
                    carIMG = event.getCarInfoData().getCarIMG();
                    // Each entry's sortNo picks the slot; values outside 1 to 8 are skipped, a
                    // repeated sortNo leaves the last entry in the slot, and slots not listed keep
                    // what they had.
                    for (int i = 0; carIMG != null && i < carIMG.size(); i++) {
                        int sortNo = carIMG.get(i).getSortNo();
                        String picPath = carIMG.get(i).getPicPath();
                        if (sortNo == 1) {
                            ispic1 = true;
                            delPic1.setVisibility(View.VISIBLE);
                            // Glide loads the path as given; the File wrapper only marks the slot
                            // as filled and feeds the full-size view, where putLargeImage restores
                            // a web address.
                            Glide.with(this).load(picPath).into(pic1);
                            pic1File = new File(picPath);
                            fileMaps.put(1, pic1File);
                        } else if (sortNo == 2) {
                            ispic2 = true;
                            delPic2.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic2);
                            pic2File = new File(picPath);
                            fileMaps.put(2, pic2File);
                        } else if (sortNo == 3) {
                            ispic3 = true;
                            delPic3.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic3);
                            pic3File = new File(picPath);
                            fileMaps.put(3, pic3File);
                        } else if (sortNo == 4) {
                            ispic4 = true;
                            delPic4.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic4);
                            pic4File = new File(picPath);
                            fileMaps.put(4, pic4File);
                        } else if (sortNo == 5) {
                            ispic5 = true;
                            delPic5.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic5);
                            pic5File = new File(picPath);
                            fileMaps.put(5, pic5File);
                        } else if (sortNo == 6) {
                            ispic6 = true;
                            delPic6.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic6);
                            pic6File = new File(picPath);
                            fileMaps.put(6, pic6File);
                        } else if (sortNo == 7) {
                            ispic7 = true;
                            delPic7.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic7);
                            pic7File = new File(picPath);
                            fileMaps.put(7, pic7File);
                        } else if (sortNo == 8) {
                            ispic8 = true;
                            delPic8.setVisibility(View.VISIBLE);
                            Glide.with(this).load(picPath).into(pic8);
                            pic8File = new File(picPath);
                            fileMaps.put(8, pic8File);
                        }

                    }

                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started state.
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
        // Clearing both statics lets the next newInstance build a fresh fragment with the new
        // presenter and id.
        if (fragment != null) {
            fragment = null;
        }
        mPresenter = null;
    }
}

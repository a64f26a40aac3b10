/*
 * Lets the user write a consultation of up to 100 characters and publish it, optionally with their
 * location, one selected report and up to nine pictures. Three option rows come from baseViews,
 * and a click on a row is dispatched by its id. Pictures and the report come back through
 * onActivityResult. Publishing goes through otherConsulationLogic: if pictures are attached,
 * postImg uploads them first and a successful POST_FILE reply calls post(); otherwise post() runs
 * at once. A successful RELEASE reply closes the screen. Cancel and back ask for confirmation
 * whenever edit() finds unsent input.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixReleaseConsulatationBinding;
import com.renvenix.golo3.databinding.SixReleaseConsulatationSelectSinglePicBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.consultation.OtherConsulationLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布咨询
 */
public class ReleaseConsultationActivity extends BaseActivity {

    /**
     * Location accepted from the last GET_LOCATION reply; it is set only while the toggle is on
     * and the address is non-empty, and post() and edit() read it only together with the toggle
     * state.
     */
    BDLocation aMapLocation;

    SixReleaseConsulatationBinding binding;
    /**
     * Row ids, matching the order getResJson adds the rows; other code also reaches the rows by
     * list position 0, 1 and 2, so the order must not change.
     */
    static final int ID1 = 1;
    static final int ID2 = 2;
    static final int ID3 = 3;
    /**
     * Extra key under which the launching intent may carry a ReportItem; refreshReport pre-fills
     * the text only when it reads this key.
     */
    public static final String OBJ = "object";
    public static final int SELECT_PIC_CODE = 100;
    public static final int SELECT_REPORT = 101;
    /**
     * Cap on attached pictures; showSelectActivity subtracts the current count from it and
     * refreshImgView lays out no more cells than this.
     */
    private int showMaxPicLength = 9;
    //一行显示4个
    private int singleRomShowCount = 4;
    /**
     * Switch inflated as the location row's content; it is null until onCreate assigns it after
     * addItems.
     */
    CheckBox toggleButton;

    List<BaseView> baseViews;
    /**
     * Pictures selected so far; it stays null until the first pick, and later picks are appended.
     */
    private List<ImgThumbBean> localImgs;
    private ImageLoader imageLoader;
    private OtherConsulationLogic otherConsulationLogic;

    /**
     * Only the location row gets a switch as content and a hidden guide; the report and picture
     * rows are plain rows that act on click.
     */
    void getResJson() {
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).id(ID1)
                .icon(R.drawable.six_release_location)
                .title(R.string.position)
                .goneGuide().content(R.layout.six_switch_btn));
        baseViews.add(new BaseView(this).id(ID2)
                .icon(R.drawable.six_release_report)
                .title(R.string.report));
        baseViews.add(new BaseView(this).id(ID3)
                .icon(R.drawable.six_release_pic)
                .title(R.string.favor_picture));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_release_consulatation, null, false);
        getResJson();
        // ID1 flips the switch, which fires its change listener and so location(). ID2 opens the
        // report list in select mode and passes the current reportItem. ID3 opens the picture
        // picker.
        BaseViewUtils.addItems(this, baseViews, binding.itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView baseView) {
                switch (baseView.getId()) {

                    case ID1:
                        if (!toggleButton.isChecked()) {
                            toggleButton.setChecked(true);
                        } else {
                            toggleButton.setChecked(false);
                        }
                        break;
                    case ID2:
                        Intent intent = new Intent(ReleaseConsultationActivity.this, MyReportActivity.class);
                        intent.putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity.REPORT_TYPE_SELECT);
                        intent.putExtra(MyReportActivity.REPORT_RESULT, reportItem);
                        startActivityForResult(intent, SELECT_REPORT);
                        break;
                    case ID3:
                        showSelectActivity();
                        break;
                }
            }
        });
        // The right-side action at position 0 is publish, which rightClick handles.
        initView(R.string.Cancel, 0, binding.getRoot(), new int[]{R.string.publish_emergency});
        // Must come after addItems, because the row's content view exists only once the rows are
        // inflated.
        toggleButton = (CheckBox) baseViews.get(0).getContentView();
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                location();
            }
        });
        // The launch intent is read under OBJ, so a report passed in at start is shown and the
        // preset text is filled in.
        refreshReport(getIntent(), OBJ);
        imageLoader = ImageLoader.getInstance();
        refreshImgView();
        binding.inputCount.setText(binding.inputContent.getText().length() + "/100");
        binding.inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.d(ReleaseConsultationActivity.class.getSimpleName(), "onTextChanged", "s=" + s + " start=" + start + " before=" + before + " count=" + count);
                // start + count is where the changed range ends. Past 100, the text is cut to its
                // first 100 characters; for example, pasting 30 characters at offset 80 gives 110
                // and is cut back. setText calls this watcher again with the shorter text.
                if (start + count > 100) {
                    binding.inputContent.setText(s.subSequence(0, 100));
                }
                binding.inputCount.setText(binding.inputContent.getText().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        otherConsulationLogic = OtherConsulationLogic.getInstance();
        // Subscribes to the three reply kinds that onMessageReceive handles; onDestroy removes the
        // subscription.
        otherConsulationLogic.addListener(this, OtherConsulationLogic.POST_FILE, OtherConsulationLogic.RELEASE, OtherConsulationLogic.GET_LOCATION);
    }

    /**
     * Runs on every switch change. Switching on asks for coarse and fine location permissions;
     * switching off only restores the row's default icon and title, while aMapLocation is kept but
     * ignored because readers also check the switch.
     */
    private void location() {
        final BaseView baseView = baseViews.get(0);
        if (toggleButton.isChecked()) {
            isNeedPermission(1000, permissionCallBack, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else {
            baseViews.get(0).icon(R.drawable.six_release_location);
            baseView.title(R.string.position);
        }
    }

    /**
     * On success, the row shows a progress title and a location request starts; its result arrives
     * as GET_LOCATION. On refusal the switch is unchecked, which calls location() again and resets
     * the row.
     */
    private PermissionBaseActivity.PermissionCallBack permissionCallBack = new PermissionBaseActivity.PermissionCallBack() {
        @Override
        public void onAllSuccessful(int requestCode) {
            baseViews.get(0).title("\u5b9a\u4f4d\u4e2d...");
            otherConsulationLogic.location();
        }

        @Override
        public void allPermissionDialogsNotShow(int requestCode) {
            toggleButton.setChecked(false);
            requestPermissionRationales(getString(R.string.request_location_permission));

        }

        @Override
        public void cannelSetting() {
        }

        @Override
        public void otherPermissionNotGet(int requestCode) {
            toggleButton.setChecked(false);
        }
    };

    /**
     * maxNum is the remaining capacity; with 3 pictures already chosen the picker may return up to
     * 9 - 3 = 6.
     */
    void showSelectActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 2);
        int max = showMaxPicLength - (localImgs == null ? 0 : localImgs.size());
        bundle.putInt("maxNum", max);
        showActivityForResult(SelectPicActivity.class, bundle, SELECT_PIC_CODE);
    }

    /**
     * Publishing needs at least one car and non-empty text. Cancelling the progress dialog cancels
     * the pending request. With pictures, publishing continues from the POST_FILE reply instead of
     * here.
     */
    @Override
    protected void rightClick(int position, View view) {
        super.rightClick(position, view);
        if (position == 0) {
            List<CarCord> carCords = Singlton.getInstance(VehicleLogic.class).getCarCords();
            if (carCords == null || carCords.isEmpty()) {
                showToast(R.string.release_constulatation_no_cars);
                return;
            }
            if (StringUtils.isEmpty(binding.inputContent.getText().toString())) {
                showToast(R.string.release_consulatation_please_input);
                return;
            }
            showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                @Override
                public void run() {
                    otherConsulationLogic.cannelRequest();
                }
            });
            if (localImgs != null && !localImgs.isEmpty()) {
                List<File> files = new ArrayList<>();
                for (ImgThumbBean i : localImgs) {
                    // Uploads use each picture's full path (getImg), while the grid shows
                    // getImgthumb.
                    files.add(new File(i.getImg()));
                }
                otherConsulationLogic.postImg(files);
            } else {
                post();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the pictures and the report as they were.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SELECT_PIC_CODE:
                    @SuppressWarnings("unchecked")
                    List<ImgThumbBean> imgThumbBeen = (List<ImgThumbBean>) data.getSerializableExtra("paths");
                    if (imgThumbBeen != null) {
                        if (localImgs == null) {
                            localImgs = imgThumbBeen;
                        } else {
                            // New picks are appended after the existing ones, so grid order
                            // follows the order of selection.
                            localImgs.addAll(imgThumbBeen);
                        }
                        refreshImgView();
                    }
                    break;
                case SELECT_REPORT:
                    refreshReport(data, MyReportActivity.REPORT_RESULT);
                    break;
            }
        }
    }

    private ReportItem reportItem;

    /**
     * A missing extra, or one of another type, clears reportItem. Row 1 then shows either the
     * report title with the selected icon, or the default title and icon.
     */
    void refreshReport(Intent data, String key) {

        Serializable serializable = data.getSerializableExtra(key);
        if (serializable != null && serializable instanceof ReportItem) {
            reportItem = (ReportItem) serializable;
        } else {
            reportItem = null;
        }

        BaseView baseView = baseViews.get(1);
        if (reportItem != null) {
            if (OBJ.equals(key)) {
                binding.inputContent.setText(R.string.release_consulatation_content);
            }
            baseView.title(reportItem.getTitle());
        } else {
            baseView.title(R.string.report);
        }
        baseView.icon(reportItem != null ? R.drawable.six_release_report_select : R.drawable.six_release_report);
    }

    /**
     * Rebuilds the whole grid: one cell for each picture, plus a trailing add cell.
     */
    private void refreshImgView() {
        binding.pics.removeAllViews();
        // One more than the picture count; with no pictures this is 1, so only the add cell
        // appears and the row keeps its unselected icon.
        int lastIndex = (localImgs == null ? 0 : localImgs.size())  + 1;

        baseViews.get(2).icon(lastIndex >  1 ? R.drawable.six_release_pic_select : R.drawable.six_release_pic);

        for (int i = 0; i < lastIndex; i++) {
            SixReleaseConsulatationSelectSinglePicBinding selectPic = DataBindingUtil.inflate(inflater, R.layout.six_release_consulatation_select_single_pic, null, false);
            View root = selectPic.getRoot();
            // Only picture cells get a delete handler. The tag set below holds the cell index, so
            // a click removes that picture and redraws the grid.
            if (i < lastIndex -1) {
                selectPic.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        localImgs.remove(Integer.parseInt(view.getTag().toString()));
                        refreshImgView();
                    }
                });
            } else {
                selectPic.delete.setVisibility(View.GONE);
            }
            // Cells at index 9 or above are skipped, so with nine pictures the add cell at i = 9
            // is not shown and no more can be added.
            if (i < showMaxPicLength && root != null) {
                root.setId(i + 4);
                selectPic.delete.setTag(i);
                // Four equal columns across the screen width after subtracting dp_16 on each side;
                // the picture is smaller by dp_10 and sits at the cell bottom, which leaves a gap.
                int width = (WindowUtils.getScreenWidthAndHeight()[0]-(int) resources.getDimension(cn.udesk.R.dimen.dp_16)*2) / 4;
                int innerSize = width - (int) resources.getDimension(cn.udesk.R.dimen.dp_10);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
                int viewId = root.getId();
                // Cell ids start at 4. Ids not divisible by 4 sit right of the previous cell, for
                // example id 5 after 4. Id 8 starts a new row below id 4 and aligned with it. Id 4
                // has bottomId 0, so the first row gets no rule.
                if (viewId % singleRomShowCount != 0) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, viewId - 1);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, viewId - 1);
                } else {
                    int bottomId = viewId - singleRomShowCount;
                    if (bottomId > 0) {
                        layoutParams.addRule(RelativeLayout.BELOW, bottomId);
                        //行的间距
                        layoutParams.topMargin = (int) resources.getDimension(cn.udesk.R.dimen.dp_10);
                        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, viewId - singleRomShowCount);
                    }
                }
                RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(innerSize, innerSize);
                innerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                selectPic.pic.setLayoutParams(innerLayoutParams);
                if (i < lastIndex -1) {
                    ImgThumbBean imgThumbBean = localImgs.get(i);
                    //读取本地图片
                    imageLoader.loadImg(imgThumbBean.getImgthumb(), selectPic.pic, this);
                } else {
                    //add
                    selectPic.pic.setImageResource(R.drawable.six_add_tishi);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectActivity();
                        }
                    });
                }

                binding.pics.addView(root, layoutParams);
            }
        }
    }

    /**
     * arg[0] carries the result code, where 0 is success, and arg[1] carries the error text. After
     * a successful upload the progress dialog stays open while post() runs. A successful release
     * refreshes the consultation list before the screen closes.
     */
    @Override
    public void onMessageReceive(Object handler, int what, Object... arg) {
        super.onMessageReceive(handler, what, arg);
        if (handler instanceof OtherConsulationLogic) {
            switch (what) {
                case OtherConsulationLogic.POST_FILE:
                    if (Integer.parseInt(arg[0].toString()) == 0) {
                        post();
                    } else {
                        showToast(arg[1].toString());
                        dismissProgressDialog();
                    }
                    break;
                case OtherConsulationLogic.RELEASE:
                    dismissProgressDialog();
                    if (Integer.parseInt(arg[0].toString()) == 0) {
                        setResult(RESULT_OK);
                        otherConsulationLogic.getConsultations(true, null);
                        finishActivity();
                    } else {
                        showToast(arg[1].toString());
                    }
                    break;
                // A null result is a failure and unchecks the switch. A result is kept only if the
                // switch is still on when it arrives, and an empty address counts as a failure.
                // The icon follows the final switch state.
                case OtherConsulationLogic.GET_LOCATION:
                    BDLocation aMapLocation = (BDLocation) arg[0];
                    if (aMapLocation == null) {
                        showToast(R.string.location_fail);
                        toggleButton.setChecked(false);
                    } else {
                        BaseView baseView = baseViews.get(0);
                        if (toggleButton.isChecked()) {
                            ReleaseConsultationActivity.this.aMapLocation = aMapLocation;
                            String address = aMapLocation.getAddrStr();
                            if (!StringUtils.isEmpty(address)) {
                                baseView.title(address);
                            } else {
                                ReleaseConsultationActivity.this.aMapLocation = null;
                                showToast(R.string.location_fail);
                                toggleButton.setChecked(false);
                            }
                        } else {
                            baseView.title(R.string.position);
                        }
                        baseView.icon(toggleButton.isChecked() ? R.drawable.six_release_location_select : R.drawable.six_release_location);
                    }

                    break;
            }

        }
    }


    /**
     * Builds the form fields and an "extends" JSON object with report details, uploaded images
     * from otherConsulationLogic.jsonArray, car ids and location. Location is sent as [latitude,
     * longitude] only while the switch is on and a location is held. If building throws, the
     * exception is caught and no request is sent.
     */
    private void post() {
        Map<String, String> params = new ArrayMap<>();
        params.put("content", binding.inputContent.getText().toString());
        params.put("ring", "12");
        params.put("pflag", "0");
        // serial_no is added only when non-empty.
        CarCord carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        String serial_no = carCord.getSerial_no();
        if (!StringUtils.isEmpty(serial_no)) {
            params.put("serial_no", serial_no);
        }
        JSONObject object = new JSONObject();
        try {
            if (reportItem != null) {
                object.put("report_url", reportItem.getReport_url());
                object.put("report", reportItem.getTitle());
                object.put("report_type", reportItem.getType());
                object.put("logo_url", reportItem.getLogo_url());
            }
            JSONArray jsonArray = otherConsulationLogic.jsonArray;
            if (jsonArray != null && jsonArray.length() > 0) {
                object.put("img", jsonArray);
            }
            object.put("car_brand_id", carCord.getCar_sub_type_id());

            JSONObject object1 = new JSONObject();
            object1.put("car_no", carCord.getMine_car_id());
            object.put("maintenance", object1);

            if (toggleButton.isChecked() && aMapLocation != null) {
                object.put("city", aMapLocation.getCity());
                object.put("place", aMapLocation.getAddress().address);
                JSONArray jsonArray1 =new JSONArray();
                jsonArray1.put(aMapLocation.getLatitude());
                jsonArray1.put(aMapLocation.getLongitude());
                object.put("location", jsonArray1);

            }
            params.put("extends", object.toString());
            otherConsulationLogic.post (params);
        } catch (Exception ex) {

        }
    }

    /**
     * Cancel closes directly only when edit() reports nothing entered.
     */
    @Override
    protected void leftClick(View v) {
        if (edit()) {
            showDialog();
        } else {
            super.leftClick(v);
        }
    }

    /**
     * Back is consumed to show the dialog when there is unsent input; otherwise default handling
     * goes ahead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (edit()) {
                showDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports true if there is text, a report, at least one picture, or an active location with a
     * fix.
     */
    boolean edit() {
        if (!StringUtils.isEmpty(binding.inputContent.getText().toString())) {
            return true;
        }
        if (reportItem != null) {
            return true;
        }
        if (localImgs != null && !localImgs.isEmpty()) {
            return true;
        }
        if (toggleButton.isChecked() && aMapLocation != null) {
            return true;
        }
        return false;
    }

    /**
     * Only the positive button closes the screen; the negative one just dismisses the dialog.
     */
    void showDialog() {
        new MaterialDialog.Builder(this).content(R.string.give_up_edit)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                finishActivity();
            }
        }).show();
    }

    /**
     * Unsubscribes this screen and calls clearRelease on the shared logic.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        otherConsulationLogic.removeListener(this);
        otherConsulationLogic.clearRelease();
    }
}

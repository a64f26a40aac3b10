/*
 * Shows one vehicle consultation post with its comments. From this screen the viewer can follow
 * the post, comment on it or reply to a comment, delete their own post, and open its images,
 * location, report and the poster's profile. onCreate picks a shared logic singleton from the
 * intent's type and registers for its COMMENT, DELETE, ATTENTATION and DETAIL events. It then
 * requests the detail, and onMessageReceive handles every reply; a successful DETAIL fills
 * vehicleConsultation and builds the header and comment list through initData. The pending reply
 * target is kept in fields set by showCommtentPopupView and read by commentSend.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.control.SuperActivity;
import com.renvenix.golo3.databinding.SixVehicleConsultationDetailHeadBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationHeadInfoIncludeBinding;
import com.renvenix.golo3.six.logic.consultation.BaseVehicleConsultationLogic;
import com.renvenix.golo3.six.logic.consultation.MyAnswerConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.MyAttentationConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.MyReleaseConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.OtherConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.SearchConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.six.logic.consultation.VehicleUserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.CommentPopupWindow;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.utils.ReportUtils;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CommentPopupListener so the comment popup calls commentSend here; inflater, resources
 * and context used below come from the superclass chain.
 */
public class VehicleConsultationDetail extends RecyclerViewActivity implements CommentPopupWindow.CommentPopupListener {
    /**
     * Post id from the intent; used to request the detail, to look the post up in the logic's
     * store and as the post id when toggling attention.
     */
    String post_id;
    /**
     * Shared singleton chosen by the intent's type; every request and reply on this screen goes
     * through it, which is why the listener is removed in onDestroy.
     */
    BaseVehicleConsultationLogic baseVehicleConsultationLogic;
    VehicleConsultationCommentAdapter adapter;
    /**
     * Null until a successful DETAIL reply, so the header, menu and click handlers that read it
     * are only wired up after initData; replaced after each successful comment and attention
     * reply.
     */
    VehicleConsultation vehicleConsultation;
    List<VehicleConsultation.Comment> comments;
    SixVehicleConsultationDetailHeadBinding detailHeadBinding;
    SixVehicleConsultationHeadInfoIncludeBinding detailHeadIncludeBinding;
    /**
     * Pixel sizes from dimension resources: 80 is the smallest side allowed for a single image,
     * and 120 by 200 is its width and height when the post gives no size.
     */
    int dp_80, dp_120, dp_200;
    ImageLoader imageLoader;
    UserInfoManager userInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post_id = getIntent().getStringExtra("post_id");
        // A missing extra gives -1, which falls to the default branch and selects
        // OtherConsulationLogic.
        int type = getIntent().getIntExtra("type", -1);
        setBaseVehicleConsultationLogic(type);
        // Registered before loadDetail so the DETAIL reply cannot arrive before this screen
        // listens for it.
        baseVehicleConsultationLogic.addListener(this, BaseVehicleConsultationLogic.COMMENT, BaseVehicleConsultationLogic.DELETE, BaseVehicleConsultationLogic.ATTENTATION, BaseVehicleConsultationLogic.DETAIL);
        dp_80 = (int) resources.getDimension(R.dimen.dp_80);
        dp_120 = (int) resources.getDimension(R.dimen.dp_120);
        dp_200 = (int) resources.getDimension(R.dimen.dp_200);
        userInfoManager = UserInfoManager.getInstance();
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.consultation_detail, 0);
        setEnabled(false);
        // The result does not come back here; it arrives as a DETAIL event in onMessageReceive.
        loadDetail();
    }

    /**
     * Maps 1 to search, 2 to own posts, 3 to followed posts, 4 to answered posts; 0, -1 or any
     * other value use OtherConsulationLogic.
     */
    private void setBaseVehicleConsultationLogic(int type) {
        switch (type) {
            case 1:
                baseVehicleConsultationLogic = SearchConsulationLogic.getInstance();
                break;
            case 2:
                baseVehicleConsultationLogic = MyReleaseConsulationLogic.getInstance();
                break;
            case 3:
                baseVehicleConsultationLogic = MyAttentationConsulationLogic.getInstance();
                break;
            case 4:
                baseVehicleConsultationLogic = MyAnswerConsulationLogic.getInstance();
                break;
            case 0:
            default:
                baseVehicleConsultationLogic = OtherConsulationLogic.getInstance();
                break;
        }
    }

    /**
     * Also rerun by the retry button of the failure view. The id is sent under "ids", and the
     * reply is later read from the logic's store by post_id.
     */
    void loadDetail() {
        showLoadView(R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("ids", post_id);
        baseVehicleConsultationLogic.detail(params);
    }

    /**
     * Runs after a successful DETAIL reply with vehicleConsultation already non-null; builds the
     * header from two bindings and then the list.
     */
    private void initData() {
        comments = vehicleConsultation.getComments();
        detailHeadIncludeBinding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_head_info_include,
                null, false);
        detailHeadBinding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_detail_head, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The info include is nested inside the detail header's baseInfo container; the outer
        // header becomes the adapter's header view in refersh.
        detailHeadBinding.baseInfo.addView(detailHeadIncludeBinding.getRoot(), params);
        imageLoader = ImageLoader.getInstance();
        initHeadData();
        refersh();
        // The right menu item added here is the one rightClick receives as menu id 0.
        resetTitleRightMenu(com.renvenix.golo3.R.string.comment);
    }

    /**
     * The popup's cancel action calls cannelRequest, dropping the pending delete, attention or
     * comment request; onMessageReceive dismisses the dialog when any logic event arrives.
     */
    void showMyDialog(int resid) {
        showProgressDialog(R.string.loading, new Runnable() {

            @Override
            public void run() {
                baseVehicleConsultationLogic.cannelRequest();
            }
        });
    }


    private void initHeadData() {
        final VehicleUserInfo releaseUser = vehicleConsultation.releaseUser;
        imageLoader.loadImg(releaseUser.face_url, detailHeadIncludeBinding.userHead, com.renvenix.golo3.R.drawable.square_default_head_1,
                com.renvenix.golo3.R.drawable.square_default_head_1, this);
        detailHeadIncludeBinding.userHead.setOnClickListener(this);
        detailHeadIncludeBinding.nickName.setText(releaseUser.showName());
        detailHeadIncludeBinding.nickName.setOnClickListener(this);
        // anExtends may be null, in which case the car text is cleared rather than left from the
        // layout.
        VehicleConsultation.CarInfo car_info = vehicleConsultation.anExtends == null ? null : vehicleConsultation.anExtends.car_info;
        if (car_info != null) {
            detailHeadIncludeBinding.carType.setText(car_info.showCarInfo());
        } else {
            detailHeadIncludeBinding.carType.setText("");
        }

        detailHeadIncludeBinding.content.setText(vehicleConsultation.content);
        VehicleConsultation.Extends anExtends = vehicleConsultation.anExtends;
        if (anExtends != null) {
            final List<List<String>> img = anExtends.img;
            // Each entry of img is a list whose element at index 1 is the URL loaded; the count
            // picks the layout: one image, a four-cell grid for exactly four, or the nine-cell
            // grid otherwise.
            if (img == null || img.isEmpty()) {
                detailHeadIncludeBinding.allImgs.setVisibility(View.GONE);
            } else {
                detailHeadIncludeBinding.allImgs.setVisibility(View.VISIBLE);
                View root = detailHeadIncludeBinding.getRoot();
                int size = img.size();
                if (size == 1) {
                    root.findViewById(com.renvenix.golo3.R.id.images).setVisibility(View.GONE);
                    root.findViewById(com.renvenix.golo3.R.id.images_4).setVisibility(View.GONE);
                    detailHeadIncludeBinding.singleImage.setVisibility(View.VISIBLE);
                    // Example: a size of {50, 300} with dp_80 larger than 50 becomes {dp_80, 300};
                    // a null size becomes {dp_120, dp_200}.
                    int[] size2 = anExtends.getSingelmgSize();
                    if (size2 == null) {
                        size2 = new int[]{dp_120, dp_200};
                    } else {
                        if (size2[0] < dp_80) {
                            size2[0] = dp_80;
                        }
                        if (size2[1] < dp_80) {
                            size2[1] = dp_80;
                        }
                    }
                    ImageView singleImage = detailHeadIncludeBinding.singleImage;
                    singleImage.setLayoutParams(new LinearLayout.LayoutParams(size2[0], size2[1]));
                    imageLoader.loadImg(img.get(0).get(1), singleImage, R.color.six_bg, R.color.six_bg, context);
                    singleImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the viewer over the whole list starting at index 0.
                            GoloIntentManager.showImage4Consultation(context, img, 0);
                        }
                    });
                } else {
                    // Grid cells are found by resource name: "image" plus index in the nine-cell
                    // grid, "image_" plus index in the four-cell grid.
                    String id = "image";
                    if (size == 4) {
                        root.findViewById(com.renvenix.golo3.R.id.images).setVisibility(View.GONE);
                        root.findViewById(com.renvenix.golo3.R.id.images_4).setVisibility(View.VISIBLE);
                        detailHeadIncludeBinding.singleImage.setVisibility(View.GONE);
                        id = "image_";
                    } else {
                        root.findViewById(com.renvenix.golo3.R.id.images).setVisibility(View.VISIBLE);
                        root.findViewById(com.renvenix.golo3.R.id.images_4).setVisibility(View.GONE);
                        detailHeadIncludeBinding.singleImage.setVisibility(View.GONE);
                        // Hides the unused cells of the nine-cell grid; for 3 images, image3
                        // through image8 are hidden.
                        for (int i = size; i < 9; i++) {
                            root.findViewById(com.renvenix.golo3.R.id.images).findViewById(WindowUtils.getIDResId("image" + i)).setVisibility(View.GONE);
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        ImageView pic = (ImageView) root.findViewById(WindowUtils.getIDResId(id + i));
                        pic.setVisibility(View.VISIBLE);
                        imageLoader.loadImg(img.get(i).get(1), pic, R.color.six_bg, R.color.six_bg, context);
                        // The index is stored on the view so the click listener reads it back from
                        // the tapped view instead of the loop variable.
                        pic.setTag(com.renvenix.golo3.R.id.look_pic_index, i);
                        pic.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GoloIntentManager.showImage4Consultation(context, img,
                                        (Integer) v.getTag(com.renvenix.golo3.R.id.look_pic_index));
                            }
                        });
                    }
                }
            }
            // The report row appears only when report_url is non-empty; its icon comes from
            // logo_url when present, otherwise ReportUtils picks one from report_type.
            if (StringUtils.isEmpty(anExtends.report_url)) {
                detailHeadIncludeBinding.reportLayout.setVisibility(View.GONE);
            } else {
                detailHeadIncludeBinding.reportLayout.setVisibility(View.VISIBLE);
                detailHeadIncludeBinding.report.setText(anExtends.report);
                if (StringUtils.isEmpty(anExtends.logo_url)) {
                    ReportUtils.setReportLogo(detailHeadIncludeBinding.reportIcon, anExtends.report_type);
                } else {
                    ImageLoader.getInstance().loadImg(anExtends.logo_url, detailHeadIncludeBinding.reportIcon,
                            com.renvenix.golo3.R.drawable.six_golo_report_logo, com.renvenix.golo3.R.drawable.six_golo_report_logo, this);
                }
                detailHeadIncludeBinding.reportLayout.setOnClickListener(this);
            }
        }
        // setLocation handles a null anExtends itself, so it runs outside the null check above.
        setLocation(anExtends);
        detailHeadIncludeBinding.time.setText(vehicleConsultation.getShowTimeDetail());
        // The delete button is shown and clickable only when the post's uid matches the logged-in
        // user's id.
        if (vehicleConsultation.uid.equals(userInfoManager.getUserId())) {
            detailHeadIncludeBinding.delete.setVisibility(View.VISIBLE);
            detailHeadIncludeBinding.delete.setOnClickListener(this);
        } else {
            detailHeadIncludeBinding.delete.setVisibility(View.GONE);
        }
        detailHeadIncludeBinding.attention.setOnClickListener(this);
        detailHeadIncludeBinding.attention.setVisibility(View.VISIBLE);
        refreshAttentionState();
    }

    /**
     * Shows concern_count through the attention_count format string, with the pressed icon when
     * is_concern is 1 and the normal icon for any other value.
     */
    private void refreshAttentionState() {
        detailHeadIncludeBinding.attention.setText(String.format(getString(com.renvenix.golo3.R.string.attention_count),
                String.valueOf(vehicleConsultation.concern_count)));
        Drawable attentation = ContextCompat.getDrawable(VehicleConsultationDetail.this,
                vehicleConsultation.is_concern == 1 ? com.renvenix.golo3.R.drawable.six_attentation_press
                        : com.renvenix.golo3.R.drawable.six_attentation_normal);
        detailHeadIncludeBinding.attention.setCompoundDrawablesWithIntrinsicBounds(attentation, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own ids first; the ids below only have listeners once
        // initHeadData has run.
        super.onClick(v);
        switch (v.getId()) {
            case com.renvenix.golo3.R.id.location:
                // This listener is set only when anExtends has a non-empty place, so anExtends is
                // non-null here.
                GoloIntentManager.startLocation4Consultation(this, vehicleConsultation.anExtends.location);
                break;
            case com.renvenix.golo3.R.id.user_head:
            case com.renvenix.golo3.R.id.nick_name:
                GoloIntentManager.startUserInfo4Consultation(vehicleConsultation.releaseUser, this);
                // This screen closes after opening the poster's profile.
                finishActivity();
                break;
            case com.renvenix.golo3.R.id.delete:
                // Asks for confirmation first; the DELETE reply closes the screen on success or
                // shows the error text.
                new MaterialDialog.Builder(this).content(com.renvenix.golo3.R.string.delete_record_ok)
                        .negativeText(com.renvenix.golo3.R.string.Cancel).positiveText(com.renvenix.golo3.R.string.Ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                showMyDialog(R.string.loading);
                                Map<String, String> params = new HashMap<>();
                                params.put("post_id", vehicleConsultation.id);
                                baseVehicleConsultationLogic.delete(params);
                            }
                        }).show();
                break;
            case com.renvenix.golo3.R.id.attention:
                // Does nothing further when startLoginActivity returns true.
                if (GoloIntentManager.startLoginActivity(this)) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("post_id", post_id);
                // Sends "2" when the post is currently followed (is_concern 1) and "1" otherwise,
                // so each tap toggles; the ATTENTATION reply carries the updated post.
                params.put("type", vehicleConsultation.is_concern == 1 ? "2" : "1");
                showMyDialog(R.string.loading);
                baseVehicleConsultationLogic.attentation(params);
                break;
            // This listener is set only when report_url is non-empty, which already required a
            // non-null anExtends.
            case com.renvenix.golo3.R.id.report_layout:
                ReportItem item = new ReportItem();
                item.setTitle(vehicleConsultation.anExtends.report);
                item.setReport_url(vehicleConsultation.anExtends.report_url);
                item.setType(vehicleConsultation.anExtends.report_type);
                item.setLogo_url(vehicleConsultation.anExtends.logo_url);
                GoloIntentManager.startReportWebView(this.context, item, null, false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the comment count, using 0 for a null list. The first call creates the adapter,
     * attaches the header and item clicks; later calls pass the new list to the existing adapter.
     */
    private void refersh() {
        detailHeadBinding.commentCount.setText(String.format(getString(com.renvenix.golo3.R.string.comment_count),
                String.valueOf(comments == null ? 0 : comments.size())));
        if (adapter == null) {
            adapter = new VehicleConsultationCommentAdapter(this, comments, vehicleConsultation);
            setAdapter(adapter);
            adapter.addHeaderView(detailHeadBinding.getRoot());
            adapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {

                @Override
                public void itemClick(View view, int position) {
                    adapter.checkPosition(position);
                    VehicleConsultation.Comment comment = comments.get(position);
                    // A comment whose replyUser is null gets a toast instead of a reply. Tapping
                    // one's own comment passes an empty name, which commentSend treats as a
                    // comment on the post itself. Tapping another user's comment needs login and
                    // then opens a reply to that user.
                    if (comment != null) {
                        VehicleUserInfo replayUser = comment.replyUser;
                        if (replayUser == null) {
                            ((VehicleConsultationDetail)context).showToast("抱歉,该用户已经不存在，不能查看该用户信息或者回复");
                            return;
                        }
                        if (replayUser.user_id.equals(UserInfoManager.getInstance().getUserId())) {
                            showCommtentPopupView("", replayUser);
                        } else if (!GoloIntentManager.startLoginActivity((SuperActivity) context)) {
                            showCommtentPopupView(replayUser.showName(), replayUser);
                        }
                    }
                }
            });
        } else {
            adapter.setNewData(comments);
        }
    }

    /**
     * Shows the place text and makes it clickable only when it is non-empty; otherwise the
     * location view is hidden.
     */
    private void setLocation(VehicleConsultation.Extends e) {
        if (e == null || StringUtils.isEmpty(e.place)) {
            detailHeadIncludeBinding.location.setVisibility(View.GONE);
        } else {
            detailHeadIncludeBinding.location.setText(e.place);
            detailHeadIncludeBinding.location.setVisibility(View.VISIBLE);
            detailHeadIncludeBinding.location.setOnClickListener(this);
        }
    }

    @Override
    protected void rightClick(int menuid, View v) {
        super.rightClick(menuid, v);
        switch (menuid) {
            // Menu id 0 is the comment item set in initData; after the login check it opens the
            // popup for a comment on the post.
            case 0:
                if (!GoloIntentManager.startLoginActivity(this)) {
                    showCommtentPopupView("", vehicleConsultation.releaseUser);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void voiceSend(String path, String fileName) {
    }

    /**
     * Reply target set by showCommtentPopupView and read by commentSend; an empty nickname means a
     * comment on the post rather than a reply.
     */
    String showReplayNickname;
    VehicleUserInfo replayUserInfo;

    @Override
    public void commentSend(String text) {
        // Empty text only shows a prompt and sends nothing.
        if (StringUtils.isEmpty(text)) {
            showToast(com.renvenix.golo3.R.string.please_input_comment);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("post_id", vehicleConsultation.id);
        params.put("content", text);
        params.put("uid", userInfoManager.getUserId());
        // With no reply target, to_uid is "0" and users carries the poster's uid. Replying to user
        // 42 instead sends to_uid "42" and no users entry.
        if (StringUtils.isEmpty(showReplayNickname)) {
            params.put("to_uid", "0");
            params.put("users", vehicleConsultation.uid);
        } else {
            params.put("to_uid", replayUserInfo.user_id);
        }
        showMyDialog(R.string.loading);
        baseVehicleConsultationLogic.comment(params);
    }

    public void showCommtentPopupView(String name, VehicleUserInfo replays) {
        // The target is stored before the popup opens, because commentSend reads these fields when
        // the popup sends.
        showReplayNickname = name;
        replayUserInfo = replays;
        // The popup title is the reply prefix plus the name, or empty for a comment on the post.
        new CommentPopupWindow(context, VehicleConsultationDetail.this,
                StringUtils.isEmpty(name) ? "" : "回复" + name, new byte[]{});
    }

    @Override
    public void onMessageReceive(Object observerable, int responseCode, Object... object) {
        super.onMessageReceive(observerable, responseCode, object);
        // For every logic event object[0] holds the error code, where 0 means success; on failure
        // object[1] holds the message shown as a toast.
        if (observerable instanceof BaseVehicleConsultationLogic) {
            dismissProgressDialog();
            int errorCode = Integer.parseInt(object[0].toString());

            switch (responseCode) {
                case BaseVehicleConsultationLogic.COMMENT:
                    if (errorCode == 0) {
                        // The post is re-read from the logic's store by id so the new comment list
                        // is shown.
                        vehicleConsultation = baseVehicleConsultationLogic.getVehicleConsultation(vehicleConsultation.id);
                        comments = vehicleConsultation.getComments();
                        refersh();
                        showToast(com.renvenix.golo3.R.string.maintenance_reply_suc);
                    } else {
                        showToast(object[1].toString());
                    }
                    break;
                case BaseVehicleConsultationLogic.DELETE:
                    if (errorCode == 0) {
                        showToast(com.renvenix.golo3.R.string.delete_success);
                        finishActivity();
                    } else {
                        showToast(object[1].toString());
                    }
                    break;
                case BaseVehicleConsultationLogic.ATTENTATION:
                    if (errorCode == 0) {
                        // Unlike the other events, the updated post comes in object[2] rather than
                        // from the store.
                        vehicleConsultation = (VehicleConsultation) object[2];
                        refreshAttentionState();
                    } else {
                        showToast(object[1].toString());
                    }
                    break;
                case BaseVehicleConsultationLogic.DETAIL:
                    if (errorCode == 0) {
                        dismissLoadView();
                        // A success with no post in the store for post_id still shows the failure
                        // view.
                        vehicleConsultation = baseVehicleConsultationLogic.getVehicleConsultation(post_id);
                        if (vehicleConsultation == null) {
                            showLoadFail();
                        } else {
                            initData();
                        }
                    } else {
                        showLoadFail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    void showLoadFail() {
        // The failure view's retry button calls loadDetail again, which shows the load view and
        // resends the request.
        loadFail(new NodataView.Builder(this).errorMsg(com.renvenix.golo3.R.string.get_data_fail).errorBtnMsg(R.string.again_try_click)
                .onCLick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadDetail();
                    }
                }).build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The logic is a shared singleton that outlives this screen, so without this it would keep
        // calling a destroyed activity.
        baseVehicleConsultationLogic.removeListener(this);
    }

}

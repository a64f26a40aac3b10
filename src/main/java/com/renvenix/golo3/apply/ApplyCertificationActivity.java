/*
 * Runs the certification application form: the user enters a name, ID number and phone, may need
 * an SMS verification code, and attaches photos in four groups capped at 2, 1, 1 and 3 images.
 * onCreate calls initViews and then initData, which resolves the user id and device serial and
 * then either shows an empty form or queries the server through loadApplyInfo; fillApplyInfo
 * applies a loaded ApplyInfo to the screen. The status field (-1 none, 0 pending, 1 passed, 2
 * refused) and the app type together decide, in updateViewByStatus and showImages, whether the
 * form is editable or read-only. Picked images return through onActivityResult into
 * handleImageResult, which merges them into the per-group lists and redraws with showImages.
 * submitApply checks every field and image list before handing the collected ApplyInfo to
 * CerApplyLogic.
 */
package com.renvenix.golo3.apply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.apply.CerApplyLogic;
import com.renvenix.golo3.business.apply.interfaces.CerApplyInterface;
import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.AppConfig;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.PredicateLayout;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import message.model.MessageObj;

/**
 * 技师认证.
 */
public class ApplyCertificationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 最多可上传图片数
     */
    private int cardLimit = 2;
    /**
     * The per-group caps are read in three places: onClick passes the remaining slots (limit minus
     * current count) to the picker, handleImageResult uses them to choose between appending and
     * replacing, and showImages uses them to cut a list down and to decide whether an add tile is
     * drawn.
     */
    private int personLimit = 1;
    private int fontLimit = 1;
    private int backLimit = 3;
    /**
     * 添加图片
     */
    ImageView addPicView,addPersonView,addFontView,addBackView;
    /**
     * 页面内容
     */
    View contentView;
    /**
     * 头部信息
     */
    View headView;
    /**
     * 用户申请的身份证以及毕业证等图片
     */
    PredicateLayout picLayout,personLayout,fontLayout,backLayout;
    /**
     * 用户申请信息
     */
    private EditText nameEdit, noEdit, telEdit;
    /**
     * Shows the reviewer's reason only when the loaded ApplyInfo carries a non-empty one;
     * otherwise fillApplyInfo sets it to GONE.
     */
    private TextView reasonView;//理由
    private TextView nameView, noView, telView;
    private Button applyButton;
    private LinearLayout codeLayout;//需要验证码的布局

    /**
     * 申请状态
     */
    TextView applyStatusView, applyingStatusView, passStatusView;
    View refuseStatusView;
    /**
     * -1 means no application is known and the blank form is shown. fillApplyInfo sets 0, 1 or 2
     * from the server's status string. A server string other than "0", "1" or "2" leaves the
     * previous value unchanged.
     */
    int status = -1;
    /**
     * 用户ID
     */
    private String userId = "";
    /**
     * 设备号
     */
    private String serialNo = "";
    /**
     * Looked up once in initData and then used for the user id. Other UserLogic reads go back to
     * ServiceLocator each time.
     */
    UserLogic mineLogic;
    CerApplyInterface applyInterface;
    CerApplyLogic applyLogic;
    /**
     * The lists start empty in initData, but handleImageResult and showImages replace them with
     * other list objects. After a full group is shown, a field can hold a subList view of the list
     * that was passed to showImages.
     */
    List<CerApplyImageBean> cardImages, personImages,fontImages,backImages;
    /**
     * A fresh ApplyInfo is made in initData. fillApplyInfo replaces it with the server's copy, so
     * a resubmission updates that loaded object in place instead of building a new one.
     */
    ApplyInfo applyInfo;
    /**
     * 示例图片
     */
    View example1Layout, example2Layout, example3Layout, example4Layout;
    /**
     * 示例图片 备注文字
     */
    View cardTipView, personTipView,fontTipView,backTipView;
    /**
     * 身份证注册号文字说明
     */
    TextView cardRegisterView;
    /**
     * 用户申请的身份证以及毕业证等图片 水平布局
     */
    View cardHeadLayout, personHeadLayout,fontHeadLayout, backHeadLayout;
    /**
     * 分隔线
     */
    View nameLine, headerLine, footerLine;
    LinearLayout contentLayout;//页面布局

    /**
     * 图片控件的大小
     */
    private int imageSize;
    /**
     * These four values are passed to the picker in onClick and are matched as request codes in
     * onActivityResult and as group types in handleImageResult and showImages. They must stay
     * distinct and agree in all of those switches.
     */
    private final int cardType = 1;
    private final int personType = 2;
    private final int fontType = 3;
    private final int backType = 4;
    /**
     * 删除确认框
     */
    ConfirmDialog2 confirmDialog;
    /**
     * 图片加载框架
     */
    private FinalBitmap bitmapLoader;
    /**
     * Used by bitmapLoader as both the placeholder and the failure image for every thumbnail drawn
     * in showImages.
     */
    private Drawable defaultDrawable;
    private static AppConfig appConfig;
    /**
     * 是否开始发送
     */
    private boolean isSending = false;
    private RegistInterface registInterface;
    /**
     * Created lazily by startTimer and released by cancelTimer. onDestroy calls cancelTimer, so
     * the daemon Timer's thread ends with the screen.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * 发送验证码按钮
     */
    Button sendCodeButton;
    private EditText codeEdit;
    /**
     * 倒数时间(秒)
     */
    int countdownSeconds = 60;
    /**
     * 判断手机是否注册过
     */
    private String userStatus;
    /**
     * initView must attach the layout before initViews looks up the views. initData must come last
     * because it may call updateViewByStatus, which touches those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView("", R.layout.activity_apply_certification);
        initViews();
        initData();
    }

    /**
     * 初始化页面控件
     */
    void initViews() {
        // Every view lookup here assumes activity_apply_certification contains all these ids. A
        // missing id gives null, and the chained setOnClickListener calls below would then throw.
        contentView = findViewById(R.id.apply_content_layout);
        picLayout = (PredicateLayout) findViewById(R.id.group_get_pic_layout);
        personLayout = (PredicateLayout) findViewById(R.id.group_get_pic_person_layout);
        fontLayout = (PredicateLayout) findViewById(R.id.group_get_pic_font_layout);
        backLayout = (PredicateLayout) findViewById(R.id.group_get_pic_back_layout);

        addPicView = (ImageView) findViewById(R.id.add_pic);addPicView.setOnClickListener(this);
        addPersonView = (ImageView) findViewById(R.id.add_pic_person);addPersonView.setOnClickListener(this);
        addFontView = (ImageView) findViewById(R.id.add_pic_font);addFontView.setOnClickListener(this);
        addBackView = (ImageView) findViewById(R.id.add_pic_back);addBackView.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.edt_name);
        noEdit = (EditText) findViewById(R.id.edt_no);
        telEdit = (EditText) findViewById(R.id.edt_tel);
        applyButton = (Button) findViewById(R.id.btn_apply);applyButton.setOnClickListener(this);
        reasonView = (TextView) findViewById(R.id.txt_reason);

        headView = findViewById(R.id.head_layout);
        applyStatusView = (TextView) findViewById(R.id.apply_layout);
        applyingStatusView = (TextView) findViewById(R.id.applying_layout);
        passStatusView = (TextView) findViewById(R.id.pass_layout);
        refuseStatusView = findViewById(R.id.refuse_layout);
        nameView = (TextView) findViewById(R.id.txt_name);
        noView = (TextView) findViewById(R.id.txt_no);
        telView = (TextView) findViewById(R.id.txt_tel);

        example1Layout = findViewById(R.id.example_layout1);
        example2Layout = findViewById(R.id.example_layout2);
        example3Layout = findViewById(R.id.example_layout3);
        example4Layout = findViewById(R.id.example_layout4);
        cardTipView = findViewById(R.id.txt_card_tip);
        personTipView = findViewById(R.id.txt_person_tip);
        fontTipView = findViewById(R.id.txt_font_tip);
        backTipView = findViewById(R.id.txt_back_tip);
        cardRegisterView = (TextView) findViewById(R.id.txt_card_register);
        cardHeadLayout = findViewById(R.id.card_head_layout);
        personHeadLayout = findViewById(R.id.person_head_layout);
        fontHeadLayout = findViewById(R.id.font_head_layout);
        backHeadLayout = findViewById(R.id.back_head_layout);
        // The example thumbnails get their drawables in code. They share this activity as their
        // click listener, which routes them to showExamples with indexes 0 to 3.
        findViewById(R.id.auth_example1).setBackgroundResource(R.drawable.auth_example1);
        findViewById(R.id.auth_example2).setBackgroundResource(R.drawable.auth_example2);
        findViewById(R.id.auth_example3).setBackgroundResource(R.drawable.auth_example3);
        findViewById(R.id.auth_example4).setBackgroundResource(R.drawable.auth_example4);
        findViewById(R.id.auth_example1).setOnClickListener(this);
        findViewById(R.id.auth_example2).setOnClickListener(this);
        findViewById(R.id.auth_example3).setOnClickListener(this);
        findViewById(R.id.auth_example4).setOnClickListener(this);

        // The send-code button is wired up even when codeLayout stays hidden. updateViewByStatus
        // shows that layout only for non-seller builds whose phone status is "0".
        sendCodeButton = (Button) findViewById(R.id.btn_send);sendCodeButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);

        nameLine = findViewById(R.id.line_name);
        headerLine = findViewById(R.id.line_header);
        footerLine = findViewById(R.id.line_footer);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
    }

    /**
     * 初始化
     */
    void initData() {
        // The lists start empty rather than null, so the remaining-slot arithmetic in onClick
        // works before any image has been picked or loaded.
        cardImages = new ArrayList<CerApplyImageBean>();
        personImages = new ArrayList<CerApplyImageBean>();
        fontImages = new ArrayList<CerApplyImageBean>();
        backImages = new ArrayList<CerApplyImageBean>();
        // getDimension returns pixels for the current density, and the int cast drops any
        // fraction. For example, 60dp at density 2.75 gives 165.0, which becomes 165 px for each
        // thumbnail's width and height.
        imageSize = (int) this.getResources().getDimension(R.dimen.dp_60);

        //用户图片布局
        bitmapLoader = new FinalBitmap(this);
        // Resources.getDrawable(int) without a theme is deprecated on newer Android levels but
        // still returns the drawable.
        defaultDrawable = getResources().getDrawable(R.drawable.golo_other_default_image);
        applyInterface = new CerApplyInterface(this);
        applyInfo = new ApplyInfo();
        applyLogic = new CerApplyLogic(this);
        registInterface = new RegistInterface(this);
        mineLogic = ServiceLocator.getService(UserLogic.class);
        appConfig = AppConfig.getInstance();
        // userStatus drives the phone field: "0" reveals the verification-code row, "1" locks the
        // phone field, and any other value does neither.
        userStatus = ServiceLocator.getService(UserLogic.class).getPhoneStatus();

        // An explicit "serialNo" extra wins. Otherwise the first serial number reported for the
        // product type is used. If none is reported, serialNo stays "" and is sent like that in
        // submitApply.
        if (getIntent().hasExtra("serialNo")) {
            serialNo = getIntent().getStringExtra("serialNo");
        } else {
            String[] serialNos = RemoteDiagHelper.getSerialNumbers(this, ApplicationConfig.getProductType());
            if (serialNos != null && serialNos.length > 0) {
                serialNo = serialNos[0];
            }
        }

        // The technician build always uses the logged-in user's id. Other builds take it from the
        // "userid" extra, and without that extra userId stays "", which loadApplyInfo and
        // submitApply would then send.
        if(ApplicationConfig.appType.equals(ApplicationConfig.techAppType)){
            userId = mineLogic.getUserId();
        }else {
            if (getIntent().hasExtra("userid")) {
                userId = getIntent().getStringExtra("userid");
            }
        }

        // A stored apply status lets the screen skip straight to the server query. For example, a
        // stored "2" sets status to 2, so the else branch below calls loadApplyInfo.
        if (!TextUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getApplyStatus())) {
            status = Integer.parseInt(ServiceLocator.getService(UserLogic.class).getApplyStatus());
        }
        // Only a non-seller build with no stored status draws the blank form without a network
        // call. The seller build always queries, even when status is -1.
        if (status == -1 && !ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {
            updateViewByStatus();
        } else {
            // 获取当前技师状态
            loadApplyInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. The countdown timer and the image loader are then released
        // so no timer tick or bitmap work outlives the activity.
        cancelTimer();
        if (bitmapLoader != null) {
            bitmapLoader.destroy();
            bitmapLoader.release(true);
            bitmapLoader = null;
        }
    }

    /**
     * 根据状态更改页面样式.
     */
    void updateViewByStatus() {
        // This method only switches views to VISIBLE or GONE and sets texts. It never resets views
        // changed by an earlier call, so the result assumes the layout's initial visibility plus
        // this one call.
        switch (status) {
            case -1:// 申请新技师
                setTitle(getString(R.string.technician_certification_title_status_apply_create));
                // The seller build reuses applyStatusView with the seller wording; the technician
                // build keeps the layout's own text.
                if (ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {
                    applyStatusView.setText(R.string.seller_certification_applying_description);
                }
                applyStatusView.setVisibility(View.VISIBLE);
                nameEdit.setVisibility(View.VISIBLE);
                noEdit.setVisibility(View.VISIBLE);
                telEdit.setVisibility(View.VISIBLE);
                example1Layout.setVisibility(View.VISIBLE);
                example2Layout.setVisibility(View.VISIBLE);
                example3Layout.setVisibility(View.VISIBLE);
                example4Layout.setVisibility(View.VISIBLE);
                cardTipView.setVisibility(View.VISIBLE);
                personTipView.setVisibility(View.VISIBLE);
                fontTipView.setVisibility(View.VISIBLE);
                backTipView.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.VISIBLE);
                // The seller build never asks for a code and may prefill the phone from the
                // "mobile" extra. The technician build prefills from the stored mobile and uses
                // userStatus to show the code row or lock the field.
                if (ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {//商家认证
                    codeLayout.setVisibility(View.GONE);
                    if(getIntent().hasExtra("mobile")){
                        telEdit.setText(getIntent().getStringExtra("mobile"));
                    }
                } else {
                    if ("0".equals(userStatus)) {
                        codeLayout.setVisibility(View.VISIBLE);
                    } else if ("1".equals(userStatus)) {
                        telEdit.setEnabled(false);
                    }
                    telEdit.setText(ServiceLocator.getService(UserLogic.class).getMobile());
                }

                nameLine.setVisibility(View.VISIBLE);
                headerLine.setVisibility(View.GONE);
                footerLine.setVisibility(View.GONE);
                contentLayout.setBackgroundResource(R.color.gray_bg_helper);
                break;
            // Pending: the seller build keeps the full editable form, while other builds hide the
            // edit fields and show the submitted name, ID and phone as read-only text under
            // headView.
            case 0:// 等待审核
                setTitle(getString(R.string.technician_certification_title_status_applying));
                if (ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {
                    applyingStatusView.setText(R.string.seller_certification_applying_description);
                    applyingStatusView.setVisibility(View.VISIBLE);
                    nameEdit.setVisibility(View.VISIBLE);
                    noEdit.setVisibility(View.VISIBLE);
                    telEdit.setVisibility(View.VISIBLE);
                    example1Layout.setVisibility(View.VISIBLE);
                    example2Layout.setVisibility(View.VISIBLE);
                    example3Layout.setVisibility(View.VISIBLE);
                    example4Layout.setVisibility(View.VISIBLE);
                    cardTipView.setVisibility(View.VISIBLE);
                    personTipView.setVisibility(View.VISIBLE);
                    fontTipView.setVisibility(View.VISIBLE);
                    backTipView.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.VISIBLE);
                    nameLine.setVisibility(View.VISIBLE);
                    headerLine.setVisibility(View.GONE);
                    footerLine.setVisibility(View.GONE);
                    contentLayout.setBackgroundResource(R.color.gray_bg_helper);
                } else {
                    // Read-only layout for a pending application. fillApplyInfo fills nameView,
                    // noView and telView after this returns, and also hides the four add icons.
                    applyingStatusView.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.VISIBLE);
                    nameEdit.setVisibility(View.GONE);
                    noEdit.setVisibility(View.GONE);
                    telEdit.setVisibility(View.GONE);
                    nameView.setVisibility(View.VISIBLE);
                    noView.setVisibility(View.VISIBLE);
                    telView.setVisibility(View.VISIBLE);
                    cardHeadLayout.setVisibility(View.VISIBLE);
                    personHeadLayout.setVisibility(View.VISIBLE);
                    fontHeadLayout.setVisibility(View.VISIBLE);
                    backHeadLayout.setVisibility(View.VISIBLE);
                    cardRegisterView.setVisibility(View.GONE);
                    nameLine.setVisibility(View.GONE);
                    headerLine.setVisibility(View.VISIBLE);
                    footerLine.setVisibility(View.VISIBLE);
                    contentLayout.setBackgroundResource(R.color.white);
                }
                break;
            // Passed: same split as the pending case, except the technician build shows
            // passStatusView instead of applyingStatusView.
            case 1:// 审核通过
                setTitle(getString(R.string.technician_certification_title_status_pass));
                if (ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {
                    applyStatusView.setVisibility(View.VISIBLE);
                    nameEdit.setVisibility(View.VISIBLE);
                    noEdit.setVisibility(View.VISIBLE);
                    telEdit.setVisibility(View.VISIBLE);
                    example1Layout.setVisibility(View.VISIBLE);
                    example2Layout.setVisibility(View.VISIBLE);
                    example3Layout.setVisibility(View.VISIBLE);
                    example4Layout.setVisibility(View.VISIBLE);
                    cardTipView.setVisibility(View.VISIBLE);
                    personTipView.setVisibility(View.VISIBLE);
                    fontTipView.setVisibility(View.VISIBLE);
                    backTipView.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.VISIBLE);
                    nameLine.setVisibility(View.VISIBLE);
                    headerLine.setVisibility(View.GONE);
                    footerLine.setVisibility(View.GONE);
                    contentLayout.setBackgroundResource(R.color.gray_bg_helper);
                } else {
                    passStatusView.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.VISIBLE);
                    nameEdit.setVisibility(View.GONE);
                    noEdit.setVisibility(View.GONE);
                    telEdit.setVisibility(View.GONE);
                    nameView.setVisibility(View.VISIBLE);
                    noView.setVisibility(View.VISIBLE);
                    telView.setVisibility(View.VISIBLE);
                    cardHeadLayout.setVisibility(View.VISIBLE);
                    personHeadLayout.setVisibility(View.VISIBLE);
                    fontHeadLayout.setVisibility(View.VISIBLE);
                    backHeadLayout.setVisibility(View.VISIBLE);
                    cardRegisterView.setVisibility(View.GONE);
                    nameLine.setVisibility(View.GONE);
                    headerLine.setVisibility(View.VISIBLE);
                    footerLine.setVisibility(View.VISIBLE);
                    contentLayout.setBackgroundResource(R.color.white);
                }
                break;
            // Refused: the form is editable again in every build, and the submit button is
            // relabelled as a resubmit.
            case 2:// 审核失败
                setTitle(getString(R.string.technician_certification_title_status_refuse));
                refuseStatusView.setVisibility(View.VISIBLE);
                nameEdit.setVisibility(View.VISIBLE);
                noEdit.setVisibility(View.VISIBLE);
                telEdit.setVisibility(View.VISIBLE);
                example1Layout.setVisibility(View.VISIBLE);
                example2Layout.setVisibility(View.VISIBLE);
                example3Layout.setVisibility(View.VISIBLE);
                example4Layout.setVisibility(View.VISIBLE);
                cardTipView.setVisibility(View.VISIBLE);
                personTipView.setVisibility(View.VISIBLE);
                fontTipView.setVisibility(View.VISIBLE);
                backTipView.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(R.string.technician_certification_resubmit);
                // Same verification-code rule as a new application, so a refused technician whose
                // phone status is "0" must enter a code again.
                if (!ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {
                    if ("0".equals(userStatus)) {
                        codeLayout.setVisibility(View.VISIBLE);
                    } else if ("1".equals(userStatus)) {
                        telEdit.setEnabled(false);
                    }
                }
                nameLine.setVisibility(View.VISIBLE);
                headerLine.setVisibility(View.GONE);
                footerLine.setVisibility(View.GONE);
                contentLayout.setBackgroundResource(R.color.gray_bg_helper);
                break;
            // Any other status value leaves the screen unchanged, including the title.
            default:
                break;
        }
    }

    /**
     * 页面返回到当前页面,进行逻辑处理
     */
    private void handleImageResult(int type , Intent data) {
        // The picker returns its selection as a serializable ArrayList of file paths under
        // "paths". CerApplyLogic converts each path into an image bean.
        ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra("paths");
        List<CerApplyImageBean> imgs = applyLogic.toImageBeans(pathList);
        switch(type){
            // The merge rule for each group: a pick smaller than the cap is appended, and a pick
            // as large as the cap replaces the list. For example, with cardLimit 2 and one card
            // image already held, picking one more appends and gives two; picking two at once
            // replaces the list.
            case cardType:
                if (cardImages != null) {
                    if (imgs != null && imgs.size() < cardLimit) {
                        cardImages.addAll(imgs);
                    } else {
                        // Reached when imgs is null or fills the cap. imgs may be null here, and
                        // showImages then draws only the add tile.
                        cardImages = imgs;
                    }
                    // showImages also writes the group field back, trimmed to the cap, so an
                    // append past the cap is cut. For example, 2 existing plus 1 new card image is
                    // redrawn and stored as the first 2.
                    showImages(cardType, cardImages);
                } else {
                    cardImages = imgs;
                    showImages(cardType, cardImages);
                }
                break;
            case personType:
                if (personImages != null) {
                    if (imgs != null && imgs.size() < personLimit) {
                        personImages.addAll(imgs);
                    } else {
                        personImages = imgs;
                    }
                    showImages(personType, personImages);
                } else {
                    personImages = imgs;
                    showImages(personType, personImages);
                }
                break;
            case fontType:
                if (fontImages != null) {
                    if (imgs != null && imgs.size() < fontLimit) {
                        fontImages.addAll(imgs);
                    } else {
                        fontImages = imgs;
                    }
                    showImages(fontType, fontImages);
                } else {
                    fontImages = imgs;
                    showImages(fontType, fontImages);
                }
                break;
            case backType:
                if (backImages != null) {
                    if (imgs != null && imgs.size() < backLimit) {
                        backImages.addAll(imgs);
                    } else {
                        backImages = imgs;
                    }
                    showImages(backType, backImages);
                } else {
                    backImages = imgs;
                    showImages(backType, backImages);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The request code is one of the four type constants. The fixed add icon of that group
            // is hidden because showImages draws its own add tile inside the group's layout
            // whenever it is editable and not full.
            switch(requestCode){
                case cardType:
                    addPicView.setVisibility(View.INVISIBLE);
                    break;
                case personType:
                    addPersonView.setVisibility(View.INVISIBLE);
                    break;
                case fontType:
                    addFontView.setVisibility(View.INVISIBLE);
                    break;
                case backType:
                    addBackView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            handleImageResult(requestCode,data);
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_send:
                sendVerifyCode();
                break;
            case R.id.add_pic:
                // The last argument is the number of images still allowed. For example, with
                // cardLimit 2 and one card image held, it passes 1.
                ImagePicker.pickImages(this,cardType,2,cardLimit-cardImages.size());
                break;
            // The example indexes 0 to 3 follow the order in which showExamples adds its four
            // preview entries.
            case R.id.auth_example1:
                showExamples(0);
                break;
            case R.id.add_pic_person:
                ImagePicker.pickImages(this,personType,2,personLimit-personImages.size());
                break;
            case R.id.auth_example2:
                showExamples(1);
                break;
            case R.id.add_pic_font:
                ImagePicker.pickImages(this,fontType,2,fontLimit-fontImages.size());
                break;
            case R.id.auth_example3:
                showExamples(2);
                break;
            case R.id.add_pic_back:
                ImagePicker.pickImages(this,backType,2,backLimit-backImages.size());
                break;
            case R.id.auth_example4:
                showExamples(3);
                break;
            // Validation and sending happen in submitApply; nothing is sent if a check fails.
            case R.id.btn_apply://提交
                submitApply();
                break;
            default:
                break;
        }
    }

    /**
     * 查询用户状态.
     */
    private void loadApplyInfo() {
        // The loading dialog is shown before the request starts. ApplyCallback receives the result
        // with a reference to this activity.
        LoadingDialog.show(this, R.string.string_loading);
        applyInterface.getApplyStatus(userId,
                new ApplyCallback(this));
    }

    /**
     * 填充申请信息
     */
    void fillApplyInfo(ApplyInfo applyInfo) {
        // The loaded object becomes the one submitApply later fills and sends, so server fields
        // that this screen does not edit are kept.
        this.applyInfo = applyInfo;
        String strStatus = applyInfo.getStatus();
        // Only the three known strings change status. A null or unknown string keeps the current
        // value, usually -1.
        if ("0".equals(strStatus)) {
            status = 0;
        } else if ("1".equals(strStatus)) {
            status = 1;
        } else if ("2".equals(strStatus)) {
            status = 2;
        }
        // The layout is switched before the texts are filled, so both the edit fields and the
        // read-only text views receive the loaded values whichever set is visible.
        updateViewByStatus();
        nameEdit.setText(applyInfo.getName());
        noEdit.setText(applyInfo.getIdNumber());
        telEdit.setText(applyInfo.getMobile());
        nameView.setText(applyInfo.getName());
        noView.setText(applyInfo.getIdNumber());
        telView.setText(applyInfo.getMobile());

        // A reason is shown only when it is non-null and not "". For example, an empty reason from
        // the server hides reasonView.
        if (applyInfo.getReason() != null && !applyInfo.getReason().equals("")) {
            reasonView.setVisibility(View.VISIBLE);
            reasonView.setText(applyInfo.getReason());
        } else {
            reasonView.setVisibility(View.GONE);
        }
        // Each call also replaces the matching group field with the server's list, trimmed to that
        // group's cap, so a later submit reuses the loaded images unless the user changes them.
        showImages(cardType, applyInfo.getCardImages());
        showImages(personType, applyInfo.getPersonImages());
        showImages(fontType, applyInfo.getFontImages());
        showImages(backType, applyInfo.getBackImages());

        // For pending or passed applications the fixed add icons are hidden. showImages has
        // already left out add tiles and delete icons, except in the seller build.
        if (status == 1 || status == 0) {
            addPicView.setVisibility(View.INVISIBLE);
            addPersonView.setVisibility(View.INVISIBLE);
            addFontView.setVisibility(View.INVISIBLE);
            addBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 解析数据发送
     */
    private void submitApply() {
        // The checks run in a fixed order (name, phone, code, then the four image groups), and
        // only the first failure is reported before returning.
        String strName = nameEdit.getText().toString();
        if (strName.equals("")) {// 真实姓名不能为空
            Toast.makeText(
                    this,
                    R.string.technician_certification_really_name_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String strNo = noEdit.getText().toString();
        final String strTel = telEdit.getText().toString();

        // The phone is required in every build, even when the field is disabled and prefilled.
        if (NetworkUtils.isEmpty(strTel)) {// 手机号不能为空
            Toast.makeText(this, R.string.technician_certification_tel_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String strCode = "";
        // A code is required only in non-seller builds, only for a new or refused application, and
        // only when the phone status is "0", which is when updateViewByStatus shows the code row.
        if (!ApplicationConfig.appType.equals(ApplicationConfig.sellerAppType)) {// 验证码
            strCode = codeEdit.getText().toString();
            if (NetworkUtils.isEmpty(strCode)
                    && (status == 2 || status == -1)
                    && ("0".equals(userStatus) || ApplicationConfig.appType
                    .equals(ApplicationConfig.sellerAppType))) {// 需要验证码
                Toast.makeText(this,
                        R.string.technician_certification_code_tips,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 用户图片信息传递

        if (cardImages == null || cardImages.size() == 0 || cardImages.size() < 2) {
            // The card group needs exactly its cap of two images; the size() < 2 test also covers
            // an empty list. The other three groups need at least one image each.
            Toast.makeText(this,
                    R.string.technician_certification_choice_no_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (personImages == null || personImages.size() == 0) {
            Toast.makeText(this,
                    R.string.technician_certification_choice_person_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (fontImages == null || fontImages.size() ==0) {
            Toast.makeText(this,
                    R.string.technician_certification_choice_font_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (backImages == null || backImages.size() == 0) {
            Toast.makeText(this,
                    R.string.technician_certification_choice_back_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The group lists are attached to the shared ApplyInfo only after every check has passed,
        // so a failed check leaves the object as it was.
        applyInfo.setCardImages(cardImages);
        applyInfo.setPersonImages(personImages);
        applyInfo.setFontImages(fontImages);
        applyInfo.setBackImages(backImages);

        // strNo is not validated and is stored as typed. strCode stays "" for seller builds.
        applyInfo.setName(strName);
        applyInfo.setIdNumber(strNo);
        applyInfo.setMobile(strTel);
        applyInfo.setCode(strCode);
        applyInfo.setSerialNo(serialNo);
        applyInfo.setUserId(userId);
        // The sending dialog is shown before submitStep runs step 1. SubmitCallback receives the
        // outcome with a reference to this activity.
        LoadingDialog.show(this, R.string.string_sending);
        applyLogic.submitStep(1, applyInfo,
                new SubmitCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the title bar's left button: it reports RESULT_OK when the caller
        // passed "applyCertification", then closes the activity through AppManager.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().hasExtra("applyCertification")) {
                setResult(Activity.RESULT_OK);
            }
            AppManager.getInstance().finishActivity();
            return true;
        }
        // Only back is consumed here; every other key reaches the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void leftClick() {
        // The result must be set before super.leftClick, because a result set after the activity
        // has finished does not reach the caller.
        if (getIntent().hasExtra("applyCertification")) {
            setResult(Activity.RESULT_OK);
        }
        super.leftClick();
    }


    /**
     * 创建确定删除的Dialog
     */
    final void showDeleteDialog() {
        // Any dialog still showing is dismissed before the field is overwritten, so an earlier
        // window is not left open without a reference.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialog2(ApplyCertificationActivity.this, null,
                getString(R.string.dialog_ask_del),
                getString(R.string.gre_cancel), getString(R.string.confirm));
    }

    /**
     * 显示图片
     */
    void showImages(int type,List<CerApplyImageBean> imgList){
        // num takes the group's cap. For an unknown type it stays 0 and layout stays null.
        int num = 0;
        PredicateLayout layout=null;
        // The group's layout is cleared and made visible before anything is added, so each call
        // fully redraws that group.
        switch(type){
            case cardType:
                num = cardLimit;
                layout = picLayout;
                picLayout.removeAllViews();
                picLayout.setVisibility(View.VISIBLE);
                break;
            case personType:
                num = personLimit;
                layout = personLayout;
                personLayout.removeAllViews();
                personLayout.setVisibility(View.VISIBLE);
                break;
            case fontType:
                num = fontLimit;
                layout = fontLayout;
                fontLayout.removeAllViews();
                fontLayout.setVisibility(View.VISIBLE);
                break;
            case backType:
                num = backLimit;
                layout = backLayout;
                backLayout.removeAllViews();
                backLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // There are three cases: a full list (size at or above the cap), a partial list, and a
        // null or empty list. Only the partial and empty cases can get an add tile.
        if(imgList != null && imgList.size() > 0){
            if(imgList.size()>= num){
                // The field now holds a subList view trimmed to the cap. For example, with
                // backLimit 3 and four back images, only the first three are kept and drawn.
                List<CerApplyImageBean> imgs = imgList.subList(0, num);
                switch(type){
                    case cardType:
                        cardImages = imgs;
                        break;
                    case personType:
                        personImages = imgs;
                        break;
                    case fontType:
                        fontImages = imgs;
                        break;
                    case backType:
                        backImages = imgs;
                        break;
                    default:
                        break;
                }
                // Exactly num cells are drawn, each a RelativeLayout holding the thumbnail and,
                // when editable, a delete icon.
                for (int i = 0; i < num; i++) {
                    RelativeLayout rl = new RelativeLayout(this);
                    LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            imageSize, imageSize);
                    ImageView imgView = new ImageView(this);
                    imgView.setLayoutParams(rlp);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The id (i + 1) is what the delete icon's ALIGN_RIGHT rule anchors to. The
                    // tag carries the zero-based index i, which is also set on the delete icon.
                    imgView.setId(i + 1);
                    imgView.setTag(i);
                    // Editing (long-press and delete) is offered for a new or refused application,
                    // or always in the seller build; this same condition gates the add tiles
                    // below.
                    if(status == -1 || status == 2 || ApplicationConfig.appType
                            .equals(ApplicationConfig.sellerAppType)){
                        imgView.setOnLongClickListener(new ImageLongClickListener(this,imgs,type));
                    }

                    // Thumbnails load through FinalBitmap from each bean's thumb path, showing
                    // defaultDrawable while loading and on failure.
                    bitmapLoader.display(imgView, imgs.get(i).getImgthumb(),
                            defaultDrawable, defaultDrawable);
                    rl.addView(imgView);
                    if(status == -1 || status == 2 || ApplicationConfig.appType
                            .equals(ApplicationConfig.sellerAppType)){
                        ImageView imgDelete = new ImageView(this);
                        RelativeLayout.LayoutParams rlpt = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Pins the delete icon to the right edge of the thumbnail within the same
                        // cell.
                        rlpt.addRule(RelativeLayout.ALIGN_RIGHT, imgView.getId());
                        imgDelete.setLayoutParams(rlpt);
                        imgDelete.setImageResource(R.drawable.img_delete);
                        imgDelete.setTag(i);
                        imgDelete.setOnClickListener(new ImageDeleteClickListener(this,imgs,type));
                        rl.addView(imgDelete);
                    }
                    rl.setLayoutParams(lpp);
                    layout.addView(rl);
                }

            }else {
                // Partial list: every image is drawn and the field keeps the list as given. For
                // example, with backLimit 3 and two images, two thumbnails appear, followed by an
                // add tile when the group is editable.
                int imgNum = imgList.size();
                switch(type){
                    case cardType:
                        cardImages = imgList;
                        break;
                    case personType:
                        personImages = imgList;
                        break;
                    case fontType:
                        fontImages = imgList;
                        break;
                    case backType:
                        backImages = imgList;
                        break;
                    default:
                        break;
                }
                for (int i = 0; i < imgNum; i++) {
                    RelativeLayout rl = new RelativeLayout(this);
                    LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            imageSize, imageSize);
                    ImageView imgView = new ImageView(this);
                    imgView.setLayoutParams(rlp);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgView.setId(i + 1);
                    imgView.setTag(i);
                    if(status == -1 || status == 2 || ApplicationConfig.appType
                            .equals(ApplicationConfig.sellerAppType)){
                        imgView.setOnLongClickListener(new ImageItemLongClickListener(this,imgList,type));
                    }

                    bitmapLoader.display(imgView, imgList.get(i).getImgthumb(),
                            defaultDrawable, defaultDrawable);
                    rl.addView(imgView);
                    if(status == -1 || status == 2 || ApplicationConfig.appType
                            .equals(ApplicationConfig.sellerAppType)){
                        ImageView imgDelete = new ImageView(this);
                        RelativeLayout.LayoutParams rlpt = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        rlpt.addRule(RelativeLayout.ALIGN_RIGHT, imgView.getId());
                        imgDelete.setLayoutParams(rlpt);
                        imgDelete.setImageResource(R.drawable.img_delete);
                        imgDelete.setTag(i);
                        imgDelete.setOnClickListener(new ImageItemDeleteListener(this,imgList,type));
                        rl.addView(imgDelete);
                    }
                    rl.setLayoutParams(lpp);
                    layout.addView(rl);
                }
                // The trailing add tile replaces the hidden fixed add icon, so a partly filled
                // group can still receive more images.
                if(status == -1 || status == 2 || ApplicationConfig.appType
                        .equals(ApplicationConfig.sellerAppType)){
                    RelativeLayout rl2 = new RelativeLayout(this);
                    LinearLayout.LayoutParams lpp2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
                            imageSize, imageSize);
                    ImageView imgView2 = new ImageView(this);
                    imgView2.setLayoutParams(rlp2);
                    imgView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgView2.setImageResource(R.drawable.add_bg);
                    // The listener gets the group type and its cap, so it can work out how many
                    // more images may be picked.
                    AddImageClickListener listener = new AddImageClickListener(this,type,num);
                    imgView2.setOnClickListener(listener);
                    rl2.addView(imgView2);
                    rl2.setLayoutParams(lpp2);
                    layout.addView(rl2);
                }
            }
        }else {
            // An empty group gets only an add tile, and only when editable. For a pending or
            // passed technician application the group stays empty.
            if(status == -1 || status == 2 || ApplicationConfig.appType
                    .equals(ApplicationConfig.sellerAppType)){
                RelativeLayout rl2 = new RelativeLayout(this);
                LinearLayout.LayoutParams lpp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
                        imageSize, imageSize);
                ImageView imgView2 = new ImageView(this);
                imgView2.setLayoutParams(rlp2);
                imgView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView2.setImageResource(R.drawable.add_bg);
                AddImageEmptyClickListener listener = new AddImageEmptyClickListener(this,type,num);
                imgView2.setOnClickListener(listener);
                rl2.addView(imgView2);
                rl2.setLayoutParams(lpp2);
                // layout is null only for an unknown type; the null check keeps that case from
                // throwing.
                if (layout != null) {
                    layout.addView(rl2);
                }
            }
        }
    }

    /**
     * 查看示例照片
     */
    private void showExamples(int type){
        // Builds four preview entries in a fixed order matching the indexes 0 to 3 used in
        // onClick, then hands the whole list and the chosen index to the previewer.
        ArrayList<MessageObj> list = new ArrayList<MessageObj>();

        MessageObj obj=new MessageObj();
        obj.setUrl("http://cdn.example//system//images//cardnum.png");
        obj.setThumbUrl("http://cdn.example//system//images//cardnum_thumb.png");
        list.add(obj);

        obj=new MessageObj();
        obj.setUrl("http://cdn.example//system//images//headimg.png");
        obj.setThumbUrl("http://cdn.example//system//images//headimg_thumb.png");
        list.add(obj);

        obj=new MessageObj();
        obj.setUrl("http://cdn.example//system//images//diplomaimg1.png");
        obj.setThumbUrl("http://cdn.example//system//images//diplomaimg1_thumb.png");
        list.add(obj);

        obj=new MessageObj();
        obj.setUrl("http://cdn.example//system//images//diplomaimg2.png");
        obj.setThumbUrl("http://cdn.example//system//images//diplomaimg2_thumb.png");
        list.add(obj);
        ImagePicker.previewImages(this,list,type);
    }
    /**
     * 发送验证码.
     */
    private void sendVerifyCode() {
        // There are two checks before any request: an empty number gets one message, and a number
        // StringUtils rejects as a phone gets a longer-lasting format message.
        String tel = telEdit.getText().toString();
        if (!NetworkUtils.isNotEmpty(tel)) {
            Toast.makeText(context,
                    context.getString(R.string.emptyPhoneNumError),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isIllegalPhone(tel) || !NetworkUtils.isNotEmpty(tel)) {
            Toast.makeText(context,
                    context.getString(R.string.tech_input_format_success),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The loading dialog opens before the request, and the request always asks for the "zh"
        // template. SendCodeCallback receives the outcome with a reference to this activity.
        LoadingDialog.show(this, R.string.string_sending);
        registInterface.requestVerifyCode(tel, "zh", new SendCodeCallback(
                ApplyCertificationActivity.this));
    }

    /**
     * 关闭定时器.
     */
    final void cancelTimer() {
        // Both the Timer and its task are cancelled and cleared. A cancelled TimerTask cannot be
        // scheduled again, so startTimer must create a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 开启并启动线程定时器.
     */
    final void startTimer() {
        // A Timer created with true runs on a daemon thread. Existing instances are reused only
        // while they have not been cancelled.
        if (timer == null) {
            timer = new Timer(true);
        }
        if (timerTask == null) {
            timerTask = new ApplyTimerTask(
                    ApplyCertificationActivity.this);
        }
        if (timer != null && timerTask != null) {
            // Runs the task at once and then every 1000 ms on the timer thread. The task therefore
            // must not touch views directly.
            timer.schedule(timerTask, 0, 1 * 1000);
        }
    }

    /**
     * 界面处理的消息.
     */
    Handler uiHandler = new Handler(new UiHandlerCallback(this));

}

/*
 * Shows one inspection appraisal: the reviewer's profile, car details, an overall star rating,
 * three graded scores and the review text. onCreate reads the appraisal id from the launching
 * Intent and binds the views. When an id is present, it shows a loading dialog and requests the
 * appraisal through AppraiseInterfaces, passing a callback built around this activity.
 * showAppraiseInfo turns an AppraiseInfo into view contents, and a view keeps its layout default
 * whenever its field is missing. getLevelText and setHighlightedText format scores and appended
 * values, and onDestroy calls init() on the request object.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.AppraiseInfo;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 检测评价
 *
 */
public class InspectionEvaluateActivity extends BaseActivity {

    /**
     * Log tag, taken from the fully qualified class name.
     */
    private static final String TAG = InspectionEvaluateActivity.class.getName();
    /**
     * 评价接口
     */
    private AppraiseInterfaces appraiseInterfaces;

    /**
     * 图片异步加载
     */
    private FinalBitmap bitmapLoader;

    /**
     * Appraisal id from the Intent extra "get_appraise_id"; when it is null, no request is made
     * and the views keep their layout defaults.
     */
    private String appraiseId;

    // 3个评分
    private int[] labelIds = {
            R.string.order_evalu_att,
            R.string.order_evalu_eff,
            R.string.order_evalu_cost
    };

    // 服务态度等级
    private int[] attitudeLevelIds = {
            R.string.order_evalu_att_c,
            R.string.order_evalu_att_b,
            R.string.order_evalu_att_a
    };

    // 工作效率等级
    private int[] efficiencyLevelIds = {
            R.string.order_evalu_eff_c,
            R.string.order_evalu_eff_b,
            R.string.order_evalu_eff_a
    };

    // 检测费用等级
    private int[] costLevelIds = {
            R.string.order_evalu_cost_c,
            R.string.order_evalu_cost_b,
            R.string.order_evalu_cost_a
    };

    /**
     * View fields stay null until initViews binds them, so showAppraiseInfo must only run after
     * onCreate.
     */
    private ImageView headIcon; // 头像
    private TextView nameText; // 姓名、用户名
    private ImageView genderIcon; // 性别标志
    private TextView signatureText; // 个性签名

    private ImageView carBrandMark; // 车品牌标志
    private TextView carPlateText; // 车牌号码
    private TextView carBrandText; // 车品牌
    private TextView carModelText; // 车型号
    private TextView inspectionDateText; // 检测日期

    private RatingBar ratingBar; // 总评分
    private TextView attitudeText; // 服务态度评分
    private TextView efficiencyText; // 工作效率评分
    private TextView costText; // 检测费用评分

    private TextView evaluationText; // 评价内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared image loader, used for both the head icon and the car brand mark.
        bitmapLoader = new FinalBitmap(context);
        // A missing extra gives null, which loadAppraiseInfo checks before sending any request.
        appraiseId = getIntent().getStringExtra("get_appraise_id");
        log("appraise_id =" + appraiseId);
        initViews();
    }

    /*
     * 初始化控件
     */
    private void initViews() {
        // Sets the title and content layout first, because the findViewById calls below need the
        // inflated layout.
        initView(R.string.car_insepction_evaluate_title, R.layout.car_inspection_evaluation_layout);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_total_evaluation);
        headIcon = (ImageView) findViewById(R.id.client_head_icon);
        nameText = (TextView) findViewById(R.id.name_tv);
        genderIcon = (ImageView) findViewById(R.id.gender);
        carBrandMark = (ImageView) findViewById(R.id.car_brand_mark);
        signatureText = (TextView) findViewById(R.id.tv_signature);
        carPlateText = (TextView) findViewById(R.id.car_plate_num);
        carBrandText = (TextView) findViewById(R.id.car_brand);
        carModelText = (TextView) findViewById(R.id.car_model);
        inspectionDateText = (TextView) findViewById(R.id.car_inspection_date);

        attitudeText = (TextView) findViewById(R.id.txt_attitude_good);
        efficiencyText = (TextView) findViewById(R.id.txt_efficiency_good);
        costText = (TextView) findViewById(R.id.txt_cost_good);

        evaluationText = (TextView) findViewById(R.id.car_insepction_evaluation);

        // Loading starts only after every view is bound.
        loadAppraiseInfo();// 加载数据
    }

    private void loadAppraiseInfo() {
        // The request object is created even when the id is null, so onDestroy can still call
        // init() on it.
        appraiseInterfaces = new AppraiseInterfaces(context);
        if (appraiseId != null) {
            LoadingDialog.show(context, R.string.string_loading);
            // The callback is given this activity; showAppraiseInfo is package-private and fills
            // the screen from the AppraiseInfo it receives.
            appraiseInterfaces.getAppraiseInfo(appraiseId, new AppraiseInfoCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before loadAppraiseInfo
        // has run.
        if (appraiseInterfaces != null) {
            appraiseInterfaces.init();
        }
        super.onDestroy();
    }

    /**
     * 显示评价信息
     */
    void showAppraiseInfo(AppraiseInfo result) {

        // A null result leaves the whole screen as laid out.
        if (result != null) {
            log("result.getTotal() = " + result.getTotal());
            // 显示总评分
            int total = 0;

            String totalString = result.getTotal();
            if (!StringUtils2.isEmpty(totalString)) {
                try {
                    // A non-numeric total such as "abc" is caught and leaves total at 0, which
                    // gives a rating of 0.
                    total = Integer.valueOf(totalString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 设置总评分
            if (total <= 0) {
                // Clamps the rating to 0..5, so "7" gives 5, "-2" gives 0 and "3" gives 3.
                ratingBar.setRating(0);
            } else if (total >= 5) {
                ratingBar.setRating(5);
            } else {
                ratingBar.setRating(total);
            }

            // 显示头像
            String face = FaceUrlUtils.getFaceUrl(result.getUser_id(), result.getFace_ver(), result.getReg_zone());
            log("face = " + face);
            // Null, blank and the literal string "null" are all treated as missing, so the head
            // icon keeps its layout image; the default drawable is passed for both the loading and
            // failure cases.
            if ((face != null) && (!face.trim().equals("")) && (!face.trim().equals("null"))) {
                // 异步加载
                bitmapLoader.display(headIcon, face, getResources().getDrawable(R.drawable.square_default_head),
                        getResources().getDrawable(R.drawable.square_default_head));
            }

            String nickName = result.getNick_name();
            if ((nickName != null) && (!nickName.trim().equals("")) && (!nickName.trim().equals("null"))) {
                // Same rule: a missing nickname leaves the layout text in place.
                nameText.setText(result.getNick_name());
            }

            // 显示性别图标
            String gender = result.getSex();
            log("sex = " + gender);
            if (!StringUtils.isEmpty(gender)) {
                // Only "1" picks the male icon; any other non-empty value picks the female icon,
                // and an empty value leaves the icon unchanged.
                if (gender.equals("1")) {
                    genderIcon.setImageResource(R.drawable.friends_male);
                } else {
                    genderIcon.setImageResource(R.drawable.friends_female);
                }
            }

            // 显示个性签名
            String signature = result.getSignature();
            log("signature = " + signature);
            if ((signature != null) && (!signature.trim().equals("")) && (!signature.trim().equals("null"))) {
                signatureText.setText(signature);
            }

            // 显示车标志
            String markUri = result.getCar_logo();
            log("markUri = " + markUri);
            if ((markUri != null) && (!markUri.trim().equals("")) && (!markUri.trim().equals("null"))) {
                // Null placeholders mean the brand mark shows nothing until the image loads.
                bitmapLoader.display(carBrandMark, markUri, null, null);
            }

            // 显示车牌号码
            String plateNumber = result.getCar_plate();
            if ((plateNumber != null) && (!plateNumber.trim().equals("")) && (!plateNumber.trim().equals("null"))) {
                carPlateText.setText(result.getCar_plate());
            }

            // 显示品牌
            String brand = result.getCar_name();
            log("carBrand = " + brand);
            if ((brand != null) && (!brand.trim().equals("")) && (!brand.trim().equals("null"))) {
                carBrandText.setVisibility(View.VISIBLE);
                // The layout text of the view acts as the label, and the brand is appended after
                // it in gray.
                setHighlightedText(carBrandText, carBrandText.getText().toString(), brand);
            } else {
                // A missing brand hides the whole row rather than leaving just the label.
                carBrandText.setVisibility(View.GONE);
            }

            // 显示车型号
            String model = result.getCar_series();
            log("carModel = " + model);
            if ((model != null) && (!model.trim().equals("")) && (!model.trim().equals("null"))) {
                carModelText.setVisibility(View.VISIBLE);
                setHighlightedText(carModelText, carModelText.getText().toString(), model);
            } else {
                carModelText.setVisibility(View.GONE);
            }

            // 显示检测日期
            String date = result.getCreated();
            if (!StringUtils2.isEmpty(date)) {
                try {
                    // The server value is in seconds, so it is multiplied by 1000 for Date, which
                    // expects milliseconds; for example, 86400 becomes 86400000.
                    long dv = Long.valueOf(date);// 秒
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString = dateFormat.format(new Date(dv * 1000));
                    // A non-numeric value is caught below, and the date row then keeps only its
                    // label.
                    setHighlightedText(inspectionDateText, inspectionDateText.getText().toString(), dateString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 显示3项评分
            String tempString;
            String attString;
            int attValue = 0;


            tempString = result.getAttitude();
            if (!StringUtils.isEmpty(tempString)) {
                // The attitude score comes from getAttitude, and the result goes into the first
                // label with the attitude levels.
                attValue = Integer.parseInt(tempString);
                attString = getLevelText(attValue, attitudeLevelIds, getString(labelIds[0]));
                log("attString =" + attString);
                attitudeText.setText(attString);
            }

            tempString = result.getServe();
            if (!StringUtils.isEmpty(tempString)) {
                // The efficiency row reads its score from getServe.
                attValue = Integer.parseInt(tempString);
                attString = getLevelText(attValue, efficiencyLevelIds, getString(labelIds[1]));
                log("attString =" + attString);
                efficiencyText.setText(attString);
            }

            tempString = result.getSkill();
            if (!StringUtils.isEmpty(tempString)) {
                // The cost row reads its score from getSkill.
                attValue = Integer.parseInt(tempString);
                attString = getLevelText(attValue, costLevelIds, getString(labelIds[2]));
                log("attString =" + attString);
                costText.setText(attString);
            }

            // 显示评价内容
            String contentString = result.getContent();
            if ((contentString != null) && (!contentString.trim().equals("")) && (!contentString.trim().equals("null"))) {
                // Review text follows the same missing-value rule as the other text fields.
                evaluationText.setText(result.getContent());
            }

        }

    }

    private void log(String msg) {
        LogUtils.log(TAG, msg);
    }

    /**
     * Maps a 1-based score onto the levels array after clamping it into 1..levels.length. With
     * three levels, 0 becomes 1 and gives levels[0], 2 gives levels[1], and 5 becomes 3 and gives
     * levels[2].
     */
    private String getLevelText(int value, int[] levels, String labelString) {
        if (value < 1) {
            value = 1;
        }
        if (value > levels.length) {
            value = levels.length;
        }
        // The result is the label text followed directly by the level text, with nothing added
        // between them.
        return labelString + getString(levels[value - 1]);
    }

    // 设置文本显示，追加部分用灰色
    private void setHighlightedText(TextView tv, String tx, String highlightText) {
        // Leaves the view untouched when either part is null.
        if (tx == null || highlightText == null) {
            return;
        }
        String text = tx + highlightText;
        // The span covers only the appended part. For tx "AB" and highlightText "XYZ", the text is
        // "ABXYZ" and the span runs from 2 to 5.
        int start = tx.length();
        int end = text.length();
        SpannableString sp = new SpannableString(text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span later does not take
        // the gray color.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

}

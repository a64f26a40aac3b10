/*
 * Shows a vehicle's examination score report and a ranked summary of its fault codes, filled from
 * two server requests. onCreateView reads "post_time", "serial_no", "car_id" and "month" from the
 * arguments and turns a parseable "yyyy-MM" month into epoch seconds. initView then binds the
 * views, hides the comparison parts for product types other than "121", and starts both requests.
 * Each request raises its own flag, and refreshReport renders averageScore and faultCountReport,
 * dismissing the loading dialog only once neither flag is set. In "121" builds the host
 * VehicleStatisticsActivity reports period choices through onIndexSelected, which reloads both
 * requests.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.activity.VehicleFaultCodeActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleFaultCodeGraphActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleStatisticsActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.statistication.interfaces.StaticInterface;
import com.renvenix.golo3.interfaces.car.statistication.model.ExaminationAverageScore;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.CusListView;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ProgressWheel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VehicleFaultFragment extends ViewPagerFragment implements
        View.OnClickListener, VehicleStatisticsActivity.OnIndexSelectedListener {

    /**
     * Starts as the "post_time" argument and is overwritten with every period actually requested;
     * it is forwarded as the "postTime" extra to the detail screens and returned by getPostTime.
     */
    private String postTime;
    /**
     * The raw "yyyy-MM" month argument, forwarded unchanged to the detail screens.
     */
    private String month;
    /**
     * Start of the "month" argument in epoch seconds; set only when "month" is non-empty and parses.
     */
    private Long monthTime;
    private String serialNo;
    private String carId;

    /**
     * Percent texts for the top three fault items, kept so that highlightText can find and color
     * them inside the formatted sentence.
     */
    private String rankingPercentFirst;
    private String rankingPercentSecond;
    private String rankingPercentThird;

    private ImageView scoreImage;
    private TextView stateText;
    private ProgressWheel scoreWheel;
    private TextView reportScore;
    private TextView allPercent;
    private TextView modelsScore;
    private TextView modelsPercent;
    private TextView brandScore;
    private TextView brandPercent;
    private TextView reportScoreText;

    private TextView faultCodeNumber;
    private TextView faultCodeRankingText;

    private LinearLayout reportLayout;
    private RelativeLayout faultCodeLayout;

    private CusListView faultListView;
    /**
     * Reads faultCountReport directly, so each redraw shows whichever report is current at that
     * moment.
     */
    FaultItemAdapter faultAdapter;

    /**
     * The score response rendered by refreshReport; while it is null the report shows zeros.
     */
    ExaminationAverageScore averageScore;
    ReportCountFaultCode faultCountReport;

    private StaticInterface staticInterface;
    /**
     * The displayed average score as text; it stays "0" until a score response arrives and is
     * returned by getScore.
     */
    private String score = "0";

    /**
     * Each flag is raised when its request starts, and refreshReport dismisses the loading dialog
     * only when both are false.
     */
    boolean monthRequested = false;
    boolean postTimeRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medical_trouble_code, null);
        staticInterface = new StaticInterface(getActivity());
        // In "121" builds the host must be a VehicleStatisticsActivity or this cast throws; the
        // fragment registers to receive the period selected there.
        if (AppConfig.productType.equals("121")) {
            ((VehicleStatisticsActivity) getActivity())
                    .setOnIndexSelectedListener(this);
        }
        // Arguments are required here, because a missing bundle throws on the next read.
        Bundle bundle = getArguments();
        postTime = bundle.getString("post_time");
        serialNo = bundle.getString("serial_no");
        carId = bundle.getString("car_id");
        month = bundle.getString("month");
        if (!StringUtils.isEmpty(month)) {
            // The month is parsed as the first day of that month at midnight in the default time
            // zone, and the result is divided by 1000 to give seconds. A month that fails to parse
            // leaves monthTime null, so post_time is used instead.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            Date date;
            try {
                date = df.parse(month);
            } catch (ParseException e) {
                e.printStackTrace();
                date = null;
            }
            if (date != null) {
                monthTime = date.getTime() / 1000;
            }
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        scoreImage = (ImageView) view.findViewById(R.id.img_examination_status);
        stateText = (TextView) view.findViewById(R.id.txt_state);
        scoreWheel = (ProgressWheel) view
                .findViewById(R.id.pwInspectionLastScore);
        // Green is only the starting look; refreshReport switches the wheel to yellow for scores
        // below 100.
        scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_green);
        scoreWheel.setDrawInside(false);
        reportScore = (TextView) view.findViewById(R.id.report_score);
        reportScoreText = (TextView) view.findViewById(R.id.report_score_text);
        allPercent = (TextView) view.findViewById(R.id.all_percent);
        brandPercent = (TextView) view.findViewById(R.id.brand_percent);
        modelsPercent = (TextView) view.findViewById(R.id.models_percent);
        brandScore = (TextView) view.findViewById(R.id.brand_score);
        modelsScore = (TextView) view.findViewById(R.id.models_score);
        faultCodeNumber = (TextView) view.findViewById(R.id.fault_code_munber);
        faultCodeRankingText = (TextView) view
                .findViewById(R.id.fault_code_ranking_text);

        reportLayout = (LinearLayout) view.findViewById(R.id.lay_report);
        // Only "121" builds make the report block clickable and able to open the graph screen.
        if (AppConfig.productType.equals("121")) {
            reportLayout.setOnClickListener(this);
        }
        faultCodeLayout = (RelativeLayout) view
                .findViewById(R.id.lay_fault_code);
        faultCodeLayout.setOnClickListener(this);

        faultListView = (CusListView) view.findViewById(R.id.fault_listview);

        if (!AppConfig.productType.equals("121")) {
            // 非121
            view.findViewById(R.id.linear_emoji).setVisibility(View.GONE);
            view.findViewById(R.id.txt_div1).setVisibility(View.GONE);
            view.findViewById(R.id.txt_state).setVisibility(View.GONE);
            view.findViewById(R.id.txt_div2).setVisibility(View.GONE);
            view.findViewById(R.id.imageview_enter).setVisibility(View.GONE);
            view.findViewById(R.id.linear_comparison).setVisibility(View.GONE);
        }
        faultAdapter = new FaultItemAdapter(getActivity());
        faultListView.setAdapter(faultAdapter);
        // Without a network a toast is shown and nothing is requested, so the views keep their
        // layout defaults and no dialog is opened.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The primary product type uses the fragment's own loading state, while every other
            // type shows a LoadingDialog, which is the one refreshReport dismisses.
            if (AppConfig.productType.equals(AppConfig.primaryProductType)) {
                setLoadingState(true, getString(R.string.string_loading));
            } else {
                LoadingDialog.show(getActivity(),
                        getString(R.string.string_loading));
            }
            // When a month is given and parses, both requests use its seconds value instead of
            // post_time. loadScoreByPostTime also overwrites postTime with it.
            if (monthTime != null) {
                loadScoreByMonth(monthTime + "");
                loadScoreByPostTime(monthTime + "");
            } else {
                loadScoreByMonth(postTime);
                loadScoreByPostTime(postTime);
            }

        } else {
            Toast.makeText(getActivity(), R.string.no_network_info,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新报告页面。
     */
    final void refreshReport() {
        // Rank values arrive as fractions. For example, a nation rank of "0.853" becomes 85.3, is
        // rounded to 85 and is shown as "85%". Blank values read as "0", but any other non-numeric
        // text makes Float.parseFloat throw.
        final String percent_label = "%";
        if (averageScore != null) {
            score = nullToZero(averageScore.getAverage_score());
            reportScore.setText(nullToZero(averageScore.getAverage_score()));
            allPercent.setText(Math.round(Float
                    .parseFloat(nullToZero(averageScore.getNation_rank()))
                    * 100)
                    + percent_label);
            brandPercent
                    .setText(Math.round(Float.parseFloat(nullToZero(averageScore
                            .getSame_brand_nation_rank()))
                            * 100)
                            + percent_label);
            modelsPercent
                    .setText(Math.round(Float.parseFloat(nullToZero(averageScore
                            .getSame_car_nation_rank()))
                            * 100)
                            + percent_label);
            brandScore
                    .setText(nullToZero(averageScore.getSame_car_brand_score()));
            modelsScore.setText(nullToZero(averageScore
                    .getSame_car_type_score()));

            // The score text is converted to an int, with 0 given as the default, to pick a band
            // below.
            int scoreValue = NetworkUtils
                    .parseOrDefault(nullToZero(score), Integer.class,
                            Integer.valueOf(0)).intValue();
            // Scores of 100 or more get the green face and tips; below that the bands are 90 to
            // 99, 70 to 89, and everything lower including 0. For example, 85 picks
            // lovely_picture_80 with the seventy tips. Every band below 100 turns the wheel and
            // the score texts yellow.
            if (scoreValue < 100) {
                if (scoreValue >= 90) {
                    scoreImage.setImageResource(R.drawable.face_goose_009);
                    stateText.setText(getActivity().getString(
                            R.string.score_ninety_tips));
                } else if (scoreValue >= 70 && scoreValue < 90) {
                    scoreImage.setImageResource(R.drawable.lovely_picture_80);
                    stateText.setText(getActivity().getString(
                            R.string.score_seventy_tips));
                } else {
                    scoreImage.setImageResource(R.drawable.face_goose_018);
                    stateText.setText(getActivity().getString(
                            R.string.score_sixty_tips));
                }
                scoreWheel
                        .setBackgroundResource(R.drawable.progresswheel_bg_yellow);
                reportScore.setTextColor(getResources().getColor(
                        R.color.yellow_normal));
                reportScoreText.setTextColor(getResources().getColor(
                        R.color.yellow_normal));
            } else {
                scoreImage.setImageResource(R.drawable.face_goose_008);
                stateText.setText(getActivity().getString(
                        R.string.score_onehundred_tips));
                reportScore.setTextColor(getResources().getColor(
                        R.color.green_text_color));
                reportScoreText.setTextColor(getResources().getColor(
                        R.color.green_text_color));
                scoreWheel
                        .setBackgroundResource(R.drawable.progresswheel_bg_green);

            }
        } else {
            // 无评分数据时显示初始状态
            score = "0";
            reportScore.setText("0");
            allPercent.setText("0" + percent_label);
            brandPercent.setText("0" + percent_label);
            modelsPercent.setText("0" + percent_label);
            brandScore.setText("0");
            modelsScore.setText("0");
            scoreImage.setImageResource(R.drawable.face_goose_018);
            stateText.setText(getActivity().getString(
                    R.string.score_sixty_tips));
            scoreWheel.setBackgroundResource(R.drawable.progresswheel_bg_yellow);
        }

        // The ranking sentence uses one template for a single item, one for two, and the
        // three-item template for three or more, of which only the first three are used.
        if (faultCountReport != null) {
            faultCodeNumber.setText(nullToZero(faultCountReport.getCount()));
            List<ReportCountFaultCode.ReportCountFaultCodeItem> history = faultCountReport
                    .getSublist();
            if (history != null && history.size() != 0) {
                faultCodeRankingText.setVisibility(View.VISIBLE);
                final int len = history.size();
                SpannableStringBuilder ssb;
                if (len == 1) {
                    // Each item's share of the total count. For example, with a count of "20" and
                    // items "10", "5" and "2", the texts are "50%", "25%" and "10%".
                    rankingPercentFirst = percentOf(history.get(0).getItem(),
                            faultCountReport.getCount());
                    String enStr = String.format(
                            getString(R.string.car_fault_code_ranking_text_1),
                            history.get(0).getSub_sys(), history.get(0)
                                    .getDesc(), rankingPercentFirst);
                    int color1 = getResources().getColor(
                            R.color.yellow_normal);
                    // Only the percent substrings are passed in, so only they are drawn in yellow
                    // inside the sentence.
                    ssb = NetworkUtils.highlightText(color1, enStr,
                            new String[]{rankingPercentFirst});
                } else if (len == 2) {
                    rankingPercentFirst = percentOf(history.get(0).getItem(),
                            faultCountReport.getCount());
                    rankingPercentSecond = percentOf(history.get(1).getItem(),
                            faultCountReport.getCount());

                    String enStr = String.format(
                            getString(R.string.car_fault_code_ranking_text_2),
                            history.get(0).getSub_sys(), history.get(0)
                                    .getDesc(), rankingPercentFirst,
                            history.get(1).getSub_sys(), history.get(1)
                                    .getDesc(), rankingPercentSecond);
                    int color1 = getResources().getColor(
                            R.color.yellow_normal);
                    ssb = NetworkUtils.highlightText(color1, enStr,
                            new String[]{rankingPercentFirst, rankingPercentSecond});
                } else {
                    rankingPercentFirst = percentOf(history.get(0).getItem(),
                            faultCountReport.getCount());
                    rankingPercentSecond = percentOf(history.get(1).getItem(),
                            faultCountReport.getCount());
                    rankingPercentThird = percentOf(history.get(2).getItem(),
                            faultCountReport.getCount());

                    String enStr = String.format(
                            getString(R.string.car_fault_code_ranking_text_3),
                            history.get(0).getSub_sys(), history.get(0)
                                    .getDesc(), rankingPercentFirst,
                            history.get(1).getSub_sys(), history.get(1)
                                    .getDesc(), rankingPercentSecond,
                            history.get(2).getSub_sys(), history.get(2)
                                    .getDesc(), rankingPercentThird);
                    int color1 = getResources().getColor(
                            R.color.yellow_normal);
                    ssb = NetworkUtils
                            .highlightText(color1, enStr,
                                    new String[]{rankingPercentFirst, rankingPercentSecond,
                                    rankingPercentThird});
                }
                faultCodeRankingText.setText(ssb);
            } else {
                faultCodeRankingText.setVisibility(View.GONE);
            }
        } else {
            faultCodeNumber.setText("0");
            faultCodeRankingText.setVisibility(View.GONE);
        }
        // The dialog stays up while either request is still flagged, so a response that lands
        // first does not close it early.
        if (!monthRequested && !postTimeRequested) {
            LoadingDialog.dismiss(getActivity());
        }
    }

    public String getScore() {
        return score;
    }

    public String getPostTime() {
        return postTime;
    }

    /**
     * True as soon as either response has been stored, even when its values or lists are empty.
     */
    public boolean hasData() {
        return averageScore != null || faultCountReport != null;
    }

    /**
     * 为空时返回"0"
     *
     * @param s
     *            分数、百分率或数量字符串
     */
    private String nullToZero(String s) {
        // Turns blank input into "0" so that later parses and displays never see an empty string.
        return StringUtils2.isBlank(s) ? "0" : s;
    }

    /**
     * Computes item / count × 100, rounded, with a "%" suffix. For example, item "3" and count "8"
     * give 37.5, which rounds to 38 and shows as "38%". A zero or blank count returns "0%" without
     * dividing.
     */
    private String percentOf(String item, String count) {
        float total = Float.parseFloat(nullToZero(count));
        return (total == 0 ? 0 : Math.round(Float.parseFloat(nullToZero(item)) / total * 100)) + "%";
    }

    /**
     * Lists every item of the current fault report and reads the enclosing fragment's
     * faultCountReport on each call instead of keeping a copy.
     */
    class FaultItemAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public FaultItemAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports 0 rows when the report or its list is null or empty, so getItem and getView
            // are only reached with positions inside the list.
            return faultCountReport != null
                    && faultCountReport.getSublist() != null
                    && !faultCountReport.getSublist().isEmpty() ? faultCountReport
                    .getSublist().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return faultCountReport.getSublist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is supplied, and keeps the looked-up text
            // views in a tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.vehicle_fault_items, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.title);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.numberText = (TextView) convertView.findViewById(R.id.munber);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReportCountFaultCode.ReportCountFaultCodeItem model =
                    (ReportCountFaultCode.ReportCountFaultCodeItem) faultCountReport.getSublist()
                    .get(position);
            holder.titleText.setText(model.getSub_sys());
            // Puts the fault code on the first line and its description on the second.
            holder.nameText
                    .setText(model.getFcode() + "\n" + model.getDesc());
            holder.numberText
                    .setText(nullToZero(model.getItem()));
            return convertView;
        }

        class ViewHolder {
            TextView titleText;
            TextView nameText;
            TextView numberText;
        }
    }

    /**
     * Maps the period index before requesting: "1" to "1", "2" to "3", "3" to "6", "4" to "12" and
     * "5" to "8". Any other value, such as the seconds string built from monthTime, is sent
     * unchanged.
     */
    private void loadScoreByMonth(final String postTime) {
        monthRequested = true;
        String time = postTime;
        if ("1".equals(time)) {
            time = "1";
        } else if ("2".equals(time)) {
            time = "3";
        } else if ("3".equals(time)) {
            time = "6";
        } else if ("4".equals(time)) {
            time = "12";
        } else if ("5".equals(time)) {
            time = "8";
        }

        staticInterface.getExaminationAverageScore(serialNo, time, carId,
                new ScoreByMonthCallback(this));
    }

    /**
     * Stores the requested time in postTime, so the detail screens and getPostTime see the period
     * that was actually loaded.
     */
    private void loadScoreByPostTime(final String time) {
        postTimeRequested = true;
        postTime = time;
        staticInterface.getFaultCode(serialNo, carId, time,
                new ScoreByPostTimeCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Records the click with the NBSEventTrace agent before handling it.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.lay_report:
                Intent reportIntent = new Intent(getActivity(),
                        VehicleFaultCodeGraphActivity.class);
                reportIntent.putExtra("postTime", postTime);
                reportIntent.putExtra("month", month);
                startActivity(reportIntent);
                break;
            case R.id.lay_fault_code:
                Intent intent = new Intent(getActivity(),
                        VehicleFaultCodeActivity.class);
                // "121" builds forward the current period and month. The primary and secondary
                // types send a fixed "5" period with a CarCord carrying the serial number and car
                // id. Any other product type opens nothing.
                if (AppConfig.productType.equals("121")) {
                    intent.putExtra("postTime", postTime);
                    intent.putExtra("month", month);
                    startActivity(intent);
                } else if (AppConfig.productType.equals(AppConfig.primaryProductType)
                        || AppConfig.productType.equals(AppConfig.secondaryProductType)) {
                    CarCord carCord = new CarCord();
                    carCord.setSerial_no(serialNo);
                    carCord.setMine_car_id(carId);
                    intent.putExtra("postTime", "5");
                    intent.putExtra("carCord", carCord);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onIndexSelected(int index) {
        // The selected index becomes the period for both requests. Unlike initView, this path
        // always uses the LoadingDialog whatever the product type.
        postTime = String.valueOf(index);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            LoadingDialog.show(getActivity(),
                    getString(R.string.string_loading));
            loadScoreByMonth(postTime);
            loadScoreByPostTime(postTime);
        } else {
            Toast.makeText(getActivity(), R.string.no_network_info,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /** Whether the report holds fault codes. */
    public boolean hasFaultData() {
        return faultCountReport != null && faultCountReport.getSublist() != null
                && !faultCountReport.getSublist().isEmpty();
    }

    /** The report's fault codes for a share text: up to three codes joined with "、", "" without any. */
    public String getFaultSummary() {
        if (!hasFaultData()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        java.util.List<ReportCountFaultCode.ReportCountFaultCodeItem> items = faultCountReport.getSublist();
        // Joins with the ideographic comma and stops after three items; for example, codes A, B, C
        // and D give "A、B、C".
        for (int i = 0; i < items.size() && i < 3; i++) {
            if (sb.length() > 0) {
                sb.append("\u3001");
            }
            sb.append(items.get(i).getFcode());
        }
        return sb.toString();
    }
}
